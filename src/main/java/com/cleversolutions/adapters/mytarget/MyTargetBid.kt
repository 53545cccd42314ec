package com.cleversolutions.adapters.mytarget

import android.util.Log

/**
 * A won myTarget bid: the markup an agent loads instead of its slot, and the notice that its ad was
 * shown.
 */
internal class MyTargetBid(val adMarkup: String?) {

    /**
     * Only writes a debug log line, under the CAS tag, holding the markup.
     */
    fun notifyShown() {
        Log.d("CAS", "MyTarget bid shown: $adMarkup")
    }
}
