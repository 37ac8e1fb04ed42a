/*
 * A PopupWindow that places a measured content view at one of several positions around an anchor
 * view. setFullScreen must run before showing: it sets the window size, measures the content with
 * no constraint to get contentWidth and contentHeight, and installs the content. showAtPosition
 * reads the anchor's size and parent-relative position, stores the anchor's screen location in
 * offsetX and offsetY the first time, and then posts the position code to a Handler. The Handler's
 * handleMessage works out x and y for showAtLocation. Two further methods reach hidden PopupWindow
 * setters through reflection.
 */
package com.brabevel.doctor.ui.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.lang.reflect.Method;

public class PositionPopupWindow extends PopupWindow {
    /**
     * 要显示的控件
     */
    private View contentView;

    /**
     * 控件将要显示在的某个锚控件
     */
    private View anchorView;

    /**
     * 该弹窗的上下文环境
     */
    private Context context;

    /**
     * 锚控件的显示位置
     */
    public final static int ABOVE_CENTER = 1;
    /**
     * The position codes are used directly as Handler message codes. LEFT_CENTER and CENTER are 16
     * and 17, so all eleven codes are distinct.
     */
    public final static int ABOVE_LEFT = 2;
    public final static int ABOVE_RIGHT = 3;
    public final static int BELOW_CENTER = 4;
    public final static int BELOW_LEFT = 5;
    public final static int BELOW_RIGHT = 6;
    public final static int RIGHT_TOP = 7;
    public final static int RIGHT_BELOW = 8;
    public final static int RIGHT_BOTTOM = 9;
    public final static int LEFT_CENTER = 0x10;
    public final static int CENTER = 0x11;

    private static final String LOG_TAG = "MyPopupWindow";

    /**
     * The anchor size and left/top are read again on every showAtPosition call.
     */
    private int anchorWidth = 0;
    private int anchorHeight = 0;

    private int anchorTop = 0;
    private int anchorLeft = 0;

    /**
     * These stay at 0 until showAtPosition copies the anchor's screen location into them. After
     * that they are nonzero and are no longer refreshed.
     */
    private int offsetX = 0;
    private int offsetY = 0;

    private int contentWidth = 0;
    private int contentHeight = 0;

    /**
     * UNSPECIFIED specs with size 0 let measure return the content's own desired size.
     */
    private int widthMeasureSpec = 0;
    private int heightMeasureSpec = 0;

    private boolean useBackground = true;

    /**
     * Built with no Looper argument, so it binds to the looper of the thread that creates the
     * window, normally the main thread, and all showAtLocation calls run there.
     */
    private Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ABOVE_CENTER:
                    // x centres the content on the anchor. For example, an anchor at screen x 100
                    // that is 200 wide, with content 80 wide, gives x = 100 - 40 + 100 = 160, so
                    // the content spans 160 to 240 around the anchor's centre at 200. The vertical
                    // shift uses the anchor's height, not the content's.
                    showAtLocation(anchorView, Gravity.NO_GRAVITY, anchorWidth / 2 - contentWidth / 2 + offsetX, offsetY - anchorHeight);
                    break;
                case ABOVE_LEFT:
                    // 将弹窗的左下点放在锚控件的左上点处
                    showAtLocation(anchorView, Gravity.LEFT | Gravity.TOP, offsetX, offsetY - contentHeight);
                    break;
                case ABOVE_RIGHT:
                    // x = offsetX + anchorWidth - contentWidth lines the popup's right edge up
                    // with the anchor's right edge.
                    showAtLocation(anchorView, Gravity.LEFT | Gravity.TOP, offsetX + anchorWidth - contentWidth, offsetY - anchorHeight);
                    break;
                case BELOW_CENTER:
                    // 将弹窗的上方中点放在锚控件的下方中点处
                    showAtLocation(anchorView, Gravity.DISPLAY_CLIP_VERTICAL | Gravity.LEFT | Gravity.TOP, anchorWidth / 2 - contentWidth / 2 + offsetX, offsetY + anchorHeight);
                    break;
                case BELOW_LEFT:
                    showAtLocation(anchorView, Gravity.DISPLAY_CLIP_VERTICAL | Gravity.LEFT | Gravity.TOP, offsetX, offsetY + anchorHeight);
                    break;
                case BELOW_RIGHT:
                    // Right-aligned like ABOVE_RIGHT, but shifted 10 px further right.
                    showAtLocation(anchorView, Gravity.DISPLAY_CLIP_VERTICAL | Gravity.LEFT | Gravity.TOP, offsetX + anchorWidth - contentWidth + 10, offsetY + anchorHeight);
                    break;
                case RIGHT_TOP:
                    // x uses the parent-relative anchorLeft, not the screen offsetX, so it matches
                    // the screen position only when the anchor's parent starts at screen x 0. y
                    // lines the popup's bottom up with the anchor's bottom.
                    showAtLocation(anchorView, Gravity.LEFT | Gravity.TOP, anchorWidth + anchorLeft, offsetY - contentHeight + anchorHeight);
                    break;
                case RIGHT_BELOW:
                    showAtLocation(anchorView, Gravity.DISPLAY_CLIP_VERTICAL | Gravity.LEFT | Gravity.TOP, anchorWidth + anchorLeft, offsetY);
                case RIGHT_BOTTOM:
                    // With Gravity.RIGHT, x is measured from the right edge of the window.
                    showAtLocation(anchorView, Gravity.RIGHT | Gravity.TOP, anchorLeft + anchorWidth, offsetY - contentHeight + anchorHeight);
                    break;
                case LEFT_CENTER:
                    showAtLocation(anchorView, Gravity.DISPLAY_CLIP_VERTICAL | Gravity.RIGHT | Gravity.TOP, anchorLeft + anchorWidth, offsetY);
                    break;
                case CENTER:
                    // Centred in the window, ignoring the anchor's size and the offsets.
                    showAtLocation(anchorView, Gravity.CENTER, 0, 0);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 构造函数
     *
     * @param context 弹窗的上下文环境
     * @param content 弹窗中要显示的控件
     * @param anchor  弹窗中所用的锚控件
     */
    public PositionPopupWindow(Context context, View content, View anchor) {
        super(context);
        this.context = context;
        anchorView = anchor;

        // Both specs are fixed here and reused by every setFullScreen call.
        widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        contentView = content;

    }

