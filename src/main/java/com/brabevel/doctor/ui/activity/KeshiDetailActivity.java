/*
 * Shows a department's description as HTML-formatted text. The title is the department name, read
 * from the extras that KeshiActivity puts under DETAIL_KEY and NAME_KEY.
 */
package com.brabevel.doctor.ui.activity;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.base.BaseActivity;
import com.brabevel.doctor.utils.StringUtils;

public class KeshiDetailActivity extends BaseActivity {

    public static final String DETAIL_KEY = "detail";
    public static final String NAME_KEY = "name";

    private TextView detailView;

    private String detailHtml;
    private String keshiName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.keshi_detail_activity);
        bindDetailViews();
    }

    private void bindDetailViews() {
        detailView = (TextView) findViewById(R.id.detail_tv);
        // Any exception while reading the extras is swallowed, leaving both fields null. A null or
        // empty name gives a generic title.
        try {
            detailHtml = getIntent().getStringExtra(DETAIL_KEY);
            keshiName = getIntent().getStringExtra(NAME_KEY);
        } catch (Exception e) {
        }
        if (!StringUtils.isEmpty(keshiName)) {
            setTitle(keshiName);
        } else {
            setTitle("了解科室");
        }

        detailView.setText(Html.fromHtml(detailHtml));
    }
}
