package com.brabevel.cobra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.brabevel.doctor.StartRun;
import com.brabevel.mall.home.LinkRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.backend.BackendServer;

/**
 * Job "find a doctor": the hepatitis-C tab's expert tile (link type 18) opens the expert list,
 * which lists the stand-in's doctors; a row opens that doctor's page.
 */
@RunWith(RobolectricTestRunner.class)
public class FindDoctorTest {

    @Before
    public void setUp() {
        StartRun.backend();
        // The doctor's page is for signed-in users only.
        StartRun.signIn();
    }

    @After
    public void tearDown() {
        StartRun.reset();
    }

    @Test
    public void expertListShowsTheDoctorsAndARowOpensTheDoctorsPage() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LinkRouter.routeWithTracking(host, 18, "", "", "", "", 0);
        Activity list = StartRun.openNext(host, DoctorListActivity.class);

        assertTrue("the expert list shows the stand-in's doctors", StartRun.waitForText(list, "李晓梅", false));
        assertTrue(BackendServer.received("department.list2").size() > 0);

        View row = StartRun.findText(list, "李晓梅");
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        Activity detail = StartRun.openNext(list, DoctorDetailActivity.class);

        assertTrue("the doctor's page shows the doctor's hospital", StartRun.waitForText(detail, "市第一人民医院", false));
        assertEquals("502", BackendServer.received("doctor.doctorDetail").get(0).param("crmId"));
    }
}
