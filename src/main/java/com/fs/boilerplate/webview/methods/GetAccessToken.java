package com.fs.boilerplate.webview.methods;

import com.fs.boilerplate.App;
import com.fs.boilerplate.repository.AuthRepository;
import com.fs.boilerplate.webview.FsWebActivity;
import com.fs.boilerplate.webview.FsWebViewMethod;

import javax.inject.Inject;

import org.json.JSONObject;

/**
 * Получение токена доступа
 */
public class GetAccessToken extends FsWebViewMethod {

    @Inject AuthRepository authRepository;

    public GetAccessToken() {
        App.getAppComponent().inject(this);
    }

    @Override
    public void execute(FsWebActivity activity, JSONObject params, Callback callback) {
        if(callback != null) {
            // Replies with the signed-in token, or null, using unquoted keys, which is not strict JSON.
            String token = authRepository.getAccessToken();
            callback.call("{ access_token: " + (token == null ? "null" : JSONObject.quote(token)) + "}");
        }
    }
}
