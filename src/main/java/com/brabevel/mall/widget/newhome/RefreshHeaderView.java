/*
 * Supplies the pull-down header for the tkrefreshlayout library's IHeaderView and plays the
 * anim_loading frame animation while the list is pulled down, stopping it when the refresh ends.
 * getView inflates and caches the layout, onPullingDown starts the animation and stores it, and
 * onFinish runs the library's end callback and stops that stored animation.
 */
package com.brabevel.mall.widget.newhome;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.lcodecore.tkrefreshlayout.IHeaderView;
import com.lcodecore.tkrefreshlayout.OnAnimEndListener;
import com.brabevel.doctor.R;

public class RefreshHeaderView implements IHeaderView {

    private View rootView;
    private ImageView headerImage;
    private AnimationDrawable animation;
    private Context context;
    public RefreshHeaderView(Context context) {
        this.context = context;
    }

    @Override
    public View getView() {
        // The layout is inflated without a parent, so the XML root's layout attributes are not
        // applied here. Later calls reuse the cached view and headerImage.
        if (null == rootView) {
            rootView = LayoutInflater.from(context).inflate(R.layout.new_home_refresh_header, null);
            headerImage = rootView.findViewById(R.id.header);
            return rootView;
        } else {
            return rootView;
        }
    }

    @Override
    public void reset() {

    }

    @Override
    public void onPullingDown(float fraction, float maxHeadHeight, float headHeight) {
        headerImage.setBackgroundResource(R.drawable.anim_loading);
        // Storing the drawable in the field lets onFinish stop the one most recently started.
        animation = (AnimationDrawable) headerImage.getBackground();
        animation.start();
    }

    @Override
    public void onPullReleasing(float fraction, float dragHeight, float maxBottomHeight) {

    }

    @Override
    public void startAnim(float fraction, float maxBottomHeight) {

    }

    /**
     * A null callback is skipped, and the callback runs before the animation stops. animation
     * stays null until onPullingDown has run, and until then the stop is skipped.
     */
    @Override
    public void onFinish(OnAnimEndListener callBack) {
        if (callBack != null) {
            callBack.onAnimEnd();
        }

        if (animation != null) {
            animation.stop();
        }
    }
}
