package com.lannodex.commons.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs {@link KBMAsyncTask}s on a shared pool of background threads.
 */
public final class KBMTask {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private KBMTask() {
    }

    public static <P, R> void execute(KBMAsyncTask<P, R> task) {
        task.executeOn(EXECUTOR);
    }
}
