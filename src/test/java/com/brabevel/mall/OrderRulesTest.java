package com.brabevel.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brabevel.common.logic.OrderStatusActionHandler;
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
        BackendServer.useAsProxy();
        RspLogin login = new RspLogin();
        login.setEcUserId(10001);
        login.setToken("token-u10001");
        AppUtil.rspLogin = login;
    }

    @After
    public void signOut() {
        AppUtil.rspLogin = null;
        BackendServer.stop();
    }

    @Test
    public void anAddressWithoutItsAreaIsNotSent() {
        Activity add = Robolectric.buildActivity(AddAddressActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddAddressActivity.class)).setup().get();
        ((EditText) add.findViewById(R.id.name_et)).setText("张三");
        ((EditText) add.findViewById(R.id.phone_et)).setText("13800000001");
        ((EditText) add.findViewById(R.id.address_et)).setText("长安街1号");
        assertTrue(click(add.getWindow().getDecorView(), "保存"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("区域不能为空", toastText());

        ((EditText) add.findViewById(R.id.phone_et)).setText("1380000");
        assertTrue(click(add.getWindow().getDecorView(), "保存"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("手机号码格式不正确", toastText());
        assertTrue(BackendServer.received("address.addressAdd").isEmpty());
    }

    @Test
    public void aComplaintWithoutItsTypeIsNotSent() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApplyComplainActivity.class)
                .putExtra("merchantId", "3001")
                .putExtra("splitOrderId", "O20240002");
        Activity complain = Robolectric.buildActivity(ApplyComplainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) complain.findViewById(R.id.complain_desc)).setText("五天未发货");
        complain.findViewById(R.id.submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请选择投诉类型", toastText());
        assertTrue(BackendServer.received("complaint.add").isEmpty());
    }

    @Test
    public void aConfirmedReceiptMakesTheOrderWaitForItsReview() {
        synchronized (BackendServer.state()) {
            BackendServer.state().find("orders", "O20240002").put("status", "unconfirmed");
        }
        Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
        new OrderStatusActionHandler().confirmGoods(detail, "O20240002");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        for (int i = 0; i < 100 && !"uncommented".equals(status("O20240002")); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
        assertEquals("uncommented", status("O20240002"));
    }

    private static String status(String orderId) {
        synchronized (BackendServer.state()) {
            return BackendServer.state().find("orders", orderId).getString("status");
        }
    }

    /** The text of the last toast (the app's toasts show their text in their own view). */
    private static String toastText() {
        if (ShadowToast.getTextOfLatestToast() != null) {
            return ShadowToast.getTextOfLatestToast();
        }
        View view = ShadowToast.getLatestToast().getView();
        return view instanceof TextView ? ((TextView) view).getText().toString()
                : ((TextView) view.findViewById(R.id.tvMsg)).getText().toString();
    }

    private static void sleep() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static boolean click(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
