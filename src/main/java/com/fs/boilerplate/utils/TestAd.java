/*
 * Registers an ad place on the repository's ad object, attaches a rewarded provider to it and
 * schedules a load five seconds later. The delegate presents the ad once the provider reports
 * LOADED.
 */
package com.fs.boilerplate.utils;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.fs.advertising.FsAdActivity;
import com.fs.advertising.FsAdPlace;
import com.fs.advertising.FsAdProvider;
import com.fs.advertising.FsAdUnit;
import com.fs.advertising.providers.FsCleverRewardedProvider;
import com.fs.boilerplate.repository.AdRepository;

public class TestAd {
    public static void testShow(Activity activity, AdRepository adRepository) {
        FsAdPlace place = new FsAdPlace(activity, "test-palce", 666, false, adRepository.getAd());
        adRepository.getAd().addPlace(place);

        FsAdUnit unit = new FsAdUnit();
        unit.setBlockId("");
        FsCleverRewardedProvider fsCleverRewardedProvider = new FsCleverRewardedProvider(adRepository.getAd(), place, unit);
        place.setCurrentProvider(fsCleverRewardedProvider);
        fsCleverRewardedProvider.setDelegate((adProvider, providerStatus) -> {
            if (providerStatus == FsAdProvider.ProviderStatus.LOADED) {
                // The cast requires the activity passed to testShow to be an FsAdActivity.
                adProvider.present((FsAdActivity) activity, new Bundle());
            }
        });

        // new Handler() binds to the calling thread's Looper, so testShow must run on a thread
        // that has one, such as the main thread.
        new Handler().postDelayed(() -> fsCleverRewardedProvider.load(), 5000);
    }
}
