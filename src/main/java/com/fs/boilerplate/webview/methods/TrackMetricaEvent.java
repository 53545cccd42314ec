/*
 * Bridge method that forwards a named event and its JSON properties to the stat repository's
 * metrica call.
 */
package com.fs.boilerplate.webview.methods;

import com.fs.boilerplate.App;
import com.fs.boilerplate.repository.StatRepository;
import com.fs.boilerplate.webview.FsWebActivity;
import com.fs.boilerplate.webview.FsWebViewMethod;

import javax.inject.Inject;

import org.json.JSONObject;

public class TrackMetricaEvent extends FsWebViewMethod {

    @Inject
    StatRepository statRepository;

    public TrackMetricaEvent() {
        App.getAppComponent().inject(this);
    }

    @Override
    public void execute(FsWebActivity activity, JSONObject params, Callback callback) {
        try {
            // Both "name" and an object under "params" are required. If either is missing, the
            // call throws and the empty catch drops the event without using the callback.
            String name = params.getString("name");
            JSONObject props = params.getJSONObject("params");
            statRepository.metricaEvent(name, props);
        } catch (Throwable ignored) {

        }
    }
}
