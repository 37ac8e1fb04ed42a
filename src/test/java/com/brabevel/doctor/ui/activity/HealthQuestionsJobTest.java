/*
 * Covers the question screens reached from the "me" tab through
 * HealthRecordsJobsTest.openFromMeTab, with each test signing in first. The tests seed or read the
 * back end's "questions" list and drive the screens with StartRun's click and openNext helpers.
 * openNext returns the activity that a click started. openSecondStep() walks from the list through
 * the first step, so the asking and picture tests both begin on the second step. Seeded and
 * created questions are matched against USER.
 */
package com.brabevel.doctor.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brabevel.doctor.R;
import com.brabevel.doctor.StartRun;
import com.brabevel.doctor.bean.ImageInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import standin.backend.BackendServer;

/**
 * The questions job: "me" → 咨询 lists the user's questions (asked of https://api.example/...),
 * one opens its detail with the answer; with none, 马上提问 asks one in two steps and opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class HealthQuestionsJobTest {

    /**
     * Used as the owner of seeded data and checked as the owner of created data; the tests rely on
     * it being the signed-in user's id.
     */
    private static final String USER = "10001";

    @Before
    public void setUp() {
        StartRun.backend();
        StartRun.signIn();
    }

    @After
    public void tearDown() {
        StartRun.reset();
    }

    @Test
    public void listsMyQuestionsAndOpensOneWithItsAnswer() {
        JSONObject answer = new JSONObject();
        answer.put("content", "多喝温水，注意休息");
        JSONArray answers = new JSONArray();
        answers.add(answer);
        JSONObject question = new JSONObject();
        question.put("id", "95");
        // Owned by USER so that the signed-in user's question list includes it; its single answer
        // is what the detail screen must show.
        question.put("user_id", USER);
        question.put("title", "咳嗽三天了怎么办");
        question.put("content", "夜里咳得厉害");
        question.put("type", 1);
        question.put("add_time", "2026-12-01 10:00");
        question.put("answers", answers);
        BackendServer.state().list("questions").add(question);

        Activity questions = HealthRecordsJobsTest.openFromMeTab(R.id.question_btn, QuestionActivity.class);
        assertTrue(StartRun.waitForText(questions, "咳嗽三天了怎么办", false));
        // The list request is checked by the host it went to, not only by its path.
        assertEquals("api.example", BackendServer.received("/AppApi/api1_5/UCenter/userQuestionList").get(0).host);
        StartRun.clickText(questions, "咳嗽三天了怎么办");
        Activity detail = StartRun.openNext(questions, QuestionDetailActivity.class);
        assertTrue(StartRun.waitForText(detail, "多喝温水，注意休息", true));
    }

    @Test
    public void asksAQuestionInTwoStepsAndOpensItWithItsTitle() {
        Activity second = openSecondStep();
        ((RadioGroup) second.findViewById(R.id.group_disease)).check(R.id.radio_unknown);
        ((RadioGroup) second.findViewById(R.id.group_treatment)).check(R.id.radio_no);
        ((EditText) second.findViewById(R.id.et_title)).setText("头痛三天怎么办才好");
        ((EditText) second.findViewById(R.id.et_content)).setText("每天下午头痛，休息后好转");
        ((CheckBox) second.findViewById(R.id.cb_1)).setChecked(true);
        // Besides the two radio choices and the typed title and content, the first check box is
        // ticked before submitting.
        second.findViewById(R.id.btn_next).performClick();

        Activity detail = StartRun.openNext(second, QuestionDetailActivity.class);
        assertTrue(StartRun.waitForText(detail, "头痛三天怎么办才好", false));
        assertTrue(StartRun.waitForText(detail, "每天下午头痛，休息后好转", false));
        // Index 0 is taken as the question just created, since this test adds no other question.
        JSONObject asked = BackendServer.state().list("questions").getJSONObject(0);
        assertEquals(USER, asked.getString("user_id"));
        // The test never sets user_sex, so this value comes from what the screens submitted.
        assertEquals(1, asked.getIntValue("user_sex"));
    }

    @Test
    public void picturesAddedAfterADeletionAreDeletedOneByOne() {
        AskQuestionSecondStepActivity second = openSecondStep();

        // two pictures picked, the first deleted in the viewer, a third picked and deleted again
        second.onActivityResult(12, Activity.RESULT_OK, new Intent().putExtra("image_path", new ArrayList<>(Arrays.asList(
                new ImageInfo(0, "/sdcard/Pictures/a.jpg", ""), new ImageInfo(0, "/sdcard/Pictures/b.jpg", "")))));
        // Request code 12 delivers picked images under "image_path" and code 13 delivers deleted
        // ones under "DELETE_PICTURE"; here the list goes from [a, b] to [b].
        second.onActivityResult(13, Activity.RESULT_OK, new Intent().putExtra("DELETE_PICTURE",
                new ArrayList<>(Arrays.asList(second.image_path.getFirst()))));
        second.onActivityResult(12, Activity.RESULT_OK, new Intent().putExtra("image_path",
                new ArrayList<>(Arrays.asList(new ImageInfo(0, "/sdcard/Pictures/c.jpg", "")))));
        // After the second pick the list is [b, c], so index 1 is c, and deleting it leaves [b].
        second.onActivityResult(13, Activity.RESULT_OK, new Intent().putExtra("DELETE_PICTURE",
                new ArrayList<>(Arrays.asList(second.image_path.get(1)))));

        GridView pictures = second.findViewById(R.id.gv_image);
        // The grid is expected to settle at two children, and its first child's key_tag must hold
        // b's ImageInfo.
        assertTrue(StartRun.waitFor(() -> pictures.getChildCount() == 2));
        assertEquals("/sdcard/Pictures/b.jpg", ((ImageInfo) pictures.getChildAt(0).getTag(R.string.key_tag)).getMoiblePath());
    }

    /** Me tab → 问答 → 马上提问, the first step's age filled in → 下一步: the second step. */
    private static AskQuestionSecondStepActivity openSecondStep() {
        Activity questions = HealthRecordsJobsTest.openFromMeTab(R.id.question_btn, QuestionActivity.class);
        StartRun.clickText(questions, "马上提问");
        Activity first = StartRun.openNext(questions, AskQuestionFirstStepActivity.class);
        // The age is typed only once rl_full is shown.
        assertTrue(StartRun.waitFor(() -> first.findViewById(R.id.rl_full).isShown()));
        ((EditText) first.findViewById(R.id.edit_age)).setText("30");
        StartRun.clickText(first, "下一步");
        // Returns the activity started by 下一步, typed as the second step.
        return StartRun.openNext(first, AskQuestionSecondStepActivity.class);
    }
}
