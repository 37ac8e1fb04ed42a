/*
 * Default row effect and base for others: a subclass overrides initView for the start state and
 * setupAnimation for the end values.
 */
package com.brabevel.doctor.ui.widget.jazzylistview;

import android.view.View;
import android.view.ViewPropertyAnimator;

/**
 * How a {@link JazzyListView} brings in a row that scrolls into sight: the row starts moved by
 * half its height against the scroll and slides into place.
 */
public class JazzyTransitionEffect {

    /** Puts the row where its animation starts; direction is 1 scrolling down, -1 up. */
    public void initView(View item, int position, int scrollDirection) {
        // A 200-pixel row scrolling in from below starts 100 pixels low; one coming in from above
        // starts 100 pixels high.
        item.setTranslationY(item.getHeight() / 2f * scrollDirection);
    }

    /** Sets where the row's animation ends. */
    public void setupAnimation(View item, int position, int scrollDirection, ViewPropertyAnimator animator) {
        animator.translationY(0f);
    }
}
