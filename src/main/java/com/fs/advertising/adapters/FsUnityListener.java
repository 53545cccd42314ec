/*
 * Single shared Unity Ads listener that routes SDK callbacks to per-placement callbacks. Callers
 * register a LoadListener, a FinishListener or both under a placement id. The matching SDK event
 * calls that listener once and then removes it, so each registration is one-shot.
 */
package com.fs.advertising.adapters;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.util.HashMap;

public class FsUnityListener implements IUnityAdsListener {
    /**
     * Created on the first getInstance call and then kept in this static field.
     */
    private static FsUnityListener instance;

    private HashMap<String, FinishListener> finishListeners;
    private HashMap<String, LoadListener> loadListeners;

    private FsUnityListener() {
        finishListeners = new HashMap<>();
        loadListeners = new HashMap<>();
    }

    public static FsUnityListener getInstance() {
        if (instance == null) {
            instance = new FsUnityListener();
        }

        return instance;
    }

    /**
     * A second registration for the same placement id replaces the first, and the replaced
     * listener is never called.
     */
    public void addFinishListener(String placementId, FinishListener listener) {
        finishListeners.put(placementId, listener);
    }

    public void addLoadListener(String placementId, LoadListener listener) {
        loadListeners.put(placementId, listener);
    }

    @Override
    public void onUnityAdsReady(String placementId) {
        // Events for placements with no registered listener are ignored.
        LoadListener listener = loadListeners.get(placementId);

        if (listener != null) {
            listener.onLoaded();
            loadListeners.remove(placementId);
        }
    }

    @Override
    public void onUnityAdsStart(String placementId) {

    }

    @Override
    public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
        FinishListener listener = finishListeners.get(placementId);

        if (listener != null) {
            // COMPLETED and SKIPPED go to their own callbacks; any other finish state, including
            // null, reports onError.
            if (finishState == UnityAds.FinishState.COMPLETED) {
                listener.onCompleted();
            } else if (finishState == UnityAds.FinishState.SKIPPED) {
                listener.onSkipped();
            } else {
                listener.onError();
            }

            finishListeners.remove(placementId);
        }
    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String placementId) {
        LoadListener listener = loadListeners.get(placementId);

        if (listener != null) {
            listener.onFailed();
            loadListeners.remove(placementId);
        }
    }

    public interface FinishListener {
        void onCompleted();
        void onSkipped();
        void onError();
    }

    public interface LoadListener {
        void onLoaded();
        void onFailed();
    }
}
