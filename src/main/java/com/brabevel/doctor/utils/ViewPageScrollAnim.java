/*
 * Installs a page transformer that shrinks and dims a page as it moves away from the centre and
 * hides pages that are fully off screen.
 */
package com.brabevel.doctor.utils;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Page change animation: the incoming page fades and grows in, the outgoing one fades out.
 */
public class ViewPageScrollAnim {
    private static final float MIN_SCALE = 0.85f;

    public static void attach(ViewPager viewPager) {
        // The true argument asks the pager to draw its pages in reverse order.
        viewPager.setPageTransformer(true, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                if (position < -1 || position > 1) {
                    page.setAlpha(0f);
                    return;
                }
                // At position 0 the scale and alpha are both 1; at 0.1 the scale is 0.9 and alpha
                // is about 0.67; from 0.5 outward the scale is clamped to 0.85 and alpha to 0.5.
                float scale = Math.max(MIN_SCALE, 1 - Math.abs(position));
                page.setScaleX(scale);
                page.setScaleY(scale);
                page.setAlpha(0.5f + (scale - MIN_SCALE) / (1 - MIN_SCALE) * 0.5f);
            }
        });
    }
}
