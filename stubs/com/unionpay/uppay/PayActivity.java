// Stand-in for the UnionPay control's PayActivity (com.unionpay.uppay): answers at once with pay_result "cancel"
// (unpaid), or "success" after a test has called setAnswerPaid(true), when it also gives the back-end stand-in the
// transaction number as UnionPay tells the merchant's server. The manifest must declare it.
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import standin.backend.PayNotices;

public class PayActivity extends Activity {

    private static volatile boolean answerPaid;

    /** For tests only: make later payments answer paid (true) or cancelled (false). */
    public static void setAnswerPaid(boolean paid) {
        answerPaid = paid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (answerPaid) {
            PayNotices.paid(getIntent().getStringExtra("paydata"));
        }
        setResult(RESULT_OK, new Intent().putExtra("pay_result", answerPaid ? "success" : "cancel"));
        finish();
    }
}
