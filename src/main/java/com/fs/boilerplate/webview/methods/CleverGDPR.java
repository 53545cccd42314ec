/*
 * Stores the page's GDPR consent choice in the CAS ad SDK settings and then asks the ad repository
 * to initialize ads, in that order. No reply is sent to the page.
 */
package com.fs.boilerplate.webview.methods;

import com.cleversolutions.ads.android.CAS;
import com.fs.boilerplate.App;
import com.fs.boilerplate.repository.AdRepository;
import com.fs.boilerplate.webview.FsWebActivity;
import com.fs.boilerplate.webview.FsWebViewMethod;

import javax.inject.Inject;

import org.json.JSONObject;

/**
 * Установка согласия GDPR и инициализация рекламы
 */
public class CleverGDPR extends FsWebViewMethod {

    @Inject AdRepository adRepository;

    public CleverGDPR() {
        App.getAppComponent().inject(this);
    }

    @Override
    public void execute(FsWebActivity activity, JSONObject params, Callback callback) {
        boolean consentStatus = params.optBoolean("consent_status", false);
        // True sets the value 1; false or a missing value sets 2.
        CAS.getSettings().setUserConsent(consentStatus ? 1 : 2);
        adRepository.initClever();
    }
}
