/*
 * Shows one hospital's home page. The hospital id arrives as an int extra, and two requests with
 * the same signed parameters fetch the hospital detail and its strategy list; onRequestSucceeded
 * tells the replies apart by URL. The detail reply fills the name, alias, address, phone, level
 * and badge views and the grid of strong departments. The strategy reply fills the summary text
 * with its tappable 查看详情 tail, the strategy grid and the help count, and adds a collect button to
 * the head bar. Button taps do nothing until hospitalMain has loaded, and both grids share
 * onItemClick, which tells them apart by the grid's id.
 */
package com.brabevel.doctor.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brabevel.doctor.R;
import com.brabevel.doctor.adapter.HospitalSubjectAdapter;
import com.brabevel.doctor.adapter.StrategyAdapter;
import com.brabevel.doctor.bean.BaseBean;
import com.brabevel.doctor.bean.HospitalMainBean;
import com.brabevel.doctor.bean.HospitalMethodBean;
import com.brabevel.doctor.ui.base.BaseActivity;
import com.brabevel.doctor.ui.widget.CollectView;
import com.brabevel.doctor.ui.widget.HelpTextView;
import com.brabevel.doctor.ui.widget.NoScrollGridView;
import com.brabevel.doctor.ui.widget.Progressly;
import com.brabevel.doctor.utils.AppUtil;
import com.brabevel.doctor.utils.JSONHelper;
import com.brabevel.doctor.utils.StringUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 医院主页
 */
