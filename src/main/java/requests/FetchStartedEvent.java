/*
 * Posted when a request is queued, carrying its request type and tag.
 */
package requests;

import app.network.RequestType;

/**
 * A request was queued.
 */
public class FetchStartedEvent extends RequestEvent {

    public FetchStartedEvent(RequestType requestType, Object tag) {
        super(requestType, tag);
    }
}
