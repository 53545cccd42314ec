// Stand-in for AppMetrica Push's Firebase service part: records the push token and each push handed
// to it in YandexMetrica.RECORDED and writes it to Logcat under "AppMetrica".
package com.yandex.metrica.push.firebase;

import android.content.Context;
import android.util.Log;

import com.google.firebase.messaging.RemoteMessage;
import com.yandex.metrica.YandexMetrica;

public class MetricaMessagingService {

    public void processToken(Context context, String token) {
        record("pushToken " + token);
    }

    public void processPush(Context context, RemoteMessage message) {
        record("push " + message.getData());
    }

    private static void record(String entry) {
        YandexMetrica.RECORDED.add(entry);
        Log.i("AppMetrica", entry);
    }
}
