/*
 * Rotates one child view through a list of items like a vertical ticker. After interval ms the
 * view slides out, is rebound to the next item, slides back in, and the cycle repeats. The
 * slide-in and slide-out listeners hand control back and forth through delayed Handler posts, so
 * once setContent starts the loop it runs by itself. initData must run before setContent, because
 * it creates the items list and both animations.
 */
package com.brabevel.mall.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.faceunity.R;
import com.brabevel.mall.bean.cms.CmsElement;
import com.brabevel.mall.widget.cms.CmsBaseLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class AutoScrollView extends CmsBaseLinearLayout {

    private static final int ID_SLIDE_IN = 0x03E9;
    private static final int ID_SLIDE_OUT = ID_SLIDE_IN + 1;

    /**
     * Pause in milliseconds between an item appearing (its slide-in ending, or the first bind) and
     * its slide-out starting.
     */
    private int interval = 3000;
    private int animDuration = 300;
    private LinearLayout container;
    private CmsBaseLinearLayout currentView;

    private Animation slideInAnim;
    private Animation slideOutAnim;
    private Animation.AnimationListener slideInListener;
    private Animation.AnimationListener slideOutListener;

    private ArrayList<Object> items;
    private int currentIndex = 0;

    // 内容显示监听器
    public static interface OnItemShowListener {
        public void onItemShow(Object item);
    }

    public AutoScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoScrollView(Context context) {
        this(context, null);
    }

    @Override
    public int getLayoutId() {
        return com.brabevel.doctor.R.layout.auto_scroll_view;
    }

    @Override
    public void bindData(Object data) {
    }

    @Override
    public void initViews() {
        container = (LinearLayout)contentView.findViewById(R.id.parent);
    }

    @Override
    public void initData() {
        initAnimations();
    }

    // 设置显示内容
    public void setContent(CmsBaseLinearLayout view, List<CmsElement[]> data) {
        // A later call reuses the view already showing and ignores the view argument. It swaps the
        // data and restarts at index 0 without scheduling again, because the loop is already
        // running.
        if (currentView != null) {
            currentView.clearAnimation();
            items.clear();
            items.addAll(data);
            currentIndex = 0;
            if (data !=null && data.size() > 0) currentView.bindData(data.get(currentIndex));
        } else {
            container.removeAllViews();
            currentView = view;
            container.addView(currentView);
            items.clear();
            items.addAll(data);
            currentIndex = 0;
            if (data !=null && data.size() > 0) currentView.bindData(data.get(currentIndex));
            currentIndex = 0;
            // Only the first call starts the loop; after this, the animation listeners schedule
            // every further step.
            scheduleNext();
        }
    }

    public void stop() {

    }

    private void initAnimations() {
        items = new ArrayList<Object>();

        // 监听进入动画的执行完毕，方便进入下一个动画
        slideInListener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // new Handler() binds to the calling thread's looper, the same thread on which
                // this animation callback runs.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        currentView.startAnimation(slideOutAnim);
                    }
                }, interval);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        };

        // 监听退出动画的执行完毕，切换到下一条内容并开始进入动画
        slideOutListener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                currentView.clearAnimation();
                container.removeAllViews();
                container.addView(currentView);
                if (items.size() > 0) {
                    // currentIndex grows without wrapping, and the modulo picks the item: with 3
                    // items it goes 1, 2, 3, and 3 % 3 selects item 0 again. With no items the
                    // view keeps its last binding and still animates.
                    currentIndex++;
                    currentView.bindData(items.get(currentIndex % items.size()));
                }
                currentView.startAnimation(slideInAnim);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        };

        // 初始化进入动画
        slideInAnim = AnimationUtils.loadAnimation(context, com.brabevel.doctor.R.anim.slide_in_from_bottom);
        slideInAnim.setAnimationListener(slideInListener);

        // 初始化退出动画
        slideOutAnim = AnimationUtils.loadAnimation(context, com.brabevel.doctor.R.anim.gz_slide_out_to_top);
        slideOutAnim.setAnimationListener(slideOutListener);
    }

    private void scheduleNext() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                currentView.startAnimation(slideOutAnim);
            }
        }, interval);
    }
}
