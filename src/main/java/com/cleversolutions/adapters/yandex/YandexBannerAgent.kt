/*
 * Loads and holds a single Yandex banner view for a mediation banner slot. Each request, run on
 * the main thread, replaces the previous view with a new one sized from the slot and loads it with
 * the global targeting options. Load failure and disposal both destroy the view and clear
 * bannerView, so getView returns null until the next request. Clicks that leave the app pause the
 * refresh timer until the user returns.
 */
package com.cleversolutions.adapters.yandex

import android.view.View

import com.cleversolutions.ads.android.CAS
import com.cleversolutions.ads.mediation.MediationBannerAgent
import com.yandex.mobile.ads.banner.AdSize
import com.yandex.mobile.ads.banner.BannerAdEventListener
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.MobileAds

class YandexBannerAgent(private val placement: String) : MediationBannerAgent(),
    BannerAdEventListener {

    private var bannerView: BannerAdView? = null

    override fun getView(): BannerAdView? = bannerView

    override fun getVersionInfo(): String = MobileAds.getLibraryVersion()

    override fun disposeAd() {
        super.disposeAd()
        destroyMainThread(view)
        bannerView = null
    }

    override fun onRequestMainThread() {
        // Dispose any old banner instance if available
        view?.let { view ->
            try {
                // The listener is detached before destroy so the old view cannot call back into
                // this agent, and a failure is only logged so the new request still proceeds.
                view.setBannerAdEventListener(null)
                view.destroy()
            } catch (t: Throwable) {
                warning("Destroy view: $t")
            }
        }
        bannerView = null

        val context = contextService.context

        // Create Banner Ad View
        val adView = BannerAdView(context)
        adView.setVisibility(View.VISIBLE)
        // Visibility is read back after setting it; if it did not stick, the request aborts with
        // an Error before the view is stored.
        if (adView.visibility != View.VISIBLE) {
            throw Error("Ad blocked by OS")
        }
        this.bannerView = adView

        // Set Ad Id for received Ad
        adView.setBlockId(resolveBlockId())
        // Adaptive sizes use a flexible size bounded by the slot's width and height, while other
        // sizes request the exact dimensions.
        if (size.isAdaptive) {
            adView.setAdSize(AdSize.flexibleSize(size.width, size.height))
        } else {
            adView.setAdSize(AdSize(size.width, size.height))
        }
        adView.setBannerAdEventListener(this)
        // Specify the size constraints of the banner area
        adView.layoutParams = createLayoutParams()

        // Building request to Yandex Ad Server
        val builder = AdRequest.Builder()
        val options = CAS.getTargetingOptions()
        // Age is sent only when positive, and gender codes other than 1 and 2 send no gender.
        if (options.age > 0) builder.setAge(options.age.toString())
        // Gender: 1 - male, 2 - female
        if (options.gender == 1) {
            builder.setGender("male")
        } else if (options.gender == 2) {
            builder.setGender("female")
        }
        options.location?.let {
            builder.setLocation(it)
        }
        adView.loadAd(builder.build())
    }

    override fun requestAd() {
        // The main-thread request is started before the base class request logic runs.
        requestMainThread()
        super.requestAd()
    }

    override fun onReturnedToApplication() {
        isRefreshTimerPause = false
    }

    /**
     * Sent when ad is clicked.
     *
     * Переход в другое приложение поверх текущего, например в браузер.
     */
    override fun onLeftApplication() {
        onAdClicked()
        // The flag stays set until onReturnedToApplication clears it, so refresh waits while the
        // user is away.
        isRefreshTimerPause = true
    }

    override fun onAdFailedToLoad(error: AdRequestError) {
        destroyMainThread(view)
        bannerView = null
        when (error.code) {
            // Code 4 is reported as "No Fill"; every other code passes on the SDK's description.
            4 -> {
                onAdFailedToLoad("No Fill")
            }
            else -> {
                onAdFailedToLoad(error.description)
            }
        }
    }

    private fun resolveBlockId(): String {
        // Demo mode picks the id by loadedSizeIndex, e.g. index 2 gives "R-M-DEMO-300x250", and
        // any index other than 1 or 2 gives "R-M-DEMO-320x50".
        if (!isDemo) return placement
        return when (loadedSizeIndex) {
            1 -> "R-M-DEMO-728x90"
            2 -> "R-M-DEMO-300x250"
            else -> "R-M-DEMO-320x50"
        }
    }

    override fun onDestroyMainThread(target: Any) {
        super.onDestroyMainThread(target)
        if (target is BannerAdView) {
            target.setBannerAdEventListener(null)
            target.destroy()
        }
    }
}
