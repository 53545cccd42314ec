/*
 * Reports whether initialization succeeded, or gives a response code and message.
 */
package com.galbelio.callback

interface GalbeLioInitCallback {
    fun initSuccessful()
    fun initError(responseCode: Int, message: String)
}
