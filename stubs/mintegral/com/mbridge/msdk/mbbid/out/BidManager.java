// Stand-in for Mintegral's BidManager: a bid for a placement and unit that are both set gets a price
// (1.0 USD, or the floor if higher) and a token, which the bid ad classes load once; otherwise the
// bid fails. Reported on the main looper.
package com.mbridge.msdk.mbbid.out;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class BidManager {
    static final Set<String> TOKENS = new HashSet<>();
    private final CommonBidRequestParams params;
    private BidListennning listener;

    public BidManager(CommonBidRequestParams params) {
        this.params = params;
    }

    public void setBidListener(BidListennning listener) {
        this.listener = listener;
    }

    public void bid() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(params.getPlacementId()) || TextUtils.isEmpty(params.getUnitId())) {
                listener.onFailed("Placement or unit id is empty");
                return;
            }
            double floor = params.floorPrice == null ? 0 : Double.parseDouble(params.floorPrice);
            String bidId = UUID.randomUUID().toString();
            String token = params.getUnitId() + ":" + bidId;
            TOKENS.add(token);
            // Price is 1.0 or the floor, unlike Mintegral, where its auction sets it.
            listener.onSuccessed(new BidResponsed(bidId, String.valueOf(Math.max(1.0, floor)), "USD", token));
        });
    }

    /** Whether the token was issued for the unit; a token loads once. */
    static boolean redeem(String token, String unitId) {
        return token != null && token.startsWith(unitId + ":") && TOKENS.remove(token);
    }
}
