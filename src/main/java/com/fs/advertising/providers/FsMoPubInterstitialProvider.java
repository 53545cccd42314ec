/*
 * Wraps a MoPub interstitial whose creation and loading run on the main thread. The constructor
 * posts creation of the ad and its listener to the main looper, load posts the load call, and
 * onInterstitialLoaded sets LOADED. present then shows from LOADED, and the shown, clicked and
 * dismissed callbacks set OPENED, CLICKED and CLOSED, while failures are logged with their code
 * and set FAILED.
 */
package com.fs.advertising.providers;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.fs.advertising.FsAd;
import com.fs.advertising.FsAdActivity;
import com.fs.advertising.FsAdPlace;
import com.fs.advertising.FsAdProvider;
import com.fs.advertising.FsAdUnit;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

public class FsMoPubInterstitialProvider extends FsAdProvider implements MoPubInterstitial.InterstitialAdListener {

    private MoPubInterstitial mInterstitial;

    public FsMoPubInterstitialProvider(FsAd ad, Activity activity, FsAdPlace place, FsAdUnit unit) {
        super(ad, place, unit);

        // mInterstitial stays null until this runnable runs; it and load's runnable share the main
        // looper queue, so a load called after construction runs only once the ad exists.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            mInterstitial = new MoPubInterstitial(activity, unit.getBlockId());
            mInterstitial.setInterstitialAdListener(this);
        });
    }

    @Override
    public void load() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> mInterstitial.load());
    }

    @Override
    public void present(FsAdActivity adActivity, Bundle extraBundle) {

        if (getStatus() != ProviderStatus.LOADED) {
            return;
        }

        setStatus(ProviderStatus.OPENING);
        // show() runs directly on the caller's thread, unlike creation and loading, which are
        // posted to the main looper.
        mInterstitial.show();
    }

    @Override
    public ProviderType getType() { return ProviderType.MoPubInterstitial; }

    @Override
    public void onInterstitialLoaded(MoPubInterstitial interstitial) {
        setStatus(ProviderStatus.LOADED);
    }

    @Override
    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
        mAd.writeLog(getPlace().getLogName(), "MoPub onInterstitialFailed", String.format("Error: %s %s", errorCode.getIntCode(), errorCode.toString()));
        setStatus(ProviderStatus.FAILED);
    }

    @Override
    public void onInterstitialShown(MoPubInterstitial interstitial) {
        setStatus(ProviderStatus.OPENED);
    }

    @Override
    public void onInterstitialClicked(MoPubInterstitial interstitial) {
        setStatus(ProviderStatus.CLICKED);
    }

    @Override
    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
        setStatus(ProviderStatus.CLOSED);
    }
}
