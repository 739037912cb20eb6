package com.lorrezo.android.ui;

import android.os.Handler;
import android.os.Looper;

import app.api.Converter;

/**
 * Runs an action on the main thread every getDelayMillis(), the first time one delay after start(),
 * until stop().
 */
public abstract class TimedTask {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Converter<Void, Void> action;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            action.convert(null);
            handler.postDelayed(this, getDelayMillis());
        }
    };

    protected abstract Converter<Void, Void> createAction();

    protected abstract long getDelayMillis();

    public void start() {
        stop();
        if (action == null) {
            action = createAction();
        }
        handler.postDelayed(tick, getDelayMillis());
    }

    public void stop() {
        handler.removeCallbacks(tick);
    }
}
