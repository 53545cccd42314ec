/*
 * Builds the Retrofit AppApi used for backend calls. createApi() assembles an OkHttp client with
 * fixed timeouts and an interceptor. The interceptor stamps every request with the User-Agent and,
 * when signed in, the access token read from the authorized storage. Retrofit is then bound to the
 * API origin from RoutingRepository. getApi() returns the last instance built, so createApi() must
 * run first.
 */
package com.fs.boilerplate.network;

import android.content.Context;
import android.text.TextUtils;

import com.fs.boilerplate.di.AuthorizedStorage;
import com.fs.boilerplate.di.PersistStorage;
import com.fs.boilerplate.repository.RoutingRepository;
import com.fs.boilerplate.repository.UserAgent;
import com.fs.boilerplate.storage.Storage;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@Singleton
public class AppApiManager {
    private Context context;
    private Storage persistStorage;
    private Storage authStorage;
    private RoutingRepository routing;
    private UserAgent userAgent;
    /**
     * Null until createApi() runs; each later call replaces it with a new client and Retrofit
     * instance.
     */
    private AppApi api;

    @Inject
    public AppApiManager(Context context, @AuthorizedStorage Storage authStorage, @PersistStorage Storage persistStorage, RoutingRepository routing, UserAgent userAgent) {
        this.context = context;
        this.authStorage = authStorage;
        this.persistStorage = persistStorage;
        this.routing = routing;
        this.userAgent = userAgent;
    }

    public void createApi() {
        OkHttpClient.Builder okBuilder = new OkHttpClient.Builder();

        okBuilder.connectTimeout(10, TimeUnit.SECONDS);
        okBuilder.readTimeout(10, TimeUnit.SECONDS);
        okBuilder.writeTimeout(10, TimeUnit.SECONDS);

        // The interceptor runs on every request and reads the token at that moment. Tokens that
        // AuthRepository writes or clears under the same access_token key therefore take effect
        // without rebuilding the API.
        okBuilder.addInterceptor(chain -> {
            Request original = chain.request();
            Request.Builder requestBuilder = original.newBuilder();
            HttpUrl.Builder urlBuilder = original.url().newBuilder();

            // add user agent
            requestBuilder.addHeader("User-Agent", userAgent.getUserAgent());

            // add access token
            String token = authStorage.getString("access_token", "");

            // An empty or missing token adds nothing. Otherwise the token is sent as a header, never
            // in the URL, which servers and proxies log.
            if (!TextUtils.isEmpty(token)) {
                requestBuilder.addHeader("X-Oapi-Access-Token", token);
            }

            // add cookies
            List<String> cookies = new ArrayList<>();

            if (cookies.size() > 0) {
                requestBuilder.addHeader("Cookie", TextUtils.join("; ", cookies));
            }

            Request request = requestBuilder.url(urlBuilder.build()).build();

            return chain.proceed(request);
        });

        OkHttpClient client = okBuilder.build();

        // Retrofit rejects a base URL whose path does not end in a slash, so the API origin must
        // end with one. serializeNulls makes Gson write null fields as JSON null instead of
        // omitting them.
        Retrofit retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(routing.getApiOrigin())
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().serializeNulls().create()))
                .build();

        api = retrofit.create(AppApi.class);
    }

    public AppApi getApi() {
        return api;
    }
}
