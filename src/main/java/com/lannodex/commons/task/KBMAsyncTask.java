/*
 * A minimal async task. executeOn marks it running, runs doInBackground on the given executor,
 * then posts the outcome to the main looper. There the status becomes FINISHED and onPostExecute
 * runs unless the task was cancelled. A task can run only once. Cancelling only sets a flag: it
 * skips doInBackground if the worker has not started yet and suppresses onPostExecute, but it
 * never interrupts a running doInBackground.
 */
package com.lannodex.commons.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Background task: doInBackground runs on a worker thread, onPostExecute on the main looper.
 * Started through {@link KBMTask#execute(KBMAsyncTask)}.
 */
public abstract class KBMAsyncTask<Progress, Result> {

    public enum Status {PENDING, RUNNING, FINISHED}

    /**
     * volatile because the main thread and the worker both read and write it.
     */
    private volatile Status status = Status.PENDING;
    private volatile boolean cancelled;

    protected abstract Result doInBackground();

    protected void onPostExecute(Result result) {
    }

    public final Status getStatus() {
        return status;
    }

    public final boolean isCancelled() {
        return cancelled;
    }

    public final boolean cancel(boolean mayInterruptIfRunning) {
        cancelled = true;
        // Returns true until the main-thread post has run, even when called again; the argument is
        // ignored.
        return status != Status.FINISHED;
    }

    final void executeOn(Executor executor) {
        // A second execute call, or one on a finished task, throws here.
        if (status != Status.PENDING) {
            throw new IllegalStateException("Cannot execute task: the task is " + status);
        }
        status = Status.RUNNING;
        // Bound to the main looper, so the callbacks run on the main thread whichever thread
        // called execute.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Result result;
                try {
                    // A task cancelled before the worker starts yields null without doing any
                    // background work.
                    result = cancelled ? null : doInBackground();
                } catch (final RuntimeException e) {
                    // Fails on the main thread, as an uncaught error in the app's own code would.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            status = Status.FINISHED;
                            throw e;
                        }
                    });
                    // Returns so the normal result post does not also run.
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        status = Status.FINISHED;
                        // A cancel that lands after the background work ends but before this post
                        // runs still suppresses onPostExecute.
                        if (!cancelled) {
                            onPostExecute(result);
                        }
                    }
                });
            }
        });
    }
}
