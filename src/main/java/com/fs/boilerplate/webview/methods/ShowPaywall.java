/*
 * Bridge method that logs a "Show Paywall" app event with the Facebook SDK. It takes no parameters
 * and uses no callback.
 */
package com.fs.boilerplate.webview.methods;

import com.facebook.appevents.AppEventsLogger;
import com.fs.boilerplate.App;
import com.fs.boilerplate.webview.FsWebActivity;
import com.fs.boilerplate.webview.FsWebViewMethod;

import org.json.JSONObject;

public class ShowPaywall extends FsWebViewMethod {
    @Override
    public void execute(FsWebActivity activity, JSONObject params, Callback callback) {
        // A new logger is built on every call from the application context, so no logger state is
        // kept between calls.
        AppEventsLogger logger = AppEventsLogger.newLogger(App.getContext());
        logger.logEvent("Show Paywall");
    }
}
