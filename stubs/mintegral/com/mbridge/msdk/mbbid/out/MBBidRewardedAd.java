// Stand-in for Mintegral's rewarded ad loaded from a bid token: as MBBidInterstitialAd, and showing
// reports the reward between show and close.
package com.mbridge.msdk.mbbid.out;

import android.content.Context;

public class MBBidRewardedAd extends MBBidInterstitialAd {
    public MBBidRewardedAd(Context context, String placementId, String unitId) {
        super(context, placementId, unitId);
    }

    @Override
    void rewarded(BidAdListener shown) {
        shown.onReward();
    }
}
