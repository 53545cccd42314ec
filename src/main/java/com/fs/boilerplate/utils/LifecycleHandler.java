/*
 * Tracks whether any of the app's activities is started, using static counters of start and stop
 * callbacks. The app counts as visible while more starts than stops have been seen. The counts
 * only move once this object is registered as activity lifecycle callbacks.
 */
package com.fs.boilerplate.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Counts the app's started and stopped activities, so the app knows whether any of its screens is
 * on view.
 */
public class LifecycleHandler implements Application.ActivityLifecycleCallbacks {
    private static int started;
    private static int stopped;

    public static boolean isApplicationVisible() {
        // For example, two starts and one stop give true. Neither counter is ever decremented.
        return started > stopped;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        ++started;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        ++stopped;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
