/*
 * Wraps a Mintegral bidding rewarded ad as a CAS mediation agent, using the same flow as the
 * interstitial. requestAd moves to the main thread, builds the SDK ad with this agent as listener
 * and loads the markup. The SDK callbacks become load, show, click, completion and close events.
 * The rewardedAd field is null after a failure, close or dispose, so the cached and ready checks
 * then answer false.
 */
package com.cleversolutions.adapters.mintegral

import com.cleversolutions.ads.mediation.MediationAgent
import com.mbridge.msdk.mbbid.out.BidAdListener
import com.mbridge.msdk.mbbid.out.CommonBidRequestParams
import com.mbridge.msdk.mbbid.out.MBBidRewardedAd
import com.mbridge.msdk.out.MBConfiguration

/**
 * Loads the won bid markup into at most one MBBidRewardedAd. It is created on each request and
 * destroyed on close, load failure or dispose.
 */
class MintegralRewardedAgent(
    private val params: CommonBidRequestParams,
    private val adMarkup: String
) : MediationAgent(), BidAdListener {

    private var rewardedAd: MBBidRewardedAd? = null

    override fun getVersionInfo(): String = MBConfiguration.SDK_VERSION

    override fun isAdCached(): Boolean {
        return super.isAdCached() && rewardedAd != null
    }

    override fun isAdReady(): Boolean {
        // Readiness is asked of the SDK object itself, and a missing ad reads as false.
        return super.isAdReady() && rewardedAd?.isReady == true
    }

    override fun disposeAd() {
        super.disposeAd()
        destroyMainThread(rewardedAd)
        rewardedAd = null
    }

    override fun onRequestMainThread() {
        val ad = MBBidRewardedAd(contextService.context, params.placementId, params.unitId)
        ad.setListener(this)
        ad.loadFromBid(adMarkup)
        rewardedAd = ad
    }

    override fun requestAd() {
        requestMainThread()
    }

    override fun showAd() {
        // The !! throws when no ad is held, for example after a close or a failed load.
        rewardedAd!!.show()
    }

    override fun onLoadSuccess() = onAdLoaded()

    override fun onLoadFail(error: String) {
        destroyMainThread(rewardedAd)
        rewardedAd = null
        onAdFailedToLoad(error)
    }

    override fun onShow() = onAdShown()

    override fun onClick() = onAdClicked()

    /**
     * The SDK's reward callback is the one path that reports completion, which is what tells CAS
     * to grant the reward.
     */
    override fun onReward() = onAdCompleted()

    override fun onClose() {
        // The ad is destroyed before onAdClosed, so a request made in response to the close starts
        // from an empty field.
        destroyMainThread(rewardedAd)
        rewardedAd = null
        onAdClosed()
    }

    override fun onDestroyMainThread(target: Any) {
        // Only an MBBidRewardedAd target is destroyed here, after the base handling.
        super.onDestroyMainThread(target)
        (target as? MBBidRewardedAd)?.destroy()
    }
}
