package me.garrera.ads.sdk;

/**
 * What a container reports about its ad.
 */
public interface AdEvents {

    void onLoad();

    /**
     * The reason comes only as text; no error code is given.
     */
    void onFail(String message);

    void onShow();

    void onClose();

    /**
     * The video ad played to its end.
     */
    void onComplete();
}
