/*
 * Drives Router's fluent builder once from a real, set-up Robolectric activity and checks what it
 * asked the framework to start: the target's class name, a string extra, an int extra and the
 * request code. Robolectric records the start request on the activity's shadow instead of starting
 * anything, so the test reads that record back.
 */
package com.jk360.android.core.router;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * Router.newIntent(from).to(cls).putX(..).requestCode(n).launch() starts cls for a result with
 * the extras put.
 */
@RunWith(RobolectricTestRunner.class)
public class RouterTest {

    /**
     * Empty on purpose. Only its class name is compared, and it is never created because
     * Robolectric just records the start request.
     */
    public static class TargetActivity extends Activity {
    }

    @Test
    public void launchStartsTargetForResultWithExtras() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();

        Router.newIntent(from).to(TargetActivity.class).putString("id", "42").putInt("type", 3).requestCode(7).launch();

        // Takes the oldest recorded start-for-result call. It is null if launch used plain
        // startActivity, and the next line would then throw.
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(TargetActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("42", started.intent.getStringExtra("id"));
        // The default of -1 makes a missing extra fail the check instead of matching by chance.
        assertEquals(3, started.intent.getIntExtra("type", -1));
        assertEquals(7, started.requestCode);
    }
}
