/*
 * Groups one audio item's container, image view, progress bar, remote url and local file path. The
 * constructor sets those five, and callers set resId, width and height, with the sizes starting at
 * zero.
 */
package com.brabevel.doctor.bean;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

public class AudioRef {
    public int resId;

    public ImageView imageView;
    public LinearLayout layoutContent;
    public ProgressBar proBar;

    public String url;
    public String filePath;

    public int width = 0;
    public int height = 0;

    public AudioRef(LinearLayout layoutContent, ImageView imageView, String url, String filePath, ProgressBar proBar) {
        this.layoutContent = layoutContent;
        this.imageView = imageView;
        this.url = url;
        this.filePath = filePath;
        this.proBar = proBar;
    }
}
