package com.fs.boilerplate.network;

import com.fs.boilerplate.network.pojo.RefreshAccessTokenResponse;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit endpoints, resolved against the API origin. The push calls are GETs with query
 * parameters; the token restore posts its password as a form field, out of the URL.
 */
public interface AppApi {
    @FormUrlEncoded
    @POST("api/auth/restore")
    Call<RefreshAccessTokenResponse> refreshAccessToken(@Field("regless_password") String password);

    @GET("api/push/subscribe")
    Call<ResponseBody> pushSubscribe(@Query("user_id") String userId, @Query("token") String token);

    @GET("api/push/unsubscribe")
    Call<ResponseBody> pushUnsubscribe(@Query("user_id") String userId, @Query("token") String token);
}
