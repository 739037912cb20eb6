/*
 * Counts activity pause, resume, start and stop events in static counters, so every registered
 * instance adds to the same four totals. The create, destroy and save-state callbacks do nothing.
 * TargetApi(14) matches the API level that introduced Application.ActivityLifecycleCallbacks.
 */
package com.lannodex.core.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

@TargetApi(14)
public class ActivityLifecycleHandler implements Application.ActivityLifecycleCallbacks {
    /**
     * These counters are static and are only incremented, each by one per matching callback.
     */
    private static int pausedCount = 0;
    private static int resumedCount = 0;
    private static int startedCount = 0;
    private static int stoppedCount = 0;

    public ActivityLifecycleHandler() {
    }

    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    public void onActivityDestroyed(Activity activity) {
    }

    public void onActivityPaused(Activity activity) {
        ++pausedCount;
    }

    public void onActivityResumed(Activity activity) {
        ++resumedCount;
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    public void onActivityStarted(Activity activity) {
        ++startedCount;
    }

    public void onActivityStopped(Activity activity) {
        ++stoppedCount;
    }
}
