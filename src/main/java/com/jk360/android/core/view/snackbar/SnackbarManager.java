/*
 * Queues snackbar display requests so only one shows at a time, with at most one waiting behind
 * it. show records a request as current or next and dismisses the current one. The callback then
 * reports back: onShown starts a timeout on the main-thread handler, and onDismissed promotes the
 * waiting record. Records hold their callbacks weakly, so a callback that has been collected is
 * skipped. Each public method except getCurrentSnackbar takes lock, and handleTimeout takes it
 * again when the delayed message arrives.
 */
package com.jk360.android.core.view.snackbar;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * SbnackbarManager 处理 Toast 类型，包括显示时间的控制 和队列保存
 * 用来管理 snackbar 的显示，显示时间和显示优先级。
 * 实现该类的是因为：同一个UI中，可能会显示多个toast，我们不想让它们同时显示，
 * 而是想让它们有序地出现因此使用了这种机制。
 */
class SnackbarManager {
    private static final int MSG_TIMEOUT = 0;
    private static final int LONG_DURATION_MS = 1500;
    private static final int SHORT_DURATION_MS = 2750;
    private static volatile SnackbarManager instance;
    private final Object lock = new Object();
    /**
     * Timeout messages carry their SnackbarRecord as obj, which is also the token used to remove
     * them, so each record's pending timeout can be cancelled on its own.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(),
            new Handler.Callback() {
                @Override
                public boolean handleMessage(Message message) {
                    boolean handled = true;
                    switch (message.what) {
                        case MSG_TIMEOUT:
                            handleTimeout((SnackbarRecord) message.obj);
                            return true;
                        default:
                            handled = false;
                    }
                    return handled;
                }
            });
    private SnackbarRecord currentSnackbar;
    /**
     * There is one waiting slot only, so a new request replaces any record already waiting here.
     */
    private SnackbarRecord nextSnackbar;
    private SnackbarManager() {}

    static SnackbarManager getInstance() {
        if (instance == null) {
            instance = new SnackbarManager();
        }
        return instance;
    }

    /**
     * 显示提示
     * 其实就是决定要显示的SnackbarRecord是谁
     * 决定当前显示的SnackbarRecord是谁并显示
     * @param duration 显示时长
     * @param callback 回调
     */
    public void show(int duration, Callback callback) {
        synchronized (lock) {
            if (matchesCurrent(callback)) {
                // 如果当前显示的就是要求显示的
                // 在已有的mHandler爸修改时间，并把之前的
                // Callback全部取消。
                currentSnackbar.duration = duration;
                handler.removeCallbacksAndMessages(currentSnackbar);
                scheduleTimeout(currentSnackbar);
                return;
            } else if (matchesNext(callback)) {
                nextSnackbar.duration = duration;
            } else {
                // Any earlier waiting record is dropped here. For example, if A is showing, B is
                // waiting and C arrives, B is never shown.
                nextSnackbar = new SnackbarRecord(duration, callback);
            }

            // 开始展示（4：因连续显示而取消当前的）
            if (currentSnackbar == null
                    || !dismissRecord(currentSnackbar, 4)) {
                // Reached when nothing is showing, or when the current callback was collected so
                // dismissRecord returned false. Otherwise the next record waits until the current
                // one calls onDismissed.
                currentSnackbar = null;
                showNext();
            }
        }
    }

    /**
     * 取消显示
     */
    public void dismiss(Callback callback, int event) {
        synchronized (lock) {
            if (matchesCurrent(callback)) {
                dismissRecord(currentSnackbar, event);
            } else if (matchesNext(callback)) {
                dismissRecord(nextSnackbar, event);
            }
        }
    }

    /**
     * 显示结束之后
     * 显示下一个
     */
    public void onDismissed(Callback callback) {
        synchronized (lock) {
            // Only the current callback can advance the queue; a waiting or stale callback is
            // ignored.
            if (matchesCurrent(callback)) {
                currentSnackbar = null;
                if (nextSnackbar != null) {
                    showNext();
                }
            }
        }
    }

    /**
     * toast显示完毕
     */
    public void onShown(Callback callback) {
        synchronized (lock) {
            if (matchesCurrent(callback)) {
                // The timeout starts only once the callback reports that it is on screen, not when
                // show is called.
                scheduleTimeout(currentSnackbar);
            }
        }
    }

