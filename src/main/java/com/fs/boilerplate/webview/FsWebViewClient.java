/*
 * Decides for each navigation in the app's WebView whether to hand it to the bridge, log the user
 * out, stop on an auth error page, open an external browser or reload it through the hosting
 * screen. Dependencies are field-injected in the constructor from the app component. The
 * FsWebActivity it receives must also be an Android Activity, because it is cast to one to start
 * activities. isExternalUrl compares URLs with the routing repository's web view origin, and
 * getParamsFromUrl supplies the parameters the checks read.
 */
package com.fs.boilerplate.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.fs.boilerplate.App;
import com.fs.boilerplate.network.AppApiManager;
import com.fs.boilerplate.repository.AuthRepository;
import com.fs.boilerplate.repository.RoutingRepository;
import com.fs.boilerplate.ui.activity.MainActivity;
import com.yandex.metrica.YandexMetrica;

import java.util.HashMap;
import java.util.Locale;

import javax.inject.Inject;

public class FsWebViewClient extends WebViewClient {
    @Inject
    Context context;

    @Inject
    AuthRepository authRepository;

    @Inject
    RoutingRepository routingRepository;

    @Inject
    AppApiManager appApiManager;

    private FsWebActivity activity;
    private WebView webView;
    private FsWebViewBridge webViewBridge;

    public FsWebViewClient(FsWebActivity activity, WebView webView, FsWebViewBridge webViewBridge) {
        super();

        App.getAppComponent().inject(this);

        this.activity = activity;
        this.webView = webView;
        this.webViewBridge = webViewBridge;
    }

    /**
     * Connection-type failures go to the screen's network error view with the failing URL; every
     * other code only shows a toast.
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);

        if (errorCode == WebViewClient.ERROR_FILE_NOT_FOUND
                || errorCode == WebViewClient.ERROR_HOST_LOOKUP
                || errorCode == WebViewClient.ERROR_TIMEOUT
                || errorCode == WebViewClient.ERROR_IO
                || errorCode == WebViewClient.ERROR_CONNECT) {
            activity.showNetworkError(failingUrl);
        } else {
            Toast.makeText(context, "Error " + errorCode + ": " + description, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Always returns true, so the WebView never navigates by itself and in-app URLs are reloaded
     * through activity.loadUrl. The checks run in order and the first match wins.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri parsedUri = Uri.parse(url);

        if (url.startsWith("webviewbridge:")) {
            handleBridgeCall(url);
            return true;
        }

        HashMap<String, String> params = getParamsFromUrl(url);

        // An errorCode parameter on an in-app URL ends the session: logout, restart at
        // MainActivity, then close this screen.
        if (!isExternalUrl(parsedUri) && params.containsKey("errorCode")) {
            authRepository.logout();
            ((Activity) activity).startActivity(new Intent(context, MainActivity.class));
            ((Activity) activity).finish();
            return true;
        }

        if (url.contains(routingRepository.getWebViewOrigin() + "/error/")) {
            // A missing or non-numeric code counts as 404. Only 401 and 403 stop here, after
            // reporting an event and clearing the WebView cache and history; other codes fall
            // through to the later checks.
            int code = 404;
            try {
                if (params.containsKey("code")) {
                    code = Integer.parseInt(params.get("code"));
                }
            } catch (NumberFormatException ignore) {}

            if (code == 401 || code == 403) {
                if (code == 403) {
                    YandexMetrica.reportEvent("HTTP_ERROR_CODE_FORBIDDEN");
                } else {
                    YandexMetrica.reportEvent("HTTP_ERROR_CODE_UNAUTHORIZED");
                }
                webView.clearCache(true);
                webView.clearHistory();
                return true;
            }
        }

        if (isExternalUrl(parsedUri) || url.contains("#externalRedirect")) {
            startExternalBrowser(url);
            return true;
        }

        activity.loadUrl(url);
        return true;
    }

    private boolean isExternalUrl(Uri uri) {
        if (uri == null) {
            return true;
        }

        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (scheme == null || host == null) {
            return true;
        }

        if (!scheme.equalsIgnoreCase("http") && !scheme.equalsIgnoreCase("https")) {
            return true;
        }

        String origin = scheme + "://" + host;
        String lowerHost = host.toLowerCase(Locale.ROOT);
        String path = uri.getPath() == null ? "" : uri.getPath();

        if (origin.equals(routingRepository.getWebViewOrigin()) && path.startsWith("/oauth/")) {
            return false;
        }
        if (isHostOrSubdomain(lowerHost, "social.example") && path.startsWith("/oauth/")) {
            return false;
        }
        if (lowerHost.endsWith(".staging.example") && path.startsWith("/oauth")) {
            return false;
        }
        if (isHostOrSubdomain(lowerHost, "token.social.example")) {
            return false;
        }

        return !origin.equals(routingRepository.getWebViewOrigin());
    }

    private boolean isHostOrSubdomain(String host, String domain) {
        // The leading dot means xsocial.example does not match social.example, while
        // a.social.example does.
        return host.equals(domain) || host.endsWith("." + domain);
    }

    private void handleBridgeCall(String data) {
    }

    /**
     * Reads the fragment when the URL has a # that is not its last character, otherwise the query.
     * Pieces that do not split into exactly two parts on '=' are dropped, so empty values and
     * values containing '=' are lost. Values are not URL-decoded, and a repeated key keeps its
     * last value.
     */
    private HashMap<String, String> getParamsFromUrl(String url) {
        HashMap<String, String> params = new HashMap<>();

        if (url.contains("#") && url.indexOf("#") == url.length() - 1) {
            url = url.substring(0, url.length() - 1);
        }

        if (!url.contains("#")) {
            url = url.replace("?eRf=", "&eRf=");
            url = url.substring(url.indexOf("?") + 1);
            String[] arr = url.split("&");
            for (String s : arr) {
                if (s.contains("=")) {
                    String[] p = s.split("=");
                    if (p.length == 2) {
                        params.put(p[0], p[1]);
                    }
                }
            }
        } else {
            url = url.substring(url.indexOf("#") + 1);
            String[] arr = url.split("&");
            for (String s : arr) {
                if (s.contains("=")) {
                    String[] p = s.split("=");
                    if (p.length == 2) {
                        params.put(p[0], p[1]);
                    }
                }
            }
        }
        return params;
    }

    /**
     * Starts the intent only if some app can handle it, otherwise shows a toast; any exception is
     * swallowed.
     */
    private void startExternalBrowser(String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                ((Activity) activity).startActivity(intent);
            } else {
                Toast.makeText(context, "Can't start a browser", Toast.LENGTH_LONG).show();
            }
        } catch (Throwable ignore) {
        }
    }
}
