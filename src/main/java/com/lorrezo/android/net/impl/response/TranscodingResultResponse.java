/*
 * Envelope whose data payload is a single TranscodingResultDto.
 */
package com.lorrezo.android.net.impl.response;

import com.lorrezo.android.net.dto.TranscodingResultDto;

public class TranscodingResultResponse extends BaseSFNextActionsResponse<TranscodingResultDto> {

}
