// Stand-in for the UnionPay control's UPPayAssistEx (com.unionpay, not served by Maven Central). Payment is not
// rebuilt: startPay opens the stand-in PayActivity for request code 10, which answers pay_result "cancel" (unpaid),
// or "success" after a test has called PayActivity.setAnswerPaid(true).
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

import com.unionpay.uppay.PayActivity;

public final class UPPayAssistEx {

    /** The request code under which the pay result comes back to the caller's onActivityResult. */
    private static final int REQUEST_CODE = 10;

    private UPPayAssistEx() {
    }

    public static int startPay(Activity activity, String spId, String sysProvider, String orderInfo, String mode) {
        return startPayByJAR(activity, PayActivity.class, spId, sysProvider, orderInfo, mode);
    }

    public static int startPayByJAR(Activity activity, Class<?> payActivity, String spId, String sysProvider,
                                    String orderInfo, String mode) {
        Intent intent = new Intent(activity, payActivity);
        intent.putExtra("paydata", orderInfo);
        intent.putExtra("mode", mode);
        activity.startActivityForResult(intent, REQUEST_CODE);
        return 0;
    }
}
