/*
 * Bridge method that asks the activity to show its loader, ignoring params and callback.
 */
package com.fs.boilerplate.webview.methods;

import android.os.Handler;
import android.os.Looper;

import com.fs.boilerplate.webview.FsWebActivity;
import com.fs.boilerplate.webview.FsWebViewMethod;

import org.json.JSONObject;

public class ShowLoader extends FsWebViewMethod {
    @Override
    public void execute(FsWebActivity activity, JSONObject params, Callback callback) {
        // Posting to the main looper lets the call come from any thread; the loader appears after
        // execute returns.
        new Handler(Looper.getMainLooper()).post(activity::showLoader);
    }
}
