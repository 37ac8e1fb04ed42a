package com.brabevel.doctor.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.brabevel.doctor.JKApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The web container every link falls back to: its intent forms and the page it opens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WebViewActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void application() {
        new JKApplication().attachBaseContext(context);
    }

    @Test
    public void intentFormsCarryUrlTitleAndSource() {
        Intent source = WebViewActivity.createIntentWithSource(context, "http://www.example.com/a", 20, 7);
        assertEquals(WebViewActivity.class.getName(), source.getComponent().getClassName());
        assertEquals("http://www.example.com/a", source.getStringExtra(WebViewActivity.EXTRA_URL));
        assertEquals(20, source.getIntExtra(WebViewActivity.EXTRA_SOURCE_TYPE, 0));
        assertEquals(7, source.getIntExtra(WebViewActivity.EXTRA_TARGET_ID, 0));

        Intent titled = WebViewActivity.createUrlIntentWithTitle(context, "http://www.example.com/b", "标题");
        assertEquals("标题", titled.getStringExtra(WebViewActivity.EXTRA_TITLE));
        assertFalse(WebViewActivity.createIntentShowTitle(context, "http://www.example.com/c", false)
                .getBooleanExtra(WebViewActivity.EXTRA_SHOW_TITLE, true));
    }

    @Test
    public void opensThePageOfItsIntent() {
        Intent intent = WebViewActivity.createUrlIntentWithTitle(context, "http://www.example.com/page", "页面");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("http://www.example.com/page", shadowOf(activity.getWebView()).getLastLoadedUrl());
    }
}
