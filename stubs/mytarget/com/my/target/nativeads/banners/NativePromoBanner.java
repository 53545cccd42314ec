// Stand-in for myTarget's NativePromoBanner: the content of a native ad; it has a title and a
// description, no images and no age restriction.
package com.my.target.nativeads.banners;

import com.my.target.common.models.ImageData;

public class NativePromoBanner {
    private final String title;
    private final String description;

    public NativePromoBanner(String title, String description) {
        this.title = title;
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public ImageData getIcon() {
        return null;
    }

    public ImageData getImage() {
        return null;
    }

    public String getAdvertisingLabel() {
        // Fixed here; myTarget gives the label sent with the ad.
        return "Advertising";
    }

    public String getAgeRestrictions() {
        return null;
    }
}
