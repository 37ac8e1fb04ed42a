/*
 * Displays a symptom's etiology, diagnosis, treatment and prevention from intent extras, with one
 * title and body pair per section. A section whose extra is null or empty has both its title and
 * body hidden. Otherwise the title is the symptom name plus a section label, so the name X gives
 * X诊断 for the diagnosis section. The symptom name becomes the screen title only when it is
 * non-empty; otherwise the existing title stays.
 */
package com.brabevel.doctor.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.base.BaseActivity;

public class SymptomIntroductionActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gz_symptom_introduction);
        Intent intent = getIntent();

        TextView etiologyTitle = (TextView) findViewById(R.id.tv_etiology_title);
        TextView etiology = (TextView) findViewById(R.id.tv_etiology);
        TextView diagnoseTitle = (TextView) findViewById(R.id.tv_diagnose_title);
        TextView diagnose = (TextView) findViewById(R.id.tv_diagnose);
        TextView treatTitle = (TextView) findViewById(R.id.tv_treat_title);
        TextView treat = (TextView) findViewById(R.id.tv_treat);
        TextView preventionTitle = (TextView) findViewById(R.id.tv_prevention_title);
        TextView prevention = (TextView) findViewById(R.id.tv_prevention);

        // All intent reads and view updates share one try, so an exception partway through leaves
        // the remaining sections as the layout defines them.
        try {
            String name = intent.getStringExtra("symptom_name");
            String etiologyExtra = intent.getStringExtra("symptom_etiology");
            String diagnoseExtra = intent.getStringExtra("symptom_diagnose");
            String treatExtra = intent.getStringExtra("symptom_treat");
            String preventionExtra = intent.getStringExtra("symptom_prevention");
            if (!TextUtils.isEmpty(name)) {
                setTitle(name);
            }
            if (TextUtils.isEmpty(etiologyExtra)) {
                etiology.setVisibility(View.GONE);
                etiologyTitle.setVisibility(View.GONE);
            } else {
                etiologyTitle.setText(name + "病因");
                etiology.setText(valueOrEmpty(etiologyExtra));
            }
            if (TextUtils.isEmpty(diagnoseExtra)) {
                diagnose.setVisibility(View.GONE);
                diagnoseTitle.setVisibility(View.GONE);
            } else {
                diagnoseTitle.setText(name + "诊断");
                diagnose.setText(valueOrEmpty(diagnoseExtra));
            }
            if (TextUtils.isEmpty(treatExtra)) {
                treat.setVisibility(View.GONE);
                treatTitle.setVisibility(View.GONE);
            } else {
                treatTitle.setText(name + "治疗");
                treat.setText(valueOrEmpty(treatExtra));
            }
            if (TextUtils.isEmpty(preventionExtra)) {
                prevention.setVisibility(View.GONE);
                preventionTitle.setVisibility(View.GONE);
            } else {
                preventionTitle.setText(name + "预防");
                prevention.setText(valueOrEmpty(preventionExtra));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Maps null or empty to "" so setText never receives null; the callers above only reach it
     * with non-empty values.
     */
    private String valueOrEmpty(String value) {
        return TextUtils.isEmpty(value) ? "" : value;
    }
}
