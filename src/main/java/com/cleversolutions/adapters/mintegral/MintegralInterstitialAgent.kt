/*
 * Wraps a Mintegral bidding interstitial as a CAS mediation agent. requestAd hands over to the
 * main thread, where onRequestMainThread builds the SDK ad, sets this agent as its listener and
 * loads the markup. The SDK's BidAdListener callbacks then become the agent's load, show, click
 * and close events. The interstitialAd field is shared by these paths, and it is null once a
 * failure, close or dispose has run, so the cached and ready checks then answer false.
 */
package com.cleversolutions.adapters.mintegral

import com.cleversolutions.ads.mediation.MediationAgent
import com.mbridge.msdk.mbbid.out.BidAdListener
import com.mbridge.msdk.mbbid.out.CommonBidRequestParams
import com.mbridge.msdk.mbbid.out.MBBidInterstitialAd
import com.mbridge.msdk.out.MBConfiguration

/**
 * Loads the won bid markup into at most one MBBidInterstitialAd. It is created on each request and
 * destroyed on close, load failure or dispose.
 */
class MintegralInterstitialAgent(
    private val params: CommonBidRequestParams,
    private val adMarkup: String
) : MediationAgent(), BidAdListener {

    private var interstitialAd: MBBidInterstitialAd? = null

    override fun getVersionInfo(): String = MBConfiguration.SDK_VERSION

    /**
     * Needs both the base state and a held SDK object, so a closed or failed ad does not count as
     * cached.
     */
    override fun isAdCached(): Boolean {
        return super.isAdCached() && interstitialAd != null
    }

    override fun isAdReady(): Boolean {
        // A null ad makes the safe call give null, and null == true is false.
        return super.isAdReady() && interstitialAd?.isReady == true
    }

    override fun disposeAd() {
        super.disposeAd()
        destroyMainThread(interstitialAd)
        interstitialAd = null
    }

    override fun onRequestMainThread() {
        val ad = MBBidInterstitialAd(contextService.context, params.placementId, params.unitId)
        ad.setListener(this)
        ad.loadFromBid(adMarkup)
        interstitialAd = ad
    }

    override fun requestAd() {
        requestMainThread()
    }

    override fun showAd() {
        // The !! throws a NullPointerException when no ad is held, as after a close, a failed load
        // or dispose.
        interstitialAd!!.show()
    }

    override fun onLoadSuccess() = onAdLoaded()

    override fun onLoadFail(error: String) {
        // The ad is destroyed before the failure is reported, so no SDK object is left behind.
        destroyMainThread(interstitialAd)
        interstitialAd = null
        onAdFailedToLoad(error)
    }

    override fun onShow() = onAdShown()

    override fun onClick() = onAdClicked()

    /**
     * An interstitial grants nothing, so the reward callback raises no event.
     */
    override fun onReward() {}

    override fun onClose() {
        // The ad is freed as soon as it closes, and the next request builds a fresh one.
        destroyMainThread(interstitialAd)
        interstitialAd = null
        onAdClosed()
    }

    override fun onDestroyMainThread(target: Any) {
        // Only an MBBidInterstitialAd is destroyed here. Any other target gets the base call
        // alone.
        super.onDestroyMainThread(target)
        (target as? MBBidInterstitialAd)?.destroy()
    }
}
