/*
 * Bridge method that logs the Facebook SDK's standard completed-tutorial event, always marked
 * successful. It ignores params and callback.
 */
package com.fs.boilerplate.webview.methods;

import android.os.Bundle;

import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.fs.boilerplate.App;
import com.fs.boilerplate.webview.FsWebActivity;
import com.fs.boilerplate.webview.FsWebViewMethod;

import org.json.JSONObject;

public class TutorialSuccess extends FsWebViewMethod {
    @Override
    public void execute(FsWebActivity activity, JSONObject params, Callback callback) {
        AppEventsLogger logger = AppEventsLogger.newLogger(App.getContext());
        Bundle parameters = new Bundle();
        // The success parameter is fixed at 1, so every call reports a successful completion
        // whatever the page sends.
        parameters.putInt(AppEventsConstants.EVENT_PARAM_SUCCESS, 1);
        logger.logEvent(AppEventsConstants.EVENT_NAME_COMPLETED_TUTORIAL, parameters);
    }
}
