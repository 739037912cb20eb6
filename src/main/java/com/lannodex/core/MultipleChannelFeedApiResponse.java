/*
 * Holds a response envelope made of a status string, a generation-time string and a list of
 * ChannelFeed entries.
 */
package com.lannodex.core;

import com.lannodex.commons.json.JsonMarker;
import com.lannodex.core.feed.ChannelFeed;

import java.util.List;

public class MultipleChannelFeedApiResponse extends JsonMarker {
    private String status;
    private String generatedAt;
    /**
     * No setters are declared, so toString is the only reader shown.
     */
    private List<ChannelFeed> response;

    @Override
    public String toString() {
        return "MultipleChannelFeedApiResponse{" +
                "status='" + status + '\'' +
                ", generatedAt='" + generatedAt + '\'' +
                ", response=" + response +
                '}';
    }
}
