/*
 * Loads and shows MoPub interstitials for the mediation layer. Each request destroys the old
 * MoPubInterstitial, builds a new one on the current activity with this object as listener, sets
 * the targeting keywords and loads it. The interstitial field holds the only reference, and it
 * gates isAdCached, isAdReady and showAd. The MoPub listener callbacks map one to one onto the
 * loaded, failed, shown, clicked and closed events.
 */
package com.cleversolutions.adapters.mopub

import com.cleversolutions.ads.mediation.MediationAgent
import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubInterstitial

class MopubInterstitialAgent(
        private val unitId: String
) : MediationAgent(), MoPubInterstitial.InterstitialAdListener {

    private var interstitial: MoPubInterstitial? = null

    override fun getVersionInfo(): String {
        return "5.18.0"
    }

    override fun disposeAd() {
        super.disposeAd()
        destroyMainThread(interstitial)
        interstitial = null
    }

    override fun requestAd() {
        requestMainThread()
    }

    public override fun isAdCached(): Boolean {
        // A cleared reference makes the ad count as not cached, whatever the base state says.
        return super.isAdCached() && interstitial != null
    }

    public override fun isAdReady(): Boolean {
        // MoPub's own readiness is also required, and a null interstitial counts as not ready.
        return super.isAdReady() && interstitial?.isReady == true
    }

    override fun onRequestMainThread() {
        try {
            // Destroy old
            interstitial?.destroy()
        } catch (e: Throwable) {
            warning("Destroy view error: $e")
        }
        val interstitial = MoPubInterstitial(findActivity(), unitId)
        interstitial.setInterstitialAdListener(this)
        if (isDemo) interstitial.setTesting(true)
        val keywords = MoPubAdapter.buildTargetingString()
        // Uses the same keyword rule as the banner: "gmext" goes into keywords when there is no
        // targeting, and the targeting goes into userDataKeywords otherwise.
        if (keywords.isEmpty()) {
            interstitial.keywords = "gmext"
            interstitial.userDataKeywords = ""
        } else {
            interstitial.keywords = ""
            interstitial.userDataKeywords = keywords
        }
        // Stored before load so that the readiness checks and showAd refer to the new instance.
        this.interstitial = interstitial
        interstitial.load()
    }

    override fun onDestroyMainThread(target: Any) {
        super.onDestroyMainThread(target)
        (target as? MoPubInterstitial)?.destroy()
    }

    override fun showAd() {
        // Requires a loaded interstitial, because a null reference throws here.
        interstitial!!.show()
    }

    override fun onInterstitialLoaded(interstitial: MoPubInterstitial?) {
        onAdLoaded()
    }

    override fun onInterstitialFailed(interstitial: MoPubInterstitial?, code: MoPubErrorCode?) {
        onAdFailedToLoad(code?.name)
    }

    override fun onInterstitialShown(interstitial: MoPubInterstitial?) {
        onAdShown()
    }

    override fun onInterstitialClicked(interstitial: MoPubInterstitial?) {
        onAdClicked()
    }

    override fun onInterstitialDismissed(interstitial: MoPubInterstitial?) {
        onAdClosed()
    }
}
