/*
 * Holds one activity-log entry with its date, id, approval action and user, and maps it to the
 * ActivityLog model through toModel().
 */
package com.lorrezo.android.net.dto;

import com.lorrezo.android.models.impl.ActivityLog;
import com.lorrezo.android.models.impl.ApprovalAction;
import com.lorrezo.android.models.ZonedDate;
import com.lorrezo.android.net.impl.response.SingleUserResponse;

public class ActivityLogDto {
	ZonedDate createdDate;
	long id;
	ApprovalAction type;
	SingleUserResponse user;

	public ZonedDate getCreatedDate() {
		return createdDate;
	}

	public long getId() {
		return id;
	}

	public ApprovalAction getType() {
		return type;
	}

	public SingleUserResponse getUser() {
		return user;
	}

	public void setCreatedDate(ZonedDate createdDate) {
		this.createdDate = createdDate;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setType(ApprovalAction type) {
		this.type = type;
	}

	public void setUser(SingleUserResponse user) {
		this.user = user;
	}

	/**
	 * Copies the action type unconditionally. The id is not carried into the model, and fields
	 * whose source is null are left as the new ActivityLog has them.
	 */
	public ActivityLog toModel() {
		ActivityLog log = new ActivityLog();
		log.setType(type);

		// The user name is set only when a user with data is present. First and last name are joined by one
		// space.
		if (user != null && user.getData() != null) {
			log.setUserName(user.getData().getFirstName() + " " + user.getData().getLastName());
		}

		// Only the inner date of the ZonedDate is kept, so its zone part does not reach the model.
		if (createdDate != null) {
			log.setDate(createdDate.getDate());
		}

		return log;
	}
}
