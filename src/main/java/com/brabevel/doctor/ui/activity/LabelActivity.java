/*
 * Lets the user choose interest tags in four groups (disease, symptom, crowd, health) and
 * subscribe to them. Tag data comes from cached session text when there is any, otherwise from a
 * request; both paths go through parseTagList, which builds the tabbed pager of LabelFragment
 * pages. Saving collects the checked boxes and posts them with its own Volley request; skipping
 * goes straight to MainActivity. checkBoxes, selectedCount and saveButton are public, and this
 * class only reads checkBoxes and disables saveButton.
 */
package com.brabevel.doctor.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.brabevel.doctor.JKApplication;
import com.brabevel.doctor.R;
import com.brabevel.doctor.adapter.LabelPagerAdapter;
import com.brabevel.doctor.bean.BaseBean;
import com.brabevel.doctor.bean.LabelListBean;
import com.brabevel.doctor.config.SessionState;
import com.brabevel.doctor.ui.base.BaseActivity;
import com.brabevel.doctor.ui.fragment.LabelFragment;
import com.brabevel.doctor.ui.widget.PagerSlidingTabStrip;
import com.brabevel.doctor.utils.AppUtil;
import com.brabevel.doctor.utils.JSONHelper;
import com.brabevel.doctor.utils.ScreenUtils;
import com.brabevel.doctor.utils.StringUtils;
import com.brabevel.doctor.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LabelActivity extends BaseActivity {

    /**
     * Set to true only on the skip path. After a save, MainActivity is started without this extra.
     */
    public static final String ENTRY_KEY = "entent_main";

    public Button saveButton;
    private TextView skipView;
    private ViewPager pager;

    private PagerSlidingTabStrip tabStrip;
    private Context context;
    private Fragment diseaseFragment;
    private Fragment symptomFragment;
    private Fragment crowdFragment;
    private Fragment healthFragment;

    private LabelListBean labelList;

    public int selectedCount;

    /**
     * The titles are in the same order as the fragments added in setupViewPager: index 0 is
     * disease, 1 is symptom, 2 is crowd and 3 is health.
     */
    private final String[] tabTitles = new String[]{"疾病", "症状", "人群", "健康"};
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * submitTags uses each box's tag as the tag id, whichever page the box sits on.
     */
    public List<CheckBox> checkBoxes = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gz_label_main);
        this.context = this;
    }

    @Override
    protected void onPrepareContent() {
        // The head bar is hidden. Both buttons route to this activity's onClick, and save starts
        // disabled.
        getHeadBar().setVisibility(View.GONE);
        saveButton = (Button) findViewById(R.id.save_btn);
        skipView = (TextView) findViewById(R.id.skip_btn);

        saveButton.setOnClickListener(this);
        skipView.setOnClickListener(this);
        saveButton.setEnabled(false);

        // load tag labels
        if (StringUtils.isEmpty(SessionState.sessionText)) {
            fetchTagList();
        } else {
            parseTagList(SessionState.sessionText);
        }
    }

    private void fetchTagList() {
        String url = "http://api.example/AppApi/api1_5/Index/getTagList";
        Map<String, String> params = new HashMap<>();
        // The request uses id 1 and is_group "1". Its response is matched by URL in
        // onRequestSucceeded.
        params.put("is_group", "1");
        params.put("token", AppUtil.buildSign());
        sendRequest(1, url, params);
    }

    @Override
    protected void onRequestSucceeded(String response, String actionUrl) {
        super.onRequestSucceeded(response, actionUrl);

        // Only the tag-list response is handled. If the pager is still null after parsing, because
        // the code was not 200 or the data was empty, an error toast is shown.
        if (actionUrl.equals("http://api.example/AppApi/api1_5/Index/getTagList")
                && StringUtils.isNotEmpty(response)) {
            parseTagList(response);
            if (pager == null) {
                Toast.makeText(this, "获取数据失败，请稍候重试", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onRequestError(String err_msg, String actionUrl) {
        super.onRequestError(err_msg, actionUrl);

        if (actionUrl.equals("http://api.example/AppApi/api1_5/Index/getTagList")) {

        }
    }

    private void parseTagList(String sessionText) {
        // Checks the code via BaseBean first, then pulls the data field as a string and parses it
        // into LabelListBean. The pager is only built when that string is non-empty.
        BaseBean baseBean = JSONHelper.getObject(sessionText, BaseBean.class);
        if (baseBean != null && baseBean.getCode() == 200) {
            String body = (String) JSONHelper.getField(sessionText, "data", 0);
            if (StringUtils.isNotEmpty(body)) {
                labelList = JSONHelper.getObject(body, LabelListBean.class);
                setupViewPager();
            }
        }
    }

    private void setupViewPager() {

        // init fragments
        pager = (ViewPager) findViewById(R.id.label_pager);
        // Each fragment is created only once. Later calls reuse the existing instance for its
        // group.
        if (diseaseFragment == null) {
            diseaseFragment = LabelFragment.newInstance(labelList.disease);
        }
        if (symptomFragment == null) {
            symptomFragment = LabelFragment.newInstance(labelList.symptom);
        }
        if (crowdFragment == null) {
            crowdFragment = LabelFragment.newInstance(labelList.renqun);
        }
        if (healthFragment == null) {
            healthFragment = LabelFragment.newInstance(labelList.health);
        }

        fragments.add(diseaseFragment);
        fragments.add(symptomFragment);
        fragments.add(crowdFragment);
        fragments.add(healthFragment);

        pager.setAdapter(
                new LabelPagerAdapter(getSupportFragmentManager(), fragments, tabTitles));
        // With four pages, a limit of 4 keeps every page in memory, so check boxes on tabs not in
        // view stay alive for submitTags.
        pager.setOffscreenPageLimit(4);
        pager.setCurrentItem(0);

        // instantiate view objs
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.label_tabs);
        // Bound after the adapter is set, so the strip can read the four titles.
        tabStrip.setViewPager(pager);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.save_btn:
                submitTags();
                break;
            case R.id.skip_btn:
                Intent i = new Intent(this, MainActivity.class);
                i.putExtra(ENTRY_KEY, true);
                startActivity(i);
                finish();
                break;
        }
    }

    private void submitTags() {
        // Collects the tag of each checked box. For example, checked boxes tagged 3 and 7 give
        // ["3", "7"].
        ArrayList<String> values = new ArrayList<>();
        for (CheckBox cb : checkBoxes) {
            if (cb.isChecked()) {
                values.add(String.valueOf(cb.getTag()));
            }
        }

        submitSubscription("http://api.example/AppApi/api1_5/UCenter/subscribeTag", values);
    }

    private void submitSubscription(String url, ArrayList<String> values) {
        final Map<String, String> params = new HashMap<>();
        // The list's string form is "[3, 7]", and the substring below drops the brackets to send
        // "3, 7". An empty list gives "[]" and then "".
        final String tagIdsString = String.valueOf(values);
        // A logged-in user sends their id with a user-signed token. Otherwise user_id is "0" with
        // the plain token.
        if (isUserLoggedIn()) {
            params.put("user_id", getLoginUserId());
            params.put("token", AppUtil.buildSignWithUser(context));
        } else {
            params.put("user_id", "0");
            params.put("token", AppUtil.buildSign());
        }
        // The device IMEI is always sent, and is_reset is fixed at "0".
        params.put("imei", ScreenUtils.getImei(context));
        params.put("tag_id", tagIdsString.substring(1, tagIdsString.length() - 1));
        params.put("is_reset", "0");
        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // An unparsable body gives code -1 and a failure toast. Either way the
                        // screen opens MainActivity and finishes, while the error listener below
                        // only toasts and stays here.
                        BaseBean result = BaseBean.fromJson(response);
                        int code = result != null ? result.getCode() : -1;

                        if (code == 200) {
                            ToastUtil.showToast(context, "订阅成功");
                        } else {
                            ToastUtil.showToast(context, "操作失败");
                        }
                        Intent i = new Intent(LabelActivity.this, MainActivity.class);

                        startActivity(i);
                        finish();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ToastUtil.showToast(context, "订阅失败，请稍候再试");
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }
        };
        // Queued directly on the application's request queue rather than through sendRequest, so
        // the reply reaches the listeners above, not onRequestSucceeded.
        JKApplication.getFileRequestQueue().add(postRequest);
    }
}
