/*
 * Loads and shows MoPub rewarded ads through MoPub's static rewarded API, keyed by unitId, so the
 * agent keeps no ad object. Before both loading and showing it gives MoPub the current activity,
 * and readiness is taken from MoPub's own state for the unit.
 */
package com.cleversolutions.adapters.mopub

import android.app.Activity

import com.cleversolutions.ads.android.CAS
import com.cleversolutions.ads.mediation.MediationAgent
import com.mopub.mobileads.MoPubRewardedAdManager
import com.mopub.mobileads.MoPubRewardedAds

class MopubRewardedAgent(val unitId: String) : MediationAgent() {

    override fun getVersionInfo(): String {
        return "5.18.0"
    }

    override fun requestAd() {
        requestMainThread()
    }

    public override fun isAdReady(): Boolean {
        return super.isAdReady() && MoPubRewardedAds.hasRewardedAd(unitId)
    }

    override fun onRequestMainThread() {
        updateActivity()
        val location = CAS.getTargetingOptions().location
        val keywords = MoPubAdapter.buildTargetingString()
        // An empty targeting string sends "gmext" as keywords. Otherwise it sends the targeting as
        // user data, with the targeting location in both cases.
        val params = if (keywords.isEmpty()) MoPubRewardedAdManager.RequestParameters("gmext", "", location)
        else MoPubRewardedAdManager.RequestParameters("", keywords, location)
        MoPubRewardedAds.loadRewardedAd(unitId, params)
    }

    override fun showAd() {
        updateActivity()
        MoPubRewardedAds.showRewardedAd(unitId)
    }

    private fun updateActivity() {
        // MoPub's activity is updated only when the context is an Activity. Otherwise the previous
        // one is kept.
        val activity = context as? Activity
        if (activity != null) {
            MoPubRewardedAdManager.updateActivity(activity)
        }
    }
}
