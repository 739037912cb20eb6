/*
 * Saves a fetched campaign-wide voice page, resets the stored stream id to -1 when that id is not
 * among the accounts just saved, then posts the page, converted by buildVoiceItems, as a
 * TimedListEvent for the listener's page index.
 */
package app.session;

import com.lorrezo.android.managers.events.TimedListEvent;
import com.lorrezo.android.net.impl.response.ExpandedVoiceResponseList;

import java.util.HashSet;
import java.util.concurrent.Callable;

class ExpandedVoicesSaveTask implements Callable<Void> {

	final ExpandedVoicesListener listener;
	final ExpandedVoiceResponseList list;

	ExpandedVoicesSaveTask(ExpandedVoicesListener listener, ExpandedVoiceResponseList list) {
		this.listener = listener;
		this.list = list;
	}

	@Override
	public Void call() throws Exception {
		// Passing -1 and null saves these accounts outside any stream item or reply type; the
		// returned set holds the id of every account saved.
		HashSet<Long> acctIds = listener.socialPublisher.saveExpandedVoices(listener.campaignId, listener.socialService,
				list, -1L, null);
		if (!acctIds.contains(listener.socialPublisher.session.findId(listener.campaignId, listener.socialService))) {
			listener.socialPublisher.session.saveStreamId(listener.campaignId, listener.socialService, -1L);
		}
		listener.socialPublisher.eventBus.post(new TimedListEvent(true, listener.socialPublisher.buildVoiceItems(list), -1L, null, listener.index));
		return null;
	}
}
