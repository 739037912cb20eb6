/*
 * Saves a page of reply voices under the listener's stream item and engagement type, then posts
 * the page, converted by buildVoiceItems, as a TimedListEvent tagged with that item, type and page
 * index.
 */
package app.session;

import com.lorrezo.android.managers.events.TimedListEvent;
import com.lorrezo.android.net.impl.response.ExpandedVoiceResponseList;

import java.util.concurrent.Callable;

class ReplyVoicesSaveTask implements Callable<Void> {

	final ReplyVoicesListener listener;
	final ExpandedVoiceResponseList list;

	ReplyVoicesSaveTask(ReplyVoicesListener listener, ExpandedVoiceResponseList list) {
		this.listener = listener;
		this.list = list;
	}

	@Override
	public Void call() throws Exception {
		// The returned account ids are ignored here, and the stored stream id is left as it is.
		listener.socialPublisher.saveExpandedVoices(listener.campaignId, listener.socialService,
				list, listener.streamItemId, listener.engagementType);
		listener.socialPublisher.eventBus.post(new TimedListEvent(true, listener.socialPublisher.buildVoiceItems(list), listener.streamItemId, listener.engagementType, listener.index));
		return null;
	}
}
