/*
 * Holds the settings of one banner page, set through chained builder methods that each return the
 * slider. A subclass builds the page in getView and calls bindEventAndShow, which wires the click,
 * maps the scale type onto the ImageView and passes the URL and placeholder resources to
 * ImageLoader2. The bundle lets callers attach their own values and read them back in the click
 * listener, which receives the slider itself.
 */
package com.brabevel.doctor.ui.widget.infiniteindicator.slideview;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.brabevel.common.network.image.ImageLoader2;

/**
 * One page of an InfiniteIndicatorLayout: an image with a description and a bundle of extras,
 * telling its click listener when tapped.
 */
public abstract class BaseSliderView {

    public interface OnSliderClickListener {
        void onSliderClick(BaseSliderView slider);
    }

    public enum ScaleType {
        CenterCrop, CenterInside, Fit, FitCenterCrop
    }

    protected final Context context;
    private final Bundle bundle = new Bundle();
    private String url;
    private String description;
    private int loadingImageRes;
    private int errorImageRes;
    /**
     * Fit by default, which stretches the image to the view (FIT_XY).
     */
    private ScaleType scaleType = ScaleType.Fit;
    private OnSliderClickListener onSliderClickListener;

    protected BaseSliderView(Context context) {
        this.context = context;
    }

    /** The page's view. */
    public abstract View getView();

    public BaseSliderView image(String url) {
        this.url = url;
        return this;
    }

    public BaseSliderView description(String description) {
        this.description = description;
        return this;
    }

    public String getDescription() {
        return description;
    }

    /**
     * The same Bundle for the slider's lifetime; callers write into it rather than replacing it.
     */
    public Bundle getBundle() {
        return bundle;
    }

    public BaseSliderView setLoadingImage(int resId) {
        loadingImageRes = resId;
        return this;
    }

    public BaseSliderView setErrorImage(int resId) {
        errorImageRes = resId;
        return this;
    }

    public BaseSliderView setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
        return this;
    }

    public BaseSliderView setOnSliderClickListener(OnSliderClickListener listener) {
        this.onSliderClickListener = listener;
        return this;
    }

    /** Loads the image into target with the scale type, and makes the page report its taps. */
    protected void bindEventAndShow(View view, ImageView target) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the tap happens, so one set after the view was built
                // is still used.
                if (onSliderClickListener != null) {
                    onSliderClickListener.onSliderClick(BaseSliderView.this);
                }
            }
        });
        switch (scaleType) {
            case CenterCrop:
            // FitCenterCrop gets the same CENTER_CROP as CenterCrop; every case not listed falls
            // to FIT_XY.
            case FitCenterCrop:
                target.setScaleType(ImageView.ScaleType.CENTER_CROP);
                break;
            case CenterInside:
                target.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                break;
            default:
                target.setScaleType(ImageView.ScaleType.FIT_XY);
                break;
        }
        ImageLoader2.loadImageWithCallbacks(context, url, target, loadingImageRes, errorImageRes);
    }
}
