/*
 * Loads and shows a Unity Ads placement named by the unit's block id, with results routed through
 * the shared FsUnityListener keyed by that id. load() marks LOADED at once if the placement is
 * ready; otherwise it registers a load listener and asks UnityAds to load. present() registers a
 * finish listener before showing, so completion, skip and error all end as CLOSED.
 */
package com.fs.advertising.providers;

import android.app.Activity;
import android.os.Bundle;

import com.fs.advertising.FsAd;
import com.fs.advertising.FsAdActivity;
import com.fs.advertising.FsAdPlace;
import com.fs.advertising.FsAdProvider;
import com.fs.advertising.FsAdUnit;
import com.fs.advertising.adapters.FsUnityListener;
import com.unity3d.ads.UnityAds;

/**
 * Unity Interstitial provider.
 */
public class FsUnityInterstitialProvider extends FsAdProvider {
    public FsUnityInterstitialProvider(FsAd ad, FsAdPlace place, FsAdUnit unit) {
        super(ad, place, unit);
    }

    @Override
    public void load() {
        setStatus(ProviderStatus.LOADING);

        if (UnityAds.isReady(getUnit().getBlockId())) {
            setStatus(ProviderStatus.LOADED);
        } else {
            // The listener is registered before UnityAds.load so that a callback for this
            // placement id finds it.
            FsUnityListener.getInstance().addLoadListener(getUnit().getBlockId(), new FsUnityListener.LoadListener() {
                @Override
                public void onLoaded() {
                    setStatus(ProviderStatus.LOADED);
                }

                @Override
                public void onFailed() {
                    setStatus(ProviderStatus.FAILED);
                }
            });
            UnityAds.load(getUnit().getBlockId());
        }
    }

    @Override
    public void present(FsAdActivity activity, Bundle payload) {
        setStatus(ProviderStatus.OPENING);

        FsUnityListener.getInstance().addFinishListener(getUnit().getBlockId(), new FsUnityListener.FinishListener() {
            @Override
            public void onCompleted() {
                setStatus(ProviderStatus.CLOSED);
            }

            @Override
            public void onSkipped() {
                setStatus(ProviderStatus.CLOSED);
            }

            @Override
            public void onError() {
                setStatus(ProviderStatus.CLOSED);
            }
        });

        // The activity must be an Activity subclass for this cast to succeed; OPENED is set as
        // soon as show() returns, not by a start callback.
        UnityAds.show((Activity) activity, getUnit().getBlockId());
        setStatus(ProviderStatus.OPENED);
    }

    @Override
    public ProviderType getType() {
        return ProviderType.UnityAdsInterstitial;
    }
}
