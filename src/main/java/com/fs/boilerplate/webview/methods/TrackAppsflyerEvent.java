/*
 * Bridge method that forwards a named event to the stat repository's AppsFlyer call, after
 * converting the JSON properties into a raw HashMap.
 */
package com.fs.boilerplate.webview.methods;

import com.fs.boilerplate.App;
import com.fs.boilerplate.repository.StatRepository;
import com.fs.boilerplate.webview.FsWebActivity;
import com.fs.boilerplate.webview.FsWebViewMethod;
import com.google.gson.Gson;

import java.util.HashMap;

import javax.inject.Inject;

import org.json.JSONObject;

public class TrackAppsflyerEvent extends FsWebViewMethod {

    @Inject
    StatRepository statRepository;

    public TrackAppsflyerEvent() {
        App.getAppComponent().inject(this);
    }

    @Override
    public void execute(FsWebActivity activity, JSONObject params, Callback callback) {
        try {
            String name = params.getString("name");
            JSONObject props = params.getJSONObject("params");
            // The JSON is reparsed by Gson into an untyped map. With default Gson settings,
            // numbers arrive as Double, so {"count":3} becomes count=3.0, and nested objects
            // become nested maps.
            HashMap map = new Gson().fromJson(props.toString(), HashMap.class);
            // Any failure, such as a missing "name" or "params", is swallowed by the empty catch.
            statRepository.appsFlyerEvent(name, map);
        } catch (Throwable ignored) {

        }
    }
}
