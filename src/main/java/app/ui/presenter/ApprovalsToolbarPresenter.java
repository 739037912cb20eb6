/*
 * Inflates a toolbar whose refresh image asks the message store for collapsed messages, and feeds
 * approvals into the adapter, replacing the list on a refresh and appending otherwise.
 * setPresenter must run before a refreshing showApprovals, because that path uses the stored
 * listener.
 */
package app.ui.presenter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorrezo.android.R;
import com.lorrezo.android.models.impl.Approval;

import app.api.MessageApi;
import approvals.ApprovalsAdapter;
import app.compose.view.ApprovalListener;
import errors.ErrorListener;

import java.util.List;

public class ApprovalsToolbarPresenter implements ApprovalsView {

	private ApprovalListener view;
	private ApprovalsAdapter approvalsList;
	private MessageApi store;
	private ErrorListener settings;

	public ApprovalsToolbarPresenter(ApprovalsAdapter approvalsList, MessageApi store, ErrorListener settings) {
		this.approvalsList = approvalsList;
		this.store = store;
		this.settings = settings;
	}

	@Override
	public void createView(ViewGroup parent, LayoutInflater inflater) {
		View content = inflater.inflate(R.layout.common_toolbar_refresh, parent, false);
		content.findViewById(R.id.common_toolbar_refresh_image).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The true flag and the null argument are passed as given, and errors are routed
				// to settings.
				store.fetchCollapsedMessages(true, null, settings);
			}
		});
		parent.addView(content);
	}

	@Override
	public void setPresenter(ApprovalListener view) {
		this.view = view;
		view.onCancelled();
	}

	@Override
	public void showApprovals(boolean refresh, List<Approval> approvals) {
		if (refresh) {
			approvalsList.setApprovals(approvals);
			// Only refreshed lists set the enabled state: an empty refresh disables it, and
			// appended pages leave it unchanged.
			view.onEnabledChanged(approvals.size() > 0);
		} else {
			approvalsList.addApprovals(approvals);
		}
	}


}
