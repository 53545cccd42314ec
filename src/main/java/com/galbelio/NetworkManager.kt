/*
 * Declares the purchase server API as a Retrofit interface with a single form-encoded POST to
 * android/buy/, relative to the base URL. The POST carries the purchase JSON, its signature,
 * optional meta and the SKU JSON. The companion's create builds the implementation with 10-second
 * timeouts, request-line logging, lenient Gson and an RxJava2 adapter, so each call returns an
 * Observable. The response type is Any, so Gson yields generic maps and lists rather than a fixed
 * model.
 */
package com.galbelio

import com.google.gson.GsonBuilder
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface NetworkManager {

    @FormUrlEncoded
    @POST("android/buy/")
    fun sendPurchaseData(@Field("data") purchaseData: String,
                         @Field("signature") signature: String,
                         @Field("meta") meta: String?,
                         @Field("sku") skuDetails: String): Observable<Any>


    companion object NetworkService {
        fun create(endpointUrl: String): NetworkManager {

            val httpLoggingInterceptor = HttpLoggingInterceptor()
            // Request bodies carry purchase data and signatures, so only request lines are logged
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC)

            val okHttpClient = OkHttpClient.Builder()
            // Connect, read and write each time out after 10 seconds.
            okHttpClient.connectTimeout(10, TimeUnit.SECONDS);
            okHttpClient.readTimeout(10, TimeUnit.SECONDS);
            okHttpClient.writeTimeout(10, TimeUnit.SECONDS);
            okHttpClient.addInterceptor(httpLoggingInterceptor)

            // Retrofit rejects a base URL that does not end with a slash, so the endpoint passed
            // to setEndpointUrl needs one.
            val retrofit = Retrofit.Builder()
                .baseUrl(endpointUrl)
                .client(okHttpClient.build())
                .addConverterFactory(GsonConverterFactory.create(GsonBuilder().setLenient().create()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()

            return retrofit.create(NetworkManager::class.java)
        }
    }
}
