// Stand-in for Mintegral's listener of ads loaded from a bid token.
package com.mbridge.msdk.mbbid.out;

public interface BidAdListener {
    void onLoadSuccess();

    void onLoadFail(String error);

    void onShow();

    void onClick();

    void onReward();

    void onClose();
}
