// Stand-in for Mintegral's MBridgeConstans: the SDK's debug switch.
package com.mbridge.msdk;

public class MBridgeConstans {
    public static boolean DEBUG;
}
