/*
 * Answers the web page's query with a JSON object whose is_test_places field is the persisted
 * boolean under ads_test_places_enabled, or false when it was never stored. The constructor
 * injects the storage from the app component, so execute needs no setup beforehand.
 */
package com.fs.boilerplate.webview.methods;

import com.fs.boilerplate.App;
import com.fs.boilerplate.di.PersistStorage;
import com.fs.boilerplate.storage.Storage;
import com.fs.boilerplate.webview.FsWebActivity;
import com.fs.boilerplate.webview.FsWebViewMethod;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Check is ad test places
 */
public class AdsTestPlaces extends FsWebViewMethod {

    @Inject @PersistStorage
    Storage persistStorage;

    public AdsTestPlaces() {
        App.getAppComponent().inject(this);
    }

    @Override
    public void execute(FsWebActivity activity, JSONObject params, Callback callback) {
        // With a null callback the storage is not read and nothing is sent.
        if(callback != null) {
            boolean isTestEnabled = persistStorage.getBoolean("ads_test_places_enabled", false);

            JSONObject data = new JSONObject();
            // The key is a non-null literal, so put has no reason to throw here and the reply
            // carries the field.
            try {
                data.put("is_test_places", isTestEnabled);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            callback.call(data.toString());
        }
    }
}
