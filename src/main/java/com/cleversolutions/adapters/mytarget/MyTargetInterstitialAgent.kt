/*
 * Loads and shows a myTarget interstitial for one slot ID, optionally from a bid's ad markup, and
 * turns the SDK's listener events into mediation callbacks. Each request builds a new
 * InterstitialAd on the main thread after destroying the previous one. showAd needs that ad to
 * exist.
 */
package com.cleversolutions.adapters.mytarget

import androidx.annotation.MainThread
import com.cleversolutions.ads.android.CAS
import com.cleversolutions.ads.mediation.MediationAgent
import com.my.target.ads.InterstitialAd

internal class MyTargetInterstitialAgent(
    private val slotId: Int,
    private val bid: MyTargetBid?
) : MediationAgent(), InterstitialAd.InterstitialAdListener {

    private var ad: InterstitialAd? = null

    override fun disposeAd() {
        super.disposeAd()
        destroyMainThread(ad)
        ad = null
    }

    override fun isAdReady(): Boolean {
        // Ready needs a loaded source on the ad, while cached below only needs an ad object to
        // exist.
        return super.isAdReady() && ad?.adSource != null
    }

    override fun isAdCached(): Boolean {
        return super.isAdCached() && ad != null
    }

    override fun onVideoCompleted(ad: InterstitialAd) {}

    override fun onDestroyMainThread(target: Any) {
        super.onDestroyMainThread(target)
        (target as? InterstitialAd)?.destroy()
    }

    @MainThread
    override fun onRequestMainThread() {
        // A failure while destroying the old ad is only logged, so the new request still goes
        // ahead.
        try {
            ad?.destroy()
        } catch (e: Throwable) {
            warning("On destroy error: $e")
        }

        // Create new ad
        val ad = InterstitialAd(slotId, contextService.context)
        ad.listener = this
        ad.isMediationEnabled = false // Mediation not allowed

        // Setup Custom params
        val params = ad.customParams
        val options = CAS.targetingOptions
        params.age = options.age
        // Genders 1 and 2 pass through; any other value, 0 included, becomes -1.
        params.setGender(
            when (options.gender) {
                1 -> 1
                2 -> 2
                else -> -1
            }
        )
        this.ad = ad

        // Start load ad
        val adMarkup = bid?.adMarkup
        if (adMarkup != null) {
            log("Load with bid: $adMarkup")
            ad.loadFromBid(adMarkup)
        } else ad.load()
    }

    override fun requestAd() {
        requestMainThread() // Request new Ad
    }

    override fun showAd() {
        // The bid is notified before the ad is shown. ad!! throws if no request has created an ad.
        bid?.notifyShown()
        ad!!.show(findActivity())
    }

    override fun getVersionInfo(): String = "5.14.1"

    override fun onLoad(ad: InterstitialAd) = onAdLoaded()

    override fun onNoAd(reason: String, ad: InterstitialAd) {
        onAdFailedToLoad(reason)
    }

    override fun onClick(ad: InterstitialAd) = onAdClicked()

    override fun onDismiss(ad: InterstitialAd) = onAdClosed()

    override fun onDisplay(ad: InterstitialAd) = onAdShown()
}
