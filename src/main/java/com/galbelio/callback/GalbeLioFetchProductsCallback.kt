/*
 * Delivers the fetched product details, or an error code and message.
 */
package com.galbelio.callback

import com.android.billingclient.api.SkuDetails

interface GalbeLioFetchProductsCallback {
    fun onFetchProductsSuccess(products: List<SkuDetails>)
    fun onFetchProductsError(errorCode: Int, message: String)
}
