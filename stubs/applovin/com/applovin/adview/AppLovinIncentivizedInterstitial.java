// Stand-in for AppLovin's AppLovinIncentivizedInterstitial: preload fills it through the SDK's ad
// service; showing the preloaded ad reports displayed, playback, a verified reward and hidden.
package com.applovin.adview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.HashMap;

public class AppLovinIncentivizedInterstitial {
    private final AppLovinSdk sdk;
    private AppLovinAd ad;

    private AppLovinIncentivizedInterstitial(AppLovinSdk sdk) {
        this.sdk = sdk;
    }

    public static AppLovinIncentivizedInterstitial create(Context context) {
        return new AppLovinIncentivizedInterstitial(AppLovinSdk.getInstance(context));
    }

    public void preload(AppLovinAdLoadListener listener) {
        sdk.getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd received) {
                ad = received;
                listener.adReceived(received);
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                listener.failedToReceiveAd(errorCode);
            }
        });
    }

    public void show(Context context, AppLovinAdRewardListener rewardListener, AppLovinAdVideoPlaybackListener playbackListener,
                     AppLovinAdDisplayListener displayListener, AppLovinAdClickListener clickListener) {
        AppLovinAd shown = ad;
        if (shown == null) return;
        ad = null;
        new Handler(Looper.getMainLooper()).post(() -> {
            displayListener.adDisplayed(shown);
            playbackListener.videoPlaybackBegan(shown);
            // This always reports 100 percent viewed, fully watched, and a verified reward with an
            // empty response map; the AppLovin SDK reports how much was actually watched and what
            // its server's validation returned.
            playbackListener.videoPlaybackEnded(shown, 100, true);
            rewardListener.userRewardVerified(shown, new HashMap<>());
            displayListener.adHidden(shown);
        });
    }
}
