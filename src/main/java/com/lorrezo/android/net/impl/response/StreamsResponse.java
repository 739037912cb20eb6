/*
 * Envelope whose data payload is a StreamsListResponse.
 */
package com.lorrezo.android.net.impl.response;

public class StreamsResponse extends BaseSFNextActionsResponse<StreamsListResponse> {

}
