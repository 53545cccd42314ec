/*
 * A single completion signal that carries no result or error.
 */
package com.galbelio.callback

interface GalbeLioConsumeSuspendedCallback {
    fun onComplete()
}
