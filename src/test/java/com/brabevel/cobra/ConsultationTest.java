package com.brabevel.cobra;

import static com.brabevel.cobra.FindDoctorTest.findText;
import static com.brabevel.cobra.FindDoctorTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.activity.OrderSubmitActivity;
import com.brabevel.doctor.utils.AppUtil;
import com.brabevel.sdk.net.bean.RspLogin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.BackendRequest;
import standin.backend.BackendServer;

/**
 * Job "consultation": the doctor's page opens the consultation form for a text consultation,
 * which comes filled with the default patient; submitting it sends interrogation.add and, as the
 * consultation is unpaid, goes on to the order's payment.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsultationTest {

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
        patient.put("age", 30);
        patient.put("isDefault", 1);
        synchronized (BackendServer.state()) {
            BackendServer.state().list("inquirings").add(patient);
        }
    }

    @After
    public void tearDown() {
        AppUtil.rspLogin = null;
        BackendServer.stop();
    }

    @Test
    public void doctorsPageOpensTheFormAndSubmittingSendsTheConsultation() {
        Intent detailIntent = new Intent(RuntimeEnvironment.getApplication(), DoctorDetailActivity.class).putExtra("id", 502);
        Activity detail = Robolectric.buildActivity(DoctorDetailActivity.class, detailIntent).setup().get();
        assertNotNull("the text consultation is open", waitFor(() -> findText(detail.getWindow().getDecorView(), "立即咨询")));
        detail.findViewById(R.id.TextL).performClick();

        Intent formIntent = waitFor(() -> shadowOf(detail).getNextStartedActivity());
        assertNotNull("the doctor's page opens the form", formIntent);
        assertEquals(InterrogationActivity.class.getName(), formIntent.getComponent().getClassName());
        Activity form = Robolectric.buildActivity(InterrogationActivity.class, formIntent).setup().get();
        assertNotNull("the form shows the default patient", waitFor(() -> {
            TextView patient = form.findViewById(R.id.wzrInfo);
            return patient.getText().toString().startsWith("张三") ? patient : null;
        }));

        ((EditText) form.findViewById(R.id.describe)).setText("孩子发烧两天");
        form.findViewById(R.id.submit).performClick();
        Intent next = waitFor(() -> shadowOf(form).getNextStartedActivity());
        assertNotNull("an unpaid consultation goes on to payment", next);
        assertEquals(OrderSubmitActivity.class.getName(), next.getComponent().getClassName());

        BackendRequest added = BackendServer.received("interrogation.add").get(0);
        assertEquals("502", added.param("doctorCrmId"));
        assertEquals("701", added.param("inquiringId"));
        assertEquals("1", added.param("adviceWay"));
        assertEquals("孩子发烧两天", added.param("describe"));
    }
}
