/*
 * Retrofit interface with one GET call that fetches an ad rotation for an app, placement and user,
 * sending every argument as a query parameter.
 */
package com.fs.advertising.network;

import com.fs.advertising.network.pojo.AdmediatorRotationResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/***
 * Интерфейс для работы с сервисом получения ротации от Admediator
 */
public interface AdmediatorApi {
    @GET("/api/v1/sdk/rotation/")
    Call<AdmediatorRotationResponse> getAdRotation(@Query("token") String token, @Query("app_id") String appId, @Query("placement_id") int placementId, @Query("user_id") String userId, @Query("version_app") String appVersion);
}
