/*
 * Robolectric tests of the prescription screens against BackendServer. setUp seeds patient 701 and
 * consultation 9001, with status 1, doctor 502 and one drug priced 12.5 in its prescriptionList.
 * The first test starts from that state, and the second first gives the consultation a
 * prescription id and status before opening any screen. Both drive the UI through StartRun, then
 * check the requests the backend received and the fields it wrote back into the same JSONObject
 * the test holds.
 */
package com.brabevel.cobra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.brabevel.doctor.R;
import com.brabevel.doctor.StartRun;
import com.brabevel.doctor.ui.activity.InquiryListActivity;
import com.brabevel.doctor.ui.activity.MainActivity;
import com.brabevel.doctor.ui.activity.OrderSubmitActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.BackendRequest;
import standin.backend.BackendServer;

/**
 * Job "e-prescriptions": the "me" tab's recommended-drugs list shows the paid consultation with
 * its prescription not yet applied for; its button opens the doctor's recommended drugs, where the
 * user applies for the prescription. An issued prescription's drugs held for the pick-up are paid
 * with Alipay; paid, they are picked up with the code the prescription then shows.
 */
@RunWith(RobolectricTestRunner.class)
public class ElectronicPrescribingTest {

    @Before
    public void setUp() {
        StartRun.backend();
        StartRun.signIn();
        JSONObject patient = new JSONObject();
        patient.put("id", 701);
        patient.put("name", "张三");
        patient.put("sex", 1);
        JSONObject interrogation = new JSONObject();
        interrogation.put("id", 9001);
        interrogation.put("status", 1);
        interrogation.put("inquiringId", 701);
        interrogation.put("doctorCrmId", 502);
        interrogation.put("createTimeStr", "2026-12-01 10:00");
        JSONObject drug = new JSONObject();
        drug.put("name", "布洛芬混悬液");
        drug.put("specification", "100ml");
        drug.put("amount", 1);
        drug.put("productUnit", "瓶");
        drug.put("price", 12.5);
        // Exactly one drug with amount 1, so the held order's total is its price of 12.5.
        interrogation.put("prescriptionList", java.util.Collections.singletonList(drug));
        synchronized (BackendServer.state()) {
            BackendServer.state().list("inquirings").add(patient);
            BackendServer.state().list("interrogations").add(interrogation);
        }
    }

    @After
    public void tearDown() {
        // Returns PayTask to its unpaid answer so that the paid answer set in a test does not
        // carry into the next one.
        PayTask.setAnswerPaid(false);
        StartRun.reset();
    }

    @Test
    public void recommendedDrugsOfAPaidConsultationTakeAnApplicationForAPrescription() {
        Activity main = StartRun.open(new Intent(StartRun.app(), MainActivity.class));
        MainActivity.selectTab(4);
        // The tab's entry view is awaited because it may not exist yet right after the tab switch.
        StartRun.<View>waitForValue(() -> main.findViewById(R.id.recommendedDosageView)).performClick();
        Activity list = StartRun.openNext(main, ElectronicPrescribingListActivity.class);

        assertTrue("the list shows the patient", StartRun.waitForText(list, "姓名：张三", false));
        // With no prescriptionId stored, the list shows the not-yet-applied state.
        assertTrue("no prescription is applied for yet", StartRun.waitForText(list, "处方未申请", false));

        list.findViewById(R.id.show).performClick();
        Activity drugs = StartRun.openNext(list, DrugRecommendActivity.class);
        assertTrue("the doctor's recommended drugs", StartRun.waitForText(drugs, "布洛芬混悬液", false));
        assertTrue("no prescription is issued yet", StartRun.waitForText(drugs, "处方未开具", false));

        // The list's button asks for the application at once; its dialog applies.
        assertTrue(StartRun.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnApplyPrescription).performClick();
        assertTrue("the application is under review", StartRun.waitForText(drugs, "处方正在审核中", false));
        // recommendId carries the consultation's id, 9001.
        assertEquals("9001", BackendServer.received("apply.prescription").get(0).param("recommendId"));
    }

    @Test
    public void theDrugsOfAnIssuedPrescriptionHeldForThePickUpArePaidWithAlipay() {
        JSONObject interrogation;
        synchronized (BackendServer.state()) {
            // find gives the stored object itself, which is why reads of interrogation later in
            // this test see what the backend writes into it.
            interrogation = BackendServer.state().find("interrogations", 9001);
            interrogation.put("prescriptionId", "RX9001");
            interrogation.put("prescriptionStatus", 5);
        }
        Activity main = StartRun.open(new Intent(StartRun.app(), MainActivity.class));
        // the first start's city choice is not this job's
        while (shadowOf(main).getNextStartedActivity() != null) {
            // drained
        }
        MainActivity.selectTab(4);
        StartRun.<View>waitForValue(() -> main.findViewById(R.id.interrogation)).performClick();
        Activity inquiries = StartRun.openNext(main, InquiryListActivity.class);
        StartRun.waitForValue(() -> StartRun.findText(inquiries.getWindow().getDecorView(), "问诊中", true)).performClick();
        StartRun.clickText(inquiries, "电子处方");
        Activity prescription = StartRun.openNext(inquiries, ElectronicPrescribingActivity.class);
        StartRun.clickText(prescription, "药柜自提，快速拿药");

        // the held drugs' price and the time left to pay them, then Alipay answers paid
        Activity payment = StartRun.openNext(prescription, OrderSubmitActivity.class);
        // 12.5 is the single drug's price times amount 1.
        assertTrue(StartRun.waitForText(payment, "¥12.5", false));
        assertTrue(StartRun.waitForText(payment, "剩余支付时间 29:", true));
        PayTask.setAnswerPaid(true);
        payment.findViewById(R.id.toPay).performClick();
        StartRun.openNext(payment, PaySuccessActivity.class);
        BackendRequest pay = BackendServer.received("yorder.payment").get(0);
        // The asserted orderId P9001 ties the payment to consultation 9001's drugs.
        assertEquals("P9001", pay.param("orderId"));
        assertEquals("10", pay.param("paymentPlatform"));

        // paid, the prescription offers its pick-up code on coming back
        synchronized (BackendServer.state()) {
            // The backend wrote the payment into the same object, so it is read under the lock.
            assertEquals(2, interrogation.getIntValue("prescriptionOrderStatus"));
        }
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(prescription);
        StartRun.clickText(prescription, "查看我的提货码");

        // the code the stand-in made when it heard the order paid, and its doctor's hospital's cabinet
        View dialog = StartRun.waitForValue(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() ? ShadowDialog.getLatestDialog().getWindow().getDecorView() : null);
        String code;
        synchronized (BackendServer.state()) {
            code = interrogation.getString("prescriptionPickUpCode");
        }
        // The code is read back from the record, so the test checks only its shape: exactly six
        // digits.
        assertTrue(code, code.matches("\\d{6}"));
        // Each text is searched in the dialog's window and not in the prescription screen's.
        assertTrue("待取药", StartRun.findText(dialog, "待取药", false) != null);
        assertTrue("the pick-up code", StartRun.findText(dialog, code, false) != null);
        assertTrue("the cabinet", StartRun.findText(dialog, "市第一人民医院门诊楼一楼自助药柜（人民路1号）", false) != null);
    }
}
