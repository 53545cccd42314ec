package com.fs.boilerplate.webview.methods;

import com.fs.boilerplate.App;
import com.fs.boilerplate.repository.AuthRepository;
import com.fs.boilerplate.repository.PushRepository;
import com.fs.boilerplate.ui.activity.MainActivity;
import com.fs.boilerplate.webview.FsWebActivity;
import com.fs.boilerplate.webview.FsWebViewMethod;

import javax.inject.Inject;

import org.json.JSONObject;

public class Logout extends FsWebViewMethod {

    @Inject
    AuthRepository authRepository;

    @Inject
    PushRepository pushRepository;

    public Logout() {
        App.getAppComponent().inject(this);
    }


    @Override
    public void execute(FsWebActivity activity, JSONObject params, Callback callback) {
        // The order is: push unsubscribed while still signed in, auth state cleared, then the web
        // view cache and history wiped. The cast requires a MainActivity.
        pushRepository.unsubscribe();
        authRepository.logout();
        ((MainActivity)activity).webView.clearCache(true);
        ((MainActivity)activity).webView.clearHistory();

        if (callback != null) {
            // The success reply is sent even though the steps above report nothing back.
            callback.call("{ \"success\": true }");
        }
    }
}
