package com.brabevel.doctor.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brabevel.cobra.PaySuccessActivity;
import com.brabevel.doctor.JKApplication;
import com.brabevel.doctor.R;
import com.brabevel.doctor.utils.AppUtil;
import com.brabevel.sdk.net.bean.RspLogin;
import com.netease.nim.NimUtil;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.business.session.activity.TeamMessageActivity;
import com.netease.nimlib.InMemoryNim;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.backend.BackendServer;

/**
 * The IM job: the "me" tab signs in to the IM with the account login.im gives, a paid
 * consultation opens the doctor's chat where a message is sent and the doctor's reply seen, and
 * 我的群组 → 更多群组 joins a doctor's group and opens its chat.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = JKApplication.class)
public class ImAndGroupsTest {

    private static final String DOCTOR = "doctor_501";

    @Before
    public void setUp() {
        BackendServer.start();
        BackendServer.useAsProxy();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void signsInChatsWithDoctorAndJoinsGroup() {
        String teamId = doctorCreatesGroup("王医生患者群");
        signInToApp();

        // The "me" tab signs in to the IM.
        Intent main = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        Activity mainActivity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        MainActivity.selectTab(4);
        await(() -> "im10001".equals(InMemoryNim.getInstance().getAccount()));
        assertFalse(BackendServer.received("login.im").isEmpty());

        // A paid consultation opens the doctor's chat.
        JSONObject interrogation = new JSONObject();
        interrogation.put("id", 9001);
        interrogation.put("doctorImAccount", DOCTOR);
        Intent paid = new Intent(mainActivity, PaySuccessActivity.class).putExtra("interrogation", interrogation.toJSONString());
        Activity paySuccess = Robolectric.buildActivity(PaySuccessActivity.class, paid).setup().get();
        paySuccess.findViewById(R.id.ljzx).performClick();
        Activity chat = open(paySuccess, P2PMessageActivity.class);
        send(chat, "医生您好，我咳嗽三天了");
        await(() -> hasText(chat, "我: 医生您好，我咳嗽三天了"));
        IMMessage reply = MessageBuilder.createTextMessage(DOCTOR, SessionTypeEnum.P2P, "多喝水，注意休息");
        reply.setFromAccount(DOCTOR);
        InMemoryNim.getInstance().deliverIncoming(reply);
        await(() -> hasTextEnding(chat, "多喝水，注意休息"));

        // 我的群组 → 更多群组 → the doctor's group → 立即加入.
        mainActivity.findViewById(R.id.team).performClick();
        Activity myGroups = open(mainActivity, MyGroupActivity.class);
        clickText(myGroups, "更多群组");
        Activity groups = open(myGroups, GroupListActivity.class);
        await(() -> hasText(groups, "王医生患者群") && hasText(groups, "立即加入"));
        clickText(groups, "立即加入");
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog joined = ShadowDialog.getLatestDialog();
        assertTrue(hasText(joined.getWindow().getDecorView(), "您已加入王医生患者群"));
        assertNotNull(InMemoryNim.getInstance().queryTeamMemberBlock(teamId, "im10001"));
        clickText(joined.getWindow().getDecorView(), "确定");
        Activity teamChat = open(groups, TeamMessageActivity.class);
        assertEquals(teamId, teamChat.getIntent().getStringExtra("account"));
        assertFalse(teamChat.isFinishing());
    }

    /** The doctor's side: the group made in the IM, and listed by the server. */
    private static String doctorCreatesGroup(String name) {
        String[] created = new String[1];
        NimUtil.getInstance().login(RuntimeEnvironment.getApplication(), DOCTOR, "doctor-token");
        await(() -> DOCTOR.equals(InMemoryNim.getInstance().getAccount()));
        NimUtil.createTeam(name, "复诊答疑", null, null, (success, message, teamId, failed) -> created[0] = teamId);
        await(() -> created[0] != null);
        NimUtil.getInstance().logout();
        JSONObject team = new JSONObject();
        team.put("teamId", created[0]);
        team.put("teamName", name);
        team.put("intro", "复诊答疑");
        team.put("teamType", 1);
        synchronized (BackendServer.state()) {
            BackendServer.state().list("teams").add(team);
        }
        return created[0];
    }

    private static void signInToApp() {
        RspLogin login = new RspLogin();
        login.setId("u10001");
        login.setEcUserId(10001);
        login.setToken("token-u10001");
        AppUtil.rspLogin = login;
    }

    private static Activity open(Activity from, Class<? extends Activity> type) {
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    private static void send(Activity chat, String text) {
        EditText input = find(chat.getWindow().getDecorView(), EditText.class, null);
        input.setText(text);
        clickText(chat, "发送");
    }

    private static void clickText(Activity activity, String text) {
        clickText(activity.getWindow().getDecorView(), text);
    }

    private static void clickText(View root, String text) {
        View view = find(root, TextView.class, text);
        assertNotNull("no view shows " + text, view);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    private static boolean hasText(Activity activity, String text) {
        return hasText(activity.getWindow().getDecorView(), text);
    }

    private static boolean hasText(View root, String text) {
        return find(root, TextView.class, text) != null;
    }

    private static boolean hasTextEnding(Activity activity, String end) {
        TextView view = find(activity.getWindow().getDecorView(), TextView.class, null, end);
        return view != null;
    }

    private static <T extends View> T find(View root, Class<T> type, String text) {
        return find(root, type, text, null);
    }

    /** The first shown view of the type whose text equals text (or ends with end); any when both are null. */
    private static <T extends View> T find(View root, Class<T> type, String text, String end) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (type.isInstance(root)) {
            String shown = root instanceof TextView ? String.valueOf(((TextView) root).getText()) : null;
            if ((text == null && end == null) || (text != null && text.equals(shown)) || (end != null && shown != null && shown.endsWith(end))) {
                return type.cast(root);
            }
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type, text, end);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper while the stand-ins answer, until the condition holds (at most 5 s). */
    private static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
