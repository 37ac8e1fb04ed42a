package com.brabevel.doctor.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brabevel.common.network.image.ImageLoader2;
import com.brabevel.doctor.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner of images that turns by itself every few seconds and goes round from the last image
 * to the first. Dots under it mark the image shown; a tap on an image tells the click listener
 * its index.
 */
public class LooperViewPager extends FrameLayout {

    /** Told which image was tapped. */
    public interface OnPagerClickListener {
        void onPagerClick(int position);
    }

    private static final long TURN_INTERVAL_MS = 4000;
    private static final int DOT_SELECTED_COLOR = 0xFFFFFFFF;
    private static final int DOT_NORMAL_COLOR = 0x88FFFFFF;

    private final ViewPager viewPager;
    private final LinearLayout dotGroup;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<String> imageUrls = new ArrayList<String>();
    private OnPagerClickListener clickListener;
    private int placeholderRes;
    private boolean turning;

    private final Runnable turnRunnable = new Runnable() {
        @Override
        public void run() {
            if (imageUrls.size() > 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
            }
            handler.postDelayed(this, TURN_INTERVAL_MS);
        }
    };

    public LooperViewPager(Context context) {
        this(context, null);
    }

    public LooperViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dotGroup = new LinearLayout(context);
        dotGroup.setOrientation(LinearLayout.HORIZONTAL);
        addView(dotGroup, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(realPosition(position));
            }
        });
    }

    public void setOnPagerClickLisenter(OnPagerClickListener listener) {
        this.clickListener = listener;
    }

    /** Makes the banner's height its width divided by scale (2 gives a 2:1 banner). */
    public void setLooperViewPagerScale(int scale) {
        ViewGroup.LayoutParams params = viewPager.getLayoutParams();
        params.height = ScreenUtils.getScreenWidth(getContext()) / scale;
        viewPager.setLayoutParams(params);
    }

    /** Where the dots sit under the images: 0 left, 1 centre, 2 right. */
    public void setPointPosition(int position) {
        int horizontal = position == 0 ? Gravity.LEFT : position == 2 ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL;
        LayoutParams params = (LayoutParams) dotGroup.getLayoutParams();
        params.gravity = Gravity.BOTTOM | horizontal;
        dotGroup.setLayoutParams(params);
    }

    /**
     * Shows the images of the addresses and starts turning them. Titles and showTitles are taken
     * for the callers' form; the banner shows no titles.
     */
    public void setImageUrls(List<String> urls, List<String> titles, boolean showTitles, int placeholderRes) {
        this.placeholderRes = placeholderRes;
        imageUrls.clear();
        if (urls != null) {
            imageUrls.addAll(urls);
        }
        viewPager.setAdapter(new LoopAdapter());
        dotGroup.removeAllViews();
        int dotSize = ScreenUtils.dip2px(getContext(), 6);
        for (int i = 0; imageUrls.size() > 1 && i < imageUrls.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dotSize, dotSize);
            params.setMargins(dotSize / 2, dotSize, dotSize / 2, dotSize);
            dotGroup.addView(dot, params);
        }
        // Start in the middle, so the banner can be turned either way for a long time.
        int start = imageUrls.isEmpty() ? 0 : (Integer.MAX_VALUE / 2) - (Integer.MAX_VALUE / 2) % imageUrls.size();
        viewPager.setCurrentItem(start, false);
        selectDot(0);
        startTurning();
    }

    /** Stops the turning, e.g. when the screen goes. */
    public void release() {
        turning = false;
        handler.removeCallbacks(turnRunnable);
    }

    private void startTurning() {
        handler.removeCallbacks(turnRunnable);
        turning = imageUrls.size() > 1;
        if (turning) {
            handler.postDelayed(turnRunnable, TURN_INTERVAL_MS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(turnRunnable);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (turning) {
            startTurning();
        }
    }

    private int realPosition(int position) {
        return imageUrls.isEmpty() ? 0 : position % imageUrls.size();
    }

    private void selectDot(int index) {
        for (int i = 0; i < dotGroup.getChildCount(); i++) {
            dotGroup.getChildAt(i).setBackgroundColor(i == index ? DOT_SELECTED_COLOR : DOT_NORMAL_COLOR);
        }
    }

    private class LoopAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageUrls.isEmpty() ? 0 : imageUrls.size() == 1 ? 1 : Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final int index = realPosition(position);
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader2.loadImageWithCallbacks(getContext(), imageUrls.get(index), imageView, placeholderRes, placeholderRes);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onPagerClick(index);
                    }
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
