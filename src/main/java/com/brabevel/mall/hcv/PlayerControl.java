/*
 * Drives a player with random commands from a background thread. After each sleep of 7 to 16
 * seconds, the thread reads the last state the player reported through stateCallback and sends the
 * listener a command that fits that state. The constructor builds the thread and, for a
 * PlayerActivity, registers the callback. start() runs the thread, and stop() ends the loop at its
 * next check. setListener must be called before the first command is due, because the thread calls
 * the listener directly.
 */
package com.brabevel.mall.hcv;

import android.app.Activity;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.Random;

public class PlayerControl {

    /**
     * State codes 1 to 4 are what the player reports, and they are also sent back to the listener
     * as commands.
     */
    public static final int STATE_START = 1;
    public static final int STATE_STOP = 2;
    public static final int STATE_PAUSE = 3;
    public static final int STATE_RESUME = 4;

    /**
     * Non-state commands; the parameter carries a seek position in ms or a progress value from 0
     * to 99.
     */
    public static final int COMMAND_SEEK = 5;
    public static final int COMMAND_PROGRESS = 6;

    public static final int RUN_RUNNING = 1;
    public static final int RUN_STOPPED = 2;

    public interface ControlListener {
        void onCommand(int command, int parameter);
    }

    private ControlListener listener;

    /**
     * Last state reported through stateCallback. It starts at 0, which matches no case, so no
     * command is sent until the player reports a state.
     */
    private int state;
    /**
     * Starts at 0, which is not RUN_STOPPED, so the loop would also run without start(); only
     * stop() ends it.
     */
    private int runState;

    private Thread controlThread;
    private Random random = new Random();

    /**
     * Records each state the player reports; the return value is always 0.
     */
    private StateCallback stateCallback = new StateCallback() {

        @Override
        public int onStateChanged(int s) {
            state = s;
            return 0;
        }
    };

    public void setListener(ControlListener listener) {
        this.listener = listener;
    }

    /**
     * Maps a state code to a lowercase name; any other value gives the text "null".
     */
    private String stateName(int s) {
        switch (s) {
            case STATE_START:
                return "start";
            case STATE_STOP:
                return "stop";
            case STATE_PAUSE:
                return "pause";
            case STATE_RESUME:
                return "resume";
        }
        return "null";
    }

    /**
     * Builds the thread without starting it. If the activity is not a PlayerActivity, no callback
     * is registered, state stays 0 and the thread never sends a command.
     */
    public PlayerControl(Activity activity) {
        // Every 7-16 seconds sends a random command depending on the current player state
        controlThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Last progress value sent; in the paused state it is sent again, so 50 goes out
                // if no progress has been chosen yet.
                int parameter = 50;
                while (runState != RUN_STOPPED) {
                    // 7 + nextInt(10) gives 7 to 16 seconds; for example, nextInt returning 3
                    // gives a 10000 ms sleep.
                    long millis = (7 + random.nextInt(10)) * 1000;
                    try {
                        // An interrupt only cuts the sleep short; the trace is printed and a
                        // command is still sent on this pass.
                        Thread.sleep(millis);
                    } catch (InterruptedException e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                    switch (state) {
                        case STATE_START:
                        case STATE_RESUME:
                            // While playing, pause, stop, seek and progress are equally likely (1
                            // in 4 each).
                            switch (random.nextInt(4)) {
                                case 0:
                                    listener.onCommand(STATE_PAUSE, 0);
                                    break;
                                case 1:
                                    listener.onCommand(STATE_STOP, 0);
                                    break;
                                case 2:
                                    // nextInt(10800000) + 1 gives a seek target from 1 ms up to 3
                                    // hours (10,800,000 ms).
                                    listener.onCommand(COMMAND_SEEK, random.nextInt(3 * 60 * 60 * 1000) + 1);
                                    break;
                                case 3:
                                    // A new progress from 0 to 99 is chosen and kept so the paused
                                    // branch can send it again.
                                    parameter = random.nextInt(100);
                                    listener.onCommand(COMMAND_PROGRESS, parameter);
                                    break;
                            }
                            break;
                        case STATE_STOP:
                            // A stopped player is always told to start again.
                            listener.onCommand(STATE_START, 0);
                            break;
                        case STATE_PAUSE:
                            // While paused, resume, seek, stop and a repeat of the last progress
                            // are equally likely.
                            switch (random.nextInt(4)) {
                                case 0:
                                    listener.onCommand(STATE_RESUME, 0);
                                    break;
                                case 1:
                                    listener.onCommand(COMMAND_SEEK, random.nextInt(3 * 60 * 60 * 1000) + 1);
                                    break;
                                case 2:
                                    listener.onCommand(STATE_STOP, 0);
                                    break;
                                case 3:
                                    listener.onCommand(COMMAND_PROGRESS, parameter);
                                    break;
                            }
                            break;
                    }
                }
            }
        });
        controlThread.setName("player_control");
        if (activity instanceof PlayerActivity) {
            PlayerActivity p = (PlayerActivity) activity;
            p.setStateCallback(stateCallback);
        }
    }

    /**
     * Thread.start can run only once per Thread object, so a second call throws
     * IllegalThreadStateException.
     */
    public void start() {
        runState = RUN_RUNNING;
        controlThread.start();
    }

    /**
     * The loop checks the flag only at its top, so a thread that is asleep finishes its sleep and
     * sends one more command before it exits.
     */
    public void stop() {
        runState = RUN_STOPPED;
    }
}
