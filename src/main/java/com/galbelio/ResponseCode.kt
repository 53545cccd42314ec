/*
 * Integer error codes passed to the library's error callbacks alongside a text reason. Values run
 * from 0 to 11 except ERROR_CANCELED, which is -1.
 */
package com.galbelio

class ResponseCode{
    companion object {
        const val ERROR_UNENDENTIFIED = 0

        const val ERROR_RESPONSE_FORMAT = 1

        const val ERROR_RESPONSE_NO_REDIRECT = 2

        const val ERROR_NOT_CONSUMED = 3

        const val ERROR_NO_PRODUCT = 4

        const val INIT_ERROR_NO_INAPP_ITEMS = 5

        const val INIT_ERROR_NO_SUBS_ITEMS = 6

        const val INIT_ERROR_NO_ENDPOINT = 7

        const val ERROR_CLIENT_DISCONNECTED = 8

        const val ERROR_CLIENT_FINISHED_WITH_UNEXPECTED_CODE = 9

        const val ERROR_CLIENT_FETCH_PURCHASES_ERROR = 10

        const val ERROR_PURCHASE_NOT_SENDED = 11

        /**
         * Sent by onPurchasesUpdated for every non-OK or empty purchase update.
         */
        const val ERROR_CANCELED = -1
    }
}
