package me.garrera.ads.sdk.System;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A tracking URL (view or click) the server sent; each call requests it once and ignores the answer.
 * Without a URL a call does nothing.
 */
public class Tracker {

    private String url;

    public Tracker(String url) {
        this.url = url;
    }

    /**
     * A null URL turns later calls into no-ops.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public void call(OkHttpClient okHttpClient) {
        if(url == null)
            return;

        // Sent asynchronously; failures are dropped and never retried.
        okHttpClient.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) { }

            @Override
            public void onResponse(Call call, Response response) {
                // Closing releases the connection; the body is never read.
                response.close();
            }
        });
    }
}
