package com.brabevel.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.brabevel.common.bean.OrderDetailProductEntity;
import com.brabevel.common.logic.OrderStatusActionHandler;
import com.brabevel.doctor.utils.AppUtil;
import com.brabevel.mall.address.CityVO;
import com.brabevel.mall.base.ActivityRouter;
import com.brabevel.mall.bean.cart.LocalShoppingCartItem;
import com.brabevel.sdk.net.bean.RspLogin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.BackendServer;
import standin.backend.State;

/**
 * Cart, checkout, payment, my orders, logistics, complaints, addresses, coupons, qualification and
 * reviews, each opened the way the app opens it (its router, its action handler), signed in as the
 * seed's user, against the back-end stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    private static final String OWNER = "user:10001";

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
        PayTask.setAnswerPaid(false);
        AppUtil.rspLogin = null;
        BackendServer.stop();
    }

    @Test
    public void cartListsWhatIsInIt() {
        addToCart(1001, 2);
        Activity cart = open(new Intent(app(), CartActivity.class), CartActivity.class);
        assertTrue(waitForText(cart, "感冒灵颗粒 10g*9袋"));
        assertTrue(!BackendServer.received("shoppingcart.shoppingCartQuery").isEmpty());
    }

    @Test
    public void checkoutMakesAnUnpaidOrderOfTheCartAndPaysItWhenThePayAnswersPaid() {
        addAddress();
        addToCart(1005, 2);
        ActivityRouter.openOrderDefault(host());
        Activity order = openNext(OrderActivity.class);
        assertTrue(waitForText(order, "多种维生素片 60片"));

        PayTask.setAnswerPaid(true);
        order.findViewById(com.brabevel.doctor.R.id.btn_submit).performClick();
        Intent success = waitForStarted(PaySuccessActivity.class);
        String orderId = BackendServer.received("pay.pay").get(0).param("orderId");
        assertEquals(orderId, success.getStringExtra(ActivityRouter.EXTRA_PAY_SUCCESS_ORDER));
        synchronized (BackendServer.state()) {
            assertEquals("unpaid", BackendServer.state().find("orders", orderId).getString("status"));
            assertTrue(BackendServer.state().cart(OWNER).isEmpty());
        }
    }

    @Test
    public void anUnpaidAnswerLeadsToTheUnpaidOrders() {
        addAddress();
        addToCart(1001, 1);
        ActivityRouter.openOrderDefault(host());
        Activity order = openNext(OrderActivity.class);
        assertTrue(waitForText(order, "感冒灵颗粒 10g*9袋"));
        order.findViewById(com.brabevel.doctor.R.id.btn_submit).performClick();
        Intent orders = waitForStarted(MyOrderActivity.class);
        assertEquals(1, orders.getIntExtra(ActivityRouter.EXTRA_ORDER_TYPE, 0));
    }

    @Test
    public void buyNowOrdersTheOneProductAndLeavesTheCart() {
        addAddress();
        addToCart(1001, 1);
        LocalShoppingCartItem item = new LocalShoppingCartItem();
        item.setItemId(1008);
        item.setItemNum(3);
        item.setItemType(1);
        item.setVenderId("2011102716210000");
        ActivityRouter.openBuyNow(host(), item, false);
        Activity order = openNext(OrderActivity.class);
        assertTrue(waitForText(order, "维生素C泡腾片 20片"));
        order.findViewById(com.brabevel.doctor.R.id.btn_submit).performClick();
        waitForStarted(MyOrderActivity.class);
        String orderId = BackendServer.received("pay.pay").get(0).param("orderId");
        synchronized (BackendServer.state()) {
            JSONObject line = BackendServer.state().find("orders", orderId).getJSONArray("items").getJSONObject(0);
            assertEquals(1008, line.getIntValue("productId"));
            assertEquals(3, line.getIntValue("count"));
            assertEquals(1, BackendServer.state().cart(OWNER).size());
        }
    }

    @Test
    public void myOrdersListTheUnpaidOrders() {
        ActivityRouter.openMyOrders(host(), 1);
        Activity orders = openNext(MyOrderActivity.class);
        assertTrue(waitForTextContaining(orders, "O20240001"));
        assertEquals("1", BackendServer.received("prescription.listOrder").get(0).param("orderStatus"));
    }

    @Test
    public void logisticsFollowTheOrdersState() {
        Activity detail = host();
        new OrderStatusActionHandler().logistics(detail, "O20240002", "O20240002", "2");
        Activity logistics = openNext(LogisticsActivity.class);
        assertTrue(waitForText(logistics, "您的订单已出库"));
    }

    @Test
    public void aComplaintIsAddedAndShown() {
        Activity detail = host();
        OrderDetailProductEntity shop = new OrderDetailProductEntity();
        shop.merchantId = "3001";
        shop.splitOrderId = "O20240002";
        new OrderStatusActionHandler().applyComplaint(detail, shop);
        openNext(ApplyComplainActivity.class);
        waitForReceived("complaint.init");
        assertEquals("3001", BackendServer.received("complaint.init").get(0).param("venderId"));

        synchronized (BackendServer.state()) {
            JSONObject complaint = new JSONObject(true);
            complaint.put("orderId", "O20240002");
            complaint.put("venderId", "3001");
            complaint.put("complaintNo", "TS10001");
            complaint.put("complaintTypeName", "发货太慢");
            complaint.put("content", "五天未发货");
            complaint.put("statusName", "待处理");
            BackendServer.state().list("complaints").add(complaint);
        }
        new OrderStatusActionHandler().complaintDetail(detail, shop);
        Activity shown = openNext(ApplyComplainDetailActivity.class);
        assertTrue(waitForText(shown, "五天未发货"));
    }

    @Test
    public void anAddedAddressIsStored() {
        Activity add = open(new Intent(app(), AddAddressActivity.class), AddAddressActivity.class);
        ((EditText) add.findViewById(com.brabevel.doctor.R.id.name_et)).setText("张三");
        ((EditText) add.findViewById(com.brabevel.doctor.R.id.phone_et)).setText("13800000001");
        ((EditText) add.findViewById(com.brabevel.doctor.R.id.address_et)).setText("长安街1号");
        Intent area = new Intent();
        area.putExtra("province_flag", new CityVO("110000", "北京市"));
        area.putExtra("city_flag", new CityVO("110100", "北京市", "110000"));
        area.putExtra("country_flag", new CityVO("110101", "东城区", "110100", "110000"));
        add.findViewById(com.brabevel.doctor.R.id.area_ll).performClick();
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), Activity.RESULT_OK, area);
        assertTrue(click(add.getWindow().getDecorView(), "保存"));
        waitForReceived("address.addressAdd");
        synchronized (BackendServer.state()) {
            JSONObject stored = (JSONObject) BackendServer.state().list("addresses").get(0);
            assertEquals("东城区", stored.getString("countyName"));
            assertEquals(1, stored.getIntValue("isDefault"));
        }
    }

    @Test
    public void aCouponCodeActivatesACoupon() {
        Activity add = open(new Intent(app(), CouponAddActivity.class), CouponAddActivity.class);
        ((EditText) add.findViewById(com.brabevel.doctor.R.id.coupon_code)).setText("HEALTH2024");
        add.findViewById(com.brabevel.doctor.R.id.coupon_submit).performClick();
        waitForReceived("coupon.couponActive");
        synchronized (BackendServer.state()) {
            assertNotNull(BackendServer.state().list("coupons").stream()
                    .filter(item -> "满59减8".equals(((JSONObject) item).getString("name"))).findFirst().orElse(null));
        }
    }

    @Test
    public void qualificationShowsTheStateOfTheApplication() {
        synchronized (BackendServer.state()) {
            JSONObject applied = new JSONObject(true);
            applied.put("userId", 10001);
            applied.put("role", 1);
            applied.put("hospital", "市第一人民医院");
            applied.put("qualificatId", "Q-1");
            applied.put("certificatId", "C-1");
            applied.put("status", 0);
            BackendServer.state().data().put("qualification", applied);
        }
        Activity qualification = open(new Intent(app(), QualificationActivity.class), QualificationActivity.class);
        assertTrue(waitForText(qualification, "市第一人民医院"));
    }

    @Test
    public void aShopScoreOfAReceivedOrderIsKept() {
        ActivityRouter.openReview(host(), "O20240003", "O20240003", "2011102716210000");
        Activity review = openNext(ReviewActivity.class);
        assertTrue(waitForText(review, "电子血压计 上臂式"));
        review.findViewById(com.brabevel.doctor.R.id.shop_review).performClick();
        waitForReceived("review.venderScore");
        assertEquals("5", BackendServer.received("review.venderScore").get(0).param("shopDescScore"));
    }

    // ----------------------------------------------------------------- helpers

    private static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The screen the router is called from (it starts the next screen in the same task). */
    private static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void addToCart(int productId, int count) {
        synchronized (BackendServer.state()) {
            JSONObject line = new JSONObject(true);
            line.put("productId", productId);
            line.put("count", count);
            line.put("checked", 1);
            BackendServer.state().cart(OWNER).add(line);
        }
    }

    private static void addAddress() {
        synchronized (BackendServer.state()) {
            State state = BackendServer.state();
            JSONObject address = new JSONObject(true);
            address.put("id", 1);
            address.put("realName", "张三");
            address.put("mobile", "13800000001");
            address.put("provinceName", "北京市");
            address.put("cityName", "北京市");
            address.put("countyName", "东城区");
            address.put("address", "长安街1号");
            address.put("isDefault", 1);
            state.list("addresses").add(address);
        }
    }

    private static <T extends Activity> T open(Intent intent, Class<T> type) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The activity the app started last, built from the intent it started it with. */
    private static <T extends Activity> T openNext(Class<T> type) {
        Intent intent = waitForStarted(type);
        return open(intent, type);
    }

    private static Intent waitForStarted(Class<? extends Activity> type) {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(app()).getNextStartedActivity();
            while (intent != null) {
                if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                    return intent;
                }
                intent = shadowOf(app()).getNextStartedActivity();
            }
            sleep();
        }
        throw new AssertionError(type.getSimpleName() + " was not started");
    }

    private static void waitForReceived(String method) {
        for (int i = 0; i < 100 && BackendServer.received(method).isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
        // the request is recorded before its handler runs: give it the time to answer
        sleep();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(method + " was not called", !BackendServer.received(method).isEmpty());
    }

    private static boolean waitForText(Activity activity, String text) {
        return waitFor(activity, text, false);
    }

    private static boolean waitForTextContaining(Activity activity, String text) {
        return waitFor(activity, text, true);
    }

    private static boolean waitFor(Activity activity, String text, boolean part) {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (find(activity.getWindow().getDecorView(), text, part) != null) {
                return true;
            }
            sleep();
        }
        return false;
    }

    private static boolean click(View root, String text) {
        View view = find(root, text, false);
        return view != null && view.performClick();
    }

    private static View find(View view, String text, boolean part) {
        if (view instanceof TextView) {
            String shown = ((TextView) view).getText().toString();
            if (part ? shown.contains(text) : shown.equals(text)) {
                return view;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text, part);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void sleep() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
