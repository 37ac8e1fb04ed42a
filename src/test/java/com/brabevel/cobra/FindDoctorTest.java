/*
 * Drives the expert list from a bare host activity. LinkRouter with link type 18 opens
 * DoctorListActivity, then the test filters by a department in the popup and opens a doctor's
 * page. Its checks combine on-screen text with the requests BackendServer received. popupView
 * searches the window manager's other windows, because a popup's views are not in the activity's
 * own window.
 */
package com.brabevel.cobra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.brabevel.doctor.R;
import com.brabevel.doctor.StartRun;
import com.brabevel.mall.home.LinkRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import standin.backend.BackendServer;

/**
 * Job "find a doctor": the hepatitis-C tab's expert tile (link type 18) opens the expert list,
 * which lists the stand-in's doctors, filtered by a department picked in its popup; a row opens
 * that doctor's page.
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
        // A plain Activity is enough as host; the start the router makes is picked up by openNext.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LinkRouter.routeWithTracking(host, 18, "", "", "", "", 0);
        Activity list = StartRun.openNext(host, DoctorListActivity.class);

        assertTrue("the expert list shows the stand-in's doctors", StartRun.waitForText(list, "李晓梅", false));
        assertTrue(BackendServer.received("department.list2").size() > 0);

        // The department popup lists every department under 全部科室; 儿科 filters the list.
        list.findViewById(R.id.department_list).performClick();
        View departments = StartRun.waitForValue(() -> popupView(list, R.id.recycler_view_time));
        View child = StartRun.waitForValue(() -> StartRun.findText(departments, "儿科", false));
        // Climbs to the RecyclerView's direct child, the item view that takes the click.
        while (!(child.getParent() instanceof RecyclerView)) {
            child = (View) child.getParent();
        }
        child.performClick();
        // The filter is confirmed by a doctor.doctorList request whose departmentId is 2.
        assertTrue(StartRun.waitFor(() -> BackendServer.received("doctor.doctorList").stream()
                .anyMatch(request -> "2".equals(request.param("departmentId")))));
        // A doctor from another department leaving the list shows the filtered result replaced the
        // full one.
        assertTrue("only the department's doctor", StartRun.waitFor(() -> StartRun.findText(list, "王建国") == null));
        assertEquals("儿科", ((TextView) list.findViewById(R.id.filter_tip)).getText().toString());

        View row = StartRun.findText(list, "李晓梅");
        // The row's click handler sits on some ancestor of the name text, so the loop climbs until
        // it reaches a view that has one.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        Activity detail = StartRun.openNext(list, DoctorDetailActivity.class);

        assertTrue("the doctor's page shows the doctor's hospital", StartRun.waitForText(detail, "市第一人民医院", false));
        // crmId 502 ties the detail request to the doctor whose row was tapped.
        assertEquals("502", BackendServer.received("doctor.doctorDetail").get(0).param("crmId"));
    }

    /** The view of that id in a window the screen opened over itself (a popup), or null. */
    private static View popupView(Activity screen, int id) {
        WindowManager windows = (WindowManager) screen.getSystemService(Context.WINDOW_SERVICE);
        for (View root : ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews()) {
            // The screen's own decor view is skipped so its views are not taken for the popup's,
            // and isShown keeps only a view that is actually visible.
            View found = root == screen.getWindow().getDecorView() ? null : root.findViewById(id);
            if (found != null && found.isShown()) {
                return found;
            }
        }
        return null;
    }
}
