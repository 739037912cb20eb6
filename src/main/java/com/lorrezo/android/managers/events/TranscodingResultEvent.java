/*
 * Carries one transcoding result object, set in the constructor and returned unchanged by
 * getResult.
 */
package com.lorrezo.android.managers.events;

import com.lorrezo.android.net.dto.TranscodingResultDto;

public class TranscodingResultEvent {

    private TranscodingResultDto result;

    public TranscodingResultEvent(TranscodingResultDto result) {
        this.result = result;
    }

    public TranscodingResultDto getResult() {
        return result;
    }
}
