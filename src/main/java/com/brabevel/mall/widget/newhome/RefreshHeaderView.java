package com.brabevel.mall.widget.newhome;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.lcodecore.tkrefreshlayout.c;
import com.lcodecore.tkrefreshlayout.d;
import com.brabevel.doctor.R;

/**
 * Refresh header that plays the loading animation, using the same layout as RefreshBottomView.
 */
public class RefreshHeaderView implements c {

    private View rootView;
    private ImageView headerImage;
    private AnimationDrawable animation;
    private Context context;
    public RefreshHeaderView(Context context) {
        this.context = context;
    }

    /**
     * Inflates once and returns the same view on later calls. headerImage is assigned only here.
     */
    @Override
    public View getView() {
        if (null == rootView) {
            rootView = LayoutInflater.from(context).inflate(R.layout.new_home_refresh_header, null);
            headerImage = rootView.findViewById(R.id.header);
            return rootView;
        } else {
            return rootView;
        }
    }

    @Override
    public void a() {

    }

    /**
     * Needs getView() to have run first. Each call replaces the background, so the animation
     * stopped later is always the latest one started.
     */
    @Override
    public void a(float fraction, float maxHeadHeight, float headHeight) {
        headerImage.setBackgroundResource(R.drawable.anim_loading);
        animation = (AnimationDrawable) headerImage.getBackground();
        animation.start();
    }

    @Override
    public void b(float fraction, float dragHeight, float maxBottomHeight) {

    }

    @Override
    public void a(float fraction, float maxBottomHeight) {

    }

    /**
     * A null callback is skipped, and the callback runs before the animation stops. animation
     * stays null until a(float, float, float) has run, and until then the stop is skipped.
     */
    @Override
    public void a(d callBack) {
        if (callBack != null) {
            callBack.a();
        }

        if (animation != null) {
            animation.stop();
        }
    }
}
