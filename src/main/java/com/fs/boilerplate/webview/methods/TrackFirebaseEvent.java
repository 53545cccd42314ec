/*
 * Bridge method that sends a named event to the stat repository's Firebase call, with the JSON
 * properties copied into a Bundle of strings. Unlike the other tracking methods, a missing name or
 * params does not stop the call.
 */
package com.fs.boilerplate.webview.methods;

import android.os.Bundle;

import com.fs.boilerplate.App;
import com.fs.boilerplate.repository.StatRepository;
import com.fs.boilerplate.webview.FsWebActivity;
import com.fs.boilerplate.webview.FsWebViewMethod;

import java.util.Iterator;

import javax.inject.Inject;

import org.json.JSONObject;

public class TrackFirebaseEvent extends FsWebViewMethod {

    @Inject
    StatRepository statRepository;

    public TrackFirebaseEvent() {
        App.getAppComponent().inject(this);
    }

    @Override
    public void execute(FsWebActivity activity, JSONObject params, Callback callback) {
        try {
            // The opt getters do not throw, so a missing "name" becomes an empty string and a
            // missing or non-object "params" becomes null.
            String name = params.optString("name");
            JSONObject props = params.optJSONObject("params");
            Bundle bundle = null;
            // A null or empty params object leaves the bundle null, so the event is sent with no
            // parameters at all rather than with an empty Bundle.
            if (props != null && props.length() > 0) {
                bundle = new Bundle();
                Iterator<String> keysIterator = props.keys();
                while (keysIterator.hasNext()) {
                    String key = keysIterator.next();
                    // Every value is stored as a string; for example {"level":5} puts the string
                    // "5" under "level".
                    String value = props.getString(key);
                    bundle.putString(key, value);
                }
            }
            statRepository.firebaseEvent(name, bundle);
        } catch (Throwable ignored) {

        }
    }
}
