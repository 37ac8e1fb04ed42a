package com.brabevel.cobra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brabevel.doctor.utils.AppUtil;
import com.brabevel.mall.home.LinkRouter;
import com.brabevel.sdk.net.bean.RspLogin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.Supplier;

import standin.backend.BackendServer;

/**
 * Job "find a doctor": the hepatitis-C tab's expert tile (link type 18) opens the expert list,
 * which lists the stand-in's doctors; a row opens that doctor's page.
 */
@RunWith(RobolectricTestRunner.class)
public class FindDoctorTest {

    @Before
    public void setUp() {
        BackendServer.useAsProxy();
        // The doctor's page is for signed-in users only.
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
    public void expertListShowsTheDoctorsAndARowOpensTheDoctorsPage() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LinkRouter.routeWithTracking(host, 18, "", "", "", "", 0);
        Intent listIntent = shadowOf(host).getNextStartedActivity();
        assertEquals(DoctorListActivity.class.getName(), listIntent.getComponent().getClassName());
        Activity list = Robolectric.buildActivity(DoctorListActivity.class, listIntent).setup().get();

        TextView doctorName = waitFor(() -> findText(list.getWindow().getDecorView(), "李晓梅"));
        assertNotNull("the expert list shows the stand-in's doctors", doctorName);
        assertTrue(BackendServer.received("department.list2").size() > 0);

        View row = doctorName;
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent detailIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(DoctorDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(DoctorDetailActivity.class, detailIntent).setup().get();

        assertNotNull("the doctor's page shows the doctor's hospital",
                waitFor(() -> findText(detail.getWindow().getDecorView(), "市第一人民医院")));
        assertEquals("502", BackendServer.received("doctor.doctorDetail").get(0).param("crmId"));
    }

    public static <T> T waitFor(Supplier<T> found) {
        for (long passed = 0; passed < Duration.ofSeconds(10).toMillis(); passed += 50) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = found.get();
            if (value != null) {
                return value;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return null;
            }
        }
        return found.get();
    }

    public static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
