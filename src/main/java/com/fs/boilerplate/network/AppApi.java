package com.fs.boilerplate.network;

import com.fs.boilerplate.network.pojo.RefreshAccessTokenResponse;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Retrofit endpoints, resolved against the API origin. Every call is a GET with query parameters.
 */
public interface AppApi {
    @GET("api/auth/restore")
    Call<RefreshAccessTokenResponse> refreshAccessToken(@Query("regless_password") String login);

    @GET("api/push/subscribe")
    Call<ResponseBody> pushSubscribe(@Query("user_id") String userId, @Query("token") String token);

    @GET("api/push/unsubscribe")
    Call<ResponseBody> pushUnsubscribe(@Query("user_id") String userId, @Query("token") String token);
}
