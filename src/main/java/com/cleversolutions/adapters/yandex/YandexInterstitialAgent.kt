/*
 * Wraps one Yandex interstitial ad per request for the mediation framework. onRequestMainThread
 * creates the ad, routes its events to this agent and starts loading it with the global targeting
 * options. Readiness needs both a held ad and the SDK reporting it loaded, checked on the main
 * thread. A load failure or dismissal destroys the ad and clears the field, so another request
 * must run before the next show.
 */
package com.cleversolutions.adapters.yandex

import com.cleversolutions.ads.android.CAS
import com.cleversolutions.ads.mediation.MediationAgent
import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.MobileAds
import com.yandex.mobile.ads.interstitial.InterstitialAd
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener

class YandexInterstitialAgent(private val placement: String) : MediationAgent(),
    InterstitialAdEventListener {

    private var interstitialAd: InterstitialAd? = null

    override fun isShowWithoutNetwork(): Boolean = false

    override fun getVersionInfo(): String = MobileAds.getLibraryVersion()

    override fun isAdCached(): Boolean {
        // Being cached only means an ad object is held, which may still be loading.
        return super.isAdCached() && interstitialAd != null
    }

    override fun isAdReady(): Boolean {
        // The loaded state is read through checkAdReadyMainThread, which leads to
        // isAdReadyMainThread below.
        return super.isAdReady() && checkAdReadyMainThread()
    }

    override fun isAdReadyMainThread(): Boolean {
        return interstitialAd?.isLoaded == true
    }

    override fun disposeAd() {
        super.disposeAd()
        destroyMainThread(interstitialAd)
        interstitialAd = null
    }

    override fun onRequestMainThread() {
        val ad = InterstitialAd(contextService.context)
        ad.setBlockId(placement)
        ad.setInterstitialAdEventListener(this)

        // Building request to Yandex Ad Server
        val builder = AdRequest.Builder()
        val options = CAS.getTargetingOptions()
        // Age is sent only when positive, and gender only for codes 1 and 2.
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
        ad.loadAd(builder.build())
        interstitialAd = ad
    }

    override fun requestAd() {
        requestMainThread()
    }

    override fun showAd() {
        // Must only follow a successful isAdReady, because a null ad here throws
        // NullPointerException.
        interstitialAd!!.show()
    }

    override fun onReturnedToApplication() {
        // Do nothing
    }

    /**
     * Leaving the app is reported as a click.
     */
    override fun onLeftApplication() {
        onAdClicked()
    }

    /**
     * Sent when ad has been closed.
     *
     * Ad view is closed.
     */
    override fun onAdDismissed() {
        // The shown ad is destroyed and released before onAdClosed, so a used ad is never kept for
        // reuse.
        destroyMainThread(interstitialAd)
        interstitialAd = null
        onAdClosed()
    }

    /**
     * Sent when ad fails to load.
     *
     * @param error information about error occurred.
     */
    override fun onAdFailedToLoad(error: AdRequestError) {
        destroyMainThread(interstitialAd)
        interstitialAd = null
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

    override fun onDestroyMainThread(target: Any) {
        super.onDestroyMainThread(target)
        if (target is InterstitialAd) {
            target.destroy()
        }
    }
}
