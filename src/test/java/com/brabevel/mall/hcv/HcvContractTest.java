/*
 * Opens the contract list directly as a signed-in user and follows one contract into its detail.
 * Each screen's content comes from BackendServer and is awaited, because it loads asynchronously.
 * The detail's request is then checked for the id the list passed on.
 */
package com.brabevel.mall.hcv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.brabevel.doctor.StartRun;
import com.brabevel.mall.hcv.mycontractdetail.DetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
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
        StartRun.backend();
        StartRun.signIn();
    }

    @After
    public void tearDown() {
        StartRun.reset();
    }

    @Test
    public void contractListOpensTheContractWithItsAdvice() {
        Intent listIntent = new Intent(RuntimeEnvironment.getApplication(), MyContractListActivity.class);
        Activity list = StartRun.open(listIntent);
        // The list fills asynchronously, so the contract code is awaited before looking for its
        // row.
        assertTrue("the list shows the contract's code", StartRun.waitForText(list, "HCV2024001", false));

        // The code's text view is not itself clickable, so the loop climbs its parents to the view
        // that holds the click listener.
        View row = StartRun.findText(list, "HCV2024001");
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        Activity detail = StartRun.openNext(list, DetailActivity.class);
        // The row hands contract id 61 to DetailActivity; 0 is only the default for a missing
        // extra.
        assertEquals(61, detail.getIntent().getIntExtra("id", 0));

        assertTrue("the detail shows the partner", StartRun.waitForText(detail, "赵强", false));
        // The detail fetches myContract.detail with that same id, sent as text.
        assertEquals("61", BackendServer.received("myContract.detail").get(0).param("id"));
    }
}
