/*
 * Reports a purchase's outcome: the purchase with its response data, or an error code and message.
 */
package com.galbelio.callback

import com.android.billingclient.api.Purchase

interface GalbeLioBuyCallback {
    fun onPurchaseSuccessful(purchase: Purchase, responseDataString: String)
    fun onPurchaseError(errorCode: Int, message: String)
}
