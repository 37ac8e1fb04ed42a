/*
 * Drives the order screens under Robolectric against the in-process BackendServer, with a user
 * signed in before each test and everything reset after it. Two tests fill a form but leave out
 * one required choice, then check both the refusing toast and that BackendServer recorded no
 * request for that method. The third test sets an order to unconfirmed in the shared backend
 * state, confirms receipt through OrderStatusActionHandler, and waits for the new status and the
 * reloaded detail. toastText reads a toast whether it carries plain text or a custom view.
 */
package com.brabevel.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brabevel.common.logic.OrderStatusActionHandler;
import com.brabevel.doctor.R;
import com.brabevel.doctor.StartRun;
import com.brabevel.mall.base.ActivityRouter;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendServer;

/**
 * The inputs the order screens refuse before anything is sent (an address without its area, a
 * complaint without its type) and the state a confirmed receipt leaves the order in.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderRulesTest {

    @Before
    public void signIn() {
        // The backend is started before signing in, so the sign-in has something to answer it.
        StartRun.backend();
        StartRun.signIn();
    }

    @After
    public void signOut() {
        // Runs after every test, pass or fail, so what one test changed is undone before the next.
        StartRun.reset();
    }

    @Test
    public void anAddressWithoutItsAreaIsNotSent() {
        Activity add = StartRun.open(new Intent(StartRun.app(), AddAddressActivity.class));
        ((EditText) add.findViewById(R.id.name_et)).setText("张三");
        ((EditText) add.findViewById(R.id.phone_et)).setText("13800000001");
        ((EditText) add.findViewById(R.id.address_et)).setText("长安街1号");
        // Name, phone and address are filled but no area is picked, so saving is refused with the
        // area toast.
        StartRun.clickText(add, "保存");
        assertEquals("区域不能为空", toastText());

        ((EditText) add.findViewById(R.id.phone_et)).setText("1380000");
        StartRun.clickText(add, "保存");
        assertEquals("手机号码格式不正确", toastText());
        // Neither refused save reached the backend as address.addressAdd.
        assertTrue(BackendServer.received("address.addressAdd").isEmpty());
    }

    @Test
    public void aComplaintWithoutItsTypeIsNotSent() {
        Intent intent = new Intent(StartRun.app(), ApplyComplainActivity.class)
                .putExtra("merchantId", "3001")
                .putExtra("splitOrderId", "O20240002");
        Activity complain = StartRun.open(intent);
        ((EditText) complain.findViewById(R.id.complain_desc)).setText("五天未发货");
        // The description is filled but no complaint type is chosen; idle lets the click's posted
        // work run before the toast is read.
        complain.findViewById(R.id.submit).performClick();
        StartRun.idle();
        assertEquals("请选择投诉类型", toastText());
        assertTrue(BackendServer.received("complaint.add").isEmpty());
    }

    @Test
    public void aConfirmedReceiptMakesTheOrderWaitForItsReviewAndReloadsTheDetailOnce() {
        // The backend state is shared with the server's threads, so it is changed under its own
        // lock.
        synchronized (BackendServer.state()) {
            BackendServer.state().find("orders", "O20240002").put("status", "unconfirmed");
        }
        // The router only starts the detail; openStarted then builds the activity the router asked
        // for.
        ActivityRouter.openOrderDetail(OrderJobsTest.host(), "O20240002", "O20240002", false);
        Activity detail = OrderJobsTest.openStarted(OrderDetailActivity.class);
        assertTrue(StartRun.waitForText(detail, "订单编号：O20240002", false));
        // a bought product opens its page
        StartRun.clickText(detail, "多种维生素片 60片");
        // Tapping the bought product must start ProductActivity with PRODUCT_ID 1005; 0 is only
        // the default for a missing extra.
        assertEquals(1005, OrderJobsTest.started(ProductActivity.class).getIntExtra("PRODUCT_ID", 0));
        new OrderStatusActionHandler().confirmGoods(detail, "O20240002");
        // confirmGoods asks first, and only pressing the dialog's positive button sends the
        // confirmation.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The confirmation is answered asynchronously, so the backend status is polled rather than
        // read once.
        assertTrue(StartRun.waitFor(() -> "uncommented".equals(OrderJobsTest.status("O20240002"))));
        // the reload shows the order's new state, and its address and amounts once, not beside the first load's
        assertTrue(StartRun.waitForText(detail, "待评价", false));
        // Counting the order-number text across all visible texts catches rows that were
        // duplicated; a count of 2 would mean the first load's rows stayed.
        assertEquals(1, Collections.frequency(StartRun.visibleTexts(detail), "订单编号：O20240002"));
    }

    /** The text of the last toast (the app's toasts show their text in their own view). */
    private static String toastText() {
        // A plain toast reports its text directly; null means the toast shows a custom view
        // instead.
        if (ShadowToast.getTextOfLatestToast() != null) {
            return ShadowToast.getTextOfLatestToast();
        }
        // The custom view is either the TextView itself or a layout that holds the message in
        // tvMsg.
        View view = ShadowToast.getLatestToast().getView();
        return view instanceof TextView ? ((TextView) view).getText().toString()
                : ((TextView) view.findViewById(R.id.tvMsg)).getText().toString();
    }
}
