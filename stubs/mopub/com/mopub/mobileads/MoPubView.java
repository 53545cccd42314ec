// Stand-in for MoPub's MoPubView: a banner; a non-empty ad unit id loads an ad of the asked height
// (320x50, 728x90 or 300x250; the view then shows "Banner of <id>"), an empty one fails; a click is
// reported. Keywords, test mode and auto refresh don't change its ads.
package com.mopub.mobileads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MoPubView extends FrameLayout {
    private final Handler main = new Handler(Looper.getMainLooper());
    private BannerAdListener listener;
    private String adUnitId;
    private String keywords;
    private String userDataKeywords;
    private MoPubAdSize loadedSize;

    public MoPubView(Context context) {
        super(context);
        setOnClickListener(v -> {
            if (listener != null) listener.onBannerClicked(this);
        });
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAutorefreshEnabled(boolean enabled) {
    }

    public void setTesting(boolean testing) {
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getUserDataKeywords() {
        return userDataKeywords;
    }

    public void setUserDataKeywords(String userDataKeywords) {
        this.userDataKeywords = userDataKeywords;
    }

    public void loadAd(MoPubAdSize size) {
        main.post(() -> {
            if (listener == null) return;
            if (TextUtils.isEmpty(adUnitId)) {
                listener.onBannerFailed(this, MoPubErrorCode.MISSING_AD_UNIT_ID);
                return;
            }
            loadedSize = size;
            TextView text = new TextView(getContext());
            text.setText("Banner of " + adUnitId);
            removeAllViews();
            addView(text);
            listener.onBannerLoaded(this);
        });
    }

    public int getAdWidth() {
        return loadedSize == null ? 0 : loadedSize.width;
    }

    public int getAdHeight() {
        return loadedSize == null ? 0 : loadedSize.height;
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }

    /**
     * Each size here also carries a fixed width, so after a load getAdWidth gives 320, 728 or 300,
     * not the width of an ad the server returned.
     */
    public enum MoPubAdSize {
        HEIGHT_50(320, 50),
        HEIGHT_90(728, 90),
        HEIGHT_250(300, 250);

        final int width;
        final int height;

        MoPubAdSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    public interface BannerAdListener {
        void onBannerLoaded(MoPubView banner);

        void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);

        void onBannerClicked(MoPubView banner);

        void onBannerExpanded(MoPubView banner);

        void onBannerCollapsed(MoPubView banner);
    }
}
