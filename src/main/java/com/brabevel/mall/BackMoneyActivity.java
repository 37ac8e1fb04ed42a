/*
 * Shows rebate descriptions from the launching intent as bulleted lines in a dialog-style screen
 * titled with the rebate explanation. createIntent packs the list under a private extra key and
 * onCreate reads it back under the same key, so createIntent is how callers supply the list.
 */
package com.brabevel.mall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.base.DialogBaseActivity;

import java.util.ArrayList;

public class BackMoneyActivity extends DialogBaseActivity {

    private TextView detailText;
    private static final String EXTRA_REBATE_DESC = "rebate desc";
    private ArrayList<String> descriptions = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        detailText = (TextView) findViewById(R.id.detail_text);
        Intent in = getIntent();
        if (in != null) {
            // Each entry becomes one line with a dot prefix, e.g. ["A", "B"] gives "· A\n· B\n".
            descriptions = in.getStringArrayListExtra(EXTRA_REBATE_DESC);
            for (String desc : descriptions) {
                detailText.append("· " + desc + "\n");
            }
        }
    }

    @Override
    protected String getTitleText() {
        return "返现金说明";
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.back_money;
    }

    public static Intent createIntent(Context caller, ArrayList<String> descList) {
        Intent rtVal = new Intent(caller, BackMoneyActivity.class);
        rtVal.putExtra(EXTRA_REBATE_DESC, descList);
        return rtVal;
    }
}
