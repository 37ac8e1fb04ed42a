/*
 * Runs a single process-wide countdown on Android's CountDownTimer. start cancels any running
 * countdown and then ticks once per second, storing the remaining whole seconds and passing them,
 * and the finish, to a listener. The public finished and remainingSeconds fields expose the
 * current state.
 */
package com.jk360.android.core.widget;

import android.os.CountDownTimer;

public class CountdownTimer {
    private static final int DEFAULT_SECONDS = 60;
    static final int MILLIS_PER_SECOND = 1000;
    private static CountdownTimer instance;

    public CountDownTimer timer;

    public int remainingSeconds;

    public boolean finished = true;

    private CountdownTimer() {
    }

    /**
     * Lazily creates the single instance and takes the lock only while it is still null.
     */
    public static CountdownTimer getInstance() {
        if (instance == null) {
            synchronized (CountdownTimer.class) {
                if (instance == null) {
                    instance = new CountdownTimer();
                }
            }
        }
        return instance;
    }

    public void start(int defaultTime, final CountdownListener listener) {
        if (timer != null) {
            timer.cancel();
        }
        finished = false;
        int num;
        // 0 selects the 60-second default, a positive value is used as is, and a negative value
        // calls onFinish at once without starting a timer.
        if (defaultTime == 0) {
            num = DEFAULT_SECONDS;
        } else if (defaultTime > 0) {
            num = defaultTime;
        } else {
            listener.onFinish();
            return;
        }
        timer = new CountDownTimer(num * MILLIS_PER_SECOND, MILLIS_PER_SECOND) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates; for example, 59999 ms left reports 59.
                remainingSeconds = (int) (millisUntilFinished / 1000);
                listener.onTick(remainingSeconds);
            }

            @Override
            public void onFinish() {
                listener.onFinish();
                finished = true;
            }
        }.start();
    }

    public interface CountdownListener {
        void onTick(int remainingSeconds);

        void onFinish();
    }

}
