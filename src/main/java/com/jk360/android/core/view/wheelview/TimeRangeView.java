/*
 * A start/end time-range picker: four WheelViews (start hour, start minute, end hour, end minute)
 * are filled from shared hour and minute item lists in which each index equals the value shown.
 * The inner adapter tags rows by index and keeps their parent, so the change listener can restyle
 * the new and old rows. setDefaultPosition preselects times relative to now. After
 * registerListener binds the dialog, the commit button checks that the start is before the end and
 * hands an "H:M-H:M" string to the OnRefreshListener.
 */
package com.jk360.android.core.view.wheelview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.jk360.android.core.R;
import com.jk360.android.core.util.DateUtils;
import com.jk360.android.core.util.StringUtils;
import com.jk360.android.core.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class TimeRangeView extends LinearLayout {
    private WheelView startHourWheel;
    private WheelView startMinuteWheel;
    private WheelView endHourWheel;
    private WheelView endMinuteWheel;
    private TextView cancelView;
    private TextView commitView;
    private TextView titleView;
    private String title;
    private Context context;
    private OnRefreshListener refreshListener;

    /**
     * Both hour wheels share this one list, just as both minute wheels share minuteItems; each
     * list is filled once in initItems.
     */
    private List<ItemRange> hourItems = new ArrayList<>();
    private List<ItemRange> minuteItems = new ArrayList<>();

    private static final int HOURS_PER_DAY = 24;

    private static final int MINUTES_PER_HOUR = 60;

    public TimeRangeView(Context context, String title) {
        super(context);
        this.context = context;
        this.title = title;
        initView();
    }

    public TimeRangeView(Context context) {
        this(context, "");
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.dialog_time_range, this);
        cancelView = (TextView) findViewById(R.id.cancel);
        commitView = (TextView) findViewById(R.id.commit);
        titleView = (TextView) findViewById(R.id.tv_sj);
        titleView.setText(title);
        startHourWheel = (WheelView) findViewById(R.id.start_wheel_view_h);
        startMinuteWheel = (WheelView) findViewById(R.id.start_wheel_view_m);
        endHourWheel = (WheelView) findViewById(R.id.end_wheel_view_h);
        endMinuteWheel = (WheelView) findViewById(R.id.end_wheel_view_m);
        setupWheels();
    }


    private void setupWheels() {
        // The lists are filled first, so the adapters created next see 24 and 60 items when the
        // wheels query them.
        initItems();
        setupWheel(startHourWheel, hourItems);
        setupWheel(startMinuteWheel, minuteItems);
        setupWheel(endHourWheel, hourItems);
        setupWheel(endMinuteWheel, minuteItems);
    }

    private void setupWheel(WheelView wheelView, List<ItemRange> dataItems) {
        wheelView.setVisibleItems(5);
        wheelView.setCyclic(false);
        wheelView.setViewAdapter(new MyWheelAdapter(context, dataItems, wheelView));
        wheelView.setWheelBackground(R.color.whiter);
        wheelView.setWheelForeground(R.mipmap.bg_wv_current_center);
        // All four wheels share the same listener instances; each listener looks up the adapter of
        // the wheel that fired it.
        wheelView.addChangingListener(wheelChangedListener);
        wheelView.addScrollingListener(wheelScrollListener);
    }

    private void initItems() {
        fillItems(hourItems, HOURS_PER_DAY);
        fillItems(minuteItems, MINUTES_PER_HOUR);
    }

    /**
     * 设置title
     */
    public void setWheelViewTitle(String viewTitle) {
        titleView.setText(viewTitle);
    }

    private void fillItems(List<ItemRange> items, int size) {
        for (int i = 0; i < size; i++) {
            // Values 0 to 9 get a leading zero, so 5 shows as "05" and 10 as "10"; the index
            // equals the value, which lets getCurrentItem be read directly as an hour or minute.
            items.add(new ItemRange(i <= 9 ? "0" + i : String.valueOf(i), i));
        }
    }

    private OnWheelChangedListener wheelChangedListener = new OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            // The container stays null until the adapter has built a row, and in that case nothing
            // is restyled.
            View container = ((MyWheelAdapter) wheel.getViewAdapter()).getContainer();
            if (container != null) {
                try {
                    // Item views are found by their index tag. If one is not currently built, the
                    // resulting exception is caught and passed to ThrowableExtension.printStackTrace.
                    TextView newTextView = (TextView) container.findViewWithTag("" + newValue);
                    newTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    newTextView.setTextColor(Color.parseColor("#333333"));
                    TextView oldTextView = (TextView) container.findViewWithTag("" + oldValue);
                    oldTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    oldTextView.setTextColor(Color.parseColor("#c1c1c1"));
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        }
    };

    private OnWheelScrollListener wheelScrollListener = new OnWheelScrollListener() {
        @Override
        public void onScrollingStarted(WheelView wheel) {

        }

        // Nothing happens when scrolling ends; the selection is read from the wheels only when
        // commit is pressed.
        @Override
        public void onScrollingFinished(WheelView wheel) {
        }
    };

    /**
     * Binds both buttons to the hosting dialog; before this call, neither button reacts.
     */
    public void registerListener(final Dialog dialog) {
        cancelView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        commitView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, commit does nothing, not even dismiss the dialog.
                if (refreshListener != null) {
                    int startHour = startHourWheel.getCurrentItem();
                    int startMin = startMinuteWheel.getCurrentItem();
                    int endHour = endHourWheel.getCurrentItem();
                    int endMin = endMinuteWheel.getCurrentItem();
                    // Both times become minutes since midnight for comparison, so 08:30 gives 510
                    // and 23:20 gives 1400; equal times are rejected too, and the dialog stays
                    // open with a toast until the range is valid.
                    int startSum = startHour * 60 + startMin;
                    int endSum = endHour * 60 + endMin;
                    if (startSum >= endSum) {
                        UiUtils.showShortToast(TimeRangeView.this.getContext(), "开始时间不能大于等于结束时间");
                    } else {
                        refreshListener.refresh(formatRange(startHour, startMin, endHour, endMin));
                        dialog.dismiss();
                    }
                }
            }
        });
    }

    private String formatRange(int startHour, int startMin, int endHour, int endMin) {
        // The parts are not zero-padded, so 8:05 to 23:20 becomes "8:5-23:20".
        return startHour + ":" + startMin + "-" + endHour + ":" + endMin;
    }

    /**
     * 设置选择结果监听器
     */
    public void setOnRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }


    /**
     * 设置初始选中的时间时分距离当前时间的毫秒数
     */
    public void setDefaultPosition(int startDuration) {
        // The start is now plus startDuration ms and the end is now plus three times that; at
        // 10:00 with 3600000 ms, the wheels go to 11:00 and 13:00. Only hour and minute are kept,
        // so times past midnight wrap to the next day's clock values.
        long dfStart = System.currentTimeMillis() + startDuration;
        long dfEnd = System.currentTimeMillis() + startDuration * 3;
        String startTimeStr = DateUtils.formatMillis("HH:mm", dfStart);
        String endTimeStr = DateUtils.formatMillis("HH:mm", dfEnd);
        Time startTime = parseTime(startTimeStr);
        Time endTime = parseTime(endTimeStr);
        // If either string fails to parse, all four wheels keep their current positions.
        if (startTime != null && endTime != null) {
            // The parsed hour and minute are used as item indexes, relying on fillItems making
            // each index equal its value.
            startHourWheel.setCurrentItem(startTime.hour);
            startMinuteWheel.setCurrentItem(startTime.minute);
            endHourWheel.setCurrentItem(endTime.hour);
            endMinuteWheel.setCurrentItem(endTime.minute);
        }
    }

    private Time parseTime(String str) {
        if (!TextUtils.isEmpty(str)) {
            // Splits on ':' and accepts the result only when both parts are non-empty and pass
            // StringUtils.isInteger; otherwise null is returned.
            String[] t = str.split(":");
            String h = t[0];
            String m = t[1];
            if (!TextUtils.isEmpty(h) && !TextUtils.isEmpty(m) && StringUtils.isInteger(h) && StringUtils.isInteger(m)) {
                int hourInt = Integer.parseInt(h);
                int minuteInt = Integer.parseInt(m);
                return new Time(hourInt, minuteInt);
            }
        }
        return null;
    }

    private class Time {
        private int hour;
        private int minute;

        private Time(int hour, int minute) {
            this.hour = hour;
            this.minute = minute;
        }
    }

    private class MyWheelAdapter extends AbstractWheelTextAdapter {
        private List<ItemRange> items;
        private WheelView wheel;
        private View container;

        MyWheelAdapter(Context context, List<ItemRange> items, WheelView wheel) {
            super(context);
            this.items = items;
            this.wheel = wheel;
        }

        @Override
        public View getItem(int index, View convertView, ViewGroup parent) {
            View view = super.getItem(index, convertView, parent);
            // The parent is recorded as the container the change listener searches; each of the
            // four wheels' adapters keeps its own.
            this.container = parent;
            // The tag is the decimal index, for example "23" for the last hour row, matching the
            // change listener's lookups.
            view.setTag("" + index);
            // Only the current row is highlighted when built.
            if (index == wheel.getCurrentItem()) {
                ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                ((TextView) view).setTextColor(Color.parseColor("#333333"));
            }
            return view;
        }

        @Override
        public int getItemsCount() {
            return items.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            int size = items.size();
            // Returns the padded label for in-range indexes and null otherwise.
            if (index >= 0 && index < size) {
                CharSequence str = items.get(index).str;
                if (!TextUtils.isEmpty(str)) {
                    return str;
                }
                return str;
            }
            return null;
        }

        public View getContainer() {
            return container;
        }
    }


    /**
     * Holds a row's label and its numeric value; as filled by fillItems, the code equals the row
     * index.
     */
    public static class ItemRange {
        public String str;//hour minute
        public int code;

        ItemRange(String str, int code) {
            this.str = str;
            this.code = code;
        }
    }


    public interface OnRefreshListener {
        /**
         * @param str 格式为 8:30-23:20   表示从8点30分到23点20分
         */
        void refresh(String str);
    }
}
