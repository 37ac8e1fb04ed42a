package com.brabevel.doctor.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brabevel.doctor.R;
import com.brabevel.doctor.utils.AppUtil;
import com.brabevel.sdk.net.bean.RspLogin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.backend.BackendServer;

/**
 * The questions job: "me" → 咨询 lists the user's questions, one opens its detail. Pending: the list
 * is asked of https://api.example/..., and the stand-in answers plain http only (BackendServer).
 */
@RunWith(RobolectricTestRunner.class)
public class HealthQuestionsJobTest {

    private static final String USER = "u10001";

    @Before
    public void setUp() {
        BackendServer.start();
        BackendServer.useAsProxy();
        RspLogin login = new RspLogin();
        login.setId(USER);
        login.setEcUserId(10001);
        login.setToken("token-u10001");
        AppUtil.rspLogin = login;
    }

    @After
    public void tearDown() {
        AppUtil.rspLogin = null;
        BackendServer.stop();
    }

    @Test
    public void listsMyQuestionsAndOpensOneOfThem() {
        JSONObject question = new JSONObject();
        question.put("id", "5");
        question.put("user_id", USER);
        question.put("title", "咳嗽三天了怎么办");
        question.put("content", "夜里咳得厉害");
        question.put("type", 1);
        question.put("add_time", "2026-12-01 10:00");
        question.put("answers", new com.alibaba.fastjson.JSONArray());
        BackendServer.state().list("questions").add(question);

        Activity questions = openFromMeTab(R.id.question_btn, QuestionActivity.class);
        await(() -> hasText(questions, "咳嗽三天了怎么办"));
        clickText(questions, "咳嗽三天了怎么办");
        open(questions, QuestionDetailActivity.class);
    }

    // ----------------------------------------------------------------- helpers

    private static Activity openFromMeTab(int button, Class<? extends Activity> type) {
        Intent main = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("index", 4);
        Activity mainActivity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // the program's own switch to the "me" tab
        MainActivity.selectTab(4);
        await(() -> mainActivity.findViewById(button) != null);
        mainActivity.findViewById(button).performClick();
        return open(mainActivity, type);
    }

    private static Activity open(Activity from, Class<? extends Activity> type) {
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    private static void clickText(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text, false);
        assertNotNull("no view shows " + text, view);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    private static boolean hasText(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text, false) != null;
    }

    private static boolean hasTextContaining(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text, true) != null;
    }

    private static TextView find(View root, String text, boolean containing) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView) {
            String shown = String.valueOf(((TextView) root).getText());
            if (containing ? shown.contains(text) : shown.equals(text)) return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text, containing);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper while the stand-in answers, until the condition holds (at most 5 s). */
    private static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out; the stand-in received " + BackendServer.received());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
