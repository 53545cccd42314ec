package com.fs.advertising.providers;

import android.os.Bundle;

import com.fs.advertising.FsAd;
import com.fs.advertising.FsAdActivity;
import com.fs.advertising.FsAdPlace;
import com.fs.advertising.FsAdProvider;
import com.fs.advertising.FsAdUnit;
import com.ironsource.mediationsdk.IronSource;

/**
 * IronSource rewarded video with no listener; the status never goes past LOADED from here.
 */
public class FsIronSourceRewardedProvider extends FsAdProvider {

    public FsIronSourceRewardedProvider(FsAd ad, FsAdPlace _place, FsAdUnit _unit) {
        super(ad, _place, _unit);
    }

    @Override
    public void load() {
        setStatus(ProviderStatus.LOADING);

        // Only checks current availability; if nothing is ready the status stays LOADING, as
        // nothing retries later.
        if (IronSource.isRewardedVideoAvailable()) {
            setStatus(ProviderStatus.LOADED);
        }
    }

    @Override
    public void present(FsAdActivity adActivity, Bundle extraBundle) {

        if (getStatus() != ProviderStatus.LOADED) {
            return;
        }

        // No status is set before or after showing, so present can be called again while it is
        // LOADED.
        IronSource.showRewardedVideo(getUnit().getBlockId());
    }

    @Override
    public ProviderType getType() { return ProviderType.IronSourceRewarded; }
}
