/*
 * Sends analytics to several libraries: Yandex Metrica events and user profile attributes,
 * Amplitude events and user properties, Firebase Analytics events and AppsFlyer events. Most
 * methods pass their input straight to one library, and some overloads first turn maps or JSON
 * text into the form the target takes. trackInstallReferrer reads the Play install referrer and
 * copies its query parameters into Amplitude user properties. It then sets
 * "install_referrer_tracked" in persistent storage, so the referrer is not read again once it has
 * been obtained.
 */
package com.fs.boilerplate.repository;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.amplitude.api.Amplitude;
import com.amplitude.api.Identify;
import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.appsflyer.AppsFlyerLib;
import com.fs.boilerplate.di.PersistStorage;
import com.fs.boilerplate.storage.Storage;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.profile.Attribute;
import com.yandex.metrica.profile.GenderAttribute;
import com.yandex.metrica.profile.UserProfile;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONObject;

public class StatRepository {

    private Context context;
    private Storage persistStorage;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Inject
    public StatRepository(Context context, @PersistStorage Storage persistStorage) {
        this.context = context;
        this.persistStorage = persistStorage;
        // The Firebase Analytics instance is fetched once here and reused by firebaseEvent.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    /**
     * Wraps params under key and sends the result as JSON; for example, key "screen" with params
     * {"name": "main"} is sent as {"screen":{"name":"main"}}.
     */
    public void metricaEvent(String eventName, String key, HashMap<String, String> params) {
        HashMap<String, HashMap<String, String>> eventMap = new HashMap<>();
        eventMap.put(key, params);
        String eventJson = new Gson().toJson(eventMap);
        YandexMetrica.reportEvent(eventName, eventJson);
    }

    public void metricaEvent(String eventName, String eventJson) {
        YandexMetrica.reportEvent(eventName, eventJson);
    }

    public void metricaEvent(String eventName, JSONObject eventParams) {
        // A null JSONObject is passed on as null rather than as the text "null".
        String eventJson = eventParams != null ? eventParams.toString() : null;
        YandexMetrica.reportEvent(eventName, eventJson);
    }

    public void metricaReportUserProperty(String name, String value) {
        YandexMetrica.reportUserProfile(UserProfile.newBuilder()
                .apply(Attribute.customString(name).withValue(value))
                .build());
    }

    public void metricaReportUserProperty(String name, int value) {
        YandexMetrica.reportUserProfile(UserProfile.newBuilder()
                .apply(Attribute.customNumber(name).withValue(value))
                .build());
    }

    public void metricaReportUserProperty(String name, boolean value) {
        YandexMetrica.reportUserProfile(UserProfile.newBuilder()
                .apply(Attribute.customBoolean(name).withValue(value))
                .build());
    }

    /**
     * true maps to MALE and false to FEMALE; no other value can be reported here.
     */
    public void metricaReportUserGender(boolean male) {
        GenderAttribute.Gender gender = male ?
                GenderAttribute.Gender.MALE : GenderAttribute.Gender.FEMALE;
        YandexMetrica.reportUserProfile(UserProfile.newBuilder()
                .apply(Attribute.gender().withValue(gender))
                .build());
    }

    /**
     * The age goes to the birth date attribute, which records it as an age rather than as a date.
     */
    public void metricaReportUserAge(int age) {
        YandexMetrica.reportUserProfile(UserProfile.newBuilder()
                .apply(Attribute.birthDate().withAge(age))
                .build());
    }

    public void amplitudeEvent(String eventName, JSONObject eventParams) {
        Amplitude.getInstance().logEvent(eventName, eventParams);
    }

    /**
     * The text is parsed first; text that fails to parse throws, and the event is dropped without
     * any report.
     */
    public void amplitudeEvent(String eventName, String eventJson) {
        try {
            JSONObject eventParams = new JSONObject(eventJson);
            Amplitude.getInstance().logEvent(eventName, eventParams);
        } catch (Throwable ignore) {
        }
    }

    public void amplitudeSetUserProperty(String name, String value) {
        Identify identify = new Identify().set(name, value);
        Amplitude.getInstance().identify(identify);
    }

    public void amplitudeSetUserProperty(String name, int value) {
        Identify identify = new Identify().set(name, value);
        Amplitude.getInstance().identify(identify);
    }

    public void amplitudeSetUserProperty(String name, boolean value) {
        Identify identify = new Identify().set(name, value);
        Amplitude.getInstance().identify(identify);
    }

    public void firebaseEvent(String eventName, Bundle eventParams) {
        mFirebaseAnalytics.logEvent(eventName, eventParams);
    }

    public void trackInstallReferrer() {
        // Once the flag is set, later calls return at once without opening a connection.
        if (persistStorage.getBoolean("install_referrer_tracked", false)) return;

        InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(context).build();
        referrerClient.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                // Only the OK response reads the referrer; any other code ends the connection
                // without setting the flag, so a later call tries again.
                switch (responseCode) {
                    case InstallReferrerClient.InstallReferrerResponse.OK:
                        try {
                            ReferrerDetails response = referrerClient.getInstallReferrer();
                            String referrerUrl = response.getInstallReferrer();
                            saveInstallReferrer(referrerUrl);
                        } catch (Throwable t) {
                        }
                        break;
                }
                // The connection is closed in every case once setup reports back.
                referrerClient.endConnection();
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
            }
        });
    }

    private void saveInstallReferrer(String url) {
        // An empty or null referrer still sets the flag, so it is not requested again.
        if (url == null || TextUtils.isEmpty(url)) {
            persistStorage.put("install_referrer_tracked", true);
            return;
        }
        String parts[] = url.split("\\?");
        // Takes the text after "?" when the url splits into exactly two pieces, otherwise the
        // first piece; for example, "utm_source=a&utm_medium=b" has no "?" and is used whole.
        String query = parts.length == 2 ? parts[1] : parts[0];
        String params[] = query.split("&");
        for (String param : params) {
            String pair[] = param.split("=");
            // Only pairs with exactly one "=" are kept, so "a=1=2" and "flag" are skipped; each
            // kept pair becomes one Amplitude user property.
            if (pair.length == 2) {
                amplitudeSetUserProperty(pair[0], pair[1]);
            }
        }
        persistStorage.put("install_referrer_tracked", true);
    }

    public void appsFlyerEvent(String name, Map<String, Object> values) {
        AppsFlyerLib.getInstance().logEvent(context, name, values);
    }

}
