/*
 * Runs repository.watchStreams through the TimedTask base, which is started as soon as the
 * presenter is built. createAction supplies that work and getDelayMillis supplies the delay.
 * Errors from watching are reported to the given ErrorListener.
 */
package com.lorrezo.android.ui.inbox;

import com.lorrezo.android.ui.TimedTask;

import java.util.concurrent.TimeUnit;

import app.api.Converter;
import app.api.StreamRepository;
import errors.ErrorListener;

public class InboxRefreshPresenter extends TimedTask {
    private StreamRepository repository;
    private ErrorListener errorListener;

    public InboxRefreshPresenter(StreamRepository repository, ErrorListener errorListener) {
        this.repository = repository;
        this.errorListener = errorListener;
        // Started last, so repository and errorListener are already set when the first callback runs.
        start();
    }

    @Override
    protected Converter<Void, Void> createAction() {
        return new Converter<Void, Void>() {
            @Override
            public Void convert(Void ignored) {
                repository.watchStreams(errorListener);
                return null;
            }
        };
    }

    @Override
    protected long getDelayMillis() {
        // Six minutes, that is 6 × 60 × 1000 = 360,000 ms.
        return TimeUnit.MINUTES.toMillis(6);
    }
}
