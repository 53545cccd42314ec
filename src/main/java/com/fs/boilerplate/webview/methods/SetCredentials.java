/*
 * Applies credentials the page sends after sign-in. The auth repository stores the user id and
 * tokens first; push subscription, the ad user id, the API client and the Yandex AppMetrica and
 * Amplitude user ids then follow from the same user id. No reply is sent through the callback.
 */
package com.fs.boilerplate.webview.methods;

import android.content.Context;

import com.amplitude.api.Amplitude;
import com.fs.boilerplate.App;
import com.fs.boilerplate.network.AppApiManager;
import com.fs.boilerplate.repository.AdRepository;
import com.fs.boilerplate.repository.AuthRepository;
import com.fs.boilerplate.repository.CookieRepository;
import com.fs.boilerplate.repository.PushRepository;
import com.fs.boilerplate.repository.RoutingRepository;
import com.fs.boilerplate.webview.FsWebActivity;
import com.fs.boilerplate.webview.FsWebViewMethod;
import com.yandex.metrica.YandexMetrica;

import javax.inject.Inject;

import org.json.JSONObject;

public class SetCredentials extends FsWebViewMethod {

    @Inject
    AuthRepository authRepository;

    @Inject
    PushRepository pushRepository;

    @Inject
    AppApiManager appApiManager;

    @Inject
    CookieRepository cookieRepository;

    @Inject
    AdRepository adRepository;

    @Inject
    RoutingRepository routingRepository;

    @Inject
    Context context;

    public SetCredentials() {
        App.getAppComponent().inject(this);
    }

    private void trackRegistration(String userId) {
    }


    @Override
    public void execute(FsWebActivity activity, JSONObject params, Callback callback) {
        // optString yields an empty string for a missing key, so absent values are passed on as
        // empty strings instead of throwing, and nothing here checks them.
        String userId = params.optString("user_id");
        String accessToken = params.optString("access_token");
        String refreshToken = params.optString("refresh_token");

        // Login runs first, so tryToSubscribe, setUserId and createApi all run after the new
        // credentials are stored.
        authRepository.login(userId, accessToken, refreshToken);
        pushRepository.tryToSubscribe();
        adRepository.setUserId(userId);

        appApiManager.createApi();

        YandexMetrica.setUserProfileID(userId);
        Amplitude.getInstance().setUserId(userId);
    }
}
