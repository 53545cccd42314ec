/*
 * Replies with the METHOD_NOT_FOUND error as JSON. callback is called without a null check, so it
 * must be non-null.
 */
package com.fs.boilerplate.webview.methods;

import com.fs.boilerplate.webview.FsWebActivity;
import com.fs.boilerplate.webview.FsWebViewMethod;

import org.json.JSONObject;

public class NotFoundMethod extends FsWebViewMethod {

    @Override
    public void execute(FsWebActivity activity, JSONObject params, Callback callback) {
        callback.call(Error.METHOD_NOT_FOUND.getErrorAsJson());
    }
}
