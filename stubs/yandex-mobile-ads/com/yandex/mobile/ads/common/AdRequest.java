// Stand-in for the Yandex Mobile Ads SDK's AdRequest: the targeting of a request (the stand-in's
// ads don't depend on it).
package com.yandex.mobile.ads.common;

import android.location.Location;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public Builder setAge(String age) {
            return this;
        }

        public Builder setGender(String gender) {
            return this;
        }

        public Builder setLocation(Location location) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
