/*
 * Cancellation shared by the request interfaces: one request by tag, or all at once.
 */
package app.api;

public interface RequestCanceller {
    void cancelRequest(Object tag);

    void cancelAllRequests();
}
