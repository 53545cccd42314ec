// Stand-in for AppMetrica Push's entry point: records its start in YandexMetrica.RECORDED and writes
// it to Logcat under "AppMetrica".
package com.yandex.metrica.push;

import android.content.Context;
import android.util.Log;

import com.yandex.metrica.YandexMetrica;

public final class YandexMetricaPush {

    private YandexMetricaPush() {
    }

    public static void init(Context context) {
        YandexMetrica.RECORDED.add("push init");
        Log.i("AppMetrica", "push init");
    }
}
