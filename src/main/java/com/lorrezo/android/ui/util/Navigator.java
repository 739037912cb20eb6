/*
 * Contract for moving between the app's screens. Each method takes the Activity or ActivityHost it
 * starts from, and logout and openHome sit beside the plain open calls.
 */
package com.lorrezo.android.ui.util;

import android.app.Activity;

import approvals.ApprovalItem;
import com.lorrezo.android.ui.ActivityHost;

public interface Navigator {

	void openApprovals(Activity activity);

	void logout(Activity activity);

	void openHome(Activity activity);

	void openCodePushInfo(Activity activity);

	void openPausePublishing(Activity activity);

	void openCreateMessage(Activity activity);

	void openPrivacyPolicy(Activity activity);

	void openContentCenter(Activity activity);

	void openSavedFilters(Activity activity);

	/**
	 * Label selection and assign item take an ActivityHost instead of an Activity, so
	 * implementations start them through the host.
	 */
	void openLabelSelection(ActivityHost ctx, String selectedStreamItemKey, String selectedLabelsKey);

	void openCalendar(Activity activity);

	void openSocialInbox(Activity activity);

	void openSettings(Activity activity);

	void openAssignItem(long id, ActivityHost ctx);

	void openLannoDex(Activity activity);

	void openApprovalDetail(ApprovalItem m, Activity context);

	void openNotificationCenter(Activity activity);
}
