/*
 * Drives the IronSource interstitial through its static API and maps the global interstitial
 * listener callbacks onto ProviderStatus. The constructor registers this object as listener, load
 * sets LOADING and requests an interstitial, the ready callback sets LOADED, and present shows
 * from LOADED using the unit's block id as placement name. Load failure and close both detach the
 * listener after setting FAILED or CLOSED.
 */
package com.fs.advertising.providers;

import android.os.Bundle;

import com.fs.advertising.FsAd;
import com.fs.advertising.FsAdActivity;
import com.fs.advertising.FsAdPlace;
import com.fs.advertising.FsAdProvider;
import com.fs.advertising.FsAdUnit;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

public class FsIronSourceInterstitialProvider extends FsAdProvider implements InterstitialListener {

    public FsIronSourceInterstitialProvider(FsAd ad, FsAdPlace place, FsAdUnit unit) {
        super(ad, place, unit);
        // The listener is process-wide, so constructing another interstitial provider redirects
        // callbacks away from this one.
        IronSource.setInterstitialListener(this);
    }

    @Override
    public void load() {
        setStatus(ProviderStatus.LOADING);
        IronSource.loadInterstitial();
    }

    @Override
    public void present(FsAdActivity adActivity, Bundle extraBundle) {

        if (getStatus() != ProviderStatus.LOADED) {
            return;
        }

        setStatus(ProviderStatus.OPENING);
        IronSource.showInterstitial(getUnit().getBlockId());
    }

    @Override
    public ProviderType getType() { return ProviderType.IronSourceInterstitial; }

    @Override
    public void onInterstitialAdReady() {
        setStatus(ProviderStatus.LOADED);
    }

    @Override
    public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
        mAd.writeLog(getPlace().getLogName(), "IronSource onInterstitialAdLoadFailed", String.format("Error: %s", ironSourceError.getErrorMessage()));
        setStatus(ProviderStatus.FAILED);
        // Once removed, later callbacks no longer reach this provider; a new provider must be
        // constructed to register again.
        IronSource.removeInterstitialListener();
    }

    @Override
    public void onInterstitialAdOpened() {
        setStatus(ProviderStatus.OPENED);
    }

    @Override
    public void onInterstitialAdClosed() {
        setStatus(ProviderStatus.CLOSED);
        IronSource.removeInterstitialListener();
    }

    /**
     * Show outcomes are not mapped; after present, status changes only through the opened, clicked
     * and closed callbacks.
     */
    @Override
    public void onInterstitialAdShowSucceeded() {
    }

    @Override
    public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
    }

    @Override
    public void onInterstitialAdClicked() {
        setStatus(ProviderStatus.CLICKED);
    }
}
