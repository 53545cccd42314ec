/*
 * Forwards the page's request to activity.handleNoWayBack, posted through a main-looper Handler so
 * it runs on the UI thread; params and callback are not used.
 */
package com.fs.boilerplate.webview.methods;

import android.os.Handler;
import android.os.Looper;

import com.fs.boilerplate.webview.FsWebActivity;
import com.fs.boilerplate.webview.FsWebViewMethod;

import org.json.JSONObject;

public class NoWayBack extends FsWebViewMethod {
    @Override
    public void execute(FsWebActivity activity, JSONObject params, Callback callback) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(activity::handleNoWayBack);
    }
}
