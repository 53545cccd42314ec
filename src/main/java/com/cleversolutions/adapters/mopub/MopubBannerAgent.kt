/*
 * Loads MoPub banners and reports their results to the mediation banner layer. Each request
 * destroys the previous view, chooses a MoPub height from the slot height, and builds a new
 * MoPubView with this object as listener. It then loads the view. The bannerView field is the
 * single owner of the current view: it is replaced before loading, and it is destroyed and cleared
 * on dispose or on failure. The listener callbacks turn loads, failures and clicks into agent
 * events, and they pause the refresh timer while the ad is expanded.
 */
package com.cleversolutions.adapters.mopub

import com.cleversolutions.ads.mediation.MediationBannerAgent
import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubView

class MopubBannerAgent(private val unitId: String) : MediationBannerAgent(), MoPubView.BannerAdListener {

    private var bannerView: MoPubView? = null

    fun setBannerView(view: MoPubView?) {
        bannerView = view
    }

    override fun getView(): MoPubView? {
        return bannerView
    }

    override fun getVersionInfo(): String {
        return "5.18.0"
    }

    override fun disposeAd() {
        super.disposeAd()
        // The view is destroyed through the main-thread helper, and only then is the reference
        // dropped.
        destroyMainThread(getView())
        bannerView = null
    }

    override fun requestAd() {
        super.requestAd()
        requestMainThread()
    }

    override fun onRequestMainThread() {
        try {
            // Destroy previous ad
            bannerView?.destroy()
        } catch (e: Throwable) {
            warning("On destroy error: $e")
        }
        // Pick the largest MoPub size that fits the height
        val adSize = when {
            // The largest fitting size wins. For example, a height of 300 gives HEIGHT_250, 90
            // gives HEIGHT_90, 50 gives HEIGHT_50 and 40 is rejected without creating a view.
            size.height > 249 -> MoPubView.MoPubAdSize.HEIGHT_250
            size.height > 89 -> MoPubView.MoPubAdSize.HEIGHT_90
            size.height > 49 -> MoPubView.MoPubAdSize.HEIGHT_50
            else -> {
                onAdWrongSize()
                return
            }
        }

        val bannerView = MoPubView(contextService.context)
        bannerView.setBannerAdListener(this)
        bannerView.adUnitId = unitId
        // Autorefresh is off, so a new ad comes only from another request.
        bannerView.setAutorefreshEnabled(false)
        bannerView.layoutParams = createLayoutParams()

        if (isDemo) bannerView.setTesting(true)
        val keywords = MoPubAdapter.buildTargetingString()
        // An empty targeting string sends "gmext" as keywords. Otherwise the targeting goes into
        // userDataKeywords and keywords is left empty.
        if (keywords.isEmpty()) {
            bannerView.keywords = "gmext"
            bannerView.userDataKeywords = ""
        } else {
            bannerView.keywords = ""
            bannerView.userDataKeywords = keywords
        }

        // The view is stored before loadAd so that the callbacks and getView see the new view.
        setBannerView(bannerView)
        bannerView.loadAd(adSize)
    }

    override fun onDestroyMainThread(target: Any) {
        super.onDestroyMainThread(target)
        (target as? MoPubView)?.destroy()
    }

    override fun onBannerLoaded(banner: MoPubView) {
        val adHeight = banner.adHeight
        val adWidth = banner.adWidth
        // A loaded ad larger than the slot fails. For example, a 728x90 ad in a 320x50 slot fails
        // with a retry delay of 360.
        if (size.height < adHeight || size.width < adWidth) {
            onAdFailedToLoad("Loaded invalid size ($adWidth:$adHeight)", 360f)
            return
        }
        onAdLoaded()
    }

    override fun onBannerFailed(banner: MoPubView?, code: MoPubErrorCode?) {
        onAdFailedToLoad(code?.name)
    }

    override fun onAdFailedToLoad(error: String?, retryDelay: Float) {
        // The failed view is destroyed and cleared before the base failure handling runs.
        destroyMainThread(getView())
        bannerView = null
        super.onAdFailedToLoad(error, retryDelay)
    }

    override fun onBannerClicked(banner: MoPubView?) {
        onAdClicked()
    }

    override fun onBannerExpanded(banner: MoPubView?) {
        setRefreshTimerPause(true)
    }

    override fun onBannerCollapsed(banner: MoPubView?) {
        setRefreshTimerPause(false)
    }
}
