/*
 * Loads and shows an AdMob interstitial for the unit's block id, using the context given at
 * construction. load() posts the request to the main thread; the load callback either stores the
 * ad, attaches the full-screen callback and marks LOADED, or marks FAILED. present() requires
 * LOADED, marks OPENING and posts show() to the main thread. The full-screen callback then reports
 * OPENED, REWARDED on impression, CLOSED on dismissal, or FAILED when showing fails.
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
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class FsAdmobInterstitialProvider extends FsAdProvider {
    private InterstitialAd mInterstitialAd;
    private Context context;

    /**
     * Constructor
     *
     * @param ad    Ad management object
     * @param place Place where ad is shown
     * @param unit  Provider ad unit (ad tag info)
     */
    public FsAdmobInterstitialProvider(FsAd ad, Context context, FsAdPlace place, FsAdUnit unit) {
        super(ad, place, unit);
        this.context = context;
    }

    @Override
    public void load() {
        // Posting to the main looper lets load() be called from any thread, because the Google
        // Mobile Ads SDK expects its load calls on the main thread. The request therefore starts
        // asynchronously, after load() returns.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                AdRequest adRequest = new AdRequest.Builder().build();
                InterstitialAd.load(context, getUnit().getBlockId(), adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        super.onAdLoaded(interstitialAd);
                        mInterstitialAd = interstitialAd;
                        // The full-screen callback is attached as soon as the ad arrives, so it is
                        // in place before any present() can pass the LOADED check.
                        mInterstitialAd.setFullScreenContentCallback(new AdmobAdsCallback());
                        setStatus(ProviderStatus.LOADED);
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);

                        setStatus(ProviderStatus.FAILED);
                    }
                });
            }
        });
    }

    @Override
    public void present(FsAdActivity activity, Bundle data) {
        if (getStatus() != ProviderStatus.LOADED) {
            return;
        }
        setStatus(ProviderStatus.OPENING);

        // show ad on main thread
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // The FsAdActivity is cast to Activity, so the object passed to present() must be both.
        mainHandler.post(() -> mInterstitialAd.show((Activity)activity));
    }

    @Override
    public ProviderType getType() {
        return ProviderType.AdmobInterstitial;
    }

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
            setStatus(ProviderStatus.REWARDED);
        }

        @Override
        public void onAdShowedFullScreenContent() {
            super.onAdShowedFullScreenContent();
            setStatus(ProviderStatus.OPENED);
        }
    }
}
