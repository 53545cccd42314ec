// Stand-in for CAS's AdStatusHandler: the ad that was shown, as passed to AdCallback.onShown.
package com.cleversolutions.ads;

public interface AdStatusHandler {
}
