/*
 * Fills a NumberPicker with the five labels and the passed bucket; its button returns the picker's
 * current value and finishes. The picker works on indices from 0 to length-1, so the value
 * returned is always a label index, never an amount of time.
 */
package com.brabevel.mall.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;

import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.base.DialogBaseActivity;

/**
 * Dialog-styled activity for choosing how long a product has been used, as a bucket from 0
 * (三天以内) to 4 (一年以上). The bucket goes back to the caller under "EXTRA_HOUR" with RESULT_OK.
 */
public class HourActivity extends DialogBaseActivity {

    static final String EXTRA_HOUR = "EXTRA_HOUR";
    static final String[] HOUR_LABELS = {"三天以内", "一周以内", "一个月以内", "一年以内", "一年以上"};

    @Override
    protected int getContentLayoutId() {
        return R.layout.mall_dialog_hour_activity;
    }

    @Override
    protected String getTitleText() {
        return "请选择使用时长";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra, or one outside the buckets, starts at the first bucket.
        int hour = getIntent().getIntExtra(EXTRA_HOUR, 0);
        // Example: an extra of 7 or -1 falls outside 0..4 and resets to 0.
        if (hour < 0 || hour >= HOUR_LABELS.length) {
            hour = 0;
        }
        final NumberPicker picker = (NumberPicker) findViewById(R.id.hour);
        picker.setMinValue(0);
        // Setting displayed values needs max-min+1 labels, which ties the maximum to
        // HOUR_LABELS.length, so adding a label also widens the range.
        picker.setMaxValue(HOUR_LABELS.length - 1);
        picker.setDisplayedValues(HOUR_LABELS);
        picker.setValue(hour);
        Button btnClose = (Button) findViewById(R.id.btn_close);
        // The base layout's close button is relabelled and reused as the confirm button.
        btnClose.setText("确定");
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putExtra(EXTRA_HOUR, picker.getValue());
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        });
    }
}
