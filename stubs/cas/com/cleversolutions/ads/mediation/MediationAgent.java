// Stand-in for CAS's MediationAgent: one network's ad of one type. The network's subclass requests
// and shows it and reports what happens through the onAd... methods; the stand-in's host
// (MediationHost) gives it the context and hears the load (LoadListener) and the show (AdCallback).
package com.cleversolutions.ads.mediation;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.cleversolutions.ads.AdCallback;
import com.cleversolutions.ads.AdStatusHandler;
import com.cleversolutions.basement.CASHandler;

public abstract class MediationAgent implements AdStatusHandler {
    ContextService contextService;
    MediationInfo info;
    MediationHost.LoadListener loadListener;
    AdCallback callback;
    private boolean loaded;

    public abstract String getVersionInfo();

    public abstract void requestAd();

    public abstract void showAd();

    protected abstract void onRequestMainThread();

    public boolean isShowWithoutNetwork() {
        return true;
    }

    public boolean isAdCached() {
        return loaded;
    }

    public boolean isAdReady() {
        return isAdCached();
    }

    protected boolean isAdReadyMainThread() {
        return isAdCached();
    }

    protected boolean checkAdReadyMainThread() {
        return isAdReadyMainThread();
    }

    public void disposeAd() {
        loaded = false;
    }

    public ContextService getContextService() {
        return contextService;
    }

    public Context getContext() {
        return contextService.getContext();
    }

    public Activity findActivity() {
        return contextService.getActivity();
    }

    public boolean isDemo() {
        return info.isDemo();
    }

    /** Runs onRequestMainThread on the main thread; what it throws fails the load. */
    protected void requestMainThread() {
        CASHandler.main(() -> {
            try {
                onRequestMainThread();
            } catch (Throwable t) {
                onAdFailedToLoad(t.toString());
            }
        });
    }

    protected void destroyMainThread(Object target) {
        if (target != null) CASHandler.main(() -> onDestroyMainThread(target));
    }

    protected void onDestroyMainThread(Object target) {
    }

    public void onAdLoaded() {
        loaded = true;
        MediationHost.LoadListener listener = loadListener;
        loadListener = null;
        if (listener != null) listener.onLoaded(this);
    }

    public void onAdFailedToLoad(String error, float retryDelay) {
        loaded = false;
        MediationHost.LoadListener listener = loadListener;
        loadListener = null;
        if (listener != null) listener.onFailed(error);
    }

    public void onAdFailedToLoad(String error) {
        onAdFailedToLoad(error, -1f);
    }

    public void onAdShown() {
        if (callback != null) callback.onShown(this);
    }

    public void showFailed(String message) {
        if (callback != null) callback.onShowFailed(message);
    }

    public void onAdClicked() {
        if (callback != null) callback.onClicked();
    }

    public void onAdCompleted() {
        if (callback != null) callback.onComplete();
    }

    public void onAdClosed() {
        loaded = false;
        if (callback != null) callback.onClosed();
    }

    public void log(String message) {
        Log.d("CAS", getClass().getSimpleName() + ": " + message);
    }

    public void warning(String message) {
        Log.w("CAS", getClass().getSimpleName() + ": " + message);
    }
}
