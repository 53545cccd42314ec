package com.fs.boilerplate.repository;

import com.fs.boilerplate.di.PersistStorage;
import com.fs.boilerplate.storage.Storage;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Keeps the API and WebView origins and an API key in persistent storage, falling back to built-in
 * defaults when nothing is stored.
 */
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
        String scheme = getApiOrigin();
        scheme = scheme.replace("https://", "");
        scheme = scheme.replace("http://", "");
        scheme = scheme.replace(" ", "");
        // Cuts off the port at the first colon that remains once the scheme prefix is gone.
        if (scheme.contains(":")) {
            int index = scheme.indexOf(":");
            scheme = scheme.substring(0, index);
        }
        return scheme;
    }

    /**
     * Same host extraction as getCookieApiDomain, applied to the WebView origin.
     */
    public String getCookieWebViewDomain() {
        String scheme = getWebViewOrigin();
        scheme = scheme.replace("https://", "");
        scheme = scheme.replace("http://", "");
        scheme = scheme.replace(" ", "");
        if (scheme.contains(":")) {
            int index = scheme.indexOf(":");
            scheme = scheme.substring(0, index);
        }
        return scheme;
    }

    public String getYandexApiKey() {
        return persistStorage.getString("routing_yandex_api_key",
                "YOUR_METRICA_RELEASE_API_KEY");
    }

    public void setYandexApiKey(String key) {
        persistStorage.put("routing_yandex_api_key", key);
    }
}
