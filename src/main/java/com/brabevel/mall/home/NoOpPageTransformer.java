/*
 * A page transformer that reports itself enabled but leaves every page view unchanged.
 */
package com.brabevel.mall.home;

import android.view.View;

public class NoOpPageTransformer extends PageTransformerBase {

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    protected void transformPage(View view, float position) {
    }
}
