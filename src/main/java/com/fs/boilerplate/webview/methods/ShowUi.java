/*
 * Bridge method that asks the activity to show its UI, ignoring params and callback.
 */
package com.fs.boilerplate.webview.methods;

import android.os.Handler;
import android.os.Looper;

import com.fs.boilerplate.webview.FsWebActivity;
import com.fs.boilerplate.webview.FsWebViewMethod;

import org.json.JSONObject;

public class ShowUi extends FsWebViewMethod {
    @Override
    public void execute(FsWebActivity activity, JSONObject params, Callback callback) {
        // Posted to the main looper, so it runs later on the UI thread whatever thread called
        // execute.
        new Handler(Looper.getMainLooper()).post(activity::showUi);
    }
}
