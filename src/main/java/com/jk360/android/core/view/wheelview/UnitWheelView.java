/*
 * Wraps a WheelView in a picker layout with a unit label, title, optional description row and
 * confirm and cancel buttons. setData installs an inner text adapter that tags each item view with
 * its index as a string and remembers the parent it was laid out in. The change and scroll
 * listeners use that parent and those tags to find item views and restyle them. Selections are
 * reported as strings through OnUnitWheelViewChangeListener, and button taps go to
 * OnWheelActionListener with the current index. setData must run before the wheel scrolls, because
 * the scroll listener reads units.
 */
package com.jk360.android.core.view.wheelview;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.jk360.android.core.R;

public class UnitWheelView extends RelativeLayout {

    private WheelView wheelView;
    private TextView unitView;
    private String[] units;
    private OnUnitWheelViewChangeListener unitChangeListener;
    private TextView confirmView;
    private TextView cancelView;
    private TextView titleView;
    private OnWheelActionListener actionListener;
    /**
     * Item text size in sp, read each time an item is styled; an adapter also takes it once in its
     * constructor, so set it before setData.
     */
    private int contentTextSize = 14;

    private OnWheelChangedListener changedListener = new OnWheelChangedListener() {
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            // The container is the parent the adapter last received in getItem, so it stays null,
            // and nothing is restyled, until items have been built.
            View wheelViewContainer = ((MyWheelAdapter) wheel.getViewAdapter()).getContainer();
            if (wheelViewContainer != null) {
                // If no view carries one of the tags, the setter call throws; the exception is
                // printed and the change listener is not told for that step.
                try {
                    // Tags are the item index as a string, so item 3 is found by "3", matching
                    // what MyWheelAdapter.getItem sets.
                    TextView newValueTxtView = (TextView) (wheelViewContainer.findViewWithTag("" + (newValue)));
                    newValueTxtView.setTextSize(TypedValue.COMPLEX_UNIT_SP, contentTextSize);
                    newValueTxtView.setTextColor(Color.parseColor("#333333"));

                    TextView oldValueTxtView = (TextView) (wheelViewContainer.findViewWithTag("" + (oldValue)));
                    oldValueTxtView.setTextSize(TypedValue.COMPLEX_UNIT_SP, contentTextSize);
                    oldValueTxtView.setTextColor(Color.parseColor("#c1c1c1"));

                    if (unitChangeListener != null) {
                        unitChangeListener.onChanged(newValueTxtView.getText().toString());
                    }
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        }
    };

    private OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
        public void onScrollingStarted(WheelView wheel) {
        }

        // Restyles only the item the wheel settles on, then reports its string from units.
        public void onScrollingFinished(WheelView wheel) {
            View wheelViewContainer = ((MyWheelAdapter) wheel.getViewAdapter()).getContainer();
            int pos = wheel.getCurrentItem();
            if (wheelViewContainer != null) {
                TextView scrollFinishTxtView = (TextView) (wheelViewContainer.findViewWithTag("" + (pos)));
                if (scrollFinishTxtView != null) {
                    scrollFinishTxtView.setTextSize(TypedValue.COMPLEX_UNIT_SP, contentTextSize);
                    scrollFinishTxtView.setTextColor(Color.parseColor("#333333"));
                }
            }
            if (unitChangeListener != null) {
                unitChangeListener.onChanged(units[wheelView.getCurrentItem()]);
            }
        }
    };

    public UnitWheelView(Context context) {
        super(context);
        initViews();
    }

