/*
 * Wraps an AdColony interstitial as an FsAdProvider. load() requests an ad for the unit's block
 * id, and the shared listener turns each SDK callback into a provider status that the rest of the
 * ad code reads. The filled ad is stored only when a request succeeds, and present() shows it.
 * Calling present() before a fill does nothing and leaves the status unchanged.
 */
package com.fs.advertising.providers;

import android.os.Bundle;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyZone;
import com.fs.advertising.FsAd;
import com.fs.advertising.FsAdActivity;
import com.fs.advertising.FsAdPlace;
import com.fs.advertising.FsAdProvider;
import com.fs.advertising.FsAdUnit;

public class FsAdColonyInterstitialProvider extends FsAdProvider {
    /**
     * AdColony Interstitial object
     */
    AdColonyInterstitial adColonyInterstitial;

    /**
     * One listener serves every request made by load(), so a later fill overwrites the stored
     * interstitial.
     */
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
     * Constructor
     *
     * @param ad    Ad management object
     * @param place Place where ad is shown
     * @param unit  Provider ad unit (ad tag info)
     */
    public FsAdColonyInterstitialProvider(FsAd ad, FsAdPlace place, FsAdUnit unit) {
        super(ad, place, unit);
    }

    @Override
    public void load() {
        AdColony.requestInterstitial(getUnit().getBlockId(), listener);
    }

    @Override
    public ProviderType getType() {
        return ProviderType.AdColonyInterstitial;
    }

    @Override
    public void present(FsAdActivity activity, Bundle data) {
        if (adColonyInterstitial == null) {
            return;
        }
        // OPENING is set before show(), so the status passes through OPENING before onOpened
        // reports OPENED.
        setStatus(ProviderStatus.OPENING);
        adColonyInterstitial.show();
    }
}
