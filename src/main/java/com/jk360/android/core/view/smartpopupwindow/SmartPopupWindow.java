/*
 * Wraps PopupWindow so it closes on outside taps and can be placed around an anchor. The Builder
 * holds the content view, and createPopupWindow wraps it in a focusable wrap-content popup.
 * showAtAnchorView then measures the content and turns the two gravity codes into offsets for
 * showAsDropDown. The offsets are measured from the anchor's bottom-left corner, which is where a
 * drop-down starts.
 */
package com.jk360.android.core.view.smartpopupwindow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A popup that closes on a tap outside it and stands at an anchor view:
 * {@code SmartPopupWindow.Builder.build(activity, view).createPopupWindow().showAtAnchorView(anchor, 2, 0)}.
 */
public class SmartPopupWindow extends PopupWindow {

    /** Vertical positions for showAtAnchorView. */
    public static final int VERTICAL_CENTER = 0;
    public static final int VERTICAL_ABOVE = 1;
    public static final int VERTICAL_BELOW = 2;
    /** Horizontal positions for showAtAnchorView. */
    public static final int HORIZONTAL_LEFT = 0;
    public static final int HORIZONTAL_CENTER = 1;
    public static final int HORIZONTAL_RIGHT = 2;

    private SmartPopupWindow(View contentView) {
        // Focusable, so the popup takes key and touch focus while shown.
        super(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setOutsideTouchable(true);
        // Outside taps only dismiss a PopupWindow that has a background on older Android versions,
        // so a transparent one is set.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Shows the popup above, on or below the anchor (vertGravity) and aligned to its left, centre
     * or right (horizGravity).
     */
    public void showAtAnchorView(View anchor, int vertGravity, int horizGravity) {
        View content = getContentView();
        // Measures the content without limits to learn its natural size before it is on screen.
        content.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // The popup was created with WRAP_CONTENT, which is negative, so the measured size is used
        // unless a positive width or height was set afterwards.
        int width = getWidth() > 0 ? getWidth() : content.getMeasuredWidth();
        int height = getHeight() > 0 ? getHeight() : content.getMeasuredHeight();
        // With an anchor 100 px wide and a popup 60 px wide, centre gives x = 20 and right gives x
        // = 40, so the right edges line up. Any other code leaves x at 0, aligning the left edges.
        int x = 0;
        if (horizGravity == HORIZONTAL_CENTER) {
            x = (anchor.getWidth() - width) / 2;
        } else if (horizGravity == HORIZONTAL_RIGHT) {
            x = anchor.getWidth() - width;
        }
        int y = 0;
        // With a 40 px anchor and a 100 px popup, above gives -140, so the popup's bottom meets
        // the anchor's top. Centre gives -70, which puts the popup's middle on the anchor's
        // middle. Below and any other code keep 0, so the popup sits right under the anchor.
        if (vertGravity == VERTICAL_ABOVE) {
            y = -anchor.getHeight() - height;
        } else if (vertGravity == VERTICAL_CENTER) {
            y = -(anchor.getHeight() + height) / 2;
        }
        showAsDropDown(anchor, x, y);
    }

    public static class Builder {
        private final View contentView;

        private Builder(View contentView) {
            this.contentView = contentView;
        }

        public static Builder build(Activity activity, View contentView) {
            return new Builder(contentView);
        }

        public static Builder build(Activity activity, PopupWindowContentView contentView) {
            // getContextView is called once here, so the popup keeps that view even if the
            // provider later returns another.
            return new Builder(contentView.getContextView());
        }

        public SmartPopupWindow createPopupWindow() {
            return new SmartPopupWindow(contentView);
        }
    }
}
