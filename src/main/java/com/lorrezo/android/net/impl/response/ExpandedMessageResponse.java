/*
 * Envelope whose data payload is one ExpandedMessageDto.
 */
package com.lorrezo.android.net.impl.response;

import com.lorrezo.android.net.dto.ExpandedMessageDto;

public class ExpandedMessageResponse extends BaseSFNextActionsResponse<ExpandedMessageDto> {

}
