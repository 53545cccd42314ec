/*
 * Base type for the operations page JavaScript can request through FsWebViewBridge. The bridge
 * passes the method name to factory, which returns a fresh handler for that name. It then calls
 * execute with the hosting screen, the parsed parameters and an optional callback that sends a
 * result string back to the page. Error supplies JSON bodies for failures; its only constant marks
 * an unknown method.
 */
package com.fs.boilerplate.webview;

import com.fs.boilerplate.webview.methods.AdsTestPlaces;
import com.fs.boilerplate.webview.methods.AppUpdate;
import com.fs.boilerplate.webview.methods.Buy;
import com.fs.boilerplate.webview.methods.CleverGDPR;
import com.fs.boilerplate.webview.methods.GetAccessToken;
import com.fs.boilerplate.webview.methods.GetAdId;
import com.fs.boilerplate.webview.methods.GetApiOrigin;
import com.fs.boilerplate.webview.methods.GetLocale;
import com.fs.boilerplate.webview.methods.GetPrices;
import com.fs.boilerplate.webview.methods.HideLoader;
import com.fs.boilerplate.webview.methods.HideUi;
import com.fs.boilerplate.webview.methods.IntentAd;
import com.fs.boilerplate.webview.methods.LoadAd;
import com.fs.boilerplate.webview.methods.LoginGoogle;
import com.fs.boilerplate.webview.methods.Logout;
import com.fs.boilerplate.webview.methods.NoWayBack;
import com.fs.boilerplate.webview.methods.NotFoundMethod;
import com.fs.boilerplate.webview.methods.PresentAd;
import com.fs.boilerplate.webview.methods.SetAmplitudeUserProperty;
import com.fs.boilerplate.webview.methods.SetCredentials;
import com.fs.boilerplate.webview.methods.SetMetricaUserProperty;
import com.fs.boilerplate.webview.methods.SetSoftInputMode;
import com.fs.boilerplate.webview.methods.Settings;
import com.fs.boilerplate.webview.methods.ShowAppInStore;
import com.fs.boilerplate.webview.methods.ShowLoader;
import com.fs.boilerplate.webview.methods.ShowPaywall;
import com.fs.boilerplate.webview.methods.ShowUi;
import com.fs.boilerplate.webview.methods.TrackAmplitudeEvent;
import com.fs.boilerplate.webview.methods.TrackAppsflyerEvent;
import com.fs.boilerplate.webview.methods.TrackFirebaseEvent;
import com.fs.boilerplate.webview.methods.TrackMetricaEvent;
import com.fs.boilerplate.webview.methods.TutorialSuccess;
import com.fs.boilerplate.webview.methods.UserActivation;
import com.fs.boilerplate.webview.methods.Vibrate;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class FsWebViewMethod {
    /**
     * The string is inserted verbatim as the second argument of window.webviewBridgeJs.callback,
     * so it has to be a JavaScript expression, such as a JSON object string.
     */
    public interface Callback {
        void call(String result);
    }

    /**
     * Matching is exact and case-sensitive on the snake_case name, and each call builds a new
     * instance, so no instance state carries over between calls. Some names differ from their
     * class names: ask_force_update maps to AppUpdate and is_test_places to AdsTestPlaces. A null
     * name throws NullPointerException from the string switch.
     */
    public static FsWebViewMethod factory(String name) {
        switch (name) {
            case "no_way_back":
                return new NoWayBack();
            case "show_loader":
                return new ShowLoader();
            case "hide_loader":
                return new HideLoader();
            case "track_metrica_event":
                return new TrackMetricaEvent();
            case "track_amplitude_event":
                return new TrackAmplitudeEvent();
            case "track_firebase_event":
                return new TrackFirebaseEvent();
            case "track_appsflyer_event":
                return new TrackAppsflyerEvent();
            case "set_metrica_user_property":
                return new SetMetricaUserProperty();
            case "set_amplitude_user_property":
                return new SetAmplitudeUserProperty();
            case "get_prices":
                return new GetPrices();
            case "buy":
                return new Buy();
            case "load_ad":
                return new LoadAd();
            case "present_ad":
                return new PresentAd();
            case "intent_ad":
                return new IntentAd();
            case "logout":
                return new Logout();
            case "settings":
                return new Settings();
            case "set_credentials":
                return new SetCredentials();
            case "get_api_origin":
                return new GetApiOrigin();
            case "ask_force_update":
                return new AppUpdate();
            case "hide_ui":
                return new HideUi();
            case "show_ui":
                return new ShowUi();
            case "vibrate":
                return new Vibrate();
            case "set_soft_input_mode":
                return new SetSoftInputMode();
            case "get_access_token":
                return new GetAccessToken();
            case "show_app_in_store":
                return new ShowAppInStore();
            case "login_google":
                return new LoginGoogle();
            case "tutorial_success":
                return new TutorialSuccess();
            case "user_activation":
                return new UserActivation();
            case "show_paywall":
                return new ShowPaywall();
            case "get_locale":
                return new GetLocale();
            case "get_ad_id":
                return new GetAdId();
            case "is_test_places":
                return new AdsTestPlaces();
            case "clever_gdpr":
                return new CleverGDPR();
            // Any unrecognised name gets a NotFoundMethod rather than an exception.
            default:
                return new NotFoundMethod();
        }
    }

    /**
     * Called on the bridge's JavaScript thread, not the main thread. callback is null when the
     * page passed no positive callback id, and params is an empty object when the page's JSON did
     * not parse.
     */
    public abstract void execute(FsWebActivity context, JSONObject params, Callback callback);

    /**
     * Each constant carries the error name that getErrorAsJson wraps.
     */
    public enum Error {
        METHOD_NOT_FOUND("MethodNotFound");

        public String error;

        Error(String error) {
            this.error = error;
        }

        /**
         * Builds {"error":"MethodNotFound"} for METHOD_NOT_FOUND, a form that can be passed
         * straight to Callback.call.
         */
        public String getErrorAsJson() {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("error", error);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonObject.toString();
        }
    }
}
