// Stand-in for AppLovin's AppLovinAdSize: the ad formats a load asks for.
package com.applovin.sdk;

public enum AppLovinAdSize {
    INTERSTITIAL
}
