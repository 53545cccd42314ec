/*
 * Delivers the fetched purchases, or an error code and message.
 */
package com.galbelio.callback

import com.android.billingclient.api.Purchase

interface GalbeLioFetchPurchasesCallback {
    fun onFetchPurchasesSuccess(purchases: List<Purchase>)
    fun onFetchPurchasesError(errorCode: Int, message: String)
}
