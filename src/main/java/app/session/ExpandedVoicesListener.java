/*
 * Receives a page of expanded voices from a Volley request and runs an ExpandedVoicesSaveTask as a
 * batch on the publisher's voice store, which saves the page and posts it.
 */
package app.session;

import com.android.volley.Response;
import com.lorrezo.android.models.impl.SocialService;
import com.lorrezo.android.net.impl.response.ExpandedVoiceResponseList;

class ExpandedVoicesListener implements Response.Listener<ExpandedVoiceResponseList> {

	final SocialPublisher socialPublisher;
	final Long campaignId;
	final SocialService socialService;
	final int index;

	ExpandedVoicesListener(SocialPublisher socialPublisher, Long campaignId, SocialService socialService, int index) {
		this.socialPublisher = socialPublisher;
		this.campaignId = campaignId;
		this.socialService = socialService;
		this.index = index;
	}

	@Override
	public void onResponse(final ExpandedVoiceResponseList list) {
		// The listener itself is handed over, so the task reads the campaign, service and page
		// index from it.
		socialPublisher.voiceStore.runBatch(new ExpandedVoicesSaveTask(this, list));
	}
}
