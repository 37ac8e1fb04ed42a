/*
 * Reads the text field when the button is tapped and trims it. Blank text shows a toast and keeps
 * the dialog open; other text is returned and the dialog finishes. Text made only of spaces counts
 * as empty after trimming.
 */
package com.brabevel.mall.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.base.DialogBaseActivity;

/**
 * Dialog-styled activity for writing a reply. The trimmed text goes back to the caller under
 * "EXTRA_CONTENT" with RESULT_OK; empty text is not sent.
 */
public class InputActivity extends DialogBaseActivity {

    static final String EXTRA_CONTENT = "EXTRA_CONTENT";

    @Override
    protected int getContentLayoutId() {
        return R.layout.mall_dialog_input_activity;
    }

    @Override
    protected String getTitleText() {
        return "回复";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final EditText input = (EditText) findViewById(R.id.input_content);
        Button btnClose = (Button) findViewById(R.id.btn_close);
        // The close button's label and click action are replaced, so tapping it sends rather than
        // closes.
        btnClose.setText("发送");
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = input.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    showToast("请输入内容");
                    // Returning here leaves the dialog open with no result set.
                    return;
                }
                Intent data = new Intent();
                data.putExtra(EXTRA_CONTENT, content);
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        });
    }
}
