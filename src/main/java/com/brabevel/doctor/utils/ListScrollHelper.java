/*
 * Hooks a ListView so that drags and flings show or hide views around it. Both helpers insert a
 * transparent spacer header of headerHeight pixels and replace the list's scroll and touch
 * listeners. The animated helper slides given top and bottom views with translationY, while the
 * simple helper forwards each decision to a ScrollToggleListener. Touch tracking measures finger
 * travel from an anchor point and decides only once that travel passes a threshold while the
 * spacer is off screen. Each helper lives on only through the listeners it installs on the list.
 */
package com.brabevel.doctor.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ListView;

import com.brabevel.common.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class ListScrollHelper {

    /**
     * Each call builds a new helper, adds another spacer header and replaces any scroll and touch
     * listeners already on the list; top or bottom may be null and is then left out of the
     * animations.
     */
    public static void attachAnimated(Context ctx, ListView list, View top, View bottom, int headerHeight) {
        AnimatedScrollHelper helper = new AnimatedScrollHelper();
        helper.attach(ctx, list, top, bottom, headerHeight);
    }

    /**
     * Same list setup as attachAnimated, but show and hide decisions go to listener instead of
     * animations; a null listener receives nothing.
     */
    public static void attachSimple(Context ctx, ListView list, int headerHeight, ScrollToggleListener listener) {
        SimpleScrollHelper helper = new SimpleScrollHelper();
        helper.attach(ctx, list, headerHeight, listener);
    }

    /**
     * Receives the simple helper's decisions: onShow after a drag upward past the threshold,
     * onHide after a drag downward.
     */
    public interface ScrollToggleListener {
        void onShow();
        void onHide();
    }

    /**
     * Fields are filled by attach before it installs the listeners that read them.
     */
    private static class SimpleScrollHelper {
        int touchSlop = 10;
        ListView listView;
        ScrollToggleListener callback;

        public void attach(Context ctx, ListView list, int headerHeight, ScrollToggleListener callback) {
            ViewConfiguration viewConfiguration = ViewConfiguration.get(ctx);
            // Threshold base is 90% of the scaled system slop, truncated; e.g. a slop of 8 gives
            // 7, and the move check then needs more than 70 pixels.
            touchSlop = (int) (viewConfiguration.getScaledTouchSlop() * 0.9);

            this.listView = list;

            this.callback = callback;

            // Transparent spacer at list position 0, so the first real row starts headerHeight
            // pixels down.
            View headerView = new View(list.getContext());
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, headerHeight);
            headerView.setLayoutParams(params);
            headerView.setBackgroundColor(Color.parseColor("#00000000"));
            list.addHeaderView(headerView);
            // These setters replace whatever scroll and touch listeners the list had.
            list.setOnScrollListener(scrollListener);
            list.setOnTouchListener(touchListener);
        }



        View.OnTouchListener touchListener = new View.OnTouchListener() {
            // startY is the anchor of the current measurement and lastY the last point that passed
            // the threshold; -1 means no gesture is being tracked.
            float startY = -1;
            float lastY = -1;
            int lastDirection = 0, currentDirection = 0;

            long downTime;

            @Override public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startY = event.getY();
                        lastY = event.getY();
                        currentDirection = 0;

                        downTime = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // Reset so the next gesture starts from a fresh anchor.
                        currentDirection = 0;
                        lastY = -1;
                        startY = -1;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        //初始化
                        if (startY < 0) {
                            startY = event.getY();
                        }

                        //如果显示在第一个位置，判断方向时忽略该次滑动
                        if (listView.getFirstVisiblePosition() > 0) {
                            float currentY = event.getY();
                            float diff = Math.abs(currentY - startY);

                            //大于touchSlop的10倍，才做判断
                            if (diff > touchSlop * 10) {
                                lastY = currentY;
                                currentDirection = (int)(lastY - startY);

                                //前后方向不一样，显示或隐藏上下view
                                if (lastDirection != currentDirection) {
                                    // A negative offset means the finger moved up the screen,
                                    // which shows; downward movement hides.
                                    if (currentDirection < 0) {
                                        dispatchShow();
                                    } else {
                                        dispatchHide();
                                    }
                                }
                                // Moving the anchor here means the next decision needs another
                                // full threshold of travel.
                                startY = lastY;
                            }

                            Logger.info("currentDirection:" + currentDirection + "  currentY:" + lastY + " lastY:" + startY);
                        }
                        break;
                }

                // Returning false leaves the event to the ListView, so scrolling works as usual.
                return false;
            }
        };

        /**
         * Both dispatchers skip a null callback.
         */
        private void dispatchHide() {
            if (callback != null)
                callback.onHide();
        }

        private void dispatchShow() {
            if (callback != null)
                callback.onShow();
        }


        /**
         * Keeps the latest scroll state and first visible position between callbacks; it sends
         * nothing to the callback.
         */
        AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
            int lastFirstVisible = 0;
            int scrollState = SCROLL_STATE_IDLE;

            @Override public void onScrollStateChanged(AbsListView view, int scrollState) {
                this.scrollState = scrollState;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                int diffVisible = firstVisibleItem - lastFirstVisible;

                if (firstVisibleItem > 0 && diffVisible > 0 && scrollState == SCROLL_STATE_FLING) {

                }

                lastFirstVisible = firstVisibleItem;
            }
        };
    }



    /**
     * Slides the given top and bottom views in and out with translationY animations driven by
     * drags and flings on the list.
     */
    private static class AnimatedScrollHelper {
        int touchSlop = 10;
        View headerView;
        View footerView;
        ListView listView;

        public void attach(Context ctx, ListView list, View top, View bottom, int headerHeight) {
            ViewConfiguration viewConfiguration = ViewConfiguration.get(ctx);
            // The drag threshold is the scaled slop times 100; e.g. a slop of 8 needs more than
            // 800 pixels between anchor points.
            touchSlop = viewConfiguration.getScaledTouchSlop() * 10 * 10;

            this.listView = list;
            this.headerView = top;

            this.footerView = bottom;

            View headerDummy = new View(list.getContext());
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, headerHeight);
            headerDummy.setLayoutParams(params);
            headerDummy.setBackgroundColor(Color.parseColor("#00000000"));
            list.addHeaderView(headerDummy);
            list.setOnScrollListener(scrollListener);
            list.setOnTouchListener(touchListener);
        }



        /**
         * Only the latest show and hide animations are kept, so each direction can cancel the
         * other.
         */
        AnimatorSet showAnimator;
        AnimatorSet hideAnimator;

        /**
         * Cancels a running hide and ignores repeat calls while a show is running. Animating from
         * the current translationY back to 0 over 300 ms lets an interrupted hide reverse from
         * where it stopped; with both views null it starts an empty set.
         */
        private void show() {
            if (hideAnimator != null && hideAnimator.isRunning()) {
                hideAnimator.cancel();
            }

            if (showAnimator != null && showAnimator.isRunning())
                return;

            showAnimator = new AnimatorSet();
            List<Animator> animators = new ArrayList<Animator>();

            if (headerView != null)
                animators.add(ObjectAnimator.ofFloat(headerView, "translationY", headerView.getTranslationY(), 0));
            if (footerView != null)
                animators.add(ObjectAnimator.ofFloat(footerView, "translationY", footerView.getTranslationY(), 0));

            showAnimator.setDuration(300);
            showAnimator.playTogether(animators);
            showAnimator.start();
        }

        /**
         * Mirror of show: the top view moves up by its own height and the bottom view down by its
         * own height; a view not yet laid out has height 0 and does not move.
         */
        private void hide() {
            if (showAnimator != null && showAnimator.isRunning()) {
                showAnimator.cancel();
            }

            if (hideAnimator != null && hideAnimator.isRunning())
                return;


            hideAnimator = new AnimatorSet();
            List<Animator> animators = new ArrayList<Animator>();

            if (headerView != null)
                animators.add(ObjectAnimator.ofFloat(headerView, "translationY", headerView.getTranslationY(), -headerView.getHeight()));
            if (footerView != null)
                animators.add(ObjectAnimator.ofFloat(footerView, "translationY", footerView.getTranslationY(), footerView.getHeight()));

            hideAnimator.setDuration(300);
            hideAnimator.playTogether(animators);
            hideAnimator.start();
        }



        /**
         * Same tracking as the simple helper, without the time stamp and with the larger
         * threshold.
         */
        View.OnTouchListener touchListener = new View.OnTouchListener() {
            float startY = -1;
            float lastY = -1;
            int lastDirection = 0, currentDirection = 0;

            @Override public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startY = event.getY();
                        lastY = event.getY();
                        currentDirection = 0;
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        currentDirection = 0;
                        lastY = -1;
                        startY = -1;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        //初始化
                        if (startY < 0) {
                            startY = event.getY();
                        }

                        //如果显示在第一个位置，判断方向时忽略该次滑动
                        if (listView.getFirstVisiblePosition() > 0) {
                            float currentY = event.getY();
                            float diff = Math.abs(currentY - startY);

                            //大于touchSlop才做判断
                            if (diff > touchSlop) {
                                lastY = currentY;
                                currentDirection = (int)(lastY - startY);

                                //前后方向不一样，显示或隐藏上下view
                                if (lastDirection != currentDirection) {
                                    // The mapping here is opposite to the simple helper: an upward
                                    // finger movement hides the views and a downward one shows
                                    // them.
                                    if (currentDirection < 0) {
                                        hide();
                                    } else {
                                        show();
                                    }
                                }
                                startY = lastY;
                            }
                        }
                        break;
                }

                return false;
            }
        };


        AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
            int lastFirstVisible = 0;
            int scrollState = SCROLL_STATE_IDLE;


            @Override public void onScrollStateChanged(AbsListView view, int scrollState) {
                this.scrollState = scrollState;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Reaching the top of the list, where the spacer is visible, always shows the
                // views.
                if (firstVisibleItem == 0) {
                    show();
                }

                int diffVisible = firstVisibleItem - lastFirstVisible;


                // A fling that advanced the first visible row since the last callback hides the
                // views.
                if (firstVisibleItem > 0 && diffVisible > 0 && scrollState == SCROLL_STATE_FLING) {
                    hide();
                }

                // Stored for the next callback's difference.
                lastFirstVisible = firstVisibleItem;
            }
        };
    }
}
