/*
 * Holds a content label with its id, group id, title and priority flag. All of these are boxed or
 * reference types, so each may be null when unset.
 */
package com.lorrezo.android.net.dto;

public class ContentLabel {
	Long contentLabelGroupId;
	Long id;
	Boolean priority;
	String title;

	public Long getContentLabelGroupId() {
		return contentLabelGroupId;
	}

	public Long getId() {
		return id;
	}

	public Boolean getPriority() {
		return priority;
	}

	public String getTitle() {
		return title;
	}

	public void setContentLabelGroupId(Long contentLabelGroupId) {
		this.contentLabelGroupId = contentLabelGroupId;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setPriority(Boolean priority) {
		this.priority = priority;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
