/*
 * Robolectric tests that drive the consultation screens against BackendServer, whose state the
 * tests seed and whose received requests they read. setUp starts the backend, signs in and stores
 * one default patient with id 701, and tearDown clears PayTask's paid answer and resets StartRun
 * so no state carries into the next test. Each test opens a screen, clicks through it, waits for
 * text to appear, then asserts on request parameters or on the backend's stored records. Every
 * test access to BackendServer.state() holds that object's lock.
 */
package com.brabevel.cobra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.brabevel.doctor.R;
import com.brabevel.doctor.StartRun;
import com.brabevel.doctor.ui.activity.InquiryListActivity;
import com.brabevel.doctor.ui.activity.MainActivity;
import com.brabevel.doctor.ui.activity.OrderSubmitActivity;
import com.brabevel.doctor.utils.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import standin.backend.BackendRequest;
import standin.backend.BackendServer;

/**
 * Job "consultation": the doctor's page opens the consultation form for a text consultation,
 * which comes filled with the default patient; submitting it sends interrogation.add and, as the
 * consultation is unpaid, goes on to the order's payment, where Alipay pays it. The "me" tab's
 * 我的问诊 opens the prescription of one under way and cancels an unpaid one.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsultationTest {

    @Before
    public void setUp() {
        StartRun.backend();
        StartRun.signIn();
        // Id 701 is what interrogation.add must later carry as inquiringId, and isDefault 1 is
        // what makes the form preselect this patient.
        JSONObject patient = new JSONObject();
        patient.put("id", 701);
        patient.put("name", "张三");
        patient.put("sex", 1);
        patient.put("age", 30);
        patient.put("isDefault", 1);
        synchronized (BackendServer.state()) {
            BackendServer.state().list("inquirings").add(patient);
        }
    }

    @After
    public void tearDown() {
        // Returns PayTask to its unpaid answer so that a test which set it to paid does not affect
        // the next one.
        PayTask.setAnswerPaid(false);
        StartRun.reset();
    }

    @Test
    public void doctorsPageOpensTheFormAndTheSubmittedConsultationIsPaidWithAlipay() {
        // Doctor id 502 is the doctorCrmId the submitted request is later checked for.
        Intent detailIntent = new Intent(RuntimeEnvironment.getApplication(), DoctorDetailActivity.class).putExtra("id", 502);
        Activity detail = StartRun.open(detailIntent);
        assertTrue("the text consultation is open", StartRun.waitForText(detail, "立即咨询", false));
        // TextL is the text-consultation entry; the start it triggers is what openNext picks up as
        // the form.
        detail.findViewById(R.id.TextL).performClick();

        Activity form = StartRun.openNext(detail, InterrogationActivity.class);
        // startsWith is used because the patient line holds more than the name.
        assertTrue("the form shows the default patient", StartRun.waitFor(
                () -> ((TextView) form.findViewById(R.id.wzrInfo)).getText().toString().startsWith("张三")));

        ((EditText) form.findViewById(R.id.describe)).setText("孩子发烧两天");
        form.findViewById(R.id.submit).performClick();
        // an unpaid consultation goes on to payment
        Activity payment = StartRun.openNext(form, OrderSubmitActivity.class);

        // get(0) takes the first interrogation.add the backend received, which in this test is the
        // only submission.
        BackendRequest added = BackendServer.received("interrogation.add").get(0);
        assertEquals("502", added.param("doctorCrmId"));
        assertEquals("701", added.param("inquiringId"));
        assertEquals("1", added.param("adviceWay"));
        assertEquals("孩子发烧两天", added.param("describe"));

        // the consultation's price and the time left to pay it, then Alipay answers paid
        assertTrue(StartRun.waitForText(payment, "¥25.0", false));
        assertTrue(StartRun.waitForText(payment, "剩余支付时间 29:", true));
        // Set just before the click so that this payment call answers paid; tearDown undoes it.
        PayTask.setAnswerPaid(true);
        payment.findViewById(R.id.toPay).performClick();
        StartRun.openNext(payment, PaySuccessActivity.class);
        BackendRequest pay = BackendServer.received("pay.interrogation").get(0);
        assertEquals("10", pay.param("paymentPlatform"));
        synchronized (BackendServer.state()) {
            // The stored consultation is found by the chargesListId the countdown request used,
            // which ties the payment screen to that record; its orderId must equal the one the
            // payment request sent.
            JSONObject consultation = BackendServer.state().find("interrogations",
                    BackendServer.received("payChargesList.countDown").get(0).param("chargesListId"));
            assertEquals(pay.param("orderId"), consultation.getString("orderId"));
            assertEquals("paid, it waits for the doctor", 1, consultation.getIntValue("status"));
        }
    }

    @Test
    public void meTabOpensAnIssuedPrescriptionAndCancelsAnUnpaidConsultation() {
        // Arguments are id, status and doctor: 9101 is the unpaid one and 9102 the one under way,
        // both for patient 701.
        JSONObject unpaid = consultation(9101, 0, 502);
        JSONObject issued = consultation(9102, 1, 503);
        // 9102's prescription fields and diagnosis are what the prescription screen is later
        // checked against.
        issued.put("prescriptionStatus", 5);
        issued.put("prescriptionId", "RX9102");
        issued.put("preliminary", "急性胃炎");
        synchronized (BackendServer.state()) {
            BackendServer.state().list("interrogations").add(unpaid);
            BackendServer.state().list("interrogations").add(issued);
        }
        // From the program's start, whose splash loads the cancel reasons.
        PreferenceUtils.putBoolean(StartRun.app(), "is_first_open_app", false);
        List<Activity> screens = StartRun.start();
        Activity main = screens.get(screens.size() - 1);
        // Tab 4 is the "me" tab. Its consultation entry is awaited because it may not exist yet
        // right after the switch.
        MainActivity.selectTab(4);
        StartRun.<View>waitForValue(() -> main.findViewById(R.id.interrogation)).performClick();
        Activity inquiries = StartRun.openNext(main, InquiryListActivity.class);

        // 问诊中: the issued prescription opens with its diagnosis.
        assertTrue(StartRun.waitForText(inquiries, "李晓梅", false));
        // Searching the whole decor view finds the tab header text, and clicking it switches the
        // list to consultations under way.
        StartRun.findText(inquiries.getWindow().getDecorView(), "问诊中", true).performClick();
        StartRun.clickText(inquiries, "电子处方");
        Activity prescription = StartRun.openNext(inquiries, ElectronicPrescribingActivity.class);
        assertTrue(StartRun.waitForText(prescription, "急性胃炎", true));
        assertTrue(StartRun.waitForText(prescription, "处方编号：P9102", true));
        assertTrue("the doctor's department and hospital's pharmacist", StartRun.waitForText(prescription, "科室：消化科", true)
                && StartRun.waitForText(prescription, "审方药师：周敏", false));
        // the drugs held for the pick-up wait for payment, which the prescription asks for on coming back
        StartRun.clickText(prescription, "药柜自提，快速拿药");
        // The pick-up choice changes the backend record, which is polled under the lock until
        // prescriptionOrderStatus reads 1.
        assertTrue(StartRun.waitFor(() -> {
            synchronized (BackendServer.state()) {
                return issued.getIntValue("prescriptionOrderStatus") == 1;
            }
        }));
        // Calling onResume by hand stands for coming back to the prescription screen, which then
        // shows the pay button.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(prescription);
        assertTrue(StartRun.waitForText(prescription, "去支付", false));

        // 待支付: the unpaid one is cancelled with a reason and leaves the tab.
        View unpaidRow = StartRun.findText(inquiries, "李晓梅");
        // Climbs from the text to the RecyclerView's direct child, the whole row, so that row's
        // own option button is found.
        while (!(unpaidRow.getParent() instanceof RecyclerView)) {
            unpaidRow = (View) unpaidRow.getParent();
        }
        unpaidRow.findViewById(R.id.order_option_right).performClick();
        Activity cause = StartRun.openNext(inquiries, CauseWithdrawalActivity.class);
        StartRun.clickText(cause, "不想咨询了");
        cause.findViewById(R.id.sub).performClick();
        // Only finish() needs to have been called, so isFinishing is enough here.
        assertTrue(StartRun.waitFor(cause::isFinishing));
        assertTrue("the cancelled one leaves the unpaid tab", StartRun.waitFor(() -> StartRun.findText(inquiries, "李晓梅") == null));
        // chargesListId 9101 shows the cancel went to the unpaid record and not to the one under
        // way.
        assertEquals("9101", BackendServer.received("interrogation.refundDiagnostic").get(0).param("chargesListId"));
    }

    @Test
    public void thePaidPagesButtonOpensTheConsultationsForm() {
        JSONObject paid = consultation(9103, 1, 502);
        paid.put("patientDescribe", "咳嗽一周");
        synchronized (BackendServer.state()) {
            BackendServer.state().list("interrogations").add(paid);
        }
        // the page a submitted consultation ends on, with the consultation the server answered
        Activity done = StartRun.open(new Intent(StartRun.app(), PaySuccessActivity.class)
                .putExtra("interrogation", paid.toJSONString()));
        StartRun.clickText(done, "查看问诊单");
        Activity form = StartRun.openNext(done, InterrogationDetailActivity.class);
        assertTrue("the form shows the consultation", StartRun.waitForText(form, "咳嗽一周", false));
    }

    /**
     * Builds a minimal consultation record for patient 701; callers add any extra fields and put
     * it into the state under the lock.
     */
    private static JSONObject consultation(int id, int status, int doctorCrmId) {
        JSONObject consultation = new JSONObject();
        consultation.put("id", id);
        consultation.put("status", status);
        consultation.put("doctorCrmId", doctorCrmId);
        consultation.put("inquiringId", 701);
        consultation.put("adviceWayName", "图文问诊");
        consultation.put("createTimeStr", "2026-12-01 10:00");
        return consultation;
    }
}
