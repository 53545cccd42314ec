/*
 * Shows interstitials through a manager held by the injected repository instead of owning an ad
 * object. The constructor injects the repository, load registers this provider on the manager's
 * load event and asks for an interstitial, and the load callbacks set LOADED or FAILED for
 * interstitial events only. present asks the manager to show an interstitial on the activity and
 * maps its callbacks to statuses.
 */
package com.fs.advertising.providers;

import android.app.Activity;
import android.os.Bundle;

import com.cleversolutions.ads.AdCallback;
import com.cleversolutions.ads.AdLoadCallback;
import com.cleversolutions.ads.AdStatusHandler;
import com.cleversolutions.ads.AdType;
import com.fs.advertising.FsAd;
import com.fs.advertising.FsAdActivity;
import com.fs.advertising.FsAdPlace;
import com.fs.advertising.FsAdProvider;
import com.fs.advertising.FsAdUnit;
import com.fs.advertising.repository.FsAdRepository;

import javax.inject.Inject;

public class FsCleverInterstitialProvider extends FsAdProvider implements AdLoadCallback {

    /**
     * Filled by the app component in the constructor, so it is set before load or present can run.
     */
    @Inject
    FsAdRepository repository;

    public FsCleverInterstitialProvider(FsAd ad, FsAdPlace place, FsAdUnit unit) {
        super(ad, place, unit);
        FsAd.getAppComponent().inject(this);
    }

    @Override
    public void present(FsAdActivity activity, Bundle extras) {
        super.present(activity, extras);
        setStatus(ProviderStatus.OPENING);
        // The activity is cast to Activity; completion of the interstitial is reported as
        // REWARDED, the same status the rewarded provider uses.
        repository.getManager().showInterstitial((Activity) activity, new AdCallback() {
            @Override
            public void onShown(AdStatusHandler adStatusHandler) {
                setStatus(ProviderStatus.OPENED);
            }

            @Override
            public void onShowFailed(String message) {
                setStatus(ProviderStatus.FAILED);
            }

            @Override
            public void onClicked() {
                setStatus(ProviderStatus.CLICKED);
            }

            @Override
            public void onComplete() {
                setStatus(ProviderStatus.REWARDED);
            }

            @Override
            public void onClosed() {
                setStatus(ProviderStatus.CLOSED);
            }
        });
    }

    @Override
    public void load() {
        setStatus(ProviderStatus.LOADING);
        // Registering before the request means a load that finishes during loadInterstitial is
        // still heard.
        repository.getManager().getOnAdLoadEvent().add(this);
        repository.getManager().loadInterstitial();
    }

    @Override
    public ProviderType getType() {
        return ProviderType.CleverInterstitial;
    }

    @Override
    public void onAdLoaded(AdType adType) {
        // The manager's events are of every type; only interstitial ones are this provider's.
        if (adType != AdType.Interstitial) return;
        // Unregisters once loaded, so later manager loads no longer reach this provider.
        repository.getManager().getOnAdLoadEvent().remove(this);
        setStatus(ProviderStatus.LOADED);
    }

    @Override
    public void onAdFailedToLoad(AdType adType, String error) {
        if (adType != AdType.Interstitial) return;
        // Unregisters on failure too, so a retry registers only once.
        repository.getManager().getOnAdLoadEvent().remove(this);
        setStatus(ProviderStatus.FAILED);
    }
}
