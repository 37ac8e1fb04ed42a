/*
 * Wraps a view made by the subclass in a vertical layout, between a header and a footer
 * LoadingLayout that negative padding keeps out of sight, and turns a vertical drag at a ready end
 * into scrolling this whole layout. onInterceptTouchEvent decides when a drag begins and records
 * which end it comes from in mCurrentMode. onTouchEvent then feeds moves to pullEvent, which
 * scrolls by half the finger's travel and switches the stage by comparing that travel with the
 * layout's height. setState is the one place the stage changes: it updates the loading layout's
 * label, scrolls through smoothScrollTo and reports to the pull event listener. The refresh
 * listener runs only after the scroll into the refreshing position has ended.
 */
package com.brabevel.doctor.ui.widget.listview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.brabevel.doctor.ui.widget.listview.internal.LoadingLayout;

/**
 * A view that can be pulled down from its start to refresh, or up from its end to load more. It
 * holds the refreshable view (made by the subclass) between a header and a footer loading layout,
 * which stay hidden until pulled into sight. Releasing past the layout's height starts a refresh,
 * reported to the refresh listener; {@link #onRefreshComplete()} scrolls it back.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** How much less the content moves than the finger. */
    private static final float FRICTION = 2.0f;
    /**
     * Length of every animated scroll made by smoothScrollTo.
     */
    private static final int SMOOTH_SCROLL_DURATION_MS = 200;

    /** Which ends may be pulled. */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /** The stages of a pull. */
    public enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, MANUAL_REFRESHING
    }

    /** Told when the start was pulled to refresh and when the end was pulled to load more. */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** The refresh listener under the name the list screens use. */
    public interface RefreshListener<V extends View> extends OnRefreshListener2<V> {
    }

    /** The refresh listener under the name the cart uses. */
    public interface OnPullRefreshListener<V extends View> extends OnRefreshListener2<V> {
    }

    /** Told of every change of a pull's stage, with the end being pulled. */
    public interface OnPullEventListener<V extends View> {
        void onPullEvent(PullToRefreshBase<V> refreshView, State state, Mode direction);
    }

    /** The pull event listener under the name the list screens use. */
    public interface PullEventListener<V extends View> extends OnPullEventListener<V> {
    }

    /**
     * Made once by createRefreshableView in the constructor and placed inside
     * mRefreshableViewWrapper, so subclasses can lay other views, such as an empty view, over it
     * in the same frame.
     */
    private final T mRefreshableView;
    private final FrameLayout mRefreshableViewWrapper;
    private final LoadingLayout mHeaderLayout;
    private final LoadingLayout mFooterLayout;
    /**
     * Smallest vertical travel in pixels, taken from the platform's scaled touch slop, that a move
     * must exceed before it counts as a pull.
     */
    private final int mTouchSlop;

    /**
     * mMode is the set of ends the caller allows; mCurrentMode is the end the current or last pull
     * came from, which chooses the layout setState updates, the listener method called and the
     * sign of the scroll.
     */
    private Mode mMode = Mode.PULL_FROM_START;
    private Mode mCurrentMode = Mode.PULL_FROM_START;
    private State mState = State.RESET;
    /**
     * When true, a refresh keeps the header or footer in sight; when false, the view scrolls back
     * to 0 before the refresh listener is called.
     */
    private boolean mShowViewWhileRefreshing = true;
    /**
     * When false, every touch during a refresh is swallowed, so the content cannot scroll.
     */
    private boolean mScrollingWhileRefreshingEnabled = false;
    private boolean mOverScrollEnabled = true;
    private boolean mShowIndicator = false;

    /**
     * Set once a move passes the slop at a ready end, and held until up, cancel or RESET, so later
     * events are taken without checking again.
     */
    private boolean mIsBeingDragged = false;
    /**
     * The initial point is the down position and the origin of the pull distance; the last point
     * is the latest position, so the distance includes the slop travelled before the drag began.
     */
    private float mLastMotionX, mLastMotionY;
    private float mInitialMotionX, mInitialMotionY;

    /**
     * The running scroll animation, cancelled whenever a new one starts so only one drives scrollY
     * at a time.
     */
    private ValueAnimator mScrollAnimator;
    private OnRefreshListener2<T> mOnRefreshListener;
    private OnPullEventListener<T> mOnPullEventListener;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        mHeaderLayout = new LoadingLayout(context, false);
        mFooterLayout = new LoadingLayout(context, true);
        mRefreshableView = createRefreshableView(context, attrs);
        mRefreshableViewWrapper = new FrameLayout(context);
        mRefreshableViewWrapper.addView(mRefreshableView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        // super.addView skips the overridden addView, which would send these children into the
        // refreshable view; the wrapper's weight of 1 gives it whatever height the header and
        // footer leave.
        super.addView(mHeaderLayout, -1, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        super.addView(mRefreshableViewWrapper, -1, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
        super.addView(mFooterLayout, -1, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Sets the hiding padding before the first layout, using the layouts' measured heights.
        refreshLoadingViewsSize();
    }

    /** Makes the view that this one pulls and refreshes. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the refreshable view shows its very start, so a pull down may begin. */
    protected abstract boolean isReadyForPullStart();

    /** Whether the refreshable view shows its very end, so a pull up may begin. */
    protected abstract boolean isReadyForPullEnd();

    /**
     * Children given in a layout file go into the refreshable view, which is where they are
     * meant to scroll.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Inflation from a layout file adds the XML children through this method, so a refreshable
        // view that is not a ViewGroup cannot take any children.
        if (mRefreshableView instanceof ViewGroup) {
            ((ViewGroup) mRefreshableView).addView(child, index, params);
        } else {
            throw new UnsupportedOperationException("Refreshable View is not a ViewGroup so can't addView");
        }
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    protected FrameLayout getRefreshableViewWrapper() {
        return mRefreshableViewWrapper;
    }

    public final LoadingLayout getHeaderLayout() {
        return mHeaderLayout;
    }

    protected final LoadingLayout getFooterLayout() {
        return mFooterLayout;
    }

    /** The label setter of the header (start), the footer (end) or both. */
    public final PullLabelLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        // Each call builds a new proxy; with both flags false it holds no layout.
        PullLabelLayout proxy = new PullLabelLayout();
        if (includeStart) {
            proxy.addLayout(mHeaderLayout);
        }
        if (includeEnd) {
            proxy.addLayout(mFooterLayout);
        }
        return proxy;
    }

    public final Mode getMode() {
        return mMode;
    }

    /**
     * mCurrentMode is reset to the start whenever the mode allows it, and otherwise to the end;
     * for DISABLED it keeps its previous value.
     */
    public final void setMode(Mode mode) {
        if (mode != mMode) {
            mMode = mode;
        }
        if (mode.permitsPullFromStart()) {
            mCurrentMode = Mode.PULL_FROM_START;
        } else if (mode.permitsPullFromEnd()) {
            mCurrentMode = Mode.PULL_FROM_END;
        }
    }

    public final State getState() {
        return mState;
    }

    /**
     * MANUAL_REFRESHING comes from setRefreshing and REFRESHING from a release past the threshold.
     */
    public final boolean isRefreshing() {
        return mState == State.REFRESHING || mState == State.MANUAL_REFRESHING;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener = listener;
    }

    public void setOnPullEventListener(OnPullEventListener<T> listener) {
        mOnPullEventListener = listener;
    }

    public final void setShowViewWhileRefreshing(boolean showView) {
        mShowViewWhileRefreshing = showView;
    }

    public final void setScrollingWhileRefreshingEnabled(boolean allowScrollingWhileRefreshing) {
        mScrollingWhileRefreshingEnabled = allowScrollingWhileRefreshing;
    }

    public final void setDisableScrollingWhileRefreshing(boolean disableScrollingWhileRefreshing) {
        setScrollingWhileRefreshingEnabled(!disableScrollingWhileRefreshing);
    }

    public final void setPullToRefreshOverScrollEnabled(boolean enabled) {
        mOverScrollEnabled = enabled;
    }

    /** The pull indicators are not drawn by this view; the setting is kept for its callers. */
    public void setShowIndicator(boolean showIndicator) {
        mShowIndicator = showIndicator;
    }

    /** Starts a refresh as if the start had been pulled and released. */
    public final void setRefreshing() {
        // When the mode does not allow the start, mCurrentMode keeps its value, for example the
        // end under PULL_FROM_END, so the footer shows the refresh. Unlike a release, this path
        // does not require a refresh listener to be set.
        if (!isRefreshing()) {
            if (mMode.permitsPullFromStart()) {
                mCurrentMode = Mode.PULL_FROM_START;
            }
            setState(State.MANUAL_REFRESHING, true);
        }
    }

    /** Ends the refresh under way: the header or footer scrolls out of sight again. */
    public final void onRefreshComplete() {
        // Does nothing when no refresh is under way; otherwise both labels are reset and the view
        // scrolls back to 0.
        if (isRefreshing()) {
            setState(State.RESET, true);
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false leaves every event to the children, so no pull can begin.
        if (mMode == Mode.DISABLED) {
            return false;
        }
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        // An up or cancel seen here ends any drag and leaves the event to the children.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            mIsBeingDragged = false;
            return false;
        }
        // Once a drag has begun, every later event is taken, so onTouchEvent receives it.
        if (action != MotionEvent.ACTION_DOWN && mIsBeingDragged) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_MOVE: {
                // While a refresh is running and scrolling is off, moves are taken from the
                // children so the content stays still.
                if (!mScrollingWhileRefreshingEnabled && isRefreshing()) {
                    return true;
                }
                float y = event.getY(), x = event.getX();
                float diff = y - mLastMotionY;
                float absDiff = Math.abs(diff);
                // The move must exceed the slop and be more vertical than horizontal, measured
                // from the last recorded point. For example, with a slop of 16 and a down at y
                // 100, a move to y 110 (diff 10) is ignored, while a move to y 120 with 3 px of
                // sideways travel starts a pull from the start if that end is ready.
                if (absDiff > mTouchSlop && absDiff > Math.abs(x - mLastMotionX)) {
                    // A positive diff means the finger moved down, which pulls the start; a
                    // negative diff pulls the end.
                    if (diff >= 1f && mMode.permitsPullFromStart() && isReadyForPullStart()) {
                        mLastMotionY = y;
                        mLastMotionX = x;
                        mIsBeingDragged = true;
                        mCurrentMode = Mode.PULL_FROM_START;
                    } else if (diff <= -1f && mMode.permitsPullFromEnd() && isReadyForPullEnd()) {
                        mLastMotionY = y;
                        mLastMotionX = x;
                        mIsBeingDragged = true;
                        mCurrentMode = Mode.PULL_FROM_END;
                    }
                }
                break;
            }
            case MotionEvent.ACTION_DOWN: {
                // The origin is recorded only when some allowed end is ready; otherwise the
                // earlier point stays.
                if (isReadyForPull()) {
                    mLastMotionY = mInitialMotionY = event.getY();
                    mLastMotionX = mInitialMotionX = event.getX();
                    mIsBeingDragged = false;
                }
                break;
            }
            default:
                break;
        }
        return mIsBeingDragged;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (mMode == Mode.DISABLED) {
            return false;
        }
        // During a refresh with scrolling off, the event is consumed and nothing moves.
        if (!mScrollingWhileRefreshingEnabled && isRefreshing()) {
            return true;
        }
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Taking a down that no child took keeps the rest of the gesture coming to this
                // view.
                if (isReadyForPull()) {
                    mLastMotionY = mInitialMotionY = event.getY();
                    mLastMotionX = mInitialMotionX = event.getX();
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                // Moves drive the pull only after onInterceptTouchEvent has set mIsBeingDragged.
                if (mIsBeingDragged) {
                    mLastMotionY = event.getY();
                    mLastMotionX = event.getX();
                    pullEvent();
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    // A release past the threshold starts the refresh only when a refresh listener
                    // is set; with none, it falls through to RESET below.
                    if (mState == State.RELEASE_TO_REFRESH && mOnRefreshListener != null) {
                        setState(State.REFRESHING, true);
                        return true;
                    }
                    // A pull made while a refresh was already running (scrolling enabled) only
                    // scrolls back to 0 and keeps the refreshing stage.
                    if (isRefreshing()) {
                        smoothScrollTo(0, null);
                        return true;
                    }
                    setState(State.RESET, true);
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Consulted on every down to decide whether to record the start of a possible pull.
     */
    private boolean isReadyForPull() {
        return (mMode.permitsPullFromStart() && isReadyForPullStart())
                || (mMode.permitsPullFromEnd() && isReadyForPullEnd());
    }

    /** Moves the content with the finger and turns the stage between pull and release. */
    private void pullEvent() {
        // The distance is the initial Y minus the current Y, clamped to one sign for each end and
        // divided by FRICTION. For example, a pull from the start from y 100 to y 300 gives -200,
        // then -100, so 100 px above the top are shown. With an 80 px header, 80 < 100, so
        // PULL_TO_REFRESH becomes RELEASE_TO_REFRESH.
        int newScrollValue;
        int itemDimension;
        if (mCurrentMode == Mode.PULL_FROM_END) {
            newScrollValue = Math.round(Math.max(mInitialMotionY - mLastMotionY, 0) / FRICTION);
            itemDimension = mFooterLayout.getContentSize();
        } else {
            newScrollValue = Math.round(Math.min(mInitialMotionY - mLastMotionY, 0) / FRICTION);
            itemDimension = mHeaderLayout.getContentSize();
        }
        scrollTo(0, newScrollValue);
        // During a refresh the content still follows the finger, but the stage and labels stay. A
        // stage enters PULL_TO_REFRESH only while within the layout's height, and leaves it for
        // RELEASE_TO_REFRESH only beyond it.
        if (newScrollValue != 0 && !isRefreshing()) {
            if (mState != State.PULL_TO_REFRESH && itemDimension >= Math.abs(newScrollValue)) {
                setState(State.PULL_TO_REFRESH, false);
            } else if (mState == State.PULL_TO_REFRESH && itemDimension < Math.abs(newScrollValue)) {
                setState(State.RELEASE_TO_REFRESH, false);
            }
        }
    }

    /**
     * The stage is stored before the listener is told, so getState already returns the new stage
     * inside the callback. doScroll matters only for the refreshing stages.
     */
    private void setState(State state, boolean doScroll) {
        mState = state;
        LoadingLayout layout = mCurrentMode == Mode.PULL_FROM_END ? mFooterLayout : mHeaderLayout;
        switch (state) {
            case RESET:
                mIsBeingDragged = false;
                mHeaderLayout.reset();
                mFooterLayout.reset();
                // Cancels any running scroll, including a refresh scroll that had not finished,
                // whose refresh listener call is then dropped.
                smoothScrollTo(0, null);
                break;
            case PULL_TO_REFRESH:
                layout.pullToRefresh();
                break;
            case RELEASE_TO_REFRESH:
                layout.releaseToRefresh();
                break;
            case REFRESHING:
            case MANUAL_REFRESHING:
                onRefreshing(layout, doScroll);
                break;
            default:
                break;
        }
        // Called on every stage change, including a repeated RESET.
        if (mOnPullEventListener != null) {
            mOnPullEventListener.onPullEvent(this, mState, mCurrentMode);
        }
    }

    /**
     * The listener runs only when the scroll ends without being cancelled. For example, an 80 px
     * footer scrolls to 80, and an 80 px header scrolls to -80.
     */
    private void onRefreshing(LoadingLayout layout, boolean doScroll) {
        layout.refreshing();
        Runnable callListener = new Runnable() {
            @Override
            public void run() {
                callRefreshListener();
            }
        };
        if (doScroll && mShowViewWhileRefreshing) {
            int size = layout.getContentSize();
            smoothScrollTo(mCurrentMode == Mode.PULL_FROM_END ? size : -size, callListener);
        } else if (doScroll) {
            smoothScrollTo(0, callListener);
        } else {
            // Without a scroll, the listener runs at once and the view stays where it is.
            callListener.run();
        }
    }

    private void callRefreshListener() {
        if (mOnRefreshListener == null) {
            return;
        }
        // mCurrentMode picks the callback: the end gives onPullUpToRefresh, and anything else
        // gives onPullDownToRefresh.
        if (mCurrentMode == Mode.PULL_FROM_END) {
            mOnRefreshListener.onPullUpToRefresh(this);
        } else {
            mOnRefreshListener.onPullDownToRefresh(this);
        }
    }

    private void smoothScrollTo(int scrollValue, final Runnable whenDone) {
        if (mScrollAnimator != null) {
            mScrollAnimator.cancel();
        }
        // When already at the target, whenDone runs at once and synchronously, with no animation.
        int oldScrollValue = getScrollY();
        if (oldScrollValue == scrollValue) {
            if (whenDone != null) {
                whenDone.run();
            }
            return;
        }
        mScrollAnimator = ValueAnimator.ofInt(oldScrollValue, scrollValue);
        mScrollAnimator.setDuration(SMOOTH_SCROLL_DURATION_MS);
        mScrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo(0, (Integer) animation.getAnimatedValue());
            }
        });
        mScrollAnimator.addListener(new AnimatorListenerAdapter() {
            // onAnimationEnd also fires after a cancel, so this flag keeps whenDone from running
            // for a cancelled scroll.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && whenDone != null) {
                    whenDone.run();
                }
            }
        });
        mScrollAnimator.start();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // After layout, getContentSize returns the real heights, so the hiding padding is
        // recomputed from them.
        refreshLoadingViewsSize();
        // The refreshable view keeps the whole height, so the header and footer lie outside it.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mRefreshableViewWrapper.getLayoutParams();
        // Fixing the wrapper at the full height with weight 0 pushes the header and footer outside
        // the visible area. The layout request is posted so it applies in a later pass rather than
        // the one under way.
        if (h > 0 && lp.height != h) {
            lp.height = h;
            lp.weight = 0;
            post(new Runnable() {
                @Override
                public void run() {
                    requestLayout();
                }
            });
        }
    }

    /** Hides the header above and the footer below the view by negative padding. */
    private void refreshLoadingViewsSize() {
        // With scrollY 0 the header sits just above the visible area and the footer just below it.
        // Scrolling to -height reveals the header, and scrolling to +height reveals the footer.
        setPadding(getPaddingLeft(), -mHeaderLayout.getContentSize(), getPaddingRight(),
                -mFooterLayout.getContentSize());
    }
}
