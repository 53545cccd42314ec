// Stand-in for CAS's AdLoadCallback, added to MediationManager.getOnAdLoadEvent().
package com.cleversolutions.ads;

public interface AdLoadCallback {
    void onAdLoaded(AdType type);

    void onAdFailedToLoad(AdType type, String error);
}
