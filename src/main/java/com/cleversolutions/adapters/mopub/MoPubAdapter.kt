/*
 * Connects the MoPub SDK to the mediation layer. It settles on one app-level ad unit ID, starts
 * the SDK on the main thread, and builds interstitial, rewarded and banner agents from per-format
 * IDs that have fixed defaults. MoPub sends rewarded events through one global listener keyed by
 * unit ID, so after start-up the adapter registers itself and passes each event to the agent
 * stored under that ID. The companion builds a targeting string from the global CAS targeting
 * options.
 */
package com.cleversolutions.adapters.mopub

import androidx.annotation.MainThread
import com.cleversolutions.ads.AdSize
import com.cleversolutions.ads.android.CAS
import com.cleversolutions.ads.mediation.MediationAdapter
import com.cleversolutions.ads.mediation.MediationInfo
import com.cleversolutions.basement.CASHandler
import com.mopub.common.MoPub
import com.mopub.common.MoPubReward
import com.mopub.common.SdkConfiguration
import com.mopub.common.SdkInitializationListener
import com.mopub.common.logging.MoPubLog
import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubRewardedAdListener
import com.mopub.mobileads.MoPubRewardedAds

class MoPubAdapter : MediationAdapter("MoPub"),
    SdkInitializationListener, MoPubRewardedAdListener, Runnable {

    /**
     * Rewarded agents by unit ID, written on the main thread. A second agent with the same ID
     * replaces the first, and events for IDs not in the map are dropped by the safe calls.
     */
    private val rewardedAgents = mutableMapOf<String, MopubRewardedAgent>()

    @Suppress("DEPRECATION")
    override fun getVersionAndVerify(): String = getConstValue("com.mopub.common.MoPub", "SDK_VERSION")

    override fun getRequiredVersion(): String = "5.18.0"

    override fun getVerifyError(): String = when {
            // This branch is tested first, so a taggedAudience of 1 is rejected even when an app
            // ID is present.
            settings.taggedAudience == 1 ->
                "Not allowed to tagged for children apps"
            appID.isEmpty() -> "Missing or Invalid MoPub Ad Unit ID"
            else -> ""
        }

    override fun prepareSettings(info: MediationInfo) {
        // Sets appID only while it is empty. Demo mode takes a fixed ID; otherwise the first
        // non-empty of inter_Id, banner_Id and reward_Id wins, so with inter_Id empty and
        // banner_Id set the banner ID is used. If all three are empty, appID stays empty and
        // getVerifyError reports it.
        if (appID.isEmpty()) {
            if (info.isDemo) {
                appID = "b195f8dd8ded45fe847ad89ed1d016da"
                return
            }
            info.readSettings().run {
                appID = optString("inter_Id")
                if (appID.isNotEmpty()) return
                appID = optString("banner_Id")
                if (appID.isNotEmpty()) return
                appID = optString("reward_Id")
            }
        }
    }

    override fun initInterstitial(
        info: MediationInfo
    ) = MopubInterstitialAgent(
        info.getString(
            key = "inter_Id",
            default = "24534e1901884e398f1253216226017e",
            test = null
        )
    )

    /**
     * The agent is returned at once but stored only later, on the main thread, so rewarded events
     * for its unit ID reach it once that posted block has run.
     */
    override fun initRewarded(
        info: MediationInfo
    ) = MopubRewardedAgent(
        info.getString(
            key = "reward_Id",
            default = "920b6145fb1546cf8b5cf2ac34638bb7",
            test = null
        )
    ).also { CASHandler.main { rewardedAgents[it.unitId] = it } }

    override fun initBanner(
        info: MediationInfo, size: AdSize
    ) = if (size == AdSize.MEDIUM_RECTANGLE)
        MopubBannerAgent(
            info.getString(
                key = "banner_mrecId",
                default = "252412d5e9364a05ab77d9396346d73d",
                test = null
            )
        )
    else MopubBannerAgent(
        info.getString(
            key = "banner_Id",
            default = "b195f8dd8ded45fe847ad89ed1d016da",
            test = null
        )
    )

    override fun initMain() {
        // If the SDK is already running, no SDK call is made: the listener is attached and success
        // is reported directly.
        if (MoPub.isSdkInitialized()) {
            MoPubRewardedAds.setRewardedAdListener(this)
            onInitialized(true, "")
        } else {
            // Activity is requested before scheduling initialization
            contextService.activity
            // Posts the adapter itself as a Runnable, so run() starts the SDK on the main thread.
            CASHandler.main(this)
        }
    }

    @MainThread
    override fun run() {
        try {
            val activity = contextService.activity
            MoPub.initializeSdk(
                activity,
                SdkConfiguration.Builder(appID)
                    .withLogLevel(
                        if (settings.debugMode) MoPubLog.LogLevel.DEBUG
                        else MoPubLog.LogLevel.NONE
                    ).build(), this
            )
        } catch (e: Throwable) {
            // Any exception from the activity lookup or initializeSdk is reported as a failed
            // start with the exception text. Success comes later through onInitializationFinished.
            onInitialized(false, e.toString())
        }
    }

    override fun onInitializationFinished() {
        MoPubRewardedAds.setRewardedAdListener(this)
        onInitialized(true, "")
    }

    override fun onRewardedAdLoadSuccess(adUnitId: String) {
        rewardedAgents[adUnitId]?.onAdLoaded()
    }

    override fun onRewardedAdLoadFailure(
        adUnitId: String, errorCode: MoPubErrorCode
    ) {
        rewardedAgents[adUnitId]?.onAdFailedToLoad(
            errorCode.name
        )
    }

    override fun onRewardedAdStarted(adUnitId: String) {
        rewardedAgents[adUnitId]?.onAdShown()
    }

    override fun onRewardedAdShowError(
        adUnitId: String, errorCode: MoPubErrorCode
    ) {
        rewardedAgents[adUnitId]?.showFailed(
            errorCode.name
        )
    }

    override fun onRewardedAdClicked(adUnitId: String) {
        rewardedAgents[adUnitId]?.onAdClicked()
    }

    override fun onRewardedAdClosed(adUnitId: String) {
        rewardedAgents[adUnitId]?.onAdClosed()
    }

    override fun onRewardedAdCompleted(
        adUnitIds: Set<String>, reward: MoPubReward
    ) {
        // One completion can cover several unit IDs, so each matching agent gets onAdCompleted.
        // The reward value itself is not passed on.
        adUnitIds.forEach {
            rewardedAgents[it]?.onAdCompleted()
        }
    }

    companion object TargetingHelper {

        fun buildTargetingString(): String {
            val builder = StringBuilder()
            builder.append("gmext").append(',')
            CAS.targetingOptions.run {
                // Returns the string only when there is publisher data: a non-null location, an
                // age above 0, or gender 1 or 2. Age 25 with gender 1 gives
                // "gmext,m_age:25,m_gender:m". Age 0 with gender 2 gives "gmext,,m_gender:f",
                // because the middle comma is always written. Location alone gives "gmext,,".
                var pubData = location != null
                if (age > 0) {
                    builder.append("m_age:").append(age)
                    pubData = true
                }
                builder.append(',')
                if (gender == 1) {
                    builder.append("m_gender:m")
                    pubData = true
                } else if (gender == 2) {
                    builder.append("m_gender:f")
                    pubData = true
                }
                return if (pubData) builder.toString()
                else ""
            }
        }
    }
}
