/*
 * Holds a list of stream envelopes, empty by default, and serves as the payload of
 * StreamsResponse.
 */
package com.lorrezo.android.net.impl.response;

import java.util.ArrayList;
import java.util.List;

public class StreamsListResponse {

    private List<StreamResponse> streams = new ArrayList<>();

    public List<StreamResponse> getStreams() {
        return streams;
    }

    public void setStreams(List<StreamResponse> streams) {
        this.streams = streams;
    }

}
