// Stand-in for Mintegral's BidResponsed: a bid's id, price, currency and token; win and loss notices
// are logged.
package com.mbridge.msdk.mbbid.out;

import android.content.Context;
import android.util.Log;

public class BidResponsed {
    private final String bidId;
    private final String price;
    private final String cur;
    private final String bidToken;

    BidResponsed(String bidId, String price, String cur, String bidToken) {
        this.bidId = bidId;
        this.price = price;
        this.cur = cur;
        this.bidToken = bidToken;
    }

    public String getBidId() {
        return bidId;
    }

    public String getPrice() {
        return price;
    }

    public String getCur() {
        return cur;
    }

    public String getBidToken() {
        return bidToken;
    }

    /**
     * Here the win notice is only logged, while Mintegral's SDK sends it to its bid server.
     */
    public void sendWinNotice(Context context) {
        Log.d("Mintegral", "win " + bidId);
    }

    public void sendLossNotice(Context context, BidLossCode code) {
        Log.d("Mintegral", "loss " + bidId + ": " + code);
    }
}
