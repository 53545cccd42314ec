/*
 * Holds the Retrofit AdmediatorApi used for rotation requests. Callers must run createApi before
 * getApi, which otherwise returns null.
 */
package com.fs.advertising.network;

import android.util.Log;

import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/***
 * Класс для получения запросового интерфейса AdmediatorAPI через Retrofit
 */

@Singleton
public class AdmediatorApiManager {
    private AdmediatorApi api;

    @Inject
    public AdmediatorApiManager() {
        Log.d(AdmediatorApiManager.class.getName(), "Here");
    }

    /**
     * Each call builds a fresh HTTP client with 30-second connect, read and write timeouts, then
     * replaces the stored api.
     */
    public void createApi() {
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        client.connectTimeout(30, TimeUnit.SECONDS);
        client.readTimeout(30, TimeUnit.SECONDS);
        client.writeTimeout(30, TimeUnit.SECONDS);

        // The base URL can be overridden through the admediator.url system property, otherwise the
        // built-in default is used. Gson writes null fields rather than omitting them.
        Retrofit retrofit = new Retrofit
                .Builder()
                .client(client.build())
                .baseUrl(System.getProperty("admediator.url", "https://publisher.admediator.ru"))
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().serializeNulls().create()))
                .build();

        api = retrofit.create(AdmediatorApi.class);
    }

    public AdmediatorApi getApi() {
        return api;
    }
}
