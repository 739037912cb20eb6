/*
 * Envelope holding one StreamItemDto, the element type of StreamItemsListResponse.
 */
package com.lorrezo.android.net.impl.response;

import com.lorrezo.android.net.dto.StreamItemDto;

public class StreamItemResponse extends BaseSFNextActionsResponse<StreamItemDto> {

}
