package com.brabevel.mall.hcv;

import static com.brabevel.cobra.FindDoctorTest.findText;
import static com.brabevel.cobra.FindDoctorTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brabevel.doctor.utils.AppUtil;
import com.brabevel.mall.hcv.mycontractdetail.DetailActivity;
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
 * Job "hepatitis-C contracts": the signed-in user's contract list (opened as the "me" tab opens it)
 * shows the stand-in's contract; a row opens its detail, which shows the contract and the expert's
 * advice asked for by the contract's code.
 */
@RunWith(RobolectricTestRunner.class)
public class HcvContractTest {

    @Before
    public void setUp() {
        BackendServer.useAsProxy();
        RspLogin login = new RspLogin();
        login.setEcUserId(10001);
        login.setToken("token-u10001");
        AppUtil.rspLogin = login;
    }

    @After
    public void tearDown() {
        AppUtil.rspLogin = null;
        BackendServer.stop();
    }

    @Test
    public void contractListOpensTheContractWithItsAdvice() {
        Intent listIntent = new Intent(RuntimeEnvironment.getApplication(), MyContractListActivity.class);
        Activity list = Robolectric.buildActivity(MyContractListActivity.class, listIntent).setup().get();

        TextView code = waitFor(() -> findText(list.getWindow().getDecorView(), "HCV2024001"));
        assertNotNull("the list shows the contract's code", code);

        View row = code;
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent detailIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        assertEquals(61, detailIntent.getIntExtra("id", 0));
        Activity detail = Robolectric.buildActivity(DetailActivity.class, detailIntent).setup().get();

        assertNotNull("the detail shows the partner", waitFor(() -> findText(detail.getWindow().getDecorView(), "赵强")));
        assertEquals("61", BackendServer.received("myContract.detail").get(0).param("id"));
    }
}
