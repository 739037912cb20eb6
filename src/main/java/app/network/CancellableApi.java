/*
 * Lets a caller drop every outstanding request at once, or a single one identified by an Object
 * tag.
 */
package app.network;

public interface CancellableApi {
    void cancelAllRequests();

    void cancelRequest(Object tag);
}
