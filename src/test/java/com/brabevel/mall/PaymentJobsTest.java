/*
 * Covers the payment channels and the prescription order in the same Robolectric setup as
 * OrderJobsTest, reusing its helpers to seed the cart and address, to find started screens and to
 * read order status. Tests pick a channel either through PayTypeActivity's result or through a
 * default stored in SharedPrefs, then check the pay request's bank code and the order's state in
 * the back end. The prescription test seeds an interrogation record, adds a new address through
 * the address list, changes the order to it, submits and pays. Both pay answers and the session
 * pay modes are reset after each test.
 */
package com.brabevel.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.brabevel.doctor.R;
import com.brabevel.doctor.StartRun;
import com.brabevel.doctor.config.SessionState;
import com.brabevel.mall.address.CityVO;
import com.brabevel.mall.base.ActivityRouter;
import com.brabevel.mall.util.SharedPrefs;
import com.brabevel.doctor.ui.activity.OrderSubmitActivity;
import com.unionpay.uppay.PayActivity;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.BackendServer;

/**
 * Paying an order through the channel chosen in PayTypeActivity (the pay stand-ins answer paid only
 * where the test makes them), and the order of an issued prescription's drugs to an address added
 * in the prescription orders' address list, paid in OrderSubmitActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentJobsTest {

    @Before
    public void signIn() {
        StartRun.backend();
        StartRun.signIn();
        // Every test here starts with the default address id 1 from OrderJobsTest.addAddress.
        OrderJobsTest.addAddress();
    }

    @After
    public void signOut() {
        // Both static pay answers are reset, since each test may set either one.
        PayActivity.setAnswerPaid(false);
        PayTask.setAnswerPaid(false);
        SessionState.payModes = null;
        StartRun.reset();
    }

    @Test
    public void unionPayChosenInPayTypeAndAnsweredPaidMakesTheOrderPaid() {
        OrderJobsTest.addToCart(1001, 1);
        ActivityRouter.openOrderDefault(OrderJobsTest.host());
        Activity order = OrderJobsTest.openStarted(OrderActivity.class);
        assertTrue(StartRun.waitForText(order, "感冒灵颗粒 10g*9袋", false));

        order.findViewById(R.id.pay_option).performClick();
        Intent choice = OrderJobsTest.started(PayTypeActivity.class);
        Activity payType = StartRun.open(choice);
        // WeChat is offered, but with no WeChat app installed its row stays hidden
        assertEquals(View.GONE, payType.findViewById(R.id.weichat_ll).getVisibility());
        payType.findViewById(R.id.unionpay_ll).performClick();
        // Robolectric does not deliver results by itself, so the chooser's result code is handed
        // back to the order screen against the intent that started it.
        shadowOf(order).receiveResult(choice, shadowOf(payType).getResultCode(), null);
        assertEquals("银联支付", ((TextView) order.findViewById(R.id.pay_name)).getText().toString());

        // Set before submitting, so the payment screen that opens answers with a paid result.
        PayActivity.setAnswerPaid(true);
        order.findViewById(R.id.btn_submit).performClick();
        Intent unionPay = OrderJobsTest.started(PayActivity.class);
        Activity pay = StartRun.open(unionPay);
        // The payment screen's code and data are passed back to the order screen, which then
        // starts PaySuccessActivity.
        shadowOf(order).receiveResult(unionPay, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        Intent success = OrderJobsTest.started(PaySuccessActivity.class);
        String orderId = BackendServer.received("pay.pay").get(0).param("orderId");
        // The pay request carries payBankCode 505 for the channel chosen here; the prescription
        // test below expects 500 after a PayTask payment.
        assertEquals("505", BackendServer.received("pay.pay").get(0).param("payBankCode"));
        assertEquals(orderId, success.getStringExtra(ActivityRouter.EXTRA_PAY_SUCCESS_ORDER));
        assertEquals("unsent", OrderJobsTest.status(orderId));
    }

    @Test
    public void theStoredDefaultCheckedInPayTypeChoiceIsPaidWithWhenTapped() {
        // UnionPay stored as the default by an earlier choice
        SharedPrefs.putValue(StartRun.app(), "DEFAULT_PAY_TYPE", PayTypeActivity.UNIONPAY_CODE);
        Activity choice = StartRun.open(new Intent(StartRun.app(), PayTypeChoiceActivity.class)
                .putExtra(PayTypeChoiceActivity.EXTRA_ORDER_ID, "O20240001")
                .putExtra(PayTypeChoiceActivity.EXTRA_PAY_MONEY, "53.80"));
        View unionPay = choice.findViewById(R.id.unionpay_ll);
        assertTrue(StartRun.waitFor(unionPay::isShown));
        // The stored default arrives already checked, before any tap.
        assertTrue(((RadioButton) choice.findViewById(R.id.unionpay_check)).isChecked());
        unionPay.performClick();
        choice.findViewById(R.id.pay_button).performClick();
        assertTrue(OrderJobsTest.received("pay.pay"));
        assertEquals("505", BackendServer.received("pay.pay").get(0).param("payBankCode"));
        // Paying with the default leaves the stored choice unchanged.
        assertEquals(PayTypeActivity.UNIONPAY_CODE, SharedPrefs.getValue(StartRun.app(), "DEFAULT_PAY_TYPE", 0));
    }

    @Test
    public void anIssuedPrescriptionsDrugsAreOrderedToAnAddressAddedInTheListAndPaid() {
        JSONObject drug = new JSONObject(true);
        drug.put("name", "感冒灵颗粒");
        drug.put("amount", 2);
        JSONObject interrogation = new JSONObject(true);
        interrogation.put("id", 9101);
        interrogation.put("prescriptionOrderId", "P9101");
        // One drug with amount 2; the submit screen shows it as "x2", and the paid order's first
        // line carries count 2.
        interrogation.put("prescriptionList", Collections.singletonList(drug));
        synchronized (BackendServer.state()) {
            BackendServer.state().list("interrogations").add(interrogation);
        }
        // as the prescription screen opens the order of an issued prescription
        Intent intent = new Intent(StartRun.app(), SubmitOrderActivity.class)
                .putExtra("id", "P9101").putExtra("ORDER_PD", true).putExtra("common_boolean_key", true);
        Activity submit = StartRun.open(intent);
        assertTrue(StartRun.waitForText(submit, "感冒灵颗粒 10g*9袋", false));
        assertTrue(StartRun.waitForText(submit, "x2", false));

        submit.findViewById(R.id.address_ll).performClick();
        Activity addresses = OrderJobsTest.openStarted(AddressListActivity.class);
        // a new address, added from the list's title bar
        ViewGroup titleActions = addresses.findViewById(R.id.title_more_layout);
        // The add button is found by position, as the last child of the title bar's action layout.
        titleActions.getChildAt(titleActions.getChildCount() - 1).performClick();
        Activity append = OrderJobsTest.openStarted(AppendAddressActivity.class);
        ((EditText) append.findViewById(R.id.name_et)).setText("李四");
        ((EditText) append.findViewById(R.id.phone_et)).setText("13800000002");
        ((EditText) append.findViewById(R.id.address_et)).setText("人民路2号");
        append.findViewById(R.id.address_area_parent).performClick();
        Intent area = new Intent()
                .putExtra("province_flag", new CityVO("310000", "上海市"))
                .putExtra("city_flag", new CityVO("310100", "上海市", "310000"))
                .putExtra("country_flag", new CityVO("310101", "黄浦区", "310100", "310000"));
        // The area picker's result is handed back to the append screen with RESULT_OK, as in the
        // address test.
        shadowOf(append).receiveResult(shadowOf(append).getNextStartedActivity(), Activity.RESULT_OK, area);
        append.findViewById(R.id.append_address_save).performClick();
        assertTrue(StartRun.waitFor(append::isFinishing));
        StartRun.clickText(addresses, "李四");
        assertTrue(StartRun.waitForText(submit, "李四", false));
        // countyId 310101 is the code of the county CityVO in the picker result.
        assertEquals("310101", BackendServer.received("prescription.editAddress").get(0).param("countyId"));
        // The new address gets id 2, after the seeded default with id 1.
        assertEquals("2", BackendServer.received("prescription.changeAddress").get(0).param("addressId"));

        StartRun.clickText(submit, "提交订单");
        Activity payment = OrderJobsTest.openStarted(OrderSubmitActivity.class);
        assertEquals("P9101", BackendServer.received("prescription.submitOrder").get(0).param("prescriptionId"));
        // Set only after OrderSubmitActivity is open, so the toPay tap is the payment that answers
        // paid.
        PayTask.setAnswerPaid(true);
        payment.findViewById(R.id.toPay).performClick();
        Intent success = OrderJobsTest.started(PaySuccessActivity.class);
        String paid = BackendServer.received("prescription.payOrder").get(0).param("orderId");
        assertEquals("500", BackendServer.received("prescription.payOrder").get(0).param("bankCode"));
        assertEquals(paid, success.getStringExtra(ActivityRouter.EXTRA_PAY_SUCCESS_ORDER));
        assertEquals("unsent", OrderJobsTest.status(paid));
        synchronized (BackendServer.state()) {
            // The count of the order's first line matches the prescription's amount of 2.
            assertEquals(2, BackendServer.state().find("orders", paid).getJSONArray("items").getJSONObject(0).getIntValue("count"));
        }
        // My orders tag it as the prescription's order
        ActivityRouter.openMyOrders(OrderJobsTest.host(), 0);
        assertTrue(StartRun.waitForText(OrderJobsTest.openStarted(MyOrderActivity.class), "处方", false));
    }
}
