/*
 * Bridge method for web content that records one user property through the stat repository. The
 * type of the value depends on which key is present in the params, checked in the order "string",
 * "int", "boolean", and the first match wins. The repository is injected through the app component
 * when the object is constructed.
 */
package com.fs.boilerplate.webview.methods;

import com.fs.boilerplate.App;
import com.fs.boilerplate.repository.StatRepository;
import com.fs.boilerplate.webview.FsWebActivity;
import com.fs.boilerplate.webview.FsWebViewMethod;

import javax.inject.Inject;

import org.json.JSONObject;

public class SetMetricaUserProperty extends FsWebViewMethod {

    @Inject
    StatRepository statRepository;

    public SetMetricaUserProperty(){
        App.getAppComponent().inject(this);
    }

    @Override
    public void execute(FsWebActivity activity, JSONObject params, Callback callback) {
        try {
            // A missing "key" throws here, and the empty catch then ends the call silently; the
            // callback is never used.
            String key = params.getString("key");

            if (params.has("string")) {
                String value = params.getString("string");
                statRepository.metricaReportUserProperty(key, value);
                if (key.equals("user_sex")) {
                    // Only the exact value "male" counts as true; any other string, such as
                    // "Male", reports false.
                    statRepository.metricaReportUserGender(value.equals("male"));
                }
            } else if (params.has("int")) {
                int value = params.getInt("int");
                statRepository.metricaReportUserProperty(key, value);
                if (key.equals("user_age")) {
                    statRepository.metricaReportUserAge(value);
                }
            } else if (params.has("boolean")) {
                boolean value = params.getBoolean("boolean");
                statRepository.metricaReportUserProperty(key, value);
            }

        } catch (Throwable e) {

        }
    }
}
