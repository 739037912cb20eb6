/*
 * Envelope holding one TabDto, the element type of StreamTabsResponse.
 */
package com.lorrezo.android.net.impl.response;

import com.lorrezo.android.net.dto.TabDto;

public class TabDtoResponse extends BaseSFNextActionsResponse<TabDto> {
}
