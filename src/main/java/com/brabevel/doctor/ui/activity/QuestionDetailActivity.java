/*
 * Loads one question and builds a flat list for QuestionAdapter. The question comes first, then
 * each answer. When there are answers and no evaluation yet, a final evaluate row follows. Tapping
 * that row opens QuestionEvaluateDialog with ids taken from the answers. A successful evaluation
 * reloads the detail, which drops the evaluate row once the server reports it as evaluated. The
 * adapter holds the same items list, so the reply handler refills that list in place and then
 * notifies the adapter.
 */
package com.brabevel.doctor.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.Request;
import com.brabevel.doctor.R;
import com.brabevel.doctor.adapter.QuestionAdapter;
import com.brabevel.doctor.bean.QuestionInfo;
import com.brabevel.doctor.ui.base.BaseActivity;
import com.brabevel.doctor.ui.widget.QuestionEvaluateDialog;
import com.brabevel.doctor.utils.AppUtil;
import com.brabevel.doctor.utils.CommonInterface;
import com.brabevel.doctor.utils.ExtraUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One question with the doctors' answers, opened from my questions, a submitted question, a push,
 * collections, search and article lists. The asker may evaluate an answer once.
 */
public class QuestionDetailActivity extends BaseActivity {

    private static final String DETAIL_URL = "https://api.example/AppApi/api1_5/question/questionDetail";

    /**
     * 0 when the intent carries no id.
     */
    private int questionId;
    private ListView listView;
    private QuestionAdapter adapter;
    private final List<QuestionInfo> items = new ArrayList<>();
    /**
     * Overwritten by each answer in turn, so after a load these hold the last answer's values, and
     * the evaluate dialog sends those.
     */
    private int answerDoctorId;
    private int answerId;
    private int answerType;

    public static Intent createIntent(Context context, int questionId) {
        Intent intent = new Intent(context, QuestionDetailActivity.class);
        intent.putExtra(ExtraUtils.EXTRA_QUESTION_ID, questionId);
        return intent;
    }

    /** The form a push or a collection opens: a new task when started from outside an activity. */
    public static Intent actionToView(Context context, int questionId) {
        Intent intent = createIntent(context, questionId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gz_activity_question_detail);
        setTitle("问题详情");
        questionId = getIntent().getIntExtra(ExtraUtils.EXTRA_QUESTION_ID, 0);
        listView = (ListView) findViewById(R.id.listview);
        // A missing or non-numeric user id leaves this at 0 when it reaches the adapter.
        int userId = 0;
        try {
            userId = Integer.parseInt(AppUtil.getUserId(this));
        } catch (NumberFormatException e) {
        }
        adapter = new QuestionAdapter(this, items, userId);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                QuestionInfo info = items.get(position);
                // Only a row of msg type 7 and common type 1 opens the dialog; onRequestSucceeded
                // adds the evaluate row with 7 and 1, and other rows do nothing when tapped.
                if (info.getMsgType() == 7 && info.getCommonType() == 1) {
                    showEvaluateDialog();
                }
            }
        });
        requestDetail();
    }

    private void requestDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("question_id", String.valueOf(questionId));
        params.put("user_id", getLoginUserId());
        params.put("token", AppUtil.buildSignWithUser(this));
        sendRequest(Request.Method.GET, DETAIL_URL, params);
    }

    private void showEvaluateDialog() {
        new QuestionEvaluateDialog(this, questionId, answerDoctorId, answerId, answerType,
                new CommonInterface.CallBackAction() {
                    @Override
                    public void successCallBack() {
                        // Reloads so that the page shows the evaluation and, once is_evaluate is
                        // no longer 0, loses the evaluate row.
                        requestDetail();
                    }

                    @Override
                    public void failCallBack() {
                    }
                }).show();
    }

    /** The doctor BaseActivity hands a successful reply to this method. */
    @Override
    protected void onRequestSucceeded(String response, String url) {
        super.onRequestSucceeded(response, url);
        try {
            JSONObject json = new JSONObject(response);
            // Any code other than 200 shows the server's message, or the fallback text when that
            // is empty, and keeps the current items.
            if (json.optInt("code") != 200) {
                showFirstNonEmpty(json.optString("message"), "获取数据失败");
                return;
            }
            JSONObject data = json.getJSONObject("data");
            // the question's title heads the page
            setTitle(data.optString("title", "问题详情"));
            // Cleared after the code check, so a refused reply keeps the list already shown; an
            // accepted one is rebuilt from scratch.
            items.clear();
            JSONArray images = data.optJSONArray("image");
            // A missing image array gives an empty array, not null.
            String[] image = new String[images == null ? 0 : images.length()];
            for (int i = 0; i < image.length; i++) {
                image[i] = images.getString(i);
            }
            // The question row is always added first, at position 0.
            items.add(new QuestionInfo(1, data.optInt("question_id"), data.optString("content"),
                    data.optInt("user_id"), data.optInt("user_sex"), data.optString("user_age"),
                    data.optString("illness_name"), data.optInt("illness_length"), data.optString("add_time"),
                    data.optString("treat_description"), new String[0], image, 0, "", 0, true));
            JSONArray answers = data.optJSONArray("answers");
            // A missing answers array adds no answer rows.
            for (int i = 0; answers != null && i < answers.length(); i++) {
                JSONObject answer = answers.getJSONObject(i);
                answerDoctorId = answer.optInt("doctor_id");
                answerId = answer.optInt("answer_id");
                answerType = answer.optInt("answer_type");
                items.add(new QuestionInfo(2, answer.optString("content"), answer.optString("avatar"),
                        answerDoctorId, answer.optString("add_time"), true));
            }
            // Added only with at least one answer and an is_evaluate of 0; a missing is_evaluate
            // also reads as 0.
            if (answers != null && answers.length() > 0 && data.optInt("is_evaluate") == 0) {
                items.add(new QuestionInfo(7, 1));
            }
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            showToast("获取数据失败");
        }
    }
}
