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
 * The health records of the "me" tab: family members, the medicine box (a drug collected on its
 * page), collections (a disease collected on its page), registrations, subscribed tags,
 * feedback.
 */
@RunWith(RobolectricTestRunner.class)
public class HealthRecordsJobsTest {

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
    public void addsFamilyMemberWhoseSexAndAgeComeFromTheIdentityCard() {
        Activity family = openFromMeTab(R.id.family_btn, FamilyActivity.class);
        ((EditText) family.findViewById(R.id.name_text)).setText("张小明");
        ((EditText) family.findViewById(R.id.id_text)).setText("110101201001011234");
        ((EditText) family.findViewById(R.id.phone_text)).setText("13800000002");
        clickText(family, "确定");

        await(() -> hasText(family, "张小明"));
        JSONObject added = BackendServer.state().list("families").getJSONObject(0);
        assertEquals(USER, added.getString("user_id"));
        assertEquals(1, added.getIntValue("sex"));
        assertTrue(added.getIntValue("age") >= 16);
    }

    @Test
    public void drugCollectedOnItsPageShowsInTheMedicineBox() {
        Activity drugPage = Robolectric.buildActivity(DrugMainPageActivity.class,
                DrugMainPageActivity.createIntent(RuntimeEnvironment.getApplication(), 301, 0, "感冒灵颗粒")).setup().get();
        await(() -> hasText(drugPage, "收藏") && !BackendServer.received("/AppApi/api1_5/Drug/getDrugDetail").isEmpty());
        clickText(drugPage, "收藏");
        await(() -> hasText(drugPage, "已收藏"));

        Activity box = openFromMeTab(R.id.drug_btn, MedicineBoxActivity.class);
        await(() -> hasTextContaining(box, "感冒灵颗粒"));
    }

    @Test
    public void diseaseCollectedOnItsPageShowsInTheSickTabOfCollections() {
        Activity diseasePage = Robolectric.buildActivity(DiseaseMainPageActivity.class,
                DiseaseMainPageActivity.getStartIntent(RuntimeEnvironment.getApplication(), "401", "感冒")).setup().get();
        await(() -> hasText(diseasePage, "收藏"));
        clickText(diseasePage, "收藏");
        await(() -> hasText(diseasePage, "已收藏"));

        Activity collections = openFromMeTab(R.id.collection_btn, CollectionActivity.class);
        // the fourth tab (after the mall's goods and shops, and contents) holds diseases and symptoms
        ViewGroup tabs = (ViewGroup) ((ViewGroup) collections.findViewById(R.id.collection_tabs)).getChildAt(0);
        tabs.getChildAt(3).performClick();
        await(() -> hasTextContaining(collections, "感冒"));
        assertEquals("2", BackendServer.received("/AppApi/api1_5/UCenter/collectList").get(0).param("type"));
    }

    @Test
    public void listsTheUsersRegistrations() {
        JSONObject mine = new JSONObject();
        mine.put("id", "71");
        mine.put("user_id", USER);
        mine.put("real_name", "王建国");
        mine.put("hospital_name", "市第一人民医院");
        mine.put("yuyue_time", "2026-12-20 09:00");
        mine.put("guahao_status", 1);
        JSONObject others = (JSONObject) mine.clone();
        others.put("id", "72");
        others.put("user_id", "u20002");
        others.put("real_name", "李晓梅");
        BackendServer.state().list("guahaos").add(mine);
        BackendServer.state().list("guahaos").add(others);

        Activity registrations = openFromMeTab(R.id.guahao_btn, RegistrationActivity.class);
        await(() -> hasText(registrations, "王建国"));
        assertTrue(!hasText(registrations, "李晓梅"));
    }

    @Test
    public void subscribesToATagChosenFromAllTags() {
        Activity tags = openFromMeTab(R.id.order_btn, OrderActivity.class);
        await(() -> hasText(tags, "咳嗽"));
        clickText(tags, "咳嗽");
        tags.onBackPressed();

        await(() -> !BackendServer.received("/AppApi/api1_5/UCenter/subscribeTag").isEmpty());
        assertEquals("11", BackendServer.received("/AppApi/api1_5/UCenter/subscribeTag").get(0).param("tag_id"));
        assertEquals("咳嗽", BackendServer.state().list("userTags").getJSONObject(0).getString("tag_name"));
    }

    @Test
    public void sendsFeedbackAndListsIt() {
        Activity suggestion = Robolectric.buildActivity(SuggestionActivity.class).setup().get();
        idle();
        ((EditText) suggestion.findViewById(R.id.suggestion_text)).setText("  希望增加夜间问诊  ");
        suggestion.findViewById(R.id.confirm_btn).performClick();

        await(() -> hasText(suggestion, "希望增加夜间问诊"));
        assertEquals(USER, BackendServer.state().list("feedbacks").getJSONObject(0).getString("user_id"));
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
