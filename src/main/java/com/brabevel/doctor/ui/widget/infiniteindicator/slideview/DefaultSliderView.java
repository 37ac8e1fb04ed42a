/*
 * Builds a fresh ImageView on each getView call and uses it both as the clickable page and as the
 * image target.
 */
package com.brabevel.doctor.ui.widget.infiniteindicator.slideview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/**
 * A slider page that is only the image.
 */
public class DefaultSliderView extends BaseSliderView {

    public DefaultSliderView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        ImageView imageView = new ImageView(context);
        bindEventAndShow(imageView, imageView);
        return imageView;
    }
}
