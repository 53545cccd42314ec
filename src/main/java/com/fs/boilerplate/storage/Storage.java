/*
 * Declares the typed key-value store shared across the app, together with the key strings used
 * with it. Values are written and read by type, and each getter takes a default for a missing key.
 * Its implementations also support removing a single key or clearing the whole store.
 */
package com.fs.boilerplate.storage;

public interface Storage {
    /**
     * These strings are the actual stored keys, so renaming one leaves old values unreachable
     * under the previous name.
     */
    String KEY_ACCESS_TOKEN = "access_token";
    String KEY_REFRESH_TOKEN = "refresh_token";
    String KEY_USER_ID = "user_id";
    String KEY_JS_DEBUG_ENABLED = "js_debug_enabled";
    String KEY_FCM_TOKEN = "fcm_token";
    String KEY_ADV_ID = "adv_id_2";
    String KEY_ADVERTISING_ID = "advertising_id";
    String KEY_ROUTING_YANDEX_API_KEY = "routing_yandex_api_key";
    String KEY_ROUTING_ORIGIN_WEBVIEW = "routing_origin_webview";
    String KEY_ROUTING_ORIGIN_API = "routing_origin_api";
    String KEY_ADS_TEST_PLACES_ENABLED = "ads_test_places_enabled";
    String KEY_INSTALL_REFERRER_TRACKED = "install_referrer_tracked";

    void put(String key, String value);
    void put(String key, int value);
    void put(String key, boolean value);
    void put(String key, long value);

    String getString(String key, String defValue);
    int getInt(String key, int defValue);
    boolean getBoolean(String key, boolean defValue);
    long getLong(String key, long defValue);

    void remove(String key);
    void clear();
}
