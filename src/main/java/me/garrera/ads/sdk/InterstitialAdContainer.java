package me.garrera.ads.sdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import me.garrera.ads.sdk.System.BaseAdContainer;
import me.garrera.ads.sdk.System.ResponseReader;

/**
 * A full-screen interstitial ad.
 */
public class InterstitialAdContainer extends BaseAdContainer {

    public InterstitialAdContainer(Activity activity, String publisherId, String unitId) {
        super(activity, publisherId, unitId);
    }

    @Override
    protected boolean checkValidBannerType(int sentType) {
        // Only type 2 (INTERSTITIAL) from the server is accepted.
        return sentType == GarreraAdsType.INTERSTITIAL.getValue();
    }

    /**
     * The ad counts as loaded once its markup is in the WebView; page rendering is not awaited.
     */
    @Override
    protected void loadMarkup(WebView webView, ResponseReader.ParsedResponse parsedResponse) {
        // Relative URLs in the markup resolve against BASE_URL.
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
                // Returning true keeps the WebView on the ad. Every link followed counts as one
                // click, even repeats.
                return true;
            }
        };
    }
}
