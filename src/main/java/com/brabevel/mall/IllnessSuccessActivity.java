/*
 * Shows a fixed confirmation screen, opened by IllnessActivity after the illness form is accepted.
 */
package com.brabevel.mall;

import android.os.Bundle;

import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.base.BaseActivity;

public class IllnessSuccessActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mall_illness_success);
        setTitle("信息提交成功");
    }
}
