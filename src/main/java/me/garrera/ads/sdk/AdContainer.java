package me.garrera.ads.sdk;

/**
 * A full-screen ad: load it, then show it once it is loaded.
 */
public interface AdContainer {

    void setAlwaysRequestLocation(boolean request);

    void load(AdEvents events);

    boolean isLoaded();

    /**
     * Call only once isLoaded() is true; calling earlier is out of order.
     */
    void show();
}
