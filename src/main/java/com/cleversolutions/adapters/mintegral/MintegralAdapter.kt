/*
 * Connects the Mintegral SDK to the mediation layer by holding the app ID and app key, starting
 * the SDK and building bid units. prepareSettings must fill the ID and key before initMain or
 * getVerifyError can pass. initMain applies the debug flag, GDPR consent and CCPA status before
 * calling the SDK's init, and passes this object as the listener. The SDK then reports the result
 * through onInitSuccess or onInitFail, both of which forward to onInitialized. initBidding turns a
 * MediationInfo and ad type into a MintegralBidUnit, or into null when the type or unit is not set
 * up.
 */
package com.cleversolutions.adapters.mintegral

import com.cleversolutions.ads.AdSize
import com.cleversolutions.ads.bidding.BiddingUnit
import com.cleversolutions.ads.mediation.MediationAdapter
import com.cleversolutions.ads.mediation.MediationInfo
import com.mbridge.msdk.MBridgeConstans
import com.mbridge.msdk.out.MBridgeSDKFactory
import com.mbridge.msdk.out.SDKInitStatusListener

class MintegralAdapter : MediationAdapter("Mintegral"), SDKInitStatusListener {
    /**
     * Empty until prepareSettings fills it, and it stays empty if the settings have no "apiKey"
     * entry.
     */
    private var appKey = ""

    override fun getRequiredVersion(): String {
        return "MAL_15.7.21"
    }

    override fun getVersionAndVerify(): String {
        return getConstValue("com.mbridge.msdk.out.MBConfiguration", "SDK_VERSION")
    }

    override fun getAdapterVersion(): String {
        return "15.7.21.0"
    }

    override fun getVerifyError(): String {
        // The app ID is checked first, so when both values are missing only the app ID error is
        // reported.
        return when {
            getAppID().isEmpty() -> "App Id is empty"
            appKey.isEmpty() -> "AppKey is empty"
            else -> ""
        }
    }

    override fun initMain() {
        when {
            // A missing ID or key ends initialization at once with a failure, and the SDK is never
            // started.
            getAppID().isEmpty() -> onInitialized(false, "App Id is empty")
            appKey.isEmpty() -> onInitialized(false, "AppKey is empty")
            else -> {
                val application = contextService.application
                // Set debug mode
                onDebugModeChanged(settings.debugMode)
                // Set consents
                val mBridgeSDK = MBridgeSDKFactory.getMBridgeSDK()
                try {
                    // Metadata takes priority over settings: settings.userConsent is read only
                    // when no "MB_gdpr" metadata exists.
                    val gdprConsent = getMetaData("MB_gdpr")
                    if (gdprConsent == null) {
                        // userConsent 2 maps to status 0 and 1 maps to status 1. Any other value
                        // leaves the SDK's consent untouched.
                        when (settings.userConsent) {
                            2 -> mBridgeSDK.setConsentStatus(application, 0)
                            1 -> mBridgeSDK.setConsentStatus(application, 1)
                        }
                    } else {
                        // Metadata value "1" grants consent, any other value denies it
                        mBridgeSDK.setConsentStatus(application, if (gdprConsent == "1") 1 else 0)
                    }
                } catch (e: Throwable) {
                    // Consent failures are only logged, so SDK init still runs.
                    warning("User consent error: $e")
                }
                // Set ccpa
                try {
                    val metaData = getMetaData("MB_ccpa")
                    if (metaData == null) {
                        // ccpaStatus 1 turns do-not-track on and 2 turns it off. Other values
                        // change nothing.
                        when (settings.ccpaStatus) {
                            1 -> mBridgeSDK.setDoNotTrackStatus(application, true)
                            2 -> mBridgeSDK.setDoNotTrackStatus(application, false)
                        }
                    } else {
                        // Any metadata value other than "0" turns do-not-track on, so "1" gives
                        // true and "0" gives false.
                        mBridgeSDK.setDoNotTrackStatus(application, metaData != "0")
                    }
                } catch (e: Throwable) {
                    warning("CCPA error: $e")
                }
                // Runs after the consent and CCPA calls so the SDK starts with them already set.
                // Passing this makes the result arrive in onInitSuccess or onInitFail.
                mBridgeSDK.init(
                    mBridgeSDK.getMBConfigurationMap(getAppID(), appKey),
                    application, this
                )
            }
        }
    }

    override fun prepareSettings(info: MediationInfo) {
        // Read the AppId and AppKey from mediation settings
        if (getAppID().isEmpty() || appKey.isEmpty()) {
            if (info.isDemo) {
                setAppID("YOUR_MINTEGRAL_APP_ID")
                appKey = "YOUR_MINTEGRAL_APP_KEY"
            } else {
                val settings = info.readSettings()
                // optString yields an empty string for a missing key, and getVerifyError or
                // initMain later catches that.
                setAppID(settings.optString("appId"))
                appKey = settings.optString("apiKey")
            }
        }
    }

    override fun onDebugModeChanged(debug: Boolean) {
        MBridgeConstans.DEBUG = debug
    }

    override fun initBidding(
        adType: Int,
        info: MediationInfo,
        adSize: AdSize?
    ): BiddingUnit? {
        val placementId: String
        val unitId: Int
        // In demo mode, fixed IDs are used for adType 2, 4 and 1, and any other type gets no unit.
        if (info.isDemo) {
            // Demo data from test App
            when (adType) {
                2 -> {
                    placementId = "138781"
                    unitId = 146869
                }
                4 -> {
                    placementId = "138786"
                    unitId = 146874
                }
                1 -> {
                    placementId = "138791"
                    unitId = 146879
                }
                else -> return null
            }
        } else {
            // adType 2 reads the "inter_" keys, 4 reads "reward_" and 1 reads "banner_".
            val params = info.readSettings()
            when (adType) {
                2 -> {
                    placementId = params.optString("inter_placement")
                    unitId = params.optInt("inter_unit")
                }
                4 -> {
                    placementId = params.optString("reward_placement")
                    unitId = params.optInt("reward_unit")
                }
                1 -> {
                    placementId = params.optString("banner_placement")
                    unitId = params.optInt("banner_unit")
                }
                else -> return null
            }
        }
        // optInt gives 0 for a missing or non-numeric unit, so a type with no unit configured gets
        // no bid unit.
        if (unitId == 0) return null
        return MintegralBidUnit(
            adType, info,
            placementId, unitId, adSize
        )
    }

    override fun onInitSuccess() {
        onInitialized(true, "")
    }

    override fun onInitFail(error: String?) {
        // A null SDK error is reported as the text "Null".
        onInitialized(false, error ?: "Null")
    }
}
