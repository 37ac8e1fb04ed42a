package com.brabevel.cobra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.brabevel.doctor.R;
import com.brabevel.doctor.StartRun;
import com.brabevel.doctor.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.backend.BackendServer;

/**
 * Job "patients": the "me" tab's 我的问诊人 lists the user's patients; 新增问诊人 adds one, a row's
 * radio makes it the default, and its edit link changes it; the list shows each change on return.
 */
@RunWith(RobolectricTestRunner.class)
public class PatientsTest {

    @Before
    public void setUp() {
        StartRun.backend();
        StartRun.signIn();
    }

    @After
    public void tearDown() {
        StartRun.reset();
    }

    @Test
    public void addsSetsTheDefaultAndEditsPatients() {
        Activity main = StartRun.open(new Intent(StartRun.app(), MainActivity.class));
        MainActivity.selectTab(4);
        StartRun.<View>waitForValue(() -> main.findViewById(R.id.inquiring)).performClick();
        assertTrue(StartRun.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null));
        ActivityController<InquiringrListActivity> list =
                Robolectric.buildActivity(InquiringrListActivity.class, shadowOf(main).getNextStartedActivity()).setup();

        add(list, "周一", "11010119900101123X");
        assertTrue("the first patient is the default", StartRun.waitForText(list.get(), "[默认]", false));
        add(list, "吴二", "110101200001011222");
        assertTrue(StartRun.waitForText(list.get(), "吴二", false));

        // 吴二's radio makes 吴二 the default.
        StartRun.rowOf(list.get(), "吴二").findViewById(R.id.cdBtn).performClick();
        StartRun.settle();
        assertTrue("吴二 is now the default", StartRun.waitFor(
                () -> StartRun.rowOf(list.get(), "吴二") != null && StartRun.rowOf(list.get(), "[默认]") == StartRun.rowOf(list.get(), "吴二")));

        // 周一's edit link opens the form filled from inquiring.detail; the new name is listed.
        StartRun.rowOf(list.get(), "周一").findViewById(R.id.editInfo).performClick();
        Activity edit = StartRun.openNext(list.get(), InquiringrAddActivity.class);
        EditText name = edit.findViewById(R.id.name);
        assertTrue(StartRun.waitFor(() -> "周一".contentEquals(name.getText())));
        name.setText("周一一");
        submit(edit, list);
        assertTrue(StartRun.waitForText(list.get(), "周一一", false));
        assertEquals(2, BackendServer.received("inquiring.add").size());
    }

    /** 新增问诊人: fills the add form and saves it. */
    private static void add(ActivityController<InquiringrListActivity> list, String name, String identityCard) {
        StartRun.clickText(list.get(), "新增问诊人");
        Activity form = StartRun.openNext(list.get(), InquiringrAddActivity.class);
        ((EditText) form.findViewById(R.id.name)).setText(name);
        ((EditText) form.findViewById(R.id.patientM)).setText("13800000099");
        ((EditText) form.findViewById(R.id.identityCard)).setText(identityCard);
        submit(form, list);
    }

    /** Saves the form; the list comes back to the front when the form closes. */
    private static void submit(Activity form, ActivityController<InquiringrListActivity> list) {
        form.findViewById(R.id.submit).performClick();
        assertTrue("the form closes once saved", StartRun.waitFor(form::isFinishing));
        list.pause().resume();
    }
}
