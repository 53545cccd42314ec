// Stand-in for Unity Ads' UnityAds (the Unity Ads SDK is not served here). A placement with a
// non-empty id loads and, when shown, starts and finishes COMPLETED; an empty one fails.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class UnityAds {
    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { INVALID_ARGUMENT }

    public enum UnityAdsLoadError { INVALID_ARGUMENT }

    private static final CopyOnWriteArrayList<IUnityAdsListener> listeners = new CopyOnWriteArrayList<>();
    private static final Set<String> ready = new HashSet<>();

    public static void addListener(IUnityAdsListener listener) {
        listeners.add(listener);
    }

    public static boolean isReady(String placementId) {
        return ready.contains(placementId);
    }

    public static void load(String placementId) {
        load(placementId, null);
    }

    /**
     * Any non-empty id loads on the next main-looper turn with no request made, so the no-fill
     * failure a real Unity Ads load can give never happens here.
     */
    public static void load(final String placementId, final IUnityAdsLoadListener loadListener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(placementId)) {
                for (IUnityAdsListener l : listeners) l.onUnityAdsError(UnityAdsError.INVALID_ARGUMENT, placementId);
                if (loadListener != null) loadListener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.INVALID_ARGUMENT, "Empty placement id");
                return;
            }
            ready.add(placementId);
            for (IUnityAdsListener l : listeners) l.onUnityAdsReady(placementId);
            if (loadListener != null) loadListener.onUnityAdsAdLoaded(placementId);
        });
    }

    /**
     * The activity is ignored and no ad screen opens, unlike the real SDK.
     */
    public static void show(Activity activity, final String placementId) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!ready.remove(placementId)) {
                for (IUnityAdsListener l : listeners) l.onUnityAdsFinish(placementId, FinishState.ERROR);
                return;
            }
            for (IUnityAdsListener l : listeners) l.onUnityAdsStart(placementId);
            for (IUnityAdsListener l : listeners) l.onUnityAdsFinish(placementId, FinishState.COMPLETED);
        });
    }
}
