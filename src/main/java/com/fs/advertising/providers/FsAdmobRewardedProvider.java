/*
 * Loads an AdMob rewarded ad and shows it full screen, mapping SDK callbacks to provider statuses.
 * load requests the ad with the stored application context and sets LOADING; on success the ad is
 * kept and given a full-screen callback before LOADED is set, and on failure an error is logged
 * and FAILED is set. present posts the show to the main looper and sets OPENING, after which the
 * full-screen callback and the earned-reward listener report OPENED, REWARDED, CLOSED or FAILED.
 */
package com.fs.advertising.providers;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.fs.advertising.FsAd;
import com.fs.advertising.FsAdActivity;
import com.fs.advertising.FsAdPlace;
import com.fs.advertising.FsAdProvider;
import com.fs.advertising.FsAdUnit;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.Locale;

/**
 * Shows an AdMob rewarded ad full screen; REWARDED is set when the user earns the reward.
 */
public class FsAdmobRewardedProvider extends FsAdProvider {

    /**
     * Set only by a successful load, so present relies on a prior LOADED.
     */
    private RewardedAd mRewardedAd;
    /**
     * Application context used for loading; showing uses the activity passed to present.
     */
    private Context context;

    public FsAdmobRewardedProvider(FsAd ad, Context applicationContext, FsAdPlace place, FsAdUnit unit) {
        super(ad, place, unit);
        this.context = applicationContext;
    }

    @Override
    public void load() {
        RewardedAd.load(context, getUnit().getBlockId(),
                new AdRequest.Builder().build(),
                new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(RewardedAd rewardedAd) {
                        super.onAdLoaded(rewardedAd);
                        mRewardedAd = rewardedAd;
                        // The callback is attached before LOADED is set, so show events are
                        // reported from the first present on.
                        mRewardedAd.setFullScreenContentCallback(new AdmobAdsCallback());
                        setStatus(ProviderStatus.LOADED);
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        // The defaults -1 and unknown remain only when the SDK passes a null
                        // error; otherwise the log reads Error: <code> <message>, with the cause's
                        // message preferred over the error's own.
                        int errorCode = -1;
                        String message = "unknown";
                        if (loadAdError != null) {
                            errorCode = loadAdError.getCode();
                            message = loadAdError.getCause() != null ? loadAdError.getCause().getMessage() : loadAdError.getMessage();
                        }
                        mAd.writeLog(getPlace().getLogName(), "AdMob onRewardedAdFailedToLoad", String.format(Locale.getDefault(), "Error: %d %s", errorCode, message));
                        setStatus(ProviderStatus.FAILED);
                    }
                });
        // LOADING is set once the request is issued; the asynchronous callbacks then report LOADED
        // or FAILED.
        setStatus(ProviderStatus.LOADING);
    }

    @Override
    public void present(FsAdActivity activity, Bundle extras) {
        // Showing runs on the main looper, so present may be called from any thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                setStatus(ProviderStatus.OPENING);
                OnUserEarnedRewardListener listener = new OnUserEarnedRewardListener() {
                    @Override
                    public void onUserEarnedReward(RewardItem rewardItem) {
                        setStatus(ProviderStatus.REWARDED);
                    }
                };

                // The FsAdActivity is cast to Activity, so callers must pass an object that is
                // one.
                mRewardedAd.show((Activity) activity, listener);

            }
        });
    }

    @Override
    public ProviderType getType() {
        return ProviderType.AdmobRewarded;
    }

    /**
     * Inner class so its callbacks set this provider's status; one is attached to each ad in
     * onAdLoaded.
     */
    class AdmobAdsCallback extends FullScreenContentCallback {

        @Override
        public void onAdDismissedFullScreenContent() {
            super.onAdDismissedFullScreenContent();
            setStatus(ProviderStatus.CLOSED);
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            super.onAdFailedToShowFullScreenContent(adError);
            setStatus(ProviderStatus.FAILED);
        }

        @Override
        public void onAdImpression() {
            super.onAdImpression();
            // An impression is no reward: REWARDED comes only from the earned-reward callback.
        }

        @Override
        public void onAdShowedFullScreenContent() {
            super.onAdShowedFullScreenContent();
            setStatus(ProviderStatus.OPENED);
        }
    }
}
