// Stand-in for Audience Network's Ad: any ad object passed back to its listener.
package com.facebook.ads;

/**
 * No methods here; Audience Network's Ad also declares getPlacementId and destroy.
 */
public interface Ad {
}
