/*
 * Reports an ad intent for a placement by passing the page's integer "place_id" to the ad
 * repository's trackIntent.
 */
package com.fs.boilerplate.webview.methods;

import com.fs.boilerplate.App;
import com.fs.boilerplate.repository.AdRepository;
import com.fs.boilerplate.webview.FsWebActivity;
import com.fs.boilerplate.webview.FsWebViewMethod;

import javax.inject.Inject;

import org.json.JSONObject;

public class IntentAd extends FsWebViewMethod {

    @Inject
    AdRepository adRepository;

    public IntentAd() {
        App.getAppComponent().inject(this);
    }


    @Override
    public void execute(FsWebActivity activity, JSONObject params, Callback callback) {
        try {
            // A missing or non-integer place_id throws here and the empty catch drops it, so
            // nothing is tracked and no error reaches the page.
            int placeId = params.getInt("place_id");

            adRepository.trackIntent(placeId);
        } catch (Throwable ignored) {
        }
    }
}
