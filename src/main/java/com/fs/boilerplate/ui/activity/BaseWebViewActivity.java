/*
 * Sets up a WebView-based screen and connects it to the app's ad and auth services, as a base for
 * concrete activities. onCreate injects dependencies and subscribes to ad status changes, and
 * onDestroy undoes the subscription. A subclass then passes its WebView to initWebView, which must
 * run before loadUrl, keyboard events or ad events, since they all use the WebView or the bridge
 * it creates. loadUrl adds an access token and an advertising id as headers before the page loads.
 * Keyboard and ad-status events are pushed to the page as JavaScript calls through the bridge.
 */
package com.fs.boilerplate.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.fs.advertising.FsAdPlace;
import com.fs.advertising.repository.FsAdRepository;
import com.fs.boilerplate.App;
import com.fs.boilerplate.R;
import com.fs.boilerplate.di.AuthorizedStorage;
import com.fs.boilerplate.di.PersistStorage;
import com.fs.boilerplate.repository.AdRepository;
import com.fs.boilerplate.repository.AuthRepository;
import com.fs.boilerplate.repository.CookieRepository;
import com.fs.boilerplate.repository.RealAdIdRepository;
import com.fs.boilerplate.repository.RoutingRepository;
import com.fs.boilerplate.repository.UserAgent;
import com.fs.boilerplate.storage.Storage;
import com.fs.boilerplate.webview.FsWebActivity;
import com.fs.boilerplate.webview.FsWebViewBridge;
import com.fs.boilerplate.webview.FsWebViewClient;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public abstract class BaseWebViewActivity extends BaseActivity implements FsWebActivity, FsAdRepository.FsAdPlaceStatusChangeListener {
    /**
     * Pending file-chooser callback from the WebView. It is set when the page opens a chooser and
     * cleared once a result, error or cancel has been delivered, so it holds at most one request
     * at a time.
     */
    private ValueCallback<Uri[]> mFileChooserCallbackArray;
    private WebView mWebView;
    /**
     * Set by initWebView and null until then, so subclasses must call initWebView before anything
     * that calls execJs on it.
     */
    protected FsWebViewBridge mWebViewBridge;

    @Inject
    RealAdIdRepository advertisingIdRepository;

    @Inject
    AuthRepository authRepository;

    @Inject
    RoutingRepository routingRepository;

    @Inject
    CookieRepository cookieRepository;

    @Inject
    AdRepository adRepository;

    @Inject
    UserAgent userAgent;

    @AuthorizedStorage
    @Inject
    Storage authStorage;
    @PersistStorage
    @Inject
    Storage persistStorage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fields are filled before super.onCreate so they are ready for everything that follows,
        // including the listener registration below.
        App.getAppComponent().inject(this);

        super.onCreate(savedInstanceState);

        // Paired with the removal in onDestroy, so the repository does not keep a reference to
        // this activity after it ends.
        adRepository.addPlaceStatusChangeListener(this);
    }

    @Override
    protected void onDestroy() {
        adRepository.removePlaceStatusChangeListener(this);

        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    protected void initWebView(WebView webView) {
        mWebView = webView;

        mWebView.setInitialScale(1);

        final WebSettings webSettings = webView.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        webSettings.setDomStorageEnabled(true);
        webSettings.setMediaPlaybackRequiresUserGesture(false);

        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        // The WebView's default agent string is handed to UserAgent first, and whatever it returns
        // is applied, so the final agent is derived from the platform default.
        userAgent.setUserAgent(webSettings.getUserAgentString());

        webSettings.setUserAgentString(userAgent.getUserAgent());

        // The same bridge object is both exposed to page scripts and passed to the client, so
        // calls from either side go through one instance.
        mWebViewBridge = new FsWebViewBridge(this, webView);

        // Page scripts reach the bridge as window.webviewBridgeNative, which works only because
        // JavaScript is enabled above.
        webView.addJavascriptInterface(
                mWebViewBridge,
                "webviewBridgeNative"
        );

        webView.setWebViewClient(new FsWebViewClient(this, mWebView, mWebViewBridge));

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public Bitmap getDefaultVideoPoster() {
                Bitmap bmp = super.getDefaultVideoPoster();

                if (bmp == null) {
                    // When the WebView has no default poster, the launcher icon is used, so a
                    // video element still shows an image before playback.
                    bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                }

                return bmp;
            }

            // Returning true tells the WebView that the app will answer through filePathCb. The
            // stored callback is then answered by exactly one of the three handlers below.
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCb, FileChooserParams fileChooserParams) {
                mFileChooserCallbackArray = filePathCb;

                showChooser();

                return true;
            }

            private void showChooser() {
                chooseImage(new FileChooserCallback() {
                    @Override
                    public void onFileSelected(File file) {
                        // Each handler checks and then clears the stored callback, so a result
                        // arriving after another one was delivered is ignored.
                        if (mFileChooserCallbackArray == null) {
                            return;
                        }

                        mFileChooserCallbackArray.onReceiveValue(new Uri[]{Uri.fromFile(file)});
                        mFileChooserCallbackArray = null;
                    }

                    @Override
                    public void onError() {
                        if (mFileChooserCallbackArray == null) {
                            return;
                        }

                        // Passing null tells the WebView that no file was chosen; error and cancel
                        // both report it this way.
                        mFileChooserCallbackArray.onReceiveValue(null);
                        mFileChooserCallbackArray = null;
                    }

                    @Override
                    public void onCancel() {
                        if (mFileChooserCallbackArray == null) {
                            return;
                        }

                        mFileChooserCallbackArray.onReceiveValue(null);
                        mFileChooserCallbackArray = null;
                    }
                });
            }
        });
    }

    @Override
    protected void onKeyboardVisibilityChanged(boolean visible, int height) {
        super.onKeyboardVisibilityChanged(visible, height);

        // For visible true and height 300 this yields invokeMethod('keyboard_toggle', { visible:
        // true, height: 300 }). The boolean is written as a JavaScript literal, not a quoted
        // string.
        String js = String.format("window.webviewBridgeJs.invokeMethod('keyboard_toggle', { visible: %s, height: %d });",
                visible ? "true" : "false", height);

        mWebViewBridge.execJs(js);
    }

    @Override
    public void showNetworkError(String url) {
        // expect to be implemented in derived classes
    }

    @Override
    public void loadUrl(String url) {
        // Headers are gathered here and finished in onAdvertisingIdReceived; the page does not
        // start loading until getId calls back.
        Map<String, String> extraHeaders = new HashMap<>();

        // Only an authorized session adds the token header, so anonymous loads send no token.
        if (authRepository.isAuthorized()) {
            extraHeaders.put("X-OApi-Access-Token", authRepository.getAccessToken());
        }

        advertisingIdRepository.getId(id -> onAdvertisingIdReceived(extraHeaders, url, id));
    }

    private void onAdvertisingIdReceived(Map headers, String url, String advertisingId) {
        // A null id leaves this header out, but the page still loads with the headers already
        // collected.
        if (advertisingId != null) {
            headers.put("Advertising-Id", advertisingId);
        }

        loadUrl(url, headers);
    }

    private void loadUrl(String url, Map<String, String> headers) {
        WebView.setWebContentsDebuggingEnabled(persistStorage.getBoolean("js_debug_enabled", false));
        mWebView.loadUrl(url, headers);
        WebView.setWebContentsDebuggingEnabled(persistStorage.getBoolean("js_debug_enabled", false));
    }

    /**
     * In the base class these show and hide the ad loader; MainActivity overrides both with its
     * own progress panel.
     */
    public void showLoader() {
        showAdLoader();
    }

    public void hideLoader() {
        hideAdLoader();
    }

    @Override
    public void adPlaceStatusDidChange(FsAdPlace place, FsAdPlace.PlaceStatus status) {
        // Stays NotStarted for any status not matched below; these names are the strings the page
        // receives.
        String statusName = "NotStarted";

        switch (status) {
            case LOADING:
                statusName = "Loading";
                break;

            case LOADED:
                statusName = "Loaded";
                break;

            case FAILED:
                statusName = "Failed";
                break;

            case OPENED:
                statusName = "Opened";
                break;

            case CLOSED:
                statusName = "Closed";
                break;

            case REWARDED:
                statusName = "Rewarded";
                break;
        }

        // place_id is inserted unquoted while status is quoted, so place 5 going LOADED gives
        // invokeMethod('ad_status_changed', { place_id: 5, status: 'Loaded' }).
        final String js = String.format(
                "window.webviewBridgeJs.invokeMethod('ad_status_changed', { place_id: %s, status: '%s' })",
                place.getId(), statusName);

        // The script runs on the UI thread, where WebView calls must be made, whichever thread
        // reported the change.
        runOnUiThread(() -> mWebViewBridge.execJs(js));
    }
}
