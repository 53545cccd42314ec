// Stand-in for CAS's BiddingError: why a bid failed (an HTTP-like code and a message).
package com.cleversolutions.ads.bidding;

import org.json.JSONObject;

public class BiddingError {
    private final int code;
    private final String message;

    public BiddingError(int code, String message, JSONObject response) {
        this.code = code;
        this.message = message;
    }

    public BiddingError(String message) {
        this(0, message, null);
    }

    @Override
    public String toString() {
        return code + " " + message;
    }
}
