/*
 * Sets up an approval control from its enabled and required flags and selected state, and
 * dismisses it.
 */
package app.compose.view;

import com.lorrezo.android.models.impl.MessageStatus;

public interface ApprovalView {
	void setupApprovalView(boolean enabled, boolean isRequired, MessageStatus selectedState);
	void dismiss();
}
