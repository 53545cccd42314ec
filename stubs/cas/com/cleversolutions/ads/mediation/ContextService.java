// Stand-in for what CAS hands adapters and agents as contextService: the application and the activity
// on screen, which the stand-in follows through the application's activity callbacks (and show). What
// it knows of the activity on screen is shared, so a manager built while an activity is on screen knows it.
package com.cleversolutions.ads.mediation;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;

public class ContextService implements Application.ActivityLifecycleCallbacks {
    private final Application application;
    private static WeakReference<Activity> activity = new WeakReference<>(null);

    ContextService(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
    }

    public Application getApplication() {
        return application;
    }

    public Context getContext() {
        Activity current = activity.get();
        return current != null ? current : application;
    }

    public Activity getActivity() {
        Activity current = activity.get();
        if (current == null) throw new IllegalStateException("No activity");
        return current;
    }

    void setActivity(Activity current) {
        if (current != null) activity = new WeakReference<>(current);
    }

    @Override
    public void onActivityCreated(Activity created, Bundle savedInstanceState) {
        setActivity(created);
    }

    @Override
    public void onActivityResumed(Activity resumed) {
        setActivity(resumed);
    }

    @Override
    public void onActivityDestroyed(Activity destroyed) {
        if (activity.get() == destroyed) activity.clear();
    }

    @Override
    public void onActivityStarted(Activity started) {
    }

    @Override
    public void onActivityPaused(Activity paused) {
    }

    @Override
    public void onActivityStopped(Activity stopped) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity saving, Bundle outState) {
    }
}
