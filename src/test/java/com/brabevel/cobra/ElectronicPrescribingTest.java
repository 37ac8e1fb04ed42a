package com.brabevel.cobra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.brabevel.doctor.R;
import com.brabevel.doctor.StartRun;
import com.brabevel.doctor.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.BackendServer;

/**
 * Job "e-prescriptions": the "me" tab's recommended-drugs list shows the paid consultation with
 * its prescription not yet applied for; its button opens the doctor's recommended drugs, where the
 * user applies for the prescription.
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
        interrogation.put("prescriptionList", java.util.Collections.singletonList(drug));
        synchronized (BackendServer.state()) {
            BackendServer.state().list("inquirings").add(patient);
            BackendServer.state().list("interrogations").add(interrogation);
        }
    }

    @After
    public void tearDown() {
        StartRun.reset();
    }

    @Test
    public void recommendedDrugsOfAPaidConsultationTakeAnApplicationForAPrescription() {
        Activity main = StartRun.open(new Intent(StartRun.app(), MainActivity.class));
        MainActivity.selectTab(4);
        StartRun.<View>waitForValue(() -> main.findViewById(R.id.recommendedDosageView)).performClick();
        Activity list = StartRun.openNext(main, ElectronicPrescribingListActivity.class);

        assertTrue("the list shows the patient", StartRun.waitForText(list, "姓名：张三", false));
        assertTrue("no prescription is applied for yet", StartRun.waitForText(list, "处方未申请", false));

        list.findViewById(R.id.show).performClick();
        Activity drugs = StartRun.openNext(list, DrugRecommendActivity.class);
        assertTrue("the doctor's recommended drugs", StartRun.waitForText(drugs, "布洛芬混悬液", false));
        assertTrue("no prescription is issued yet", StartRun.waitForText(drugs, "处方未开具", false));

        // The list's button asks for the application at once; its dialog applies.
        assertTrue(StartRun.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnApplyPrescription).performClick();
        assertTrue("the application is under review", StartRun.waitForText(drugs, "处方正在审核中", false));
        assertEquals("9001", BackendServer.received("apply.prescription").get(0).param("recommendId"));
    }
}
