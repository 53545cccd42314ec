// Stand-in for CAS's BiddingResponseListener: the answer to a bid notice.
package com.cleversolutions.ads.bidding;

import org.json.JSONObject;

public interface BiddingResponseListener {
    void onBidResponse(JSONObject response);

    void onBidError(BiddingError error);
}
