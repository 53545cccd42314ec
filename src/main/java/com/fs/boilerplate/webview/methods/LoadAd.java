/*
 * Starts loading an ad for the placement given by the page's "place_id" and "place_name". It uses
 * the ad object returned by the ad repository and passes the activity as an Activity.
 */
package com.fs.boilerplate.webview.methods;

import android.app.Activity;
import android.util.Log;

import com.fs.boilerplate.App;
import com.fs.boilerplate.repository.AdRepository;
import com.fs.boilerplate.webview.FsWebActivity;
import com.fs.boilerplate.webview.FsWebViewMethod;

import javax.inject.Inject;

import org.json.JSONObject;

public class LoadAd extends FsWebViewMethod {

    @Inject
    AdRepository adRepository;

    public LoadAd() {
        App.getAppComponent().inject(this);
    }


    @Override
    public void execute(FsWebActivity activity, JSONObject params, Callback callback) {
        try {
            int placeId = params.getInt("place_id");
            String placeName = params.getString("place_name");
            // Any failure, including a missing key or a failed cast, is logged with the class name
            // as the tag and is not reported back to the page.
            adRepository.getAd().load((Activity) activity, placeName, placeId, false);
        } catch (Throwable e) {
            Log.e(LoadAd.class.getName(), e.getLocalizedMessage());
        }
    }
}
