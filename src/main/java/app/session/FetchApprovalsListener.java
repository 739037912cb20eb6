/*
 * Handles a successful approvals fetch: it extracts the agenda items, stores them through a
 * SyncApprovalsTask run in an approvalDao batch, then updates the session's after-page URL.
 * clearExisting holds the changedState value from the request.
 */
package app.session;

import com.android.volley.Response;
import com.lorrezo.android.net.impl.response.CollapsedMessagesInnerResponse;
import com.lorrezo.android.net.impl.response.CollapsedMessagesResponse;
import com.lorrezo.android.net.impl.response.SingleCollapsedMessageResponse;

import java.util.List;

class FetchApprovalsListener implements Response.Listener<CollapsedMessagesResponse> {

	final ApprovalsManager manager;
	final boolean clearExisting;
	final long campaignId;

	FetchApprovalsListener(ApprovalsManager manager, boolean clearExisting, long campaignId) {
		this.manager = manager;
		this.clearExisting = clearExisting;
		this.campaignId = campaignId;
	}

	@Override
	public void onResponse(CollapsedMessagesResponse collapsedResponse) {
		// The reply data must be a CollapsedMessagesInnerResponse, or the cast throws.
		final List<SingleCollapsedMessageResponse> agendaItems =
				((CollapsedMessagesInnerResponse) collapsedResponse.getData()).getAgendaItems();
		manager.approvalDao.runBatch(new SyncApprovalsTask(this, agendaItems));
		manager.updateApprovalsPaging(collapsedResponse, clearExisting, campaignId);
	}

}
