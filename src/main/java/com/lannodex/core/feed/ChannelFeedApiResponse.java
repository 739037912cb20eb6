package com.lannodex.core.feed;

/**
 * Answer of channel creation: the envelope around the new channel.
 */
public class ChannelFeedApiResponse extends ApiResponse<ChannelFeed> {
}
