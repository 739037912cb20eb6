/*
 * Envelope holding one Stream, the element type of StreamsListResponse.
 */
package com.lorrezo.android.net.impl.response;

import com.lorrezo.android.models.impl.Stream;

public class StreamResponse extends BaseSFNextActionsResponse<Stream> {

}
