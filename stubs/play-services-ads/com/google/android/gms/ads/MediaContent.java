// Stand-in for Google Mobile Ads' MediaContent: the media of a native ad.
package com.google.android.gms.ads;

public class MediaContent {
    private final VideoController videoController = new VideoController();

    public VideoController getVideoController() {
        return videoController;
    }
}
