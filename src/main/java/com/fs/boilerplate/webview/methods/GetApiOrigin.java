/*
 * Replies to the page with the routing repository's API origin, placed in an object literal under
 * an api_url key.
 */
package com.fs.boilerplate.webview.methods;

import com.fs.boilerplate.App;
import com.fs.boilerplate.repository.RoutingRepository;
import com.fs.boilerplate.webview.FsWebActivity;
import com.fs.boilerplate.webview.FsWebViewMethod;

import javax.inject.Inject;

import org.json.JSONObject;

/**
 * Получение базового адреса API
 */
public class GetApiOrigin extends FsWebViewMethod {

    @Inject RoutingRepository routingManager;

    public GetApiOrigin() {
        App.getAppComponent().inject(this);
    }

    @Override
    public void execute(FsWebActivity activity, JSONObject params, Callback callback) {
        if(callback != null) {
            // The key is unquoted and the origin is inserted between double quotes without
            // escaping, so the reply is not strict JSON.
            callback.call(String.format("{ api_url: \"%s\" }", routingManager.getApiOrigin()));
        }
    }
}
