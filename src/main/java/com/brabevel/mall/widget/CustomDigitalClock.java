/*
 * Shows a countdown to endTime as text such as 还剩01小时02分03秒, updated about once a second while the
 * view is attached. Attaching builds a fresh Handler and ticker and runs one tick at once; each
 * tick then reposts itself for the next whole second of uptime until detaching sets the detached
 * flag. clockListener must be set before a tick reaches five minutes before the end or the end
 * itself, since both points call it. A separate settings observer keeps mFormat on the 12- or
 * 24-hour pattern.
 */
package com.brabevel.mall.widget;

import android.content.Context;
import android.database.ContentObserver;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.widget.DigitalClock;

import java.util.Calendar;

public class CustomDigitalClock extends DigitalClock {

    Calendar mCalendar;
    private final static String FORMAT_12H = "h:mm aa";
    private final static String FORMAT_24H = "k:mm";
    private String mFormat;
    public ContentChangeObserver observer;


    public CustomDigitalClock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomDigitalClock(Context context) {
        super(context);
    }

    /**
     * Watches every system setting, descendants included, and applies the current format once
     * right away. Calling this again replaces the observer field, so unregisterObserver can only
     * remove the latest observer.
     */
    public void registerObserver(Context context) {
        if (mCalendar == null) {
            mCalendar = Calendar.getInstance();
        }
        observer = new ContentChangeObserver();
        context.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, observer);

        updateFormat();
    }

    public void unregisterObserver() {
        getContext().getContentResolver().unregisterContentObserver(observer);
    }

    private boolean detached = false;

    @Override
    protected void onAttachedToWindow() {
        detached = false;
        super.onAttachedToWindow();
        if (handler != null) {
            // Removes any tick posted by an earlier attach, so the old loop does not keep running
            // next to the new one.
            handler.removeCallbacks(ticker);
        }
        handler = new Handler();
        ticker = new Runnable() {
            public void run() {
                // The posted runnable is removed only on reattach, so this flag is what ends the loop.
                if (detached) {
                    return;
                }
                long now = System.currentTimeMillis();
                //还有5分钟 结束活动
                if ((now / 1000) == (endTime / 1000 - 5 * 60)) {
                    // Fires only on a tick whose whole second equals endTime's second minus 300.
                    // With endTime 1,000,000,000 ms that is the tick where now / 1000 is 999,700.
                    // If no tick lands in that second, the call never happens.
                    clockListener.onNearEnd();
                }
                // Integer division truncates toward zero, so anything from -999 to 999 ms gives 0.
                // A view attached more than a second after the end also shows zeros, calls
                // onFinish, and stops ticking.
                long remain = (endTime - now) / 1000;
                if (remain <= 0) {
                    setText("还剩00小时00分00秒");
                    // Sets detached, so the next posted tick returns and the countdown stops
                    // before onFinish is called.
                    onDetachedFromWindow();
                    clockListener.onFinish();
                } else if (remain < 0) {
                    setText("还剩00小时00分00秒");
                } else {
                    setText(formatRemaining(remain));
                }
                invalidate();
                // 对齐到下一个整秒再刷新
                long now2 = SystemClock.uptimeMillis();
                // Waits until the next multiple of 1000 ms of uptime: 12,345 gives 13,000, and an
                // exact 13,000 gives 14,000.
                long next = now2 + (1000 - now2 % 1000);
                handler.postAtTime(ticker, next);
            }
        };
        // Runs the first tick synchronously, so the text appears on attach instead of after the
        // first delay.
        ticker.run();
    }

    /**
     * Takes whole seconds. 90061 splits into 1 day, 1 hour, 1 minute and 1 second and yields
     * 还剩1天01小时01分01秒. Under one day the day part is left out, and days are never padded.
     */
    public static String formatRemaining(long remain) {
        StringBuffer sb = new StringBuffer();

        long SECOND_TIME = 1;// 1s
        long MINUTE_TIME = 60 * SECOND_TIME;// 60s
        long HOUR_TIME = 60 * MINUTE_TIME;// 60min
        long DAY_TIME = 24 * HOUR_TIME;// 24h

        long day = remain / DAY_TIME;// 天
        long hour = (remain % DAY_TIME) / HOUR_TIME;// 小时
        long minute = ((remain % DAY_TIME) % HOUR_TIME) / MINUTE_TIME;// 分
        long second = ((remain % DAY_TIME) % HOUR_TIME) % MINUTE_TIME;// 秒
        String dayText = String.valueOf(day);
        String hourText = padTwoDigits(String.valueOf(hour));
        String minuteText = padTwoDigits(String.valueOf(minute));
        String secondText = padTwoDigits(String.valueOf(second));
        if (Integer.parseInt(dayText) <= 0) {
            sb.append("还剩").append(hourText).append("小时").append(minuteText).append("分").append(secondText).append("秒");
        } else {
            sb.append("还剩").append(dayText).append("天").append(hourText).append("小时").append(minuteText).append("分").append(secondText).append("秒");
        }

        return sb.toString();
    }

    /**
     * Pads only one-character strings, so values with two or more digits pass through unchanged.
     */
    private static String padTwoDigits(String str) {
        switch (str.length()) {
            case 1:
                str = "0" + str;
                break;
            default:
                break;
        }
        return str;
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The ticker reads this flag; a reattach sets it back to false before a new loop starts.
        detached = true;
    }

    private Handler handler;
    private Runnable ticker;
    private long endTime;
    private long startTime;
    private CountDownTimer countDownTimer;
    private ClockListener clockListener;

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    private boolean get24HourMode() {
        return android.text.format.DateFormat.is24HourFormat(getContext());
    }

    private void updateFormat() {
        boolean b24 = get24HourMode();
        if (b24) {
            mFormat = FORMAT_24H;
        } else {
            mFormat = FORMAT_12H;
        }
    }


    public class ContentChangeObserver extends ContentObserver {

        public ContentChangeObserver() {
            super(new Handler());
        }

        @Override
        public void onChange(boolean selfChange) {
            updateFormat();
        }
    }

    public static interface ClockListener {
        void onNearEnd();

        void onFinish();
    }

    public void setClockListener(ClockListener clockListener) {
        this.clockListener = clockListener;
    }

    private CountDownTimer getCountDownTimer() {
        if (null == countDownTimer) {
            // Built once, on the first call, from endTime and startTime as they are at that
            // moment; later changes to them do not rebuild the timer.
            countDownTimer = new CountDownTimer(endTime - startTime, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                    if ((millisUntilFinished / 1000) == (endTime / 1000 - 5 * 60)) {
                        clockListener.onNearEnd();
                    }
                    setText(formatRemaining(millisUntilFinished));
                    invalidate();
                }

                @Override
                public void onFinish() {

                    setText("还剩00小时00分00秒");
                    invalidate();
                    onDetachedFromWindow();

                    clockListener.onFinish();
                }
            };
        }
        return countDownTimer;
    }
}
