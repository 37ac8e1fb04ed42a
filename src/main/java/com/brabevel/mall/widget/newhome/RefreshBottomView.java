/*
 * Supplies the footer view for the tkrefreshlayout library's IBottomView and plays the
 * anim_loading frame animation while the list is pulled up. It inflates the same
 * new_home_refresh_header layout that RefreshHeaderView uses. The other callbacks do nothing.
 */
package com.brabevel.mall.widget.newhome;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.lcodecore.tkrefreshlayout.IBottomView;
import com.brabevel.doctor.R;

public class RefreshBottomView implements IBottomView {
    private View rootView;
    private ImageView headerImage;
    private AnimationDrawable animation;
    private Context context;

    public RefreshBottomView(Context context) {
        this.context = context;
    }

    @Override
    public View getView() {
        // Inflates the layout once and caches it. headerImage is set only here, so onPullingUp
        // depends on getView having been called first.
        if (null == rootView) {
            rootView = LayoutInflater.from(context).inflate(R.layout.new_home_refresh_header, null);
            headerImage = rootView.findViewById(R.id.header);
            return rootView;
        } else {
            return rootView;
        }
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onPullingUp(float fraction, float maxHeadHeight, float headHeight) {
        // Sets the background and starts the animation again on every pull-up callback. The cast
        // holds only while anim_loading is a frame animation drawable.
        headerImage.setBackgroundResource(R.drawable.anim_loading);
        animation = (AnimationDrawable) headerImage.getBackground();
        animation.start();
    }

    @Override
    public void onPullReleasing(float fraction, float dragHeight, float maxBottomHeight) {

    }

    @Override
    public void reset() {

    }

    @Override
    public void startAnim(float fraction, float maxBottomHeight) {

    }
}
