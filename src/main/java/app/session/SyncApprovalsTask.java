/*
 * Callable that, when run, passes the listener's clearExisting flag, its campaign ID and the
 * fetched messages to ApprovalsManager.storeApprovals, and returns null.
 */
package app.session;

import java.util.List;
import java.util.concurrent.Callable;

class SyncApprovalsTask implements Callable<Object> {

	final FetchApprovalsListener listener;
	final List messages;

	SyncApprovalsTask(FetchApprovalsListener listener, List messages) {
		this.listener = listener;
		this.messages = messages;
	}

	@Override
	public Object call() {
		listener.manager.storeApprovals(listener.clearExisting, listener.campaignId, messages);
		return null;
	}
}
