/*
 * Connects Google Play Billing to a purchase server. initConnection builds the billing client, and
 * setEndpointUrl builds the network client. buy launches the billing flow and keeps its dev meta,
 * SKU and callback in fields. onPurchasesUpdated then posts the first purchase to the server
 * through sendPurchaseData. The result goes back through that stored callback. Every billing call
 * goes through the nullable client, so before initConnection no billing request is made and no
 * callback fires.
 */
package com.galbelio

import android.app.Activity
import android.content.Context
import android.util.Log
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.SkuType
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.galbelio.callback.GalbeLioBuyCallback
import com.galbelio.callback.GalbeLioConsumeCallback
import com.galbelio.callback.GalbeLioConsumeSuspendedCallback
import com.galbelio.callback.GalbeLioFetchProductsCallback
import com.galbelio.callback.GalbeLioFetchPurchasesCallback
import com.galbelio.callback.GalbeLioInitCallback
import com.google.gson.Gson
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException

class GalbeLioLib : PurchasesUpdatedListener {

    private val TAG = javaClass.simpleName
    /**
     * Null until initConnection; each initConnection replaces it.
     */
    private var mBillingClient: BillingClient? = null
    private var mUrlEndpoint = ""
    /**
     * Must be set by setEndpointUrl before any purchase reaches sendPurchaseData.
     */
    private lateinit var networkClient: NetworkManager
    /**
     * Set by buy; onPurchasesUpdated and sendPurchaseData report through it.
     */
    private lateinit var mBuyCallback: GalbeLioBuyCallback
    /**
     * Kept from buy until the server post, so a later buy overwrites the values an earlier one
     * would send.
     */
    private var lastDevMeta: String? = null
    private var selectedSku: SkuDetails? = null



    fun setEndpointUrl(url: String) {
        mUrlEndpoint = url
        // Each call rebuilds the Retrofit client for the new base URL.
        networkClient = NetworkManager.NetworkService.create(mUrlEndpoint)
    }

    fun initConnection(context: Context, callback: GalbeLioInitCallback) {
        startBillingClient(context, callback)
    }

    fun closeConnection() {
        mBillingClient?.endConnection()
    }

    /**
     * callback.onComplete() is called once, also when the client is missing, the query fails or
     * there is nothing to consume.
     */
    fun consumeSuspendedPurchases(callback: GalbeLioConsumeSuspendedCallback) {
        val result = mBillingClient?.queryPurchases(SkuType.INAPP)
        if (result == null || result.responseCode != BillingClient.BillingResponseCode.OK || result.purchasesList.isEmpty()) {
            callback.onComplete()
            return
        }

        // The counter drops on both success and error, so onComplete fires once after the last
        // consume reply.
        var totalPurchase = result.purchasesList.size

        // With three purchases the counter starts at 3, and the third reply of either kind brings
        // it to 0 and fires onComplete.
        result.purchasesList.forEach {
            consume(it, null, object : GalbeLioConsumeCallback {
                override fun onConsumeSuccess() {
                    totalPurchase--
                    if (totalPurchase <= 0)
                        callback.onComplete()
                }

                override fun onConsumeError(code: Int, devReason: String) {
                    totalPurchase--
                    if (totalPurchase <= 0)
                        callback.onComplete()
                }
            })
        }
    }

    /**
     * Nothing is returned; the outcome arrives later through onPurchasesUpdated and the stored
     * callback.
     */
    fun buy(activity: Activity, productDetails: SkuDetails, devMeta: String?, buyCallback: GalbeLioBuyCallback) {
        lastDevMeta = devMeta
        selectedSku = productDetails
        mBuyCallback = buyCallback

        val billingFlowParams = BillingFlowParams.newBuilder()
            .setSkuDetails(productDetails)
            .build()

        mBillingClient?.launchBillingFlow(activity, billingFlowParams)
    }

