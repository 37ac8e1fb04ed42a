// Stand-in for the UnionPay control's PayActivity (com.unionpay.uppay): answers at once with pay_result "cancel"
// (unpaid), or "success" after a test has called setAnswerPaid(true). The manifest must declare it.
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {

    private static volatile boolean answerPaid;

    /** For tests only: make later payments answer paid (true) or cancelled (false). */
    public static void setAnswerPaid(boolean paid) {
        answerPaid = paid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtra("pay_result", answerPaid ? "success" : "cancel"));
        finish();
    }
}
