package me.garrera.ads.sdk;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import me.garrera.ads.sdk.System.ResponseReader;

/**
 * A full-screen video or rewarded video ad: an interstitial with a sound button. The ad page
 * reports the end of its video by calling GarreraAds.onComplete() from JavaScript.
 */
public class VideoAdContainer extends InterstitialAdContainer {

    /**
     * False at first, so videos start with sound and each tap flips both the state and the icon.
     */
    private boolean muted;

    public VideoAdContainer(Activity activity, String publisherId, String unitId) {
        super(activity, publisherId, unitId);
    }

    @Override
    protected boolean checkValidBannerType(int sentType) {
        return sentType == GarreraAdsType.VIDEO.getValue() || sentType == GarreraAdsType.REWARDED_VIDEO.getValue();
    }

    /**
     * Before the markup goes in, the sound button mutes and unmutes the page's videos and the page
     * gets the interface it reports the video's end through.
     */
    @Override
    protected void loadMarkup(WebView webView, ResponseReader.ParsedResponse parsedResponse) {
        soundButton.setOnClickListener(v -> {
            muted = !muted;
            soundButton.setImageResource(muted ? android.R.drawable.ic_lock_silent_mode : android.R.drawable.ic_lock_silent_mode_off);
            // Only videos on the page at tap time change; the state is not applied to ones added
            // later.
            webView.evaluateJavascript("document.querySelectorAll('video').forEach(function(v){v.muted=" + muted + ";});", null);
        });
        // Added before loading, so this page's scripts can call GarreraAds.onComplete(); the name
        // must match the one the page uses.
        webView.addJavascriptInterface(this, "GarreraAds");
        super.loadMarkup(webView, parsedResponse);
    }

    @Override
    protected boolean hasSoundButton() {
        return true;
    }

    /**
     * Called by the ad page's JavaScript (on the WebView's own thread) when the video ended.
     */
    @JavascriptInterface
    public void onComplete() {
        // Listeners are always called on the UI thread; each JavaScript call fires one onComplete.
        activity.runOnUiThread(() -> adEvents.onComplete());
    }
}
