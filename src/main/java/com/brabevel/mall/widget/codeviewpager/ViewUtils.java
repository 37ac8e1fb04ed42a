/*
 * Static view helpers: shifting a view vertically through one of three properties and reading that
 * shift back, clamping, dp/px conversion, screen metrics, synthetic touch events and filling a
 * list with new instances. setViewOffset and getViewOffset are inverses for the same OffsetType. A
 * positive offset is stored as a negative topMargin or translationY, or as a positive scrollY.
 * getScaledResourceHeight and getScaledDrawableHeight use getScreenWidth to fit a drawable to the
 * full screen width.
 */
package com.brabevel.mall.widget.codeviewpager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.ArrayList;

public class ViewUtils {

    public static final String TAG = "sz[MagicHeaderUtils]";
    /**
     * Chooses the View property that setViewOffset and getViewOffset work on. Any value other than
     * these three makes setViewOffset return false and getViewOffset return 0.
     */
    public interface OffsetType {
        /**
         * 视图由于{@link android.widget.FrameLayout.LayoutParams#topMargin topMargin}产生的偏移.<br>
         * 偏移量 = -{@link android.widget.FrameLayout.LayoutParams#topMargin topMargin}
         */
        int TYPE_MARGIN = 0;
        /**
         * 视图由于{@link android.view.View#getTranslationY() translationY}产生的偏移.<br>
         * 偏移量 = -{@link android.view.View#getTranslationY() translationY}
         */
        int TYPE_TRANSLATION = 1;
        /**
         * 视图由于{@link android.view.View#getScrollY() scrollY}产生的偏移.<br>
         * 偏移量 = {@link android.view.View#getScrollY() scrollY}
         */
        int TYPE_SCROLL = 2;
    }

    public static int subtract(int minuend, int subtrahend) {
        return minuend - subtrahend;
    }

    /**
     * Keeps the aspect ratio and scales to the screen width. A 1080 px wide screen and a 540×300
     * drawable give a ratio of 2.0 and a height of 600. Multiplying by 1f first avoids integer
     * division, and the cast truncates the result.
     */
    public static int getScaledDrawableHeight(Context context, Drawable b) {
        final int srcWidth = getScreenWidth(context);
        final float scaleRatio = 1f * srcWidth / b.getIntrinsicWidth();
        return (int)(scaleRatio * b.getIntrinsicHeight());
    }

    /**
     * Loads the drawable for the resource id and measures it the same way as
     * getScaledDrawableHeight.
     */
    public static int getScaledResourceHeight(Context context, int drawableResId) {
        return getScaledDrawableHeight(context, context.getResources().getDrawable(drawableResId));
    }

    /**
     * Returns true only if a property was written. A null view returns false. TYPE_MARGIN works
     * only when the layout params are FrameLayout ones; otherwise it does nothing.
     * TYPE_TRANSLATION always writes and always reports true.
     */
    @SuppressLint("NewApi")
    public static boolean setViewOffset(View view, int offset, int type) {
        boolean result = false;
        if (view != null) {
            switch (type) {
                case OffsetType.TYPE_MARGIN:
                    final int topMargin = -offset;
                    final ViewGroup.LayoutParams lp = view.getLayoutParams();
                    if (lp instanceof FrameLayout.LayoutParams) {
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)lp;
                        // Equal values are skipped, which avoids a layout pass. Changing the
                        // params in place needs requestLayout before the new margin takes effect.
                        if (topMargin != params.topMargin) {
                            params.topMargin = topMargin;
                            view.requestLayout();
                            result = true;
                        }
                    }
                    break;
                case OffsetType.TYPE_TRANSLATION:
                    view.setTranslationY(-offset);
                    result = true;
                    break;
                case OffsetType.TYPE_SCROLL:
                    // scrollTo also sets the horizontal scroll to 0.
                    if (offset != view.getScrollY()) {
                        view.scrollTo(0, offset);
                        result = true;
                    }
                    break;
                default:
                    break;
            }
        }
        return result;
    }

    /**
     * Reverses setViewOffset. After setViewOffset(v, 40, type), this returns 40 for each type. The
     * margin type only does this with FrameLayout params. A null view, an unknown type or other
     * params give 0.
     */
    @SuppressLint("NewApi")
    public static float getViewOffset(View view, int type) {
        float offset = 0;
        if (view != null) {
            switch (type) {
                case OffsetType.TYPE_MARGIN:
                    final ViewGroup.LayoutParams lp = view.getLayoutParams();
                    if (lp instanceof FrameLayout.LayoutParams) {
                        offset = -((FrameLayout.LayoutParams) lp).topMargin;
                    }
                    break;
                case OffsetType.TYPE_TRANSLATION:
                    offset = -view.getTranslationY();
                    break;
                case OffsetType.TYPE_SCROLL:
                    offset = view.getScrollY();
                    break;
                default:
                    break;
            }
        }
        return offset;
    }

    /**
     * An inverted range (min > max) returns the value unchanged. For example, clamp(5, 0, 3) is 3
     * but clamp(5, 3, 0) is 5.
     */
    public static float clamp(float value, float min, float max) {
        if (min > max)
            return value;
        return Math.min(Math.max(value , min), max);
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px
     */
    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds non-negative results to the nearest integer. For
        // example, 10 dp at density 2.625 is 26.25 + 0.5, which truncates to 26.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int pxToDp(Context context, float px) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Uses the same rounding as dpToPx. For example, 100 px at density 3 is 33.33 + 0.5, which
        // truncates to 33.
        return (int) (px / scale + 0.5f);
    }

    /**
     * 获取全屏宽度
     */
    public static int getScreenWidth(Context context) {
        final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        // Reads the metrics of the default display into a new DisplayMetrics.
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * 获取全屏高度
     */
    public static int getScreenHeight(Context context) {
        final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    /**
     * 取消触摸事件
     */
    public static void cancelTouch(View targetView) {
        // Sends an ACTION_CANCEL at (0, 0) with the current time, so the target drops any gesture
        // it is tracking. The event is recycled after the synchronous dispatch.
        final long now = SystemClock.uptimeMillis();
        final MotionEvent event = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0, 0, 0);
        targetView.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * 分发一个触摸事件
     */
    public static final boolean dispatchTouchAction(View targetView, MotionEvent mainEvent, int action) {
        // Builds a new single-pointer event that copies only position and meta state from
        // mainEvent and uses the current time for both down and event time. Returns whether the
        // target consumed it.
        final long time = SystemClock.uptimeMillis();
        final MotionEvent event = MotionEvent.obtain(time, time, action,
                mainEvent.getX(), mainEvent.getY(), mainEvent.getMetaState());
        final boolean result = targetView.dispatchTouchEvent(event);
        event.recycle();
        return result;
    }

    /**
     * Appends instances until the list holds dstSize items. A list already that long or longer is
     * left alone. Each element comes from the class's no-argument constructor. If that fails, the
     * stack trace is printed and the loop stops, so the list stays partly filled.
     */
    public static <T> void fillList(ArrayList<T> dst, int dstSize, Class<T> elementClass) {
        if (dst == null)
            dst = new ArrayList<>();

        int restSize = dstSize - dst.size();
        if (restSize > 0) {
            dst.ensureCapacity(dstSize);
            while (restSize > 0) {
                try {
                    dst.add(elementClass.newInstance());
                    restSize--;
                } catch (InstantiationException e) {
                    ThrowableExtension.printStackTrace(e);
                    break;
                } catch (IllegalAccessException e) {
                    ThrowableExtension.printStackTrace(e);
                    break;
                }
            }
        }
    }
}
