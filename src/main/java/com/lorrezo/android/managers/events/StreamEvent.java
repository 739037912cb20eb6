/*
 * Wraps one stream object, set at construction and returned unchanged by getStream.
 */
package com.lorrezo.android.managers.events;

import com.lorrezo.android.models.impl.Stream;

public class StreamEvent {

    private Stream stream;

    public StreamEvent(Stream stream) {
        this.stream = stream;
    }

    public Stream getStream() {
        return stream;
    }


}
