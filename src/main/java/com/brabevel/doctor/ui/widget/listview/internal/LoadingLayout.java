/*
 * Builds its views in code: a centred horizontal row holding an image in a frame of its own and a
 * column of the main label above a hidden sub-label. PullToRefreshBase calls pullToRefresh,
 * releaseToRefresh, refreshing and reset to swap the main label among three stored labels, and
 * getContentSize to learn how far the layout must be pulled. The label setters only store text,
 * except setPullLabel, so a new label appears at the next change of stage.
 */
package com.brabevel.doctor.ui.widget.listview.internal;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabevel.doctor.ui.widget.listview.ILoadingLayout;

/**
 * The header or footer of a pull-to-refresh view: an image and the label of the current state
 * (pull, release, refreshing), with the last-updated time under it once one is set.
 */
public class LoadingLayout extends FrameLayout implements ILoadingLayout {

    private final ImageView mHeaderImage;
    private final TextView mHeaderText;
    private final TextView mSubHeaderText;

    /**
     * Header defaults; a footer replaces the pull and release labels in the constructor, and both
     * share the refreshing label.
     */
    private CharSequence mPullLabel = "下拉刷新";
    private CharSequence mRefreshingLabel = "正在加载...";
    private CharSequence mReleaseLabel = "松开刷新";

    public LoadingLayout(Context context, boolean footer) {
        super(context);
        if (footer) {
            mPullLabel = "上拉加载更多";
            mReleaseLabel = "松开加载";
        }
        // 10 density-independent pixels in pixels; for example, a density of 3 gives 30 px on each
        // side.
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        LinearLayout inner = new LinearLayout(context);
        inner.setOrientation(LinearLayout.HORIZONTAL);
        inner.setGravity(Gravity.CENTER);
        inner.setPadding(padding, padding, padding, padding);

        mHeaderImage = new ImageView(context);
        // The image stands in a frame of its own: callers size it with FrameLayout.LayoutParams
        // (MallFragment).
        FrameLayout imageFrame = new FrameLayout(context);
        imageFrame.addView(mHeaderImage, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        inner.addView(imageFrame, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setGravity(Gravity.CENTER_HORIZONTAL);
        mHeaderText = new TextView(context);
        mHeaderText.setTextColor(0xFF333333);
        mSubHeaderText = new TextView(context);
        mSubHeaderText.setTextColor(0xFF666666);
        mSubHeaderText.setVisibility(View.GONE);
        texts.addView(mHeaderText);
        texts.addView(mSubHeaderText);
        inner.addView(texts);

        addView(inner, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Shows the pull label from the start.
        reset();
    }

    public ImageView getmHeaderImage() {
        return mHeaderImage;
    }

    /** The height the layout takes once measured: how far it must be pulled to be seen whole. */
    public final int getContentSize() {
        // Before the first layout the height is 0, so the layout is measured with no constraint to
        // get its natural height; PullToRefreshBase relies on this value in its constructor to set
        // the hiding padding.
        if (getHeight() > 0) {
            return getHeight();
        }
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return getMeasuredHeight();
    }

    public final void pullToRefresh() {
        mHeaderText.setText(mPullLabel);
    }

    public final void releaseToRefresh() {
        mHeaderText.setText(mReleaseLabel);
    }

    public final void refreshing() {
        mHeaderText.setText(mRefreshingLabel);
    }

    public final void reset() {
        mHeaderText.setText(mPullLabel);
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
        // TextUtils.isEmpty is true for null as well as for empty text, and either one hides the
        // sub-label.
        if (TextUtils.isEmpty(label)) {
            mSubHeaderText.setVisibility(View.GONE);
        } else {
            mSubHeaderText.setText(label);
            mSubHeaderText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setLoadingDrawable(Drawable drawable) {
        mHeaderImage.setImageDrawable(drawable);
    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {
        mPullLabel = pullLabel;
        // Shown at once, even while another stage's label is displayed.
        mHeaderText.setText(pullLabel);
    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {
        mRefreshingLabel = refreshingLabel;
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
        mReleaseLabel = releaseLabel;
    }

    @Override
    public void setTextTypeface(Typeface tf) {
        mHeaderText.setTypeface(tf);
    }
}
