// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app; the served alipaysdk-android has only the newer
// pay(String, boolean)). Payment is not rebuilt: pay answers "cancelled by the user" (status 6001), so nothing is
// ever paid, unless a test has called setAnswerPaid(true), when it answers success (status 9000) and, as Alipay
// tells the merchant's server, gives the back-end stand-in the order's out_trade_no.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.backend.PayNotices;

public class PayTask {

    private static volatile boolean answerPaid;

    public PayTask(Activity activity) {
    }

    /** For tests only: make later pay calls answer paid (true) or cancelled (false). */
    public static void setAnswerPaid(boolean paid) {
        answerPaid = paid;
    }

    public String pay(String orderInfo) {
        if (answerPaid) {
            Matcher tradeNo = Pattern.compile("out_trade_no=\"([^\"]*)\"").matcher(orderInfo);
            PayNotices.paid(tradeNo.find() ? tradeNo.group(1) : null);
            return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
        }
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
