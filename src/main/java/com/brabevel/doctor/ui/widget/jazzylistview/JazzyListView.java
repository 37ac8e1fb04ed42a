/*
 * Keeps its own scroll listener installed through super and stores any caller's listener as a
 * second one to forward to. On each scroll callback it compares the new visible range with the
 * last one. While a scroll is in progress, it animates the newly appeared rows with the set
 * transition effect; with no effect set, rows appear unanimated.
 */
package com.brabevel.doctor.ui.widget.jazzylistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A list that animates each row scrolling into sight with its transition effect. The scroll
 * listener set on it is still told of every scroll.
 */
public class JazzyListView extends ListView {

    private static final int DURATION = 300;

    private JazzyTransitionEffect mTransitionEffect;
    private OnScrollListener mAdditionalOnScrollListener;
    private int mFirstVisibleItem = -1;
    private int mLastVisibleItem = -1;
    private boolean mIsScrolling;

    public JazzyListView(Context context) {
        super(context);
        init();
    }

    public JazzyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any state but idle (touch scroll or fling) counts as scrolling, so rows laid out
                // while idle are not animated.
                mIsScrolling = scrollState != SCROLL_STATE_IDLE;
                if (mAdditionalOnScrollListener != null) {
                    mAdditionalOnScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                onItemsScrolled(firstVisibleItem, firstVisibleItem + visibleItemCount - 1);
                if (mAdditionalOnScrollListener != null) {
                    mAdditionalOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        });
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        // Overridden so the caller's listener cannot replace the internal one; it is forwarded
        // after the row animation work.
        mAdditionalOnScrollListener = listener;
    }

    public void setTransitionEffect(JazzyTransitionEffect transitionEffect) {
        mTransitionEffect = transitionEffect;
    }

    private void onItemsScrolled(int firstVisibleItem, int lastVisibleItem) {
        // The -1 check skips the first callback, when there is no earlier range to compare
        // against.
        boolean shouldAnimate = mIsScrolling && mTransitionEffect != null && mFirstVisibleItem != -1;
        if (shouldAnimate) {
            // Rows that came into sight at the top (scrolling up) or at the bottom (scrolling down).
            for (int position = firstVisibleItem; position < mFirstVisibleItem; position++) {
                // Range 10–17 becoming 8–15 animates rows 8 and 9 from the top; the child index is
                // the position minus the first visible position.
                animateRow(getChildAt(position - firstVisibleItem), position, -1);
            }
            for (int position = mLastVisibleItem + 1; position <= lastVisibleItem; position++) {
                animateRow(getChildAt(position - firstVisibleItem), position, 1);
            }
        }
        mFirstVisibleItem = firstVisibleItem;
        mLastVisibleItem = lastVisibleItem;
    }

    /**
     * The effect first sets the start state, then adds end values to a 300 ms animator, which is
     * started last.
     */
    private void animateRow(View item, int position, int scrollDirection) {
        if (item == null) {
            return;
        }
        mTransitionEffect.initView(item, position, scrollDirection);
        ViewPropertyAnimator animator = item.animate().setDuration(DURATION);
        mTransitionEffect.setupAnimation(item, position, scrollDirection, animator);
        animator.start();
    }
}
