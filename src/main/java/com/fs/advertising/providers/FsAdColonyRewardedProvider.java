/*
 * Follows the same flow as the AdColony interstitial provider, with the same request call and
 * status mapping. load() requests by block id, a fill stores the ad and marks LOADED, and
 * present() shows it. A reward reported through a separate listener sets REWARDED, alongside the
 * OPENED, CLICKED and CLOSED statuses from the interstitial listener.
 */
package com.fs.advertising.providers;

import android.os.Bundle;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyReward;
import com.adcolony.sdk.AdColonyRewardListener;
import com.adcolony.sdk.AdColonyZone;
import com.fs.advertising.FsAd;
import com.fs.advertising.FsAdActivity;
import com.fs.advertising.FsAdPlace;
import com.fs.advertising.FsAdProvider;
import com.fs.advertising.FsAdUnit;

public class FsAdColonyRewardedProvider extends FsAdProvider {
    /**
     * AdColony Interstitial object
     */
    AdColonyInterstitial adColonyInterstitial;

    AdColonyInterstitialListener listener = new AdColonyInterstitialListener() {
        @Override
        public void onRequestFilled(AdColonyInterstitial ad) {
            adColonyInterstitial = ad;
            setStatus(ProviderStatus.LOADED);
        }

        @Override
        public void onClicked(AdColonyInterstitial ad) {
            setStatus(ProviderStatus.CLICKED);
        }

        @Override
        public void onClosed(AdColonyInterstitial ad) {
            setStatus(ProviderStatus.CLOSED);
        }

        @Override
        public void onOpened(AdColonyInterstitial ad) {
            setStatus(ProviderStatus.OPENED);
        }

        @Override
        public void onRequestNotFilled(AdColonyZone zone) {
            setStatus(ProviderStatus.FAILED);
        }
    };

    /**
     * The reward listener is registered with AdColony's static setter rather than passed with the
     * request, so it reaches the SDK when the provider is constructed, before any load().
     */
    AdColonyRewardListener rewardListener = new AdColonyRewardListener() {
        @Override
        public void onReward(AdColonyReward reward) {
            setStatus(ProviderStatus.REWARDED);
        }
    };

    /**
     * Constructor
     *
     * @param ad    Ad management object
     * @param place Place where ad is shown
     * @param unit  Provider ad unit (ad tag info)
     */
    public FsAdColonyRewardedProvider(FsAd ad, FsAdPlace place, FsAdUnit unit) {
        super(ad, place, unit);
        AdColony.setRewardListener(rewardListener);
    }

    @Override
    public void load() {
        AdColony.requestInterstitial(getUnit().getBlockId(), listener);
    }

    @Override
    public ProviderType getType() {
        return ProviderType.AdColonyRewarded;
    }

    @Override
    public void present(FsAdActivity activity, Bundle data) {
        // With no filled ad there is nothing to show. Returning here leaves the status as it was,
        // so callers never see OPENING.
        if (adColonyInterstitial == null) {
            return;
        }
        setStatus(ProviderStatus.OPENING);
        adColonyInterstitial.show();
    }
}
