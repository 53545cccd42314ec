/*
 * Reports whether consuming succeeded, or gives an error code and reason.
 */
package com.galbelio.callback

interface GalbeLioConsumeCallback {
    fun onConsumeSuccess()
    fun onConsumeError(errorCode: Int, devReason: String)
}
