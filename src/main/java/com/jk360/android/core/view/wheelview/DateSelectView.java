/*
 * Lays out a row of two equal buttons above a row of three equal-width wheels. The constructor
 * clamps the start date into range, fills the year and month wheels, then builds the day wheel.
 * Each later year or month change rebuilds the day wheel for that month's length and keeps the day
 * index where it fits. getSelectedDate reads the three wheels back and clamps once more. The
 * buttons react only after setOnClick has been given the hosting dialog.
 */
package com.jk360.android.core.view.wheelview;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Picks a date between minDate and maxDate (yyyy-MM-dd) on three wheels (year, month, day),
 * starting at the selected date. "确定" hands the date to the OnConfirmListener as yyyy-MM-dd;
 * both buttons close the dialog given to setOnClick.
 */
public class DateSelectView extends LinearLayout {

    private static final String FORMAT = "yyyy-MM-dd";

    private final Calendar min = Calendar.getInstance();
    private final Calendar max = Calendar.getInstance();
    private final WheelView yearWheel;
    private final WheelView monthWheel;
    private final WheelView dayWheel;
    private final TextView cancelView;
    private final TextView confirmView;
    private OnConfirmListener onConfirmListener;

    public DateSelectView(Activity activity, String maxDate, String minDate, String selectedDate) {
        super(activity);
        setOrientation(VERTICAL);
        setBackgroundColor(0xFFFFFFFF);
        // An unparseable or null date falls back to the current time (see parse). If all three are
        // bad, the year wheel holds a single year.
        min.setTime(parse(minDate));
        max.setTime(parse(maxDate));
        Calendar selected = Calendar.getInstance();
        selected.setTime(parse(selectedDate));
        // A selected date before minDate starts the wheels on minDate, and one after maxDate
        // starts them on maxDate.
        if (selected.before(min)) {
            selected.setTime(min.getTime());
        } else if (selected.after(max)) {
            selected.setTime(max.getTime());
        }

        LinearLayout buttons = new LinearLayout(activity);
        cancelView = button(activity, "取消");
        confirmView = button(activity, "确定");
        buttons.addView(cancelView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(confirmView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(buttons);

        LinearLayout wheels = new LinearLayout(activity);
        yearWheel = new WheelView(activity);
        monthWheel = new WheelView(activity);
        dayWheel = new WheelView(activity);
        wheels.addView(yearWheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(monthWheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(dayWheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(wheels);

        yearWheel.setViewAdapter(new NumericWheelAdapter(activity, min.get(Calendar.YEAR), max.get(Calendar.YEAR)));
        // The year items run from min's year up to max's year, so the index is the year minus
        // min's year: year Y+2 sits at index 2 when the range starts in year Y.
        yearWheel.setCurrentItem(selected.get(Calendar.YEAR) - min.get(Calendar.YEAR));
        monthWheel.setViewAdapter(new NumericWheelAdapter(activity, 1, 12, "%02d"));
        // Calendar.MONTH is 0-based, which matches the wheel index of items 01 to 12.
        monthWheel.setCurrentItem(selected.get(Calendar.MONTH));
        // The day index is the day of month minus one. updateDays reads the year and month wheels,
        // so it must run after their current items are set.
        updateDays(selected.get(Calendar.DAY_OF_MONTH) - 1);
        // The listeners are added after the initial setCurrentItem calls, so setup does not fire
        // them. They run after the wheel's currentItem has changed, so updateDays sees the new
        // year or month and is passed the current day index.
        OnWheelChangedListener dayUpdater = (wheel, oldValue, newValue) -> updateDays(dayWheel.getCurrentItem());
        yearWheel.addChangingListener(dayUpdater);
        monthWheel.addChangingListener(dayUpdater);
    }

    private TextView button(Activity activity, String text) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        // Converts 12 dp by hand: at density 3 it is 36 px, truncated to an int.
        int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    private void updateDays(int dayIndex) {
        Calendar month = Calendar.getInstance();
        // clear() drops the current time fields, so the month is fully described by the set below.
        // getActualMaximum then gives its length, for example 29 for February of a leap year.
        month.clear();
        month.set(min.get(Calendar.YEAR) + yearWheel.getCurrentItem(), monthWheel.getCurrentItem(), 1);
        int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        dayWheel.setViewAdapter(new NumericWheelAdapter(getContext(), 1, days, "%02d"));
        // The day index is capped at the month's last day: index 30 (day 31) becomes 29 in a
        // 30-day month.
        dayWheel.setCurrentItem(Math.min(dayIndex, days - 1));
    }

    /**
     * The date on the wheels, held within minDate and maxDate, as yyyy-MM-dd.
     */
    public String getSelectedDate() {
        Calendar date = Calendar.getInstance();
        date.clear();
        // The month and day wheels offer every month and day even in the first and last years, so
        // the wheels can name a date outside the range. Such a date is replaced by the nearer
        // bound.
        date.set(min.get(Calendar.YEAR) + yearWheel.getCurrentItem(), monthWheel.getCurrentItem(), dayWheel.getCurrentItem() + 1);
        if (date.before(min)) {
            date.setTime(min.getTime());
        } else if (date.after(max)) {
            date.setTime(max.getTime());
        }
        // Locale.US keeps the digits ASCII whatever the device locale is.
        return new SimpleDateFormat(FORMAT, Locale.US).format(date.getTime());
    }

    public void setOnClick(final Dialog dialog) {
        cancelView.setOnClickListener(v -> dialog.dismiss());
        confirmView.setOnClickListener(v -> {
            if (onConfirmListener != null) {
                // The listener gets the date before the dialog is dismissed. With no listener set,
                // the button only dismisses.
                onConfirmListener.onConfirm(getSelectedDate());
            }
            dialog.dismiss();
        });
    }

    public void setOnConfirmListent(OnConfirmListener listener) {
        // The listener is read at click time, so it may be set before or after setOnClick.
        this.onConfirmListener = listener;
    }

    private static Date parse(String date) {
        try {
            // SimpleDateFormat is lenient by default, so out-of-range fields roll over rather than
            // fail. Only text it cannot read at all, or null, gives the current time.
            return new SimpleDateFormat(FORMAT, Locale.US).parse(date);
        } catch (ParseException | NullPointerException e) {
            return new Date();
        }
    }

    public interface OnConfirmListener {
        void onConfirm(String date);
    }
}
