/*
 * Envelope whose data payload is a single MessageVideo.
 */
package com.lorrezo.android.net.impl.response;

import com.lorrezo.android.models.impl.MessageVideo;

public class PublishingSocialVideoResponse extends
		BaseSFNextActionsResponse<MessageVideo> {

}
