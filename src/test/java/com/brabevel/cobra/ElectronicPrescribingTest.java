package com.brabevel.cobra;

import static com.brabevel.cobra.FindDoctorTest.findText;
import static com.brabevel.cobra.FindDoctorTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.brabevel.doctor.R;
import com.brabevel.doctor.utils.AppUtil;
import com.brabevel.sdk.net.bean.RspLogin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.BackendServer;

/**
 * Job "e-prescriptions": the "me" tab's recommended-drugs list shows the paid consultation with
 * its prescription not yet applied for, and its button opens the drug recommendation.
 */
@RunWith(RobolectricTestRunner.class)
public class ElectronicPrescribingTest {

    @Before
    public void setUp() {
        BackendServer.useAsProxy();
        RspLogin login = new RspLogin();
        login.setEcUserId(10001);
        login.setToken("token-u10001");
        AppUtil.rspLogin = login;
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
        synchronized (BackendServer.state()) {
            BackendServer.state().list("inquirings").add(patient);
            BackendServer.state().list("interrogations").add(interrogation);
        }
    }

    @After
    public void tearDown() {
        AppUtil.rspLogin = null;
        BackendServer.stop();
    }

    @Test
    public void recommendedListShowsThePaidConsultationAndOpensItsDrugs() {
        Intent listIntent = new Intent(RuntimeEnvironment.getApplication(), ElectronicPrescribingListActivity.class)
                .putExtra(ElectronicPrescribingListActivity.LIST_TYPE_KEY, ElectronicPrescribingListActivity.RECOMMENDED_LIST);
        Activity list = Robolectric.buildActivity(ElectronicPrescribingListActivity.class, listIntent).setup().get();

        assertNotNull("the list shows the patient", waitFor(() -> findText(list.getWindow().getDecorView(), "姓名：张三")));
        assertNotNull("no prescription is applied for yet",
                waitFor(() -> findText(list.getWindow().getDecorView(), "处方未申请")));

        View show = list.findViewById(R.id.show);
        show.performClick();
        Intent drugs = shadowOf(list).getNextStartedActivity();
        assertEquals(DrugRecommendActivity.class.getName(), drugs.getComponent().getClassName());
        assertEquals(9001, drugs.getIntExtra("id", 0));
    }
}
