// Stand-in for Mintegral's BidListennning: the outcome of a bid request.
package com.mbridge.msdk.mbbid.out;

public interface BidListennning {
    void onFailed(String message);

    void onSuccessed(BidResponsed response);
}
