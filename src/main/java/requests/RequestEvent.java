package requests;

import app.network.RequestType;

/**
 * What the request events have in common: the kind of request and its tag. Nothing subscribes to
 * this type itself (Otto would deliver every request event to it).
 */
public abstract class RequestEvent {
    private final RequestType requestType;
    private final Object tag;

    protected RequestEvent(RequestType requestType, Object tag) {
        this.requestType = requestType;
        this.tag = tag;
    }

    public RequestType getRequestType() {
        return requestType;
    }

    public RequestType getType() {
        return requestType;
    }

    public Object getTag() {
        return tag;
    }
}
