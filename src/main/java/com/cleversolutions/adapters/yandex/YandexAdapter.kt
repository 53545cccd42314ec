/*
 * Connects the Yandex mobile ads SDK to the mediation framework. initMain applies debug logging
 * and user consent before MobileAds.initialize, and the SDK's completion callback reports success
 * back. The init methods build one agent per ad format from the placement ids in MediationInfo,
 * using demo ids as the defaults.
 */
package com.cleversolutions.adapters.yandex

import android.content.Context

import com.cleversolutions.ads.AdSize
import com.cleversolutions.ads.mediation.MediationAdapter
import com.cleversolutions.ads.mediation.MediationAgent
import com.cleversolutions.ads.mediation.MediationBannerAgent
import com.cleversolutions.ads.mediation.MediationInfo
import com.yandex.mobile.ads.common.InitializationListener
import com.yandex.mobile.ads.common.MobileAds

class YandexAdapter : MediationAdapter("Yandex"), InitializationListener {

    override fun getRequiredVersion(): String = "4.3.0"

    override fun getVersionAndVerify(): String = MobileAds.getLibraryVersion()

    override fun initMain() {
        if (settings.debugMode) onDebugModeChanged(true)
        // A present Ya_gdpr metadata entry overrides the settings: "1" grants consent and any
        // other value denies it.
        val yaGDPRValue = getMetaData("Ya_gdpr")
        if (yaGDPRValue != null) {
            MobileAds.setUserConsent(yaGDPRValue == "1")
        } else {
            val value = settings.userConsent
            // Zero leaves consent unset; 1 grants it and any other value, e.g. 2, denies it.
            if (value != 0) {
                MobileAds.setUserConsent(value == 1)
            }
        }
        MobileAds.initialize(contextService.context, this)
    }

    override fun onInitSecondProcess(context: Context) {
        // A second process only starts the SDK, with an empty listener, and skips the consent and
        // logging setup.
        MobileAds.initialize(context) {}
    }

    override fun onInitializationCompleted() {
        onInitialized(true, "")
    }

    override fun initBanner(info: MediationInfo, size: AdSize): MediationBannerAgent {
        return YandexBannerAgent(info.getString("banner_id", "R-M-DEMO-320x50-app_install", null))
    }

    override fun initInterstitial(info: MediationInfo): MediationAgent {
        // Demo mode ignores the configured inter_id and always uses the demo block id.
        val placeId = if (info.isDemo) "R-M-DEMO-320x480"
        else info.getString("inter_id", "", null)
        return YandexInterstitialAgent(placeId)
    }

    override fun initRewarded(info: MediationInfo): MediationAgent {
        return YandexRewardedAgent(info.getString("reward_id", "R-M-DEMO-rewarded-client-side-rtb", null))
    }

    override fun onDebugModeChanged(enabled: Boolean) {
        MobileAds.enableLogging(enabled)
    }
}
