// Stand-in for Mintegral's full-screen ad loaded from a bid token: a token won for its unit loads
// (once), any other fails; showing reports show, then close (no real screen is opened).
package com.mbridge.msdk.mbbid.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MBBidInterstitialAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String unitId;
    private BidAdListener listener;
    private boolean ready;

    public MBBidInterstitialAd(Context context, String placementId, String unitId) {
        this.unitId = unitId;
    }

    public void setListener(BidAdListener listener) {
        this.listener = listener;
    }

    public void loadFromBid(String token) {
        main.post(() -> {
            ready = BidManager.redeem(token, unitId);
            if (listener == null) return;
            if (ready) listener.onLoadSuccess();
            else listener.onLoadFail("Bid token is not valid for unit " + unitId);
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        if (!ready) return;
        ready = false;
        BidAdListener shown = listener;
        main.post(() -> {
            if (shown == null) return;
            shown.onShow();
            rewarded(shown);
            main.post(shown::onClose);
        });
    }

    void rewarded(BidAdListener shown) {
    }

    public void destroy() {
        listener = null;
        ready = false;
    }
}
