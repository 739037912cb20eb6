/*
 * Envelope whose data payload is a single Message.
 */
package com.lorrezo.android.net.impl.response;

import com.lorrezo.android.net.dto.Message;

public class PublishedMessageResponse extends BaseSFNextActionsResponse<Message> {

}