    public void cancelTimeout(Callback callback) {
        synchronized (lock) {
            if (matchesCurrent(callback)) {
                handler.removeCallbacksAndMessages(currentSnackbar);
            }
        }
    }

    public void restoreTimeout(Callback callback) {
        synchronized (lock) {
            if (matchesCurrent(callback)) {
                // Reschedules with the full duration, not with whatever time was left when
                // cancelTimeout ran.
                scheduleTimeout(currentSnackbar);
            }
        }
    }

    public boolean isCurrent(Callback callback) {
        synchronized (lock) {
            return matchesCurrent(callback);
        }
    }

    public boolean isCurrentOrNext(Callback callback) {
        synchronized (lock) {
            return matchesCurrent(callback) || matchesNext(callback);
        }
    }

    /**
     * 显示下一个 toast
     */
    private void showNext() {
        if (nextSnackbar != null) {
            currentSnackbar = nextSnackbar;
            nextSnackbar = null;

            // 这里必须进行null判断，因为可能会出现这样的情况：
            // 当前需要被显示了，但因为某种原因（比如被某个界面直接引用了，退出当前界面），
            // 可能会导致该对象消失（被回收），因此出现NullPointerException。
            final Callback callback = currentSnackbar.callbackRef.get();
            if (callback != null) {
                // 显示toast
                callback.show();
            } else {
                // 没有callback在了，丢弃
                currentSnackbar = null;
            }
        }
    }

    /**
     * 取消显示，并把dismiss事件中传入的原因告知回调
     */
    private boolean dismissRecord(SnackbarRecord record, int event) {
        // A collected callback returns false and leaves the record and its pending messages in
        // place.
        final Callback callback = record.callbackRef.get();
        boolean dismissed = false;
        if (callback != null) {
            // 移除之前可能有的dismiss消息，以免造成混乱
            handler.removeCallbacksAndMessages(record);

            // 真正执行这个操作
            callback.dismiss(event);
            dismissed = true;
        }
        return dismissed;
    }

    private boolean matchesCurrent(Callback callback) {
        return currentSnackbar != null && currentSnackbar.matches(callback);
    }

    private boolean matchesNext(Callback callback) {
        return nextSnackbar != null && nextSnackbar.matches(callback);
    }

    /**
     * 设置自动取消toast的显示，并用handler延迟发送取消消息给主线程
     */
    private void scheduleTimeout(SnackbarRecord r) {
        // 如果是LENGTH_INDEFINITE（-2），那么它就会一直出现，直到用户手动取消
        if (r.duration == -2) {
            return;
        }

        // 否则使用指定时间；正数为毫秒数，-1 用 LONG_DURATION_MS，其余用 SHORT_DURATION_MS
        int durationMs = SHORT_DURATION_MS;
        // For example, a duration of 3000 gives 3000 ms, while 0 or -3 falls through to
        // SHORT_DURATION_MS.
        if (r.duration > 0) {
            durationMs = r.duration;
        } else if (r.duration == -1) {
            durationMs = LONG_DURATION_MS;
        }

        // 设置超时定时
        handler.removeCallbacksAndMessages(r);
        handler.sendMessageDelayed(Message.obtain(handler, MSG_TIMEOUT, r),
                durationMs);
    }

    /**
     * 超时真正执行的地方（2：超时取消事件）
     */
    private void handleTimeout(SnackbarRecord r) {
        synchronized (lock) {
            // A delayed message can outlive its record, for example after onDismissed cleared it,
            // so it is acted on only while the record is still current or next.
            if (currentSnackbar == r || nextSnackbar == r) {
                dismissRecord(r, 2);
            }
        }
    }

    public SnackbarRecord getCurrentSnackbar() {
        return currentSnackbar;
    }

    interface Callback {
        void show();
        /**
         * Receives the event passed to dismiss, or 2 on timeout, or 4 when a newer show replaces
         * the current record.
         */
        void dismiss(int event);
    }

    private static class SnackbarRecord {
        // 该对象会被保持直到dismissed
        // 使用弱引用可以让它们的回收成为可能。
        private final WeakReference<Callback> callbackRef;
        private int duration;

        SnackbarRecord(int duration, Callback callback) {
            this.callbackRef = new WeakReference<>(callback);
            this.duration = duration;
        }

        boolean matches(Callback callback) {
            // Compares by identity against the live referent; a null argument never matches, even
            // after the referent is collected.
            return callback != null && callbackRef.get() == callback;
        }
    }
}
