/*
 * Overrides both hooks without calling the base ones, so rows only fade from zero opacity to full
 * and do not slide.
 */
package com.brabevel.doctor.ui.widget.jazzylistview.effects;

import android.view.View;
import android.view.ViewPropertyAnimator;

import com.brabevel.doctor.ui.widget.jazzylistview.JazzyTransitionEffect;

/**
 * The message box's row effect: a row that scrolls into sight fades in.
 */
public class FadeEffect extends JazzyTransitionEffect {

    @Override
    public void initView(View item, int position, int scrollDirection) {
        item.setAlpha(0f);
    }

    @Override
    public void setupAnimation(View item, int position, int scrollDirection, ViewPropertyAnimator animator) {
        animator.alpha(1f);
    }
}
