/*
 * Pairs a slot name with the stream response it holds; TabDto reads both, naming each stream after
 * its slot.
 */
package com.lorrezo.android.net.dto;

import com.lorrezo.android.net.impl.response.StreamResponse;

public class TabSlotDto {
    String name;
    StreamResponse stream;


    public String getName() {
        return name;
    }

    public StreamResponse getStream() {
        return stream;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStream(StreamResponse stream) {
        this.stream = stream;
    }


}
