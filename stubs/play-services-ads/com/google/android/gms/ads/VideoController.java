// Stand-in for Google Mobile Ads' VideoController: the stand-in's native ads carry no video.
package com.google.android.gms.ads;

public class VideoController {
    VideoController() {
    }

    public boolean hasVideoContent() {
        return false;
    }

    /** Without video there is nothing to report to the callbacks. */
    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
    }

    public abstract static class VideoLifecycleCallbacks {
        public void onVideoEnd() {
        }
    }
}
