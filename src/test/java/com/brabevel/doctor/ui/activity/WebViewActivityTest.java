/*
 * Checks WebViewActivity's static intent builders: each intent must target WebViewActivity and
 * carry its arguments under the matching EXTRA_ key.
 */
package com.brabevel.doctor.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.Intent;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The web container every link falls back to: its intent forms. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void intentFormsCarryUrlTitleAndSource() {
        Intent source = WebViewActivity.createIntentWithSource(context, "http://www.example.com/a", 20, 7);
        assertEquals(WebViewActivity.class.getName(), source.getComponent().getClassName());
        assertEquals("http://www.example.com/a", source.getStringExtra(WebViewActivity.EXTRA_URL));
        // Reading back with a default of 0 shows that 20 and 7 were really stored.
        assertEquals(20, source.getIntExtra(WebViewActivity.EXTRA_SOURCE_TYPE, 0));
        assertEquals(7, source.getIntExtra(WebViewActivity.EXTRA_TARGET_ID, 0));

        Intent titled = WebViewActivity.createUrlIntentWithTitle(context, "http://www.example.com/b", "标题");
        assertEquals("标题", titled.getStringExtra(WebViewActivity.EXTRA_TITLE));
        // The read defaults to true, so false can only come from the intent itself, not from a
        // missing extra.
        assertFalse(WebViewActivity.createIntentShowTitle(context, "http://www.example.com/c", false)
                .getBooleanExtra(WebViewActivity.EXTRA_SHOW_TITLE, true));
    }
}
