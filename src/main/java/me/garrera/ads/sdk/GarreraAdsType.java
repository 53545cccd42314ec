package me.garrera.ads.sdk;

/**
 * Ad types as the ad server's "type" field carries them.
 */
public enum GarreraAdsType {
    BANNER(1),
    INTERSTITIAL(2),
    VIDEO(3),
    REWARDED_VIDEO(4);

    /**
     * The number is explicit, so reordering the constants keeps the server values.
     */
    private final int value;

    GarreraAdsType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
