/*
 * Shows an ad for the page's "place_id", then logs an "AdImpression" event to Facebook App Events
 * with the place id as "ad_type". An optional "show_overlay_timer" flag reaches the ad only as a
 * Bundle extra.
 */
package com.fs.boilerplate.webview.methods;

import android.os.Bundle;
import android.util.Log;

import com.facebook.appevents.AppEventsLogger;
import com.fs.advertising.FsAdActivity;
import com.fs.boilerplate.App;
import com.fs.boilerplate.repository.AdRepository;
import com.fs.boilerplate.webview.FsWebActivity;
import com.fs.boilerplate.webview.FsWebViewMethod;

import javax.inject.Inject;

import org.json.JSONObject;

public class PresentAd extends FsWebViewMethod {

    @Inject
    AdRepository adRepository;

    public PresentAd() {
        App.getAppComponent().inject(this);
    }


    @Override
    public void execute(FsWebActivity activity, JSONObject params, Callback callback) {
        try {
            int placeId = params.getInt("place_id");

            boolean showOverlayTimer = false;
            if (params.has("show_overlay_timer")) {
                showOverlayTimer = params.getBoolean("show_overlay_timer");
            }

            Bundle data = new Bundle();
            // The key is added only when the flag is true, so a false flag and an absent one both
            // leave the Bundle empty.
            if (showOverlayTimer) {
                data.putBoolean("show_overlay_timer", true);
            }

            // The activity must be an FsAdActivity. A failed cast or a missing place_id jumps to
            // the catch before the impression event is logged, so the event is logged only after
            // present returns normally.
            adRepository.getAd().present(placeId, (FsAdActivity) activity, data);

            AppEventsLogger logger = AppEventsLogger.newLogger(App.getContext());
            Bundle facebookParameters = new Bundle();
            facebookParameters.putInt("ad_type", placeId);
            logger.logEvent("AdImpression", facebookParameters);
        } catch (Throwable e) {
            Log.e("PresentAd", "catch: " + e.getLocalizedMessage());
        }
    }
}
