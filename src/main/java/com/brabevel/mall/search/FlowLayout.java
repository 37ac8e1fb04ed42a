/*
 * Arranges children left to right and wraps them onto a new line when the next child's margin box
 * would overflow the width, like words in a paragraph. onMeasure runs the wrap once to size the
 * children and the container. onLayout runs it again against the final width, fills the parallel
 * lines, lineHeights and lineOffsets lists, and then places every line. The container's gravity
 * sets each line's horizontal offset and the vertical start of the whole block, and each child's
 * own LayoutParams.gravity can move it down within its line. Children must carry
 * FlowLayout.LayoutParams, which checkLayoutParams and the generate methods enforce.
 */
package com.brabevel.mall.search;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.brabevel.doctor.R;

import java.util.ArrayList;
import java.util.List;

@TargetApi(14)
public class FlowLayout extends ViewGroup {
    /**
     * Per-child parameters that add a gravity to the margins. The value -1 means no gravity was
     * set, and the child then sits at the top of its line.
     */
    public static class LayoutParams extends MarginLayoutParams {
        public int gravity = -1;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);

            TypedArray a = c.obtainStyledAttributes(attrs, R.styleable.FlowLayout_Layout);
            try {
                // Reads attribute index 0 of the FlowLayout_Layout styleable. The finally block
                // recycles the TypedArray even if reading throws.
                gravity = a.getInt(0, -1);
            } finally {
                a.recycle();
            }
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            // Converts foreign params: width and height are copied, margins start at zero, and
            // gravity stays -1.
            super(source);
        }
    }

    /**
     * Starts as top-left, using the layout-direction-aware START from API 14 on.
     */
    private int gravity = Gravity.TOP | (supportsRelativeGravity() ? Gravity.START : Gravity.LEFT);
    /**
     * These three lists are rebuilt in every onLayout pass, and index i in each refers to the same
     * line.
     */
    private final List<List<View>> lines = new ArrayList<List<View>>();
    private final List<Integer> lineHeights = new ArrayList<Integer>();
    private final List<Integer> lineOffsets = new ArrayList<Integer>();

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout, defStyle, 0);
        try {
            int index = a.getInt(0, -1);
            // Only positive values are applied, so an absent attribute (-1) or 0 keeps the default
            // gravity.
            if (index > 0) {
                setGravity(index);
            }
        } finally {
            a.recycle();
        }
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // The super call gives a provisional size, which setMeasuredDimension overwrites at the
        // end.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Horizontal padding is taken off the wrap width here, but maxHeight keeps the full spec
        // size.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int maxHeight = MeasureSpec.getSize(heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int maxLineWidth = 0;
        int measuredHeight = getPaddingTop() + getPaddingBottom();

        int lineWidth = 0;
        int lineHeight = 0;

        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            boolean isLast = (i == count - 1);

            if (child.getVisibility() == View.GONE) {
                // A GONE child takes no space, but if it is the last child the open line still has
                // to be closed, or that line's width and height would be lost.
                if (isLast) {
                    maxLineWidth = Math.max(maxLineWidth, lineWidth);
                    measuredHeight += lineHeight;
                }
                continue;
            }

            // This measure uses the space already taken on the line and above it. The explicit
            // measure below then re-measures the child, and only that second result is used.
            measureChildWithMargins(child, widthMeasureSpec, lineWidth, heightMeasureSpec, measuredHeight);

            LayoutParams params = (LayoutParams) child.getLayoutParams();
            int childMeasureMode = MeasureSpec.AT_MOST;
            int childMeasureSize = MeasureSpec.AT_MOST;
            int childWidth = maxWidth;
            int childHeight = maxHeight;

            // MATCH_PARENT makes the child exactly as wide as the wrap width less its own margins,
            // and a fixed width is taken exactly. WRAP_CONTENT stays AT_MOST the wrap width.
            if (params.width == LayoutParams.MATCH_PARENT) {
                childWidth -= params.leftMargin + params.rightMargin;
                childMeasureMode = MeasureSpec.EXACTLY;
            } else if (params.width >= 0) {
                childWidth = params.width;
                childMeasureMode = MeasureSpec.EXACTLY;
            }

            if (params.height >= 0) {
                childHeight = params.height;
                childMeasureSize = MeasureSpec.EXACTLY;
            } else if (heightMode == MeasureSpec.UNSPECIFIED) {
                childHeight = 0;
                childMeasureSize = MeasureSpec.UNSPECIFIED;
            }

            int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidth, childMeasureMode);
            int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(childHeight, childMeasureSize);
            child.measure(childWidthMeasureSpec, childHeightMeasureSpec);

            int margins = params.leftMargin + params.rightMargin;
            childWidth = child.getMeasuredWidth() + margins;
            // Example: maxWidth 300, lineWidth 250 and a child of 80 give 330 > 300. The old
            // line's height is added, and a new line starts at width 80 with the child's own
            // height.
            if (lineWidth + childWidth > maxWidth) {
                maxLineWidth = Math.max(maxLineWidth, lineWidth);

                lineWidth = childWidth;
                measuredHeight += lineHeight;
                lineHeight = child.getMeasuredHeight() + params.topMargin + params.bottomMargin;
            } else {
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, child.getMeasuredHeight() + params.topMargin
                        + params.bottomMargin);
            }

            // Closes the final line so its width and height count toward the result.
            if (isLast) {
                maxLineWidth = Math.max(maxLineWidth, lineWidth);
                measuredHeight += lineHeight;
            }
        }

        int measuredWidth = maxLineWidth + getPaddingLeft() + getPaddingRight();
        // In EXACTLY mode the spec-derived sizes are reported. Otherwise the widest line plus
        // horizontal padding, and the summed line heights plus vertical padding, are reported.
        setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ? maxWidth : measuredWidth,
                heightMode == MeasureSpec.EXACTLY ? maxHeight : measuredHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        lines.clear();
        lineHeights.clear();
        lineOffsets.clear();
        // Wrapping here compares against the full view width, padding included, as given by the
        // last layout.
        int width = getWidth();
        int height = getHeight();
        int measuredHeight = getPaddingTop();
        int lineHeight = 0;
        int lineWidth = 0;

        List<View> cumulatedViews = new ArrayList<View>();

        float horizontalGravityFactor;
        // Masking with HORIZONTAL_GRAVITY_MASK drops the relative-direction bit, so START reduces
        // to LEFT (factor 0) and END to RIGHT (factor 1).
        switch (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
        case Gravity.LEFT:
            horizontalGravityFactor = 0;
            break;
        case Gravity.CENTER_HORIZONTAL:
            horizontalGravityFactor = .5f;
            break;
        case Gravity.RIGHT:
            horizontalGravityFactor = 1;
            break;
        default:
            horizontalGravityFactor = 0;
        }

        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }

            LayoutParams params = (LayoutParams) child.getLayoutParams();

            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            int margins = params.leftMargin + params.rightMargin;
            childWidth += margins;
            childHeight += params.topMargin + params.bottomMargin;

            // On overflow the current line is stored. Its offset is the leftover width times the
            // factor: width 400, line width 300 and centre give 50 plus the left padding.
            if (lineWidth + childWidth > width) {
                lineHeights.add(lineHeight);
                lines.add(cumulatedViews);
                lineOffsets.add((int) ((width - lineWidth) * horizontalGravityFactor)
                        + getPaddingLeft());

                measuredHeight += lineHeight;
                lineHeight = 0;
                lineWidth = 0;
                cumulatedViews = new ArrayList<View>();
            }
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
            cumulatedViews.add(child);
        }
        // The open line is stored after the loop, so there is always at least one line, even an
        // empty one when there are no visible children.
        lineHeights.add(lineHeight);
        lines.add(cumulatedViews);
        lineOffsets.add((int) (horizontalGravityFactor * (width - lineWidth)) + getPaddingLeft());

        measuredHeight += lineHeight;
        int verticalGravityMask = gravity & Gravity.VERTICAL_GRAVITY_MASK;
        int startTop = 0;
        // Example: height 500 and content height 300 give a startTop of 100 for CENTER_VERTICAL
        // and 200 for BOTTOM. startTop is added to every child's top below.
        switch (verticalGravityMask) {
        case Gravity.TOP:
            break;
        case Gravity.CENTER_VERTICAL:
            startTop = (height - measuredHeight) / 2;
            break;
        case Gravity.BOTTOM:
            startTop = height - measuredHeight;
            break;
        }

        int numberOfLines = lines.size();
        int y = getPaddingTop();
        for (int i = 0; i < numberOfLines; i++) {
            lineHeight = lineHeights.get(i);
            cumulatedViews = lines.get(i);
            int x = lineOffsets.get(i);

            count = cumulatedViews.size();
            for (int j = 0; j < count; j++) {
                View c = cumulatedViews.get(j);

                // The line lists hold only visible children, so this test repeats the one made
                // while filling them.
                if (c.getVisibility() == View.GONE) {
                    continue;
                }

                LayoutParams params = (LayoutParams) c.getLayoutParams();

                int leftMargin = x + params.leftMargin;
                int topMargin = y + params.topMargin;

                // Children with MATCH_PARENT height are re-measured here to exactly the line's
                // height minus their vertical margins, so they fill the line.
                if (params.height == LayoutParams.MATCH_PARENT) {
                    int childWidth = lineWidth;
                    int childMeasureMode = MeasureSpec.AT_MOST;
                    if (params.width == LayoutParams.MATCH_PARENT) {
                        childWidth = lineWidth;
                        childMeasureMode = MeasureSpec.EXACTLY;
                    } else if (params.width >= 0) {
                        childWidth = params.width;
                        childMeasureMode = MeasureSpec.EXACTLY;
                    }
                    c.measure(MeasureSpec.makeMeasureSpec(childWidth, childMeasureMode),
                            MeasureSpec.makeMeasureSpec(lineHeight - params.topMargin
                                    - params.bottomMargin, MeasureSpec.EXACTLY));
                }

                int childWidth = c.getMeasuredWidth();
                int childHeight = c.getMeasuredHeight();

                int topOffset = 0;
                if (Gravity.isVertical(params.gravity)) {
                    switch (params.gravity) {
                    case Gravity.CENTER:
                    case Gravity.CENTER_VERTICAL:
                        topOffset = (lineHeight - childHeight - params.topMargin - params.bottomMargin) / 2;
                        break;
                    case Gravity.BOTTOM:
                        topOffset = (lineHeight - childHeight - params.topMargin - params.bottomMargin);
                        break;
                    }
                }

                c.layout(leftMargin, topMargin + topOffset + startTop, leftMargin + childWidth,
                        topMargin + topOffset + childHeight + startTop);
                // Moves x past this child's full margin box, so the next child starts after its
                // right margin.
                x += params.leftMargin + childWidth + params.rightMargin;
            }
            // Lines stack without gaps, each as tall as its tallest margin box.
            y += lineHeight;
        }
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // A child added without params gets MATCH_PARENT in both directions.
        return createDefaultLayoutParams();
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return createLayoutParams(attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams source) {
        return copyLayoutParams(source);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Returning false for other param types makes ViewGroup convert them through
        // generateLayoutParams(source), so the casts to LayoutParams in measure and layout hold.
        return p instanceof LayoutParams;
    }

    protected LayoutParams copyLayoutParams(ViewGroup.LayoutParams source) {
        return new LayoutParams(source);
    }

    public LayoutParams createLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    protected LayoutParams createDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @TargetApi(14)
    public void setGravity(int gravity) {
        if (this.gravity != gravity) {
            if ((gravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) == 0) {
                gravity |= supportsRelativeGravity() ? Gravity.START : Gravity.LEFT;
            }

            if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == 0) {
                gravity |= Gravity.TOP;
            }

            this.gravity = gravity;

            requestLayout();
        }
    }

    public int getGravity() {
        return gravity;
    }

    private static boolean supportsRelativeGravity() {
        // Relative gravity constants exist from API 14 (ICE_CREAM_SANDWICH).
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }
}
