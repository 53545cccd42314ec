/*
 * Sets one analytics user property from the page. "key" names the property, and whichever of
 * "string", "int" or "boolean" is found first supplies the value and picks the StatRepository
 * overload.
 */
package com.fs.boilerplate.webview.methods;

import com.fs.boilerplate.App;
import com.fs.boilerplate.repository.StatRepository;
import com.fs.boilerplate.webview.FsWebActivity;
import com.fs.boilerplate.webview.FsWebViewMethod;

import javax.inject.Inject;

import org.json.JSONObject;

public class SetAmplitudeUserProperty extends FsWebViewMethod {

    @Inject
    StatRepository statRepository;

    public SetAmplitudeUserProperty() {
        App.getAppComponent().inject(this);
    }


    @Override
    public void execute(FsWebActivity activity, JSONObject params, Callback callback) {
        try {
            String key = params.getString("key");

            // The keys are checked in this order, so {"key":"k","string":"a","int":1} sets the
            // string "a". With none of the three keys nothing is set, and a missing "key" or a
            // wrong value type is silently dropped by the catch.
            if (params.has("string")) {
                String value = params.getString("string");

                statRepository.amplitudeSetUserProperty(key, value);
            } else if (params.has("int")) {
                int value = params.getInt("int");

                statRepository.amplitudeSetUserProperty(key, value);
            } else if (params.has("boolean")) {
                boolean value = params.getBoolean("boolean");

                statRepository.amplitudeSetUserProperty(key, value);
            }
        } catch (Throwable ignored) {
        }
    }
}
