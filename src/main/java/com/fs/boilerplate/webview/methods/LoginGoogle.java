/*
 * Runs Google sign-in for the page and reports the outcome through the callback. An optional
 * "server_client_id" is handed to SocialAuthGoogle along with the activity. On success, the data
 * map goes back to the page as a JSON object string and a completed-registration event is logged
 * to Facebook App Events; on failure, a fixed error string is sent. The sign-in is started only
 * after its callback is attached.
 */
package com.fs.boilerplate.webview.methods;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.fs.boilerplate.App;
import com.fs.boilerplate.model.auth.SocialAuth;
import com.fs.boilerplate.model.auth.SocialAuthGoogle;
import com.fs.boilerplate.webview.FsWebActivity;
import com.fs.boilerplate.webview.FsWebViewMethod;

import java.util.HashMap;

import org.json.JSONObject;

public class LoginGoogle extends FsWebViewMethod {

    @Override
    public void execute(FsWebActivity activity, JSONObject params, Callback callback) {
        try {
            // This stays null when the key is absent, so SocialAuthGoogle receives null rather
            // than an empty string.
            String serverClientId = null;
            if (params.has("server_client_id")) {
                serverClientId = params.getString("server_client_id");
            }

            SocialAuth auth = new SocialAuthGoogle((Activity) activity, serverClientId);
            auth.setCallback(new SocialAuth.Callback() {
                @Override
                public void onSuccess(HashMap<String, String> data) {
                    if (callback != null) {
                        callback.call(new JSONObject(data).toString());
                    }

                    // The Facebook event is logged on every success, even when callback is null,
                    // and records the registration method as "google".
                    AppEventsLogger logger = AppEventsLogger.newLogger(App.getContext());
                    Bundle facebookParameters = new Bundle();
                    facebookParameters.putString(AppEventsConstants.EVENT_PARAM_REGISTRATION_METHOD, "google");
                    logger.logEvent(AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION, facebookParameters);
                }

                @Override
                public void onFail(String error) {
                    if (callback != null) {
                        callback.call("{error:1}");
                    }
                }
            });

            auth.start();
        } catch (Throwable e) {
            // Errors thrown while building or starting the sign-in are only logged, and the page
            // gets no reply in that case.
            Log.e(LoadAd.class.getName(), e.getLocalizedMessage());
        }
    }
}
