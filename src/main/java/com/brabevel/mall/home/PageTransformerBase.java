/*
 * Declares the two hooks of a page animation, which subclasses must both supply. transformPage can
 * be reached only from subclasses or this package.
 */
package com.brabevel.mall.home;

import android.view.View;

/**
 * A page animation of the slider: transformPage moves a page for its position (0 = shown,
 * -1 = one page left, 1 = one page right); isEnabled says whether the animation runs.
 */
public abstract class PageTransformerBase {

    public abstract boolean isEnabled();

    protected abstract void transformPage(View view, float position);
}