    public UnitWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Inflates the layout into this view first, since every lookup below depends on ids from that
     * layout.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.wheelview_unit, this);
        wheelView = (WheelView) findViewById(R.id.wheel_view);
        unitView = (TextView) findViewById(R.id.tv_unit);
        confirmView = (TextView) findViewById(R.id.tv_done);
        cancelView = (TextView) findViewById(R.id.cancel);
        titleView = (TextView) findViewById(R.id.dialog_title);

        setupWheel();
        setupButtons();

    }

    private void setupWheel() {
        // Five rows are visible and the wheel does not wrap, so indexes beyond either end of the
        // data are not mapped back into it.
        wheelView.setVisibleItems(5);
        wheelView.setCyclic(false);
        wheelView.setWheelBackground(R.color.whiter);
        wheelView.setDrawShadows(false);
        wheelView.setWheelForeground(R.mipmap.bg_wv_current_center);
        wheelView.addChangingListener(changedListener);
        wheelView.addScrollingListener(scrollListener);
    }

    public void setWheelDesc(String desc) {
        // Zero ids skip both the color change and the drawable change.
        setWheelDesc(desc, 0, 0);
    }

    public void setWheelDesc(String desc, @ColorRes int colorId, @DrawableRes int drawId) {
        findViewById(R.id.wheel_view_desc_parent).setVisibility(View.VISIBLE);
        TextView descTv = (TextView) findViewById(R.id.wheel_view_desc);
        descTv.setText(desc);
        if (colorId != 0) {
            descTv.setTextColor(ContextCompat.getColor(getContext(), colorId));
        }
        if (drawId != 0) {
            descTv.setCompoundDrawablesWithIntrinsicBounds(drawId, 0, 0, 0);
        }
    }

    private void setupButtons() {
        confirmView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    // Passes the wheel's index rather than the string; map it through the array
                    // given to setData.
                    actionListener.onConfirm(wheelView.getCurrentItem());
                }
            }
        });
        cancelView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onCancel();
                }
            }
        });
    }

    public void setOnWheelActionListener(OnWheelActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setData(String[] units, int currentPos) {
        this.units = units;
        wheelView.setViewAdapter(new MyWheelAdapter(getContext(), this.units, wheelView));
        // Negative positions are clamped, so -2 selects item 0.
        currentPos = currentPos <= 0 ? 0 : currentPos;
        wheelView.setCurrentItem(currentPos);
    }

    public void setUnitPaddingLeft(int leftPadingPix) {
        // The cast requires the unit label's parent to be a FrameLayout; the existing params get
        // left margin from the argument and bottom margin from dimension L.
        FrameLayout.LayoutParams llp = (FrameLayout.LayoutParams) unitView.getLayoutParams();
        llp.setMargins(leftPadingPix, 0, 0, getResources().getDimensionPixelOffset(R.dimen.L));
    }

    public void setUnitPaddingBottom() {
        FrameLayout.LayoutParams llp = (FrameLayout.LayoutParams) unitView.getLayoutParams();
        // Replaces all four margins, so any bottom margin set by setUnitPaddingLeft is dropped.
        llp.setMargins(getResources().getDimensionPixelOffset(R.dimen.XXXL), getResources().getDimensionPixelOffset(R.dimen.L), 0, 0);
    }

    public void setCurrentItem(int currentItem) {
        wheelView.setCurrentItem(currentItem);
    }

    public void setUnit(String unit) {
        unitView.setVisibility(VISIBLE);
        unitView.setText(unit);
    }

    public void setOnUnitWheelViewChangeListener(OnUnitWheelViewChangeListener unitChangeListener) {
        this.unitChangeListener = unitChangeListener;
    }

    public void setWheelCanScroll(boolean canScroll) {
        if (wheelView != null) {
            wheelView.setEnabled(canScroll);
        }
    }

    public WheelView getWeelView() {
        return wheelView;
    }

    public void hideUnit() {
        if (unitView != null) {
            unitView.setVisibility(View.GONE);
        }
    }

    public void setContentTextSize(int contentTextSize) {
        this.contentTextSize = contentTextSize;
    }

    public static interface OnUnitWheelViewChangeListener {
        void onChanged(String newValue);

    }

    /**
     * Text adapter over a fixed string array that also records its parent and tags item views for
     * lookup by index.
     */
    private class MyWheelAdapter extends AbstractWheelTextAdapter {

        private View container;

        protected MyWheelAdapter(Context context, String[] items, WheelView wv) {
            super(context);
            this.items = items;
            this.wv = wv;
            setTextSize(contentTextSize);
        }

        private String[] items;
        private WheelView wv;

        @Override
        public int getItemsCount() {
            return items.length;
        }


        @Override
        protected CharSequence getItemText(int index) {
            // Indexes outside the array, as above or below the data on a non-cyclic wheel, give
            // null text.
            if (index >= 0 && index < items.length) {
                return items[index];
            } else {
                return null;
            }
        }

        public View getContainer() {
            return container;
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            // The parent is overwritten on each call, and the tag is set on reused views too, so a
            // recycled view carries its new index.
            View item = super.getItem(index, cachedView, parent);
            container = parent;
            item.setTag("" + index);
            // Only the current item is given the selected style here.
            if (index == wv.getCurrentItem()) {
                ((TextView) item).setTextSize(TypedValue.COMPLEX_UNIT_SP, contentTextSize);
                ((TextView) item).setTextColor(Color.parseColor("#333333"));
            }
            return item;
        }

    }

    public static interface OnWheelActionListener {
        /**
         * @param poi 滚轮在数据中的位置，通过setCurrentItem设置
         */
        void onConfirm(int poi);

        void onCancel();
    }
}