    /**
     * 是否全屏显示
     *
     * @param fullscreen
     */
    public void setFullScreen(boolean fullscreen) {
        // The content is always given MATCH_PARENT width, and only its height and the window size
        // change with the flag.
        ViewGroup.LayoutParams layoutParams = null;

        if (fullscreen) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        contentView.setLayoutParams(layoutParams);
        // Measured before setContentView, so the handler has the content's size ready when it
        // places the popup.
        contentView.measure(widthMeasureSpec, heightMeasureSpec);

        contentWidth = contentView.getMeasuredWidth();
        contentHeight = contentView.getMeasuredHeight();

        setContentView(contentView);
    }

    public void setUseBackground(boolean useBackground) {
        this.useBackground = useBackground;
    }

    /**
     * 将弹窗显示在指定的相对位置
     *
     * @param position 
     */
    public void showAtPosition(int position) {
        // Focusable is set on every show. The background is an empty BitmapDrawable or null, as
        // chosen by setUseBackground.
        super.setFocusable(true);

        if (this.useBackground) {
            super.setBackgroundDrawable(new BitmapDrawable());
        } else {
            super.setBackgroundDrawable(null);
        }

        // Read at show time, so the anchor must already be laid out, or every position is worked
        // out from zero sizes.
        anchorWidth = anchorView.getWidth();
        anchorHeight = anchorView.getHeight();

        anchorTop = anchorView.getTop();
        anchorLeft = anchorView.getLeft();

        // The location is captured only while both offsets are 0, so if the anchor later moves,
        // the popup keeps using the first location.
        if (offsetX == 0 && offsetY == 0) {
            int[] location = new int[2];
            anchorView.getLocationOnScreen(location);

            offsetX = location[0];
            offsetY = location[1];
        }

        try {
            // Only queues the position. showAtLocation runs later on the handler's looper, so the
            // popup isn't showing yet when this method returns.
            messageHandler.sendEmptyMessage(position);
        } catch (IllegalStateException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Updated only after the reflective call succeeds, so it holds the last value actually
     * applied.
     */
    public boolean touchModal = true;

    /**
     * 通过反射调用 PopupWindow 隐藏的 setTouchModal 方法
     * @param touchModel
     */
    public void applyTouchModal(boolean touchModel) {
        try {
            Class popupClass = PopupWindow.class;
            // The setter is looked up among PopupWindow's own declared methods and made accessible
            // before it is invoked. On any failure the stack trace is printed and touchModal keeps
            // its old value.
            Method method = popupClass.getDeclaredMethod("setTouchModal", boolean.class);
            method.setAccessible(true);
            method.invoke(this, touchModel);
            touchModal = touchModel;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Acts on the given window, which need not be this one. There is no setAccessible, so invoke
     * only succeeds where the method is accessible. Every failure is passed to ThrowableExtension.printStackTrace and
     * swallowed.
     */
    public void applyWindowLayoutType(PopupWindow window, int type) {
        // 通过反射调用 PopupWindow 的 setWindowLayoutType 方法
        try {
            Class popupClass = PopupWindow.class;
            Method method = popupClass.getDeclaredMethod("setWindowLayoutType", int.class);
            method.invoke(window, type);
        } catch (SecurityException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (NoSuchMethodException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (IllegalArgumentException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (IllegalAccessException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }
}
