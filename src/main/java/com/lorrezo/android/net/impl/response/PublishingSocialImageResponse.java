/*
 * Envelope whose data payload is a single PublishingSocialImage.
 */
package com.lorrezo.android.net.impl.response;

import com.lorrezo.android.models.impl.PublishingSocialImage;

public class PublishingSocialImageResponse extends
		BaseSFNextActionsResponse<PublishingSocialImage> {

}
