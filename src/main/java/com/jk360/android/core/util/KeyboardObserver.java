/*
 * Watches the layout passes of a view's window to judge when the soft keyboard opens or closes,
 * and tells registered listeners only when that state changes. Each pass compares the root view's
 * height with the height of the visible display frame. A gap above 100 pixels counts as shown and
 * a gap below 100 counts as hidden.
 */
package com.jk360.android.core.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.LinkedList;
import java.util.List;

public class KeyboardObserver implements ViewTreeObserver.OnGlobalLayoutListener {

    private final View view;
    private final List<KeyboardListener> listeners = new LinkedList<KeyboardListener>();
    private int keyboardHeight;
    private boolean keyboardShown;

    /**
     * @param keyboardShown 键盘是否显示的标志位,默认为false
     */
    public KeyboardObserver(View view, boolean keyboardShown) {
        this.view = view;
        this.keyboardShown = keyboardShown;
        // Registration happens here, so callbacks start as soon as the object is built.
        this.view.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public KeyboardObserver(View view) {
        this(view, false);
    }

    @Override
    public void onGlobalLayout() {
        final Rect r = new Rect();
        view.getWindowVisibleDisplayFrame(r);

        // For example, a root 1920 pixels tall with a visible frame 1080 tall gives 840, so the
        // keyboard is reported shown with height 840. A gap of exactly 100 changes neither state.
        final int heightDiff = view.getRootView().getHeight() - (r.bottom - r.top);

        // 可见区域比根视图矮出100像素以上时视为键盘弹出
        if (!keyboardShown && heightDiff > 100) {
            keyboardShown = true;
            notifyKeyboardShown(heightDiff);
        } else if (keyboardShown && heightDiff < 100) {
            keyboardShown = false;
            notifyKeyboardHidden();
        }
    }

    public void setKeyboardShown(boolean keyboardShown) {
        // Changes only the stored state and notifies no one; it decides which transition the next
        // layout pass can report.
        this.keyboardShown = keyboardShown;
    }

    public boolean isKeyboardShown() {
        return keyboardShown;
    }

    public int getKeyboardHeight() {
        return keyboardHeight;
    }

    public void addListener(KeyboardListener listener) {
        listeners.add(listener);
    }

    public void removeListener(KeyboardListener listener) {
        listeners.remove(listener);
    }

    private void notifyKeyboardShown(int height) {
        // Not reset on hide, so getKeyboardHeight returns the last height shown, or 0 before the
        // first show.
        keyboardHeight = height;
        for (KeyboardListener listener : listeners) {
            if (listener != null) {
                listener.onKeyboardShown(height);
            }
        }
    }

    private void notifyKeyboardHidden() {
        for (KeyboardListener listener : listeners) {
            if (listener != null) {
                listener.onKeyboardHidden();
            }
        }
    }

    public interface KeyboardListener {
        void onKeyboardShown(int height);

        void onKeyboardHidden();
    }
}
