package com.cleversolutions.adapters.mintegral

import com.cleversolutions.ads.mediation.MediationBannerAgent
import com.mbridge.msdk.mbbid.out.BannerBidRequestParams
import com.mbridge.msdk.mbbid.out.BidAdListener
import com.mbridge.msdk.mbbid.out.MBBidBannerView
import com.mbridge.msdk.out.MBConfiguration

/**
 * Loads the won bid markup into at most one MBBidBannerView. Each request destroys the previous
 * view, and failure or dispose also destroys and clears the current one.
 */
class MintegralBannerAgent(
    private val params: BannerBidRequestParams,
    private val adMarkup: String
) : MediationBannerAgent(), BidAdListener {

    /**
     * Null before the first request and after a load failure or dispose. getView then returns
     * null.
     */
    private var bannerView: MBBidBannerView? = null

    override fun getView(): MBBidBannerView? = bannerView

    override fun getVersionInfo(): String = MBConfiguration.SDK_VERSION

    override fun disposeAd() {
        super.disposeAd()
        destroyMainThread(bannerView)
        bannerView = null
    }

    override fun onRequestMainThread() {
        // Only one view is kept. The view from an earlier request is destroyed before a new one
        // takes its place.
        destroyMainThread(bannerView)
        val view = MBBidBannerView(contextService.context, params.placementId, params.unitId)
        view.setListener(this)
        view.layoutParams = createLayoutParams()
        // The view is stored before loadFromBid. A failure reported during that call then finds
        // and destroys this same view.
        bannerView = view
        view.loadFromBid(adMarkup)
    }

    override fun requestAd() {
        requestMainThread()
        super.requestAd()
    }

    override fun onLoadSuccess() = onAdLoaded()

    override fun onLoadFail(error: String) {
        destroyMainThread(bannerView)
        bannerView = null
        onAdFailedToLoad(error)
    }

    override fun onClick() = onAdClicked()

    // A banner is not shown, rewarded or closed by the SDK; CAS shows it in its container.
    override fun onShow() {}

    override fun onReward() {}

    override fun onClose() {}

    /**
     * Only an MBBidBannerView is destroyed here. Any other target gets only the base handling.
     */
    override fun onDestroyMainThread(target: Any) {
        super.onDestroyMainThread(target)
        (target as? MBBidBannerView)?.destroy()
    }
}
