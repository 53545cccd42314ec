// Stand-in for MoPub's NativeErrorCode: why a native request failed (the stand-in fails only on an
// empty ad unit id).
package com.mopub.nativeads;

public enum NativeErrorCode {
    /**
     * MoPub's enum has many more codes.
     */
    MISSING_AD_UNIT_ID(1);

    private final int intCode;

    NativeErrorCode(int intCode) {
        this.intCode = intCode;
    }

    public int getIntCode() {
        return intCode;
    }
}
