/*
 * Hides the activity's loader when the page asks. The call is posted to the main looper so the
 * view change runs on the UI thread, whatever thread execute is called on.
 */
package com.fs.boilerplate.webview.methods;

import android.os.Handler;
import android.os.Looper;

import com.fs.boilerplate.webview.FsWebActivity;
import com.fs.boilerplate.webview.FsWebViewMethod;

import org.json.JSONObject;

public class HideLoader extends FsWebViewMethod {
    @Override
    public void execute(FsWebActivity activity, JSONObject params, Callback callback) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(activity::hideLoader);
    }
}
