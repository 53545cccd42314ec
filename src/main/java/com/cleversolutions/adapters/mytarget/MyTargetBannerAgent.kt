/*
 * Shows a myTarget banner whose size is picked from the requested height, and loads it either by
 * slot ID or from a bid's ad markup. Each request rebuilds the view on the main thread. The view
 * is destroyed and cleared on dispose or when no ad is returned.
 */
package com.cleversolutions.adapters.mytarget

import androidx.annotation.MainThread
import com.cleversolutions.ads.android.CAS
import com.cleversolutions.ads.mediation.MediationBannerAgent
import com.my.target.ads.MyTargetView

internal class MyTargetBannerAgent(
    private val slotId: Int,
    private val bid: MyTargetBid?
) : MediationBannerAgent(), MyTargetView.MyTargetViewListener {

    private var view: MyTargetView? = null

    override fun getView() = view

    fun setView(value: MyTargetView?) {
        view = value
    }

    override fun disposeAd() {
        super.disposeAd()
        destroyMainThread(view)
        setView(null)
    }

    @MainThread
    override fun onRequestMainThread() {
        val context = contextService.context
        try {
            view?.destroy()
        } catch (e: Throwable) {
            warning("Destroy view: $e")
        }

        // Read before the local val size below, which shadows the property. Heights of 250 and up
        // map to 300x250, 90 to 249 to 728x90, and 50 to 89 to 320x50. Below 50, for example 40,
        // onAdWrongSize is reported and no view is built.
        val height = size.height
        val size: MyTargetView.AdSize = when {
            height > 249 -> MyTargetView.AdSize.ADSIZE_300x250
            height > 89 -> MyTargetView.AdSize.ADSIZE_728x90
            height > 49 -> MyTargetView.AdSize.ADSIZE_320x50
            else -> return onAdWrongSize()
        }

        val view = MyTargetView(context)
        view.setSlotId(slotId)
        view.adSize = size
        view.isRefreshAd = false
        view.isMediationEnabled = false // Mediation not allowed
        view.listener = this
        view.layoutParams = createLayoutParams()

        // Setup Custom params
        val params = view.customParams
        val options = CAS.targetingOptions
        params.age = options.age
        // Genders 1 and 2 pass through unchanged; any other value becomes -1.
        params.setGender(
            if (options.gender == 1) {
                1
            } else if (options.gender == 2) {
                2
            } else {
                -1
            }
        )

        // Make Callback Ready
        setView(view)

        // Start Loading
        val adMarkup = bid?.adMarkup
        if (adMarkup != null) {
            log("Load with bid: $adMarkup")
            view.loadFromBid(adMarkup)
        } else view.load()
    }

    override fun requestAd() {
        // A banner that is already ready is reported as loaded again, without a new load.
        if (isAdReady()) {
            onAdLoaded()
            return
        }
        requestMainThread()
        super.requestAd()
    }

    override fun resume() {
        super.resume()
        // Each resume tells the bid that the ad was shown.
        bid?.notifyShown()
    }

    override fun getVersionInfo(): String = "5.14.1"

    override fun onLoad(myTargetView: MyTargetView) = onAdLoaded()

    override fun onNoAd(reason: String, myTargetView: MyTargetView) {
        // A failed load drops the view, so getView returns null until the next request.
        destroyMainThread(view)
        setView(null)
        onAdFailedToLoad(reason)
    }

    override fun onShow(myTargetView: MyTargetView) {}

    override fun onClick(myTargetView: MyTargetView) = onAdClicked()

    override fun onDestroyMainThread(target: Any) {
        super.onDestroyMainThread(target)
        (target as? MyTargetView)?.destroy()
    }
}
