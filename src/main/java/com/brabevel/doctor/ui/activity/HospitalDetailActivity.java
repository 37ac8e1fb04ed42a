/*
 * Shows a name and summary handed over by the caller. It makes no request of its own, so it shows
 * exactly what createIntent was given, and a missing extra leaves that view empty.
 */
package com.brabevel.doctor.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.base.BaseActivity;

/**
 * A hospital's introduction, opened from the hospital page's detail button with the text that
 * page has already loaded.
 */
public class HospitalDetailActivity extends BaseActivity {

    /**
     * The keys are private, so createIntent is the only way to build an intent that this screen
     * reads correctly.
     */
    private static final String EXTRA_HOSPITAL_NAME = "hospital_name";
    private static final String EXTRA_HOSPITAL_SUMMARY = "hospital_summary";

    public static Intent createIntent(Context context, String hospitalName, String summary) {
        Intent intent = new Intent(context, HospitalDetailActivity.class);
        intent.putExtra(EXTRA_HOSPITAL_NAME, hospitalName);
        intent.putExtra(EXTRA_HOSPITAL_SUMMARY, summary);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gz_activity_hospital_detail);
        // The bar shows a fixed title; the hospital name goes into tv_title in the content.
        setTitle("医院详情");
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra(EXTRA_HOSPITAL_NAME));
        ((TextView) findViewById(R.id.tv_content)).setText(getIntent().getStringExtra(EXTRA_HOSPITAL_SUMMARY));
    }
}
