package com.cleversolutions.adapters.mytarget

import com.cleversolutions.ads.AdSize
import com.cleversolutions.ads.mediation.MediationAdapter
import com.cleversolutions.ads.mediation.MediationAgent
import com.cleversolutions.ads.mediation.MediationBannerAgent
import com.cleversolutions.ads.mediation.MediationInfo

/**
 * Builds the myTarget agents from the slot ids in the mediation settings. It takes part in no
 * bidding, so its agents get no bid and load by slot; a missing slot reads as 0 and fails the load.
 */
class MyTargetAdapter : MediationAdapter("MyTarget") {

    override fun getRequiredVersion(): String = "5.14.1"

    // The agents report this version too.
    override fun getVersionAndVerify(): String = "5.14.1"

    override fun initMain() {
        // The SDK needs no start-up call before its first request.
        onInitialized(true, "")
    }

    override fun initBanner(info: MediationInfo, size: AdSize): MediationBannerAgent {
        // optInt gives 0 when the key is absent or not a number. The null means no bid, so the
        // agent loads by slot. The size is not used.
        return MyTargetBannerAgent(info.readSettings().optInt("banner_slot"), null)
    }

    override fun initInterstitial(info: MediationInfo): MediationAgent {
        // Same as the banner: inter_slot is read as 0 when missing, and no bid is passed.
        return MyTargetInterstitialAgent(info.readSettings().optInt("inter_slot"), null)
    }

    override fun initRewarded(info: MediationInfo): MediationAgent {
        // Same as the banner: reward_slot is read as 0 when missing, and no bid is passed.
        return MyTargetRewardedAgent(info.readSettings().optInt("reward_slot"), null)
    }
}
