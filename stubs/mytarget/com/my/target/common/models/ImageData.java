// Stand-in for myTarget's ImageData: an image of a native banner (the stand-in's banners have none).
package com.my.target.common.models;

import android.graphics.Bitmap;

public abstract class ImageData {
    public abstract Bitmap getBitmap();
}
