// Stand-in for CAS's AdType: the ad formats a mediation manager serves.
package com.cleversolutions.ads;

public enum AdType {
    Interstitial,
    Rewarded
}
