/*
 * Draws a vertical strip of index letters, one equal slot each, and maps the touch position to a
 * slot. When the finger moves onto a new slot, it reports that letter to the listener and shows it
 * in the optional dialog TextView, then hides that view when the finger lifts. The letters must be
 * set with setIndexText before the bar draws anything or reacts to touches.
 */
package com.brabevel.doctor.ui.widget.city;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The letter index at the side of a list: draws its letters top to bottom; touching one tells the
 * listener and shows the letter in the given TextView while the finger is down.
 */
public class SideBar extends View {

    public interface OnLetterChangedListener {
        void onLetterChanged(String letter);
    }

    private final List<String> letters = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnLetterChangedListener listener;
    private TextView dialogText;
    /**
     * Slot index last reported, or -1 when no finger is down; it keeps a letter from being
     * reported twice while the finger stays in its slot.
     */
    private int chosen = -1;

    public SideBar(Context context) {
        super(context);
        init();
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().density);
    }

    public void setIndexText(List<String> indexText) {
        letters.clear();
        if (indexText != null) {
            // The elements are copied, so later changes to the caller's list do not reach the bar
            // until setIndexText is called again.
            letters.addAll(indexText);
        }
        invalidate();
    }

    public void setTextView(TextView textView) {
        dialogText = textView;
    }

    public void setOnTouchingLetterChangedListener(OnLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.isEmpty()) {
            return;
        }
        // The baseline sits at three quarters of each slot: height 520 with 26 letters gives
        // 20-pixel slots, so the first letter sits at y 15 and the second at 35.
        float each = (float) getHeight() / letters.size();
        for (int i = 0; i < letters.size(); i++) {
            canvas.drawText(letters.get(i), getWidth() / 2f, each * i + each * 0.75f, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (letters.isEmpty() || getHeight() == 0) {
            return super.dispatchTouchEvent(event);
        }
        int index = (int) (event.getY() / getHeight() * letters.size());
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // Resetting lets the next touch report the same letter again.
            chosen = -1;
            if (dialogText != null) {
                dialogText.setVisibility(View.INVISIBLE);
            }
            return true;
        }
        if (index != chosen && index >= 0 && index < letters.size()) {
            chosen = index;
            if (listener != null) {
                listener.onLetterChanged(letters.get(index));
            }
            if (dialogText != null) {
                dialogText.setText(letters.get(index));
                dialogText.setVisibility(View.VISIBLE);
            }
        }
        return true;
    }
}
