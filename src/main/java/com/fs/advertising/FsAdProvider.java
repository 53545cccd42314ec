/*
 * Base for one ad source attempt. It holds the unit, the owning place and a status, and each
 * status change goes to a single delegate. Subclasses implement load and getType, override the
 * present overloads they support, and report progress through setStatus. FsAdPlace reads
 * getTimeout to bound how long it waits for a result.
 */
package com.fs.advertising;

import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;

public abstract class FsAdProvider {
    public enum ProviderType {
        AdmobInterstitial,
        AdmobNative,
        AdmobRewarded,
        MyTargetInterstitial,
        MyTargetRewardedVideo,
        MyTargetNative,
        YandexInterstitial,
        YandexNative,
        YandexBanner,
        YandexRewarded,
        FacebookInterstitial,
        FacebookRewarded,
        FacebookNative,
        FacebookNativeBanner,
        MoPubInterstitial,
        MoPubNative,
        MoPubRewarded,
        UnityAdsInterstitial,
        UnityAdsRewarded,
        Double,
        IronSourceInterstitial,
        IronSourceRewarded,
        AppLovinInterstitial,
        AppLovinRewarded,
        AdColonyInterstitial,
        AdColonyRewarded,
        GarreraIntersitial,
        GarreraRewarded,
        CleverInterstitial,
        CleverRewarded
    }

    public enum ProviderStatus {
        VIRGIN,
        LOADING,
        LOADED,
        FAILED,
        OPENING,
        OPENED,
        CLOSED,
        REWARDED,
        CLICKED
    }

    public interface ProviderDelegate {
        void providerStatusDidChanged(FsAdProvider provider, ProviderStatus status);
    }

    /**
     * Must be set before the first setStatus call, since setStatus invokes it unconditionally.
     */
    private ProviderDelegate mDelegate;
    private ProviderStatus mStatus = ProviderStatus.VIRGIN;
    protected FsAd mAd;
    private FsAdPlace mPlace;
    private FsAdUnit mUnit;

    public FsAdProvider(FsAd ad, FsAdPlace place, FsAdUnit unit) {
        mPlace = place;
        mUnit = unit;
        mAd = ad;
    }

    public abstract void load();

    /**
     * The default only logs, so presenting through an unsupported overload shows nothing and
     * changes no status.
     */
    public void present(FsAdActivity activity, Bundle options) {
        Log.d("Error", "Not implemented");
    }

    public void present(ViewGroup view, Bundle options) {
        Log.d("Error", "Not implemented");
    }

    // -- Public
    public abstract ProviderType getType();

    /**
     * 15000 ms, that is 15 seconds, is the delay FsAdPlace waits for LOADED before abandoning this
     * provider. Subclasses may override it.
     */
    public long getTimeout() {
        return 15000L;
    }

    public void setDelegate(ProviderDelegate delegate) {
        mDelegate = delegate;
    }

    /**
     * The status is stored before notifying, so a delegate reading getStatus inside the callback
     * sees the new value.
     */
    public void setStatus(ProviderStatus status) {
        mStatus = status;
        mDelegate.providerStatusDidChanged(this, status);
    }

    public ProviderStatus getStatus() {
        return mStatus;
    }

    public FsAdUnit getUnit() {
        return mUnit;
    }

    public FsAdPlace getPlace() {
        return mPlace;
    }
}
