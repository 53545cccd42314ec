// Stand-in for CAS's BiddingUnit: one network's bid for an ad type (1 banner, 2 interstitial,
// 4 rewarded). The network's subclass requests the bid and builds the agent that loads the won
// markup; the stand-in's host hears the outcome through setRequestListener.
package com.cleversolutions.ads.bidding;

import android.content.Context;
import android.os.SystemClock;

import com.cleversolutions.ads.AdsSettings;
import com.cleversolutions.ads.mediation.MediationAgent;
import com.cleversolutions.ads.mediation.MediationInfo;

import org.json.JSONObject;

public abstract class BiddingUnit {
    private static final long EXPIRES_MS = 5 * 60 * 1000;
    private final int type;
    private BidResponse bid;
    private long expiresAt;
    private BiddingResponseListener requestListener;

    /** The flag is not used by the stand-in. */
    public BiddingUnit(int type, MediationInfo data, boolean flag) {
        this.type = type;
    }

    public abstract void bid(Context context, int type, AdsSettings adSettings, String floor);

    public abstract MediationAgent initAgent();

    public abstract void sendLossNotice(int reason, double price);

    public abstract void sendWinNotice(double price, BiddingResponseListener listener);

    public int getType() {
        return type;
    }

    public BidResponse getBid() {
        return bid;
    }

    public void setBid(BidResponse bid) {
        this.bid = bid;
    }

    public String getAdMarkup() {
        return bid == null ? null : bid.getAdMarkup();
    }

    public boolean isAdCached() {
        return bid != null && !isExpired();
    }

    public void resetBid() {
        bid = null;
    }

    public void setExpiredDelay() {
        expiresAt = SystemClock.elapsedRealtime() + EXPIRES_MS;
    }

    public boolean isExpired() {
        return SystemClock.elapsedRealtime() >= expiresAt;
    }

    /** Host side: hears whether the bid request got a bid. */
    public void setRequestListener(BiddingResponseListener listener) {
        requestListener = listener;
    }

    public void onRequestSuccess() {
        requestListener.onBidResponse(new JSONObject());
    }

    public void onBidRequestFailed(BiddingError error, JSONObject response, long latency) {
        requestListener.onBidError(error);
    }
}
