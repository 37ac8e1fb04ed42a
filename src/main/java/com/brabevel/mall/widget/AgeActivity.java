/*
 * Shows an age picker in a dialog-styled activity and returns the chosen age to the caller as the
 * int extra EXTRA_AGE with RESULT_OK. The picker starts from the same extra and spans 0 to 120. A
 * number typed into the picker's own text field takes precedence over the scrolled value.
 */
package com.brabevel.mall.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.base.DialogBaseActivity;

public class AgeActivity extends DialogBaseActivity {
    @Override
    protected int getContentLayoutId() {
        return R.layout.mall_dialog_age_activity;
    }

    @Override
    protected String getTitleText() {
        return "请选择年龄";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // A missing extra defaults to 20, and a value outside 0..120 is also reset to 20, so
            // setValue always gets a value inside the picker's range.
            int age = getIntent().getIntExtra("EXTRA_AGE", 20);
            if (age < 0 || age > 120) {
                age = 20;
            }
            final NumberPicker picker = (NumberPicker) findViewById(R.id.age);
            picker.setMinValue(0);
            picker.setMaxValue(120);
            picker.setValue(age);
            getWindow().getAttributes().windowAnimations = R.style.gz_anim_bottom;
            Button btnClose = (Button) findViewById(R.id.btn_close);
            btnClose.setText("确定");
            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int value = picker.getValue();
                    // Child 1 of the picker is cast to EditText and its text is parsed. If the
                    // cast or the parse throws, value keeps the picker's value. A parsed number is
                    // returned as typed, without the 0..120 bounds.
                    try {
                        // 优先读取输入框中手动输入的值
                        value = Integer.parseInt(((EditText) picker.getChildAt(1)).getText().toString());
                    } catch (Exception ingore) {
                    }

                    Intent data = new Intent();
                    data.putExtra("EXTRA_AGE", value);
                    setResult(Activity.RESULT_OK, data);
                    finish();
                }
            });
        } catch (Exception ingore) {
        }
    }

}
