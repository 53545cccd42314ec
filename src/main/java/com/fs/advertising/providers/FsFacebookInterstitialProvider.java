/*
 * Adapts a Facebook interstitial to FsAdProvider by mapping SDK listener callbacks onto
 * ProviderStatus. The constructor creates the ad for the unit's block id, load attaches this
 * object as listener through the load config, and onAdLoaded sets LOADED. present shows the ad
 * only from LOADED, setting OPENING before the SDK's displayed and dismissed callbacks set OPENED
 * and CLOSED. Errors are written to the FsAd log and end in FAILED.
 */
package com.fs.advertising.providers;

import android.content.Context;
import android.os.Bundle;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.fs.advertising.FsAd;
import com.fs.advertising.FsAdActivity;
import com.fs.advertising.FsAdPlace;
import com.fs.advertising.FsAdProvider;
import com.fs.advertising.FsAdUnit;

public class FsFacebookInterstitialProvider extends FsAdProvider implements InterstitialAdListener {

    private InterstitialAd interstitialAd;

    public FsFacebookInterstitialProvider(FsAd ad, Context context, FsAdPlace place, FsAdUnit unit) {
        super(ad, place, unit);
        interstitialAd = new InterstitialAd(context, unit.getBlockId());
    }

    @Override
    public void load() {
        // No LOADING is set here, so status stays unchanged until onAdLoaded or onError arrives.
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig()
                .withAdListener(this)
                .build());
    }

    @Override
    public void present(FsAdActivity adActivity, Bundle extraBundle) {
        if (getStatus() != ProviderStatus.LOADED) {
            return;
        }
        setStatus(ProviderStatus.OPENING);
        interstitialAd.show();
    }

    @Override
    public ProviderType getType() { return ProviderType.FacebookInterstitial; }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        setStatus(ProviderStatus.OPENED);
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        setStatus(ProviderStatus.CLOSED);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        mAd.writeLog(getPlace().getLogName(), "FB Interstitial onError", String.format("Error: %s", adError.getErrorMessage()));
        setStatus(ProviderStatus.FAILED);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        setStatus(ProviderStatus.LOADED);
    }

    @Override
    public void onAdClicked(Ad ad) {
        // A click is reported as CLICKED followed at once by CLOSED, so status observers see both
        // transitions in that order.
        setStatus(ProviderStatus.CLICKED);
        setStatus(ProviderStatus.CLOSED);
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // The SDK's impression callback is what moves this provider to REWARDED.
        setStatus(ProviderStatus.REWARDED);
    }
}
