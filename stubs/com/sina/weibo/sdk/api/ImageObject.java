// Stand-in for the Weibo SDK 3's ImageObject (com.sina.weibo.sdk.api): the image of a Weibo share.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject {

    private Bitmap image;

    public void setImageObject(Bitmap bitmap) {
        image = bitmap;
    }
}
