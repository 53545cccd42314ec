/*
 * Loads an AppLovin interstitial through the SDK's ad service and shows it in a dialog, with this
 * provider acting as its own load, display and click listener. adReceived keeps the ad in
 * currentAd and sets LOADED; present sets OPENING and shows that stored ad. Display, hide, click
 * and load failure each map to one status.
 */
package com.fs.advertising.providers;

import android.content.Context;
import android.os.Bundle;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.fs.advertising.FsAd;
import com.fs.advertising.FsAdActivity;
import com.fs.advertising.FsAdPlace;
import com.fs.advertising.FsAdProvider;
import com.fs.advertising.FsAdUnit;

public class FsAppLovinInterstitialProvider extends FsAdProvider implements AppLovinAdLoadListener, AppLovinAdDisplayListener, AppLovinAdClickListener {

    private AppLovinInterstitialAdDialog interstitialAd;
    /**
     * Set by adReceived and read by present, so present needs a completed load first; each new
     * load replaces it.
     */
    private AppLovinAd currentAd;
    private Context applicationContext;

    public FsAppLovinInterstitialProvider(FsAd ad, Context applicationContext, FsAdPlace place, FsAdUnit unit) {
        super(ad, place, unit);
        this.applicationContext = applicationContext;
        // One dialog per provider, created with both listeners once and reused by every present.
        interstitialAd = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(applicationContext), applicationContext);
        interstitialAd.setAdDisplayListener(this);
        interstitialAd.setAdClickListener(this);
    }

    @Override
    public void load() {
        // Each call asks the ad service for the next interstitial-size ad, with this provider
        // receiving the result.
        AppLovinSdk.getInstance(applicationContext).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, this);
    }

    @Override
    public void present(FsAdActivity activity, Bundle extras) {
        setStatus(ProviderStatus.OPENING);
        // The activity and extras are not used here; only the stored ad is shown.
        interstitialAd.showAndRender(currentAd);
    }

    @Override
    public ProviderType getType() {
        return ProviderType.AppLovinInterstitial;
    }

    @Override
    public void adClicked(AppLovinAd ad) {
        setStatus(ProviderStatus.CLICKED);
    }

    @Override
    public void adDisplayed(AppLovinAd ad) {
        setStatus(ProviderStatus.OPENED);
    }

    @Override
    public void adHidden(AppLovinAd ad) {
        setStatus(ProviderStatus.CLOSED);
    }

    @Override
    public void adReceived(AppLovinAd ad) {
        currentAd = ad;
        setStatus(ProviderStatus.LOADED);
    }

    @Override
    public void failedToReceiveAd(int errorCode) {
        mAd.writeLog(getPlace().getLogName(), "AppLovinInterstitial failedToReceiveAd", String.format("Error: %d", errorCode));
        setStatus(ProviderStatus.FAILED);
    }
}
