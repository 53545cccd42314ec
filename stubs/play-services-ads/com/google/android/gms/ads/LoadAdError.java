// Stand-in for Google Mobile Ads' LoadAdError: the error passed to a failed load (the stand-ins use
// code 1, invalid request, for an empty ad unit id).
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
