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

    /**
     * Injected, though execute never reads it.
     */
    @Inject AuthRepository authRepository;

    public GetAccessToken() {
        App.getAppComponent().inject(this);
    }

    @Override
    public void execute(FsWebActivity activity, JSONObject params, Callback callback) {
        if(callback != null) {
            // Always replies with a null token using unquoted keys, which is not strict JSON.
            callback.call("{ access_token: null}");
        }
    };
}
