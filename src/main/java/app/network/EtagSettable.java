/*
 * Single-setter contract through which an implementer receives an ETag string.
 */
package app.network;

public interface EtagSettable {
    void setEtag(String etag);
}
