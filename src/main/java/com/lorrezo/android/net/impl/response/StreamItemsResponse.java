/*
 * Envelope whose data payload is a StreamItemsListResponse.
 */
package com.lorrezo.android.net.impl.response;

public class StreamItemsResponse extends BaseSFNextActionsResponse<StreamItemsListResponse> {
}
