package com.lorrezo.android.net.impl.response;

import java.util.ArrayList;

/**
 * Envelope whose data payload is an ArrayList of tab envelopes.
 */
public class StreamTabsResponse extends BaseSFNextActionsResponse<ArrayList<TabDtoResponse>> {
}
