// Stand-in for CAS's BidResponse: a network's bid, its price and the ad markup it wins with (the
// stand-in keeps only these two).
package com.cleversolutions.ads.bidding;

import org.json.JSONObject;

public class BidResponse {
    private final double price;
    private final String adMarkup;

    public BidResponse(JSONObject json, String impId, String bidId, String currency, double price, String adMarkup) {
        this.price = price;
        this.adMarkup = adMarkup;
    }

    public double getPrice() {
        return price;
    }

    public String getAdMarkup() {
        return adMarkup;
    }
}
