package me.garrera.ads.sdk;

/**
 * Thrown when a container is used out of order, e.g. shown before it loaded.
 */
public class GarreraAdsException extends RuntimeException {

    /**
     * Unchecked, so callers need not declare it, and misuse fails at run time.
     */
    public GarreraAdsException(String message) {
        super(message);
    }
}