public class HospitalActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    public static final String EXTRA_HOSPITAL_ID = "hospital id";

    private int hospitalId;
    private TextView hospitalNameView;
    private TextView nickNameView;
    private TextView addressView;
    private TextView phoneView;
    private TextView detailView;
    private NoScrollGridView subjectGrid;
    private NoScrollGridView strategyGrid;
    private TextView levelView;

    private HelpTextView helpCountView;

    private Progressly progressView;

    private ScrollView scrollView;

    private HospitalMainBean hospitalMain;

    private HospitalMethodBean hospitalMethod;

    private HospitalSubjectAdapter subjectAdapter;

    private StrategyAdapter strategyAdapter;


    /**
     * Builds the intent this screen reads, with the id stored as an int extra under
     * EXTRA_HOSPITAL_ID.
     */
    public static Intent createIntent(Context ctx, int hospitalId) {
        Intent intent = new Intent(ctx, HospitalActivity.class);
        intent.putExtra(EXTRA_HOSPITAL_ID, hospitalId);
        return intent;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hospital_main);
        setTitle("医院主页");
        // onViewsReady is called here right after setContentView, so every view it looks up
        // already exists.
        onViewsReady();
    }

    @Override
    protected void onViewsReady() {
        hospitalNameView = (TextView) findViewById(R.id.hospital_name);
        nickNameView = (TextView) findViewById(R.id.nick_name);
        addressView = (TextView) findViewById(R.id.address);
        phoneView = (TextView) findViewById(R.id.phone);

        detailView = (TextView) findViewById(R.id.hospital_detail);
        levelView = (TextView) findViewById(R.id.tv_hospital_level);
        subjectGrid = (NoScrollGridView) findViewById(R.id.good_subject);
        strategyGrid = (NoScrollGridView) findViewById(R.id.strategy_view);
        helpCountView = (HelpTextView) findViewById(R.id.help_count);
        progressView = (Progressly) findViewById(R.id.progress);
        scrollView = (ScrollView) findViewById(R.id.scroll_layout);
        // This activity handles these clicks, and onClick ignores every tap until the detail reply
        // has been parsed into hospitalMain.
        findViewById(R.id.guahao_btn).setOnClickListener(this);
        findViewById(R.id.subject_btn).setOnClickListener(this);
        findViewById(R.id.detail_btn).setOnClickListener(this);


        Intent intent = getIntent();
        if (intent != null) {
            try {
                // A missing extra yields 0, and that value is still sent as hospital_id.
                hospitalId = intent.getIntExtra(HospitalActivity.EXTRA_HOSPITAL_ID, 0);
            } catch (Exception e) {
            }

            requestHospitalData();
        }
    }

    @Override
    public void onClick(View v) {
        if (hospitalMain != null) {
            switch (v.getId()) {
                case R.id.subject_btn://优势科室点击更多按钮
                    startActivity(HospitalDepartmentActivity.createIntent(this, hospitalMain.id, true));
                    break;
                case R.id.detail_btn://医院详情
                    // The detail page opens only when there is summary text to show.
                    if (StringUtils.isNotEmpty(hospitalMain.summary)) {
                        startActivity(HospitalDetailActivity.createIntent(this, hospitalMain.name, hospitalMain.summary));
                    }
                    break;
                case R.id.guahao_btn://挂号
                    startActivity(HospitalDepartmentActivity.createIntent(this, hospitalMain.id, false));
                    break;
            }
        }
    }

    private void requestHospitalData() {
        HashMap<String, String> params = new HashMap<String, String>();
        String token = AppUtil.buildSign();
        params.put("token", token);
        params.put("hospital_id", String.valueOf(hospitalId));
        // Both requests use request code 0 and share the same params map. Their replies may arrive
        // in either order, and onRequestSucceeded routes each one by its URL.
        sendRequest(0, "http://api.clinic.example/AppApi/api1_5/Hospital/hospitalDetail", params);
        //医院攻略方法
        sendRequest(0, "http://api.clinic.example/AppApi/api1_5/Hospital/hospitalStrategyList", params);
    }

    @Override
    protected void onRequestSucceeded(String data, String url) {
        super.onRequestSucceeded(data, url);
        // The progress view is hidden on every reply. It comes back as a retry prompt only if this
        // reply cannot be used.
        progressView.setVisibility(View.GONE);
        if (StringUtils.isNotEmpty(data)) {
            BaseBean base = JSONHelper.getObject(data, BaseBean.class);
            if (base != null && base.getCode() == 200) {
                // The data field is read as a string and parsed again by type: as one object for
                // the detail reply and as a list for the strategy reply.
                String json = (String) JSONHelper.getField(data, "data", 0);
                if (StringUtils.isNotEmpty(json)) {
                    //医院主页
                    if (url.equals("http://api.clinic.example/AppApi/api1_5/Hospital/hospitalDetail")) {
                        hospitalMain = JSONHelper.getObject(json, HospitalMainBean.class);
                        showHospitalInfo();
                    } else {//医院攻略方法
                        List<HospitalMethodBean> list = JSONHelper.getList(json, HospitalMethodBean.class);
                        if (list != null && !list.isEmpty()) {
                            hospitalMethod = list.get(0);
                            showStrategy();
                        }
                    }
                    // Returning here skips the failure prompt. An empty strategy list therefore
                    // still counts as success and leaves the strategy views blank.
                    return;
                }
            }
        }
        // Reached when the data is empty, the code is not 200, the base fails to parse, or the
        // data field is empty.
        progressView.showLoadFailed(true, getResources().getString(R.string.gz_load_again));
    }

    private void showStrategy() {
        // The last 4 characters, 查看详情, form the clickable tail. For example, a 10-character body
        // gives a 14-character string, colored over 0 to 10 and clickable over 10 to 14.
        String strategy = hospitalMethod.strategy_body_content + "查看详情";
        SpannableString spannableString = new SpannableString(strategy);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_find_black)),
                0, strategy.length() - 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The clickable span keeps the link color but drops the underline.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View view) {
                startActivity(WebViewActivity.createUrlIntent(HospitalActivity.this, hospitalMethod.url));
            }
        }, strategy.length() - 4, strategy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        detailView.setText(spannableString);
        // LinkMovementMethod lets the ClickableSpan receive taps. The whole view also opens the
        // same strategy page through its own click listener.
        detailView.setMovementMethod(LinkMovementMethod.getInstance());
        detailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(WebViewActivity.createUrlIntent(HospitalActivity.this, hospitalMethod.url));
            }
        });

        strategyAdapter = new StrategyAdapter(this, hospitalMethod.strategy_list);

        strategyGrid.setFocusable(false);
        strategyGrid.setAdapter(strategyAdapter);

        helpCountView.setText(hospitalMethod.help_count);
        strategyGrid.setOnItemClickListener(this);
        progressView.setVisibility(View.GONE);

        // The collect button is added only after a non-empty strategy reply, built from hospitalId
        // and the fixed arguments 21 and 0. Without that reply the head bar has no collect button.
        CollectView cv = new CollectView(this, hospitalId, 21, 0);
        getHeadBar().addRightView(cv);
    }

    private void showHospitalInfo() {
        hospitalNameView.setText(hospitalMain.name);
        String nickName = "别名：" + hospitalMain.short_name;
        String address = "地址：" + hospitalMain.address;
        String phone = "电话：" + hospitalMain.phone;
        if (StringUtils.isNotEmpty(hospitalMain.level_name)) {
            levelView.setVisibility(View.VISIBLE);
            levelView.setText(hospitalMain.level_name);
        }
        // The badges are only ever made visible here, when a flag equals 1; nothing hides them
        // again.
        if (hospitalMain.hospital_type_id == 1) {
            findViewById(R.id.is_public).setVisibility(View.VISIBLE);
        }
        if (hospitalMain.allow_medicare == 1) {
            findViewById(R.id.is_yibao).setVisibility(View.VISIBLE);
        }

        setColoredText(nickNameView, nickName);
        setColoredText(addressView, address);
        setColoredText(phoneView, phone);

        subjectGrid.setFocusable(false);
        subjectAdapter = new HospitalSubjectAdapter(this, hospitalMain.important_type);
        subjectGrid.setAdapter(subjectAdapter);
        subjectGrid.setOnItemClickListener(this);
    }

    @Override
    protected void onRequestError(String message, String url) {
        super.onRequestError(message, url);
        progressView.showLoadFailed(true, getResources().getString(R.string.gz_load_again));
    }

    /**
     * The first 3 characters, the label such as 地址：, are colored gray and the rest black. str must
     * be at least 3 characters long, which every caller meets by passing a 3-character prefix plus
     * a value.
     */
    private void setColoredText(TextView textView, String str) {
        SpannableString spannableString = new SpannableString(str);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_gray)),
                0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_find_black)),
                3, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both grids route here, and the grid's id decides which list the position indexes into.
        switch (parent.getId()) {
            case R.id.good_subject:
                //优势科室
                HospitalMainBean.HospitalSubject hs = hospitalMain.important_type.get(position);
                startActivity(KeshiActivity.createIntent(this, hs.id, hs.type_name));
                break;
            case R.id.strategy_view:
                //医院方法
                startActivity(WebViewActivity.createUrlIntent(this, hospitalMethod.strategy_list.get(position).url));
                break;
        }
    }
}
