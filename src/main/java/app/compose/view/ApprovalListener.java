/*
 * Callbacks that report approval edits: a new timestamp, enabled or selected toggles, a chosen
 * approval, or cancellation.
 */
package app.compose.view;

import com.lorrezo.android.models.impl.Approval;

public interface ApprovalListener {
	void onTimestampChanged(long timestamp);
	void onEnabledChanged(boolean enabled);
	void onSelectionChanged(boolean selected);
	void onApprovalSelected(Approval spinnerSelection);
	void onCancelled();
}
