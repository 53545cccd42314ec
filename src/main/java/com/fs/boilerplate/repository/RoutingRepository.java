/*
 * Keeps the API origin, the web view origin and the metrics key in persistent storage, each with a
 * built-in default that is used until a setter stores a value. The cookie domain getters derive a
 * bare host from the current origin, so they follow whatever the setters last stored.
 */
package com.fs.boilerplate.repository;

import com.fs.boilerplate.di.PersistStorage;
import com.fs.boilerplate.storage.Storage;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class RoutingRepository {

    private Storage persistStorage;

    @Inject
    public RoutingRepository(@PersistStorage Storage persistStorage) {
        this.persistStorage = persistStorage;
    }

    public String getApiOrigin() {
        return persistStorage.getString("routing_origin_api",
                "https://api.sample.example");
    }

    public void setApiOrigin(String url) {
        persistStorage.put("routing_origin_api", url);
    }

    public String getWebViewOrigin() {
        return persistStorage.getString("routing_origin_webview",
                "https://app.sample.example");
    }

    public void setWebViewOrigin(String url) {
        persistStorage.put("routing_origin_webview", url);
    }

    public String getCookieApiDomain() {
        String host = getApiOrigin();
        host = host.replace("https://", "");
        host = host.replace("http://", "");
        host = host.replace(" ", "");
        if (host.contains(":")) {
            int index = host.indexOf(":");
            host = host.substring(0, index);
        }
        return host;
    }

    /**
     * Applies the same steps as getCookieApiDomain, here to the web view origin.
     */
    public String getCookieWebViewDomain() {
        String host = getWebViewOrigin();
        host = host.replace("https://", "");
        host = host.replace("http://", "");
        host = host.replace(" ", "");
        if (host.contains(":")) {
            int index = host.indexOf(":");
            host = host.substring(0, index);
        }
        return host;
    }

    public String getYandexApiKey() {
        return persistStorage.getString("routing_yandex_api_key",
                "YOUR_METRICA_RELEASE_API_KEY");
    }

    public void setYandexApiKey(String key) {
        persistStorage.put("routing_yandex_api_key", key);
    }
}
