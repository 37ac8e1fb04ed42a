/*
 * Readiness comes from the scroll view's own offset: the start is ready at offset 0, and the end
 * once the offset reaches the content's height minus the view's height.
 */
package com.brabevel.doctor.ui.widget.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.brabevel.mall.widget.MallLabelScrollView;

/**
 * A pull-to-refresh scroll view. The content given in the layout file goes into its scroll view.
 * Pulling from the end can be switched off alone (setAllowDragBottom), whatever the mode says.
 */
public class PullToRefreshScrollView extends PullToRefreshBase<MallLabelScrollView> {

    private boolean allowDragBottom = true;

    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected MallLabelScrollView createRefreshableView(Context context, AttributeSet attrs) {
        MallLabelScrollView scrollView = new MallLabelScrollView(context, attrs);
        scrollView.setId(View.generateViewId());
        return scrollView;
    }

    public void setAllowDragBottom(boolean allowDragBottom) {
        this.allowDragBottom = allowDragBottom;
    }

    @Override
    protected boolean isReadyForPullStart() {
        return getRefreshableView().getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        if (!allowDragBottom) {
            return false;
        }
        MallLabelScrollView scrollView = getRefreshableView();
        View content = scrollView.getChildAt(0);
        // With no content there is nothing to scroll, so the end counts as ready.
        if (content == null) {
            return true;
        }
        // For example, with 1500 px of content in a 600 px view, the end is ready from scrollY
        // 900; content shorter than the view gives a negative bound, so the end is always ready.
        return scrollView.getScrollY() >= content.getHeight() - scrollView.getHeight();
    }
}
