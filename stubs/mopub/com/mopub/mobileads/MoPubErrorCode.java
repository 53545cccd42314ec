// Stand-in for MoPub's MoPubErrorCode: why a full-screen ad failed (the stand-in fails only on an
// empty ad unit id).
package com.mopub.mobileads;

public enum MoPubErrorCode {
    MISSING_AD_UNIT_ID(1);

    private final int intCode;

    MoPubErrorCode(int intCode) {
        this.intCode = intCode;
    }

    public int getIntCode() {
        return intCode;
    }
}
