package me.garrera.ads.sdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import me.garrera.ads.sdk.System.BaseAdContainer;
import me.garrera.ads.sdk.System.ResponseReader;

/**
 * A full-screen video or rewarded video ad with a sound button. The ad page reports the end of its
 * video by calling GarreraAds.onComplete() from JavaScript.
 */
public class VideoAdContainer extends BaseAdContainer {

    private boolean muted;

    public VideoAdContainer(Activity activity, String publisherId, String unitId) {
        super(activity, publisherId, unitId);
    }

    @Override
    protected boolean checkValidBannerType(int sentType) {
        return sentType == GarreraAdsType.VIDEO.getValue() || sentType == GarreraAdsType.REWARDED_VIDEO.getValue();
    }

    /**
     * The ad counts as loaded once its markup is in the WebView; page rendering is not awaited.
     */
    @Override
    protected void loadMarkup(WebView webView, ResponseReader.ParsedResponse parsedResponse) {
        soundButton.setOnClickListener(v -> {
            muted = !muted;
            soundButton.setImageResource(muted ? android.R.drawable.ic_lock_silent_mode : android.R.drawable.ic_lock_silent_mode_off);
            webView.evaluateJavascript("document.querySelectorAll('video').forEach(function(v){v.muted=" + muted + ";});", null);
        });
        webView.addJavascriptInterface(this, "GarreraAds");
        webView.loadDataWithBaseURL(BASE_URL, parsedResponse.adm, "text/html", "UTF-8", null);
        adEvents.onLoad();
    }

    /**
     * A link followed in the ad is a click: it is tracked and opened outside the app.
     */
    @Override
    protected WebViewClient getWebViewClient() {
        return new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                trackerClick.call(okHttpClient);
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return true;
            }
        };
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
        activity.runOnUiThread(() -> adEvents.onComplete());
    }
}
