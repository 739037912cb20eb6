/*
 * Receives a page of voices that can reply to one stream item, and runs a ReplyVoicesSaveTask as a
 * batch on the voice store, carrying the item id, engagement type and page index along.
 */
package app.session;

import com.android.volley.Response;
import com.lorrezo.android.models.impl.EngagementType;
import com.lorrezo.android.models.impl.SocialService;
import com.lorrezo.android.net.impl.response.ExpandedVoiceResponseList;

class ReplyVoicesListener implements Response.Listener<ExpandedVoiceResponseList> {

	final SocialPublisher socialPublisher;
	final Long campaignId;
	final SocialService socialService;
	final long streamItemId;
	final EngagementType engagementType;
	final int index;

	/**
	 * streamItemId and engagementType scope both the accounts saved and the event posted, so reply
	 * voices for different items or reply types are stored and announced apart.
	 */
	ReplyVoicesListener(SocialPublisher socialPublisher, Long campaignId, SocialService socialService,
			long streamItemId, EngagementType engagementType, int index) {
		this.socialPublisher = socialPublisher;
		this.campaignId = campaignId;
		this.socialService = socialService;
		this.streamItemId = streamItemId;
		this.engagementType = engagementType;
		this.index = index;
	}

	@Override
	public void onResponse(final ExpandedVoiceResponseList list) {
		socialPublisher.voiceStore.runBatch(new ReplyVoicesSaveTask(this, list));
	}
}
