/*
 * Holds a list of stream-item envelopes and serves as the payload of StreamItemsResponse.
 */
package com.lorrezo.android.net.impl.response;

import java.util.ArrayList;
import java.util.List;

public class StreamItemsListResponse {

    /**
     * Starts as an empty list rather than null.
     */
    private List<StreamItemResponse> streamItems = new ArrayList<>();

    public List<StreamItemResponse> getStreamItems() {
        return streamItems;
    }

    public void setStreamItems(List<StreamItemResponse> streamItems) {
        this.streamItems = streamItems;
    }

}
