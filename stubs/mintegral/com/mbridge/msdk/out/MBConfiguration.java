// Stand-in for Mintegral's MBConfiguration: the SDK version.
package com.mbridge.msdk.out;

public class MBConfiguration {
    public static final String SDK_VERSION = "MAL_15.7.21";
}
