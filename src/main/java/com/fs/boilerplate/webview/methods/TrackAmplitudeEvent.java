/*
 * Bridge method that forwards a named analytics event and its JSON properties to the stat
 * repository's amplitude call.
 */
package com.fs.boilerplate.webview.methods;

import com.fs.boilerplate.App;
import com.fs.boilerplate.repository.StatRepository;
import com.fs.boilerplate.webview.FsWebActivity;
import com.fs.boilerplate.webview.FsWebViewMethod;

import javax.inject.Inject;

import org.json.JSONObject;

public class TrackAmplitudeEvent extends FsWebViewMethod {

    @Inject
    StatRepository statRepository;

    public TrackAmplitudeEvent() {
        App.getAppComponent().inject(this);
    }

    @Override
    public void execute(FsWebActivity activity, JSONObject params, Callback callback) {
        try {
            // Both "name" and a "params" object are required. If either is missing, getString or
            // getJSONObject throws, and the event is dropped silently with nothing sent to the
            // callback.
            String name = params.getString("name");
            JSONObject props = params.getJSONObject("params");
            statRepository.amplitudeEvent(name, props);
        } catch (Throwable ignored) {

        }
    }
}
