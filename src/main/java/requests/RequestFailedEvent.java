package requests;

import app.network.RequestType;

/**
 * A request failed. The status is -1 when no answer came; the message is the server's
 * {"message": ...} text, or null.
 */
public class RequestFailedEvent extends RequestEvent {
    private final int statusCode;
    private final String message;

    public RequestFailedEvent(RequestType requestType, Object tag, int statusCode, String message) {
        super(requestType, tag);
        this.statusCode = statusCode;
        this.message = message;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getError() {
        return message;
    }

    public String getMessage() {
        return message;
    }
}
