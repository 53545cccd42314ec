/*
 * Asks the activity to hide its UI. hideUi is posted to the main looper so it runs on the UI
 * thread, and execute returns before it runs.
 */
package com.fs.boilerplate.webview.methods;

import android.os.Handler;
import android.os.Looper;

import com.fs.boilerplate.webview.FsWebActivity;
import com.fs.boilerplate.webview.FsWebViewMethod;

import org.json.JSONObject;

public class HideUi extends FsWebViewMethod {
    @Override
    public void execute(FsWebActivity activity, JSONObject params, Callback callback) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(activity::hideUi);
    }
}
