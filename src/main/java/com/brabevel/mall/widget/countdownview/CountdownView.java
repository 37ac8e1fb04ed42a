/*
 * A TextView driven by an Android CountDownTimer. start() cancels any running timer, stores the
 * clamped remaining time and builds a new timer whose ticks update remainMillis and re-render the
 * text. updateShow() builds the visible parts from remainMillis and the five show flags, so
 * customTimeShow can change the format mid-count. The end listener is notified once, either
 * immediately for a non-positive start or from onFinish. Detaching from the window cancels the
 * timer without notifying anyone.
 */
package com.brabevel.mall.widget.countdownview;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * Counts down to zero and shows the time left as "d天 hh:mm:ss" (customTimeShow picks the parts;
 * the milliseconds part shows tenths of a second). When it reaches zero it tells its listener.
 */
public class CountdownView extends TextView {

    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;
    private static final long HOUR_MILLIS = 60L * 60 * 1000;
    private static final long MINUTE_MILLIS = 60L * 1000;
    private static final long SECOND_MILLIS = 1000L;

    private CountDownTimer timer;
    private OnCountdownEndListener onCountdownEndListener;
    /**
     * Milliseconds left, set by start and by each tick; both getDay and the text read it.
     */
    private long remainMillis;
    private boolean showDay = true;
    private boolean showHour = true;
    private boolean showMinute = true;
    private boolean showSecond = true;
    private boolean showMillisecond = false;

    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts counting down from millis; a time already past shows zero and ends at once. */
    public void start(long millis) {
        // Cancelling first ensures only one timer writes to the view.
        stop();
        // A negative value counts as zero.
        remainMillis = Math.max(0, millis);
        updateShow();
        if (remainMillis == 0) {
            notifyEnd();
            return;
        }
        // Tenths of a second need a tick every 100 ms; otherwise one tick per second is enough.
        // The interval is fixed when the timer is built, so turning the millisecond part on later
        // does not make the ticks faster.
        long interval = showMillisecond ? 100 : SECOND_MILLIS;
        timer = new CountDownTimer(remainMillis, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                remainMillis = millisUntilFinished;
                updateShow();
            }

            @Override
            public void onFinish() {
                // The last tick may leave a small remainder, so onFinish sets zero explicitly
                // before the final render.
                remainMillis = 0;
                updateShow();
                notifyEnd();
            }
        };
        timer.start();
    }

    private void stop() {
        if (timer != null) {
            timer.cancel();
            // Cleared so that a second stop does nothing.
            timer = null;
        }
    }

    /** The whole days left. */
    public int getDay() {
        // Integer division truncates: 36 hours left gives 1.
        return (int) (remainMillis / DAY_MILLIS);
    }

    public void customTimeShow(boolean isShowDay, boolean isShowHour, boolean isShowMinute,
                               boolean isShowSecond, boolean isShowMillisecond) {
        showDay = isShowDay;
        showHour = isShowHour;
        showMinute = isShowMinute;
        showSecond = isShowSecond;
        showMillisecond = isShowMillisecond;
        updateShow();
    }

    public void setOnCountdownEndListener(OnCountdownEndListener listener) {
        this.onCountdownEndListener = listener;
    }

    private void notifyEnd() {
        if (onCountdownEndListener != null) {
            // Both callbacks are called, onEnd first.
            onCountdownEndListener.onEnd(this);
            onCountdownEndListener.onCountdownEnd(this);
        }
    }

    private void updateShow() {
        // Example with 90061000 ms left (1 day, 1 h, 1 min, 1 s): with days shown the text is "1天
        // 01:01:01"; without the day part the hours are 25, giving "25:01:01".
        long day = remainMillis / DAY_MILLIS;
        // Without the day part its hours are counted in the hour part.
        long hour = showDay ? (remainMillis % DAY_MILLIS) / HOUR_MILLIS : remainMillis / HOUR_MILLIS;
        long minute = (remainMillis % HOUR_MILLIS) / MINUTE_MILLIS;
        long second = (remainMillis % MINUTE_MILLIS) / SECOND_MILLIS;
        long tenth = (remainMillis % SECOND_MILLIS) / 100;
        StringBuilder text = new StringBuilder();
        if (showDay) {
            text.append(day).append("天 ");
        }
        if (showHour) {
            text.append(String.format(Locale.US, "%02d", hour));
        }
        if (showMinute) {
            // A colon goes before the minutes only when hours precede them; the text may already
            // be non-empty from the day part alone, which ends in a space.
            text.append(text.length() > 0 && showHour ? ":" : "").append(String.format(Locale.US, "%02d", minute));
        }
        if (showSecond) {
            // The seconds get a colon when hours or minutes precede them.
            text.append(text.length() > 0 && (showHour || showMinute) ? ":" : "")
                    .append(String.format(Locale.US, "%02d", second));
        }
        if (showMillisecond) {
            // Only one digit is shown: 1234 ms left gives (1234 % 1000) / 100 = 2, shown as ".2".
            text.append('.').append(tenth);
        }
        setText(text.toString());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels the timer when the view leaves the window; the listener is not told, and start
        // must be called again to resume.
        stop();
    }

    /**
     * Told when the countdown reaches zero; the callers name the event onEnd or onCountdownEnd,
     * and both are called.
     */
    public interface OnCountdownEndListener {
        default void onEnd(CountdownView view) {
        }

        default void onCountdownEnd(CountdownView view) {
        }
    }
}
