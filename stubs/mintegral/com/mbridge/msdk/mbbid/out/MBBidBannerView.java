// Stand-in for Mintegral's banner loaded from a bid token: a token won for its unit loads (once; the
// view then shows "Banner of <unit>"), any other fails; a click is reported.
package com.mbridge.msdk.mbbid.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MBBidBannerView extends FrameLayout {
    private final String unitId;
    private BidAdListener listener;

    public MBBidBannerView(Context context, String placementId, String unitId) {
        super(context);
        this.unitId = unitId;
        setOnClickListener(v -> {
            if (listener != null) listener.onClick();
        });
    }

    public void setListener(BidAdListener listener) {
        this.listener = listener;
    }

    public void loadFromBid(String token) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (!BidManager.redeem(token, unitId)) {
                listener.onLoadFail("Bid token is not valid for unit " + unitId);
                return;
            }
            TextView text = new TextView(getContext());
            text.setText("Banner of " + unitId);
            removeAllViews();
            addView(text);
            listener.onLoadSuccess();
        });
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }
}
