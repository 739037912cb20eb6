package requests;

import app.network.RequestType;

/**
 * A request ended (answered, failed or cancelled); its tag is no longer registered.
 */
public class RequestFinishedEvent extends RequestEvent {

    public RequestFinishedEvent(RequestType requestType, Object tag) {
        super(requestType, tag);
    }
}
