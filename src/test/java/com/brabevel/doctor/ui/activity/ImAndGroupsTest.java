/*
 * Drives one patient journey through the IM with Robolectric. A helper first logs the IM in as the
 * doctor, creates a team and adds it to the back end's "teams" list. The test then signs the
 * patient in, sends and receives a chat message after a paid consultation, and joins the doctor's
 * team from the group list. Every step shares the IM singleton and BackendServer state, so setUp
 * must start the back end first, and tearDown logs the IM out before StartRun.reset clears the
 * rest. The doctor's group is created before the patient signs in, so the group list has it to
 * show.
 */
package com.brabevel.doctor.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brabevel.cobra.PaySuccessActivity;
import com.brabevel.doctor.R;
import com.brabevel.doctor.StartRun;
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.BackendServer;

/**
 * The IM job: the "me" tab signs in to the IM with the account login.im gives, a paid
 * consultation opens the doctor's chat where a message is sent and the doctor's reply seen, and
 * 我的群组 → 更多群组 joins a doctor's group and opens its chat.
 */
@RunWith(RobolectricTestRunner.class)
public class ImAndGroupsTest {

    /**
     * IM account of the doctor: the helper logs in with it, the consultation JSON names it as
     * doctorImAccount, and the injected reply is sent from it.
     */
    private static final String DOCTOR = "doctor_501";

    @Before
    public void setUp() {
        StartRun.backend();
    }

    @After
    public void tearDown() {
        // Logging the IM singleton out leaves no account signed in for the next test, whose waits
        // compare getAccount() against an expected name.
        InMemoryNim.getInstance().logout();
        StartRun.reset();
    }

    @Test
    public void signsInChatsWithDoctorAndJoinsGroup() {
        // Runs before signIn because the helper logs the IM in as the doctor and out again; the
        // patient's own IM login happens later, on the me tab.
        String teamId = doctorCreatesGroup("王医生患者群");
        StartRun.signIn();

        // The "me" tab signs in to the IM.
        Activity mainActivity = StartRun.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // Tab index 4 is the me tab; the wait then polls until the IM reports im10001, the account
        // that login.im handed out.
        MainActivity.selectTab(4);
        assertTrue(StartRun.waitFor(() -> "im10001".equals(InMemoryNim.getInstance().getAccount())));
        // Confirms the back end recorded a login.im request, so the account came through that
        // call.
        assertFalse(BackendServer.received("login.im").isEmpty());

        // A paid consultation opens the doctor's chat.
        JSONObject interrogation = new JSONObject();
        // Only id and doctorImAccount are set; PaySuccessActivity gets the consultation as a JSON
        // string extra named interrogation.
        interrogation.put("id", 9001);
        interrogation.put("doctorImAccount", DOCTOR);
        Activity paySuccess = StartRun.open(new Intent(mainActivity, PaySuccessActivity.class)
                .putExtra("interrogation", interrogation.toJSONString()));
        paySuccess.findViewById(R.id.ljzx).performClick();
        Activity chat = StartRun.openNext(paySuccess, P2PMessageActivity.class);
        TextView sendButton = StartRun.findText(chat, "发送");
        ((EditText) ((ViewGroup) sendButton.getParent()).getChildAt(0)).setText("医生您好，我咳嗽三天了");
        sendButton.performClick();
        // The sent text must show with the 我: prefix before the doctor's reply is injected.
        assertTrue(StartRun.waitForText(chat, "我: 医生您好，我咳嗽三天了", false));
        IMMessage reply = MessageBuilder.createTextMessage(DOCTOR, SessionTypeEnum.P2P, "多喝水，注意休息");
        reply.setFromAccount(DOCTOR);
        // Feeds the built reply into the IM as an incoming message; setFromAccount above makes the
        // doctor its sender, and the open chat must then show its text.
        InMemoryNim.getInstance().deliverIncoming(reply);
        assertTrue(StartRun.waitForText(chat, "多喝水，注意休息", true));

        // 我的群组 → 更多群组 → the doctor's group → 立即加入.
        mainActivity.findViewById(R.id.team).performClick();
        Activity myGroups = StartRun.openNext(mainActivity, MyGroupActivity.class);
        StartRun.clickText(myGroups, "更多群组");
        Activity groups = StartRun.openNext(myGroups, GroupListActivity.class);
        assertTrue(StartRun.waitForText(groups, "王医生患者群", false));
        StartRun.clickText(groups, "立即加入");
        // Joining shows a dialog; the wait polls Robolectric's latest dialog until one is showing,
        // and its decor view is then searched for the confirmation text.
        assertTrue(StartRun.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        View joined = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(StartRun.findText(joined, "您已加入王医生患者群", false));
        // A member entry for im10001 in the team shows the join reached the IM, not only the
        // dialog.
        assertNotNull(InMemoryNim.getInstance().queryTeamMemberBlock(teamId, "im10001"));
        StartRun.findText(joined, "确定", false).performClick();
        // Pressing 确定 must open the team chat, whose account extra has to be the team id the
        // helper created.
        Activity teamChat = StartRun.openNext(groups, TeamMessageActivity.class);
        assertEquals(teamId, teamChat.getIntent().getStringExtra("account"));
        assertFalse(teamChat.isFinishing());
    }

    /** The doctor's side: the group made in the IM, and listed by the server. */
    private static String doctorCreatesGroup(String name) {
        // One-element array so the createTeam callback lambda can store the team id; a plain local
        // would have to be effectively final.
        String[] created = new String[1];
        NimUtil.getInstance().login(RuntimeEnvironment.getApplication(), DOCTOR, "doctor-token");
        assertTrue(StartRun.waitFor(() -> DOCTOR.equals(InMemoryNim.getInstance().getAccount())));
        // The callback fills created[0]; the following wait fails if no team id ever arrives.
        NimUtil.createTeam(name, "复诊答疑", null, null, (success, message, teamId, failed) -> created[0] = teamId);
        assertTrue(StartRun.waitFor(() -> created[0] != null));
        // Logs the doctor out so the patient's later IM login starts with no account signed in.
        NimUtil.getInstance().logout();
        // The server's teams entry repeats the name and intro given to createTeam, next to the IM
        // team id.
        JSONObject team = new JSONObject();
        team.put("teamId", created[0]);
        team.put("teamName", name);
        team.put("intro", "复诊答疑");
        team.put("teamType", 1);
        // The add is made while holding the lock on the shared state, so it cannot interleave with
        // other code that holds the same lock.
        synchronized (BackendServer.state()) {
            BackendServer.state().list("teams").add(team);
        }
        return created[0];
    }
}
