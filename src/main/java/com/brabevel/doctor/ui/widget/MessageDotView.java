package com.brabevel.doctor.ui.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.view.View;

/**
 * The unread-message dot of the headers. Whether there is unread news is app-wide: a new message
 * sets it, opening the message box clears it, and every dot on screen follows through a local
 * broadcast.
 */
public class MessageDotView extends View {
    public static final String ACTION_NEW_MESSAGE = "com.brabevel.doctor.NEW_MESSAGE";
    private static final String EXTRA_HAS_NEW = "has_new";
    private static boolean hasNewMessage;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean registered;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refresh();
        }
    };

    public MessageDotView(Context context) {
        this(context, null);
    }

    public MessageDotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.RED);
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter(ACTION_NEW_MESSAGE));
        registered = true;
        refresh();
    }

    /** Records whether there is unread news and tells every dot. */
    public static void sendNewMessageBroadcast(Context context, boolean hasNew) {
        hasNewMessage = hasNew;
        Intent intent = new Intent(ACTION_NEW_MESSAGE);
        intent.putExtra(EXTRA_HAS_NEW, hasNew);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void update(Context context, boolean hasNew) {
        sendNewMessageBroadcast(context, hasNew);
    }

    /** Read: no dot until the next new message. */
    public static void setRead(boolean read) {
        hasNewMessage = !read;
    }

    public static boolean hasNewMessage() {
        return hasNewMessage;
    }

    private void refresh() {
        setVisibility(hasNewMessage ? VISIBLE : INVISIBLE);
    }

    /** White dot on the coloured header, red on the white one. */
    public void setWhite(boolean white) {
        paint.setColor(white ? Color.WHITE : Color.RED);
        invalidate();
    }

    public void showWhiteTip() {
        setWhite(true);
        refresh();
    }

    /** Stops following the broadcasts (the screen is going away). */
    public void release() {
        if (registered) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
            registered = false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
    }
}
