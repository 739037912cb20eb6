/*
 * Envelope for collapsed messages that also carries paging data next to the payload.
 */
package com.lorrezo.android.net.impl.response;

import com.lorrezo.android.net.dto.PagingDto;

import util.StringUtils2;

public class CollapsedMessagesResponse extends BaseSFNextActionsResponse<CollapsedMessagesInnerResponse> {
	PagingDto paging;

	public PagingDto getPaging() {
		return paging;
	}

	/**
	 * Returns true only when paging is present and its after value is non-empty; a missing paging
	 * object gives false.
	 */
	public boolean hasAfter() {
		return getPaging() != null && StringUtils2.isNotEmpty(getPaging().getAfter());
	}

	public void setPaging(PagingDto paging) {
		this.paging = paging;
	}
	
}
