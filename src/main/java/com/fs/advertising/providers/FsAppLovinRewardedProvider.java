/*
 * Preloads and shows an AppLovin incentivized interstitial, with this provider serving as every
 * listener the SDK takes. Load outcomes set LOADED or FAILED, display events set OPENED, CLICKED
 * and CLOSED, and only a verified reward sets REWARDED. Quota, rejection, validation failure and a
 * declined view are logged under the place's log name and leave the status unchanged, and video
 * playback events are ignored.
 */
package com.fs.advertising.providers;

import android.content.Context;
import android.os.Bundle;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.fs.advertising.FsAd;
import com.fs.advertising.FsAdActivity;
import com.fs.advertising.FsAdPlace;
import com.fs.advertising.FsAdProvider;
import com.fs.advertising.FsAdUnit;

import java.util.Map;

public class FsAppLovinRewardedProvider extends FsAdProvider implements AppLovinAdLoadListener, AppLovinAdDisplayListener, AppLovinAdClickListener, AppLovinAdRewardListener, AppLovinAdVideoPlaybackListener {

    /**
     * Created once per provider and reused by every load and present.
     */
    private AppLovinIncentivizedInterstitial incentivizedInterstitial;
    private Context applicationContext;

    public FsAppLovinRewardedProvider(FsAd ad, Context applicationContext, FsAdPlace place, FsAdUnit unit) {
        super(ad, place, unit);
        this.applicationContext = applicationContext;
        incentivizedInterstitial = AppLovinIncentivizedInterstitial.create(applicationContext);
    }

    @Override
    public void load() {
        incentivizedInterstitial.preload(this);
    }

    @Override
    public void present(FsAdActivity activity, Bundle extras) {
        setStatus(ProviderStatus.OPENING);
        // Shown from the application context, so the activity and extras are not used; this
        // provider is passed for each of the four listener arguments.
        incentivizedInterstitial.show(applicationContext, this, this, this, this);
    }

    @Override
    public ProviderType getType() {
        return ProviderType.AppLovinRewarded;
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
        // The ad argument is not stored here; show uses the preloaded interstitial object.
        setStatus(ProviderStatus.LOADED);
    }

    @Override
    public void failedToReceiveAd(int errorCode) {
        // Look at AppLovinErrorCodes.java for list of error codes.
        mAd.writeLog(getPlace().getLogName(), "AppLovinRewarded failedToReceiveAd", String.format("Error: %d", errorCode));
        setStatus(ProviderStatus.FAILED);
    }

    @Override
    public void userRewardVerified(AppLovinAd appLovinAd, Map<String, String> response) {
        // Only this reward callback sets REWARDED; the other reward outcomes below just log.
        setStatus(ProviderStatus.REWARDED);
    }

    @Override
    public void userOverQuota(AppLovinAd appLovinAd, Map<String, String> response) {
        // Logged with an empty detail and no status change, as are the rejection, validation and
        // decline cases below.
        mAd.writeLog(getPlace().getLogName(), "AppLovinRewarded userOverQuota", "");
    }

    @Override
    public void userRewardRejected(AppLovinAd appLovinAd, Map<String, String> response) {
        mAd.writeLog(getPlace().getLogName(), "AppLovinRewarded userRewardRejected", "");
    }

    @Override
    public void validationRequestFailed(AppLovinAd appLovinAd, int errorCode) {
        mAd.writeLog(getPlace().getLogName(), "AppLovinRewarded validationRequestFailed", "");
    }

    @Override
    public void userDeclinedToViewAd(AppLovinAd appLovinAd) {
        mAd.writeLog(getPlace().getLogName(), "AppLovinRewarded userDeclinedToViewAd", "");
    }

    /**
     * Playback callbacks are required by the listener interface and change no status.
     */
    @Override
    public void videoPlaybackBegan(AppLovinAd appLovinAd) {
    }

    @Override
    public void videoPlaybackEnded(AppLovinAd appLovinAd, double percentViewed, boolean fullyWatched) {
    }
}
