/*
 * Receives calls from page JavaScript, resolves the method name through FsWebViewMethod.factory
 * and runs the handler, sending any result back through window.webviewBridgeJs.callback.
 */
package com.fs.boilerplate.webview;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

public class FsWebViewBridge {
    private FsWebActivity mActivity;
    private WebView mWebView;

    public FsWebViewBridge(FsWebActivity activity, WebView webView) {
        mActivity = activity;
        mWebView = webView;
    }

    /**
     * Runs on the WebView's JavaScript thread, not the main thread. Params that fail to parse
     * become an empty object, and a callbackId of 0 or less makes execute receive a null callback.
     */
    @JavascriptInterface
    public void invokeMethod(String method, String jsonParams, int callbackId) {
        Log.d("bridgeInvokeMethod: ", method);
        FsWebViewMethod methodObject = FsWebViewMethod.factory(method);

        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(jsonParams);
        } catch (Exception e) {
            jsonObject = new JSONObject();
        }

        // The result is spliced in unquoted: callbackId 3 with result {"a":1} yields
        // window.webviewBridgeJs.callback(3, {"a":1}).
        FsWebViewMethod.Callback callback = callbackId > 0
                ? result -> execJs(String.format("window.webviewBridgeJs.callback(%s, %s)", callbackId, result))
                : null;
        methodObject.execute(mActivity, jsonObject, callback);
    }

    public void execJs(String jsCode) {
        // evaluateJavascript must be called on the main thread, hence the post to the main looper.
        new Handler(Looper.getMainLooper()).post(
                new Runnable() {
                    @Override
                    public void run() {
                        mWebView.evaluateJavascript(jsCode, null);
                    }
                }
        );
    }
}