    /**
     * Consumes by purchase token; a non-OK reply becomes ERROR_NOT_CONSUMED with a "code:
     * debugMessage" text.
     */
    fun consume(purchase: Purchase, devMeta: String?, galbeLioConsumeCallback: GalbeLioConsumeCallback) {
        val consumeParams = ConsumeParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()

        mBillingClient?.consumeAsync(consumeParams) { billingResult, _ ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                galbeLioConsumeCallback.onConsumeSuccess()
            } else {
                galbeLioConsumeCallback.onConsumeError(ResponseCode.ERROR_NOT_CONSUMED, billingResult.responseCode.toString() + ": " + billingResult.debugMessage)
            }
        }
    }

    fun fetchProducts(
        productIds: List<String>,
        type: ContentType,
        galbeLioFetchProductsCallback: GalbeLioFetchProductsCallback
    ) {
        val params = SkuDetailsParams.newBuilder().setSkusList(productIds)
        // The exhaustive when maps each ContentType to its SkuType.
        when(type){
            ContentType.INAPP -> params.setType(SkuType.INAPP)
            ContentType.SUBS -> params.setType(SkuType.SUBS)
        }

        // A null or empty detail list is reported as ERROR_NO_PRODUCT even when the response code
        // is OK.
        mBillingClient?.querySkuDetailsAsync(params.build()) { billingResult, details ->
            if(details != null && details.size > 0)
                galbeLioFetchProductsCallback.onFetchProductsSuccess(details)
            else
                galbeLioFetchProductsCallback.onFetchProductsError(
                    ResponseCode.ERROR_NO_PRODUCT,
                    billingResult.responseCode.toString() + ": " + billingResult.debugMessage
                )
        }
    }

    fun fetchPurchases(
        type: ContentType,
        galbeLioFetchPurchasesCallback: GalbeLioFetchPurchasesCallback
    ) {
        val params = when(type){
            ContentType.INAPP -> SkuType.INAPP
            ContentType.SUBS -> SkuType.SUBS
        }

        // queryPurchases is synchronous; a missing client and a non-OK code both give the same
        // fixed error, and on OK the list is passed on unchanged.
        val result = mBillingClient?.queryPurchases(params)
        if (result == null || result.responseCode != BillingClient.BillingResponseCode.OK){
            galbeLioFetchPurchasesCallback.onFetchPurchasesError(
                ResponseCode.ERROR_CLIENT_FETCH_PURCHASES_ERROR, "Fetch purchases error"
            )
            return
        }
        else{
            val purchases = result.purchasesList
            galbeLioFetchPurchasesCallback.onFetchPurchasesSuccess(purchases)
        }
    }

    private fun startBillingClient(context: Context, callback: GalbeLioInitCallback) {
        // Ending the previous client first leaves a single live connection after repeated
        // initConnection calls; registering this as listener routes purchase results to
        // onPurchasesUpdated.
        mBillingClient?.endConnection()
        mBillingClient = BillingClient.newBuilder(context).enablePendingPurchases().setListener(this).build()
        mBillingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    callback.initSuccessful()
                } else {
                    callback.initError(ResponseCode.ERROR_CLIENT_FINISHED_WITH_UNEXPECTED_CODE, billingResult.responseCode.toString())
                }
            }
            // A disconnect is reported through the same init callback, so initError can follow an
            // earlier initSuccessful.
            override fun onBillingServiceDisconnected() {
                callback.initError(ResponseCode.ERROR_CLIENT_DISCONNECTED, "onBillingServiceDisconnected")
            }
        })
    }

    /**
     * Only the first purchase of a successful update is sent to the server; any other result code,
     * or an empty list, is reported as ERROR_CANCELED whatever the actual code was.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult?, purchases: MutableList<Purchase>?) {
        if (billingResult?.responseCode == BillingClient.BillingResponseCode.OK && (purchases != null && purchases.size > 0)) {
            if (purchases.size > 0) {
                sendPurchaseData(purchases[0])
            }
        } else {
            mBuyCallback.onPurchaseError(ResponseCode.ERROR_CANCELED, "User canceled purchase")
        }
    }

    private fun sendPurchaseData(purchase: Purchase?) {
        // selectedSku comes from the last buy call; both it and the purchase are required for the
        // post.
        if(purchase != null && selectedSku != null){
            // The request runs on the IO scheduler and its result is delivered on the main thread,
            // where the callback is invoked.
            networkClient
                .sendPurchaseData(purchase.originalJson, purchase.signature, lastDevMeta, selectedSku!!.originalJson)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { value ->
                    if(value != null) {
                        // The server's parsed response is serialized back to a JSON string for the
                        // caller.
                        mBuyCallback.onPurchaseSuccessful(purchase, Gson().toJson(value))
                    } else{
                        mBuyCallback.onPurchaseError(ResponseCode.ERROR_RESPONSE_FORMAT, "Wrong server response")
                    }
                }, Consumer { error ->
                    Log.d("","")
                    // For HTTP errors the server's error body text is passed on; other failures
                    // pass the exception's toString.
                    mBuyCallback.onPurchaseError(ResponseCode.ERROR_UNENDENTIFIED, (error as? HttpException)?.response()?.errorBody()?.string() ?: error.toString())
                })
        } else{
            mBuyCallback.onPurchaseError(
                ResponseCode.ERROR_PURCHASE_NOT_SENDED, "Purchase not sent (purchase or sku is empty)"
            )
        }
    }
}
