/*
 * Drives the mall's order jobs end to end inside Robolectric: each test seeds or reads the shared
 * BackendServer state, opens screens through the app's own router, action handler or a direct
 * intent, taps views, and then checks both what the screens show and which requests the back end
 * received. Screens started by other screens are not opened automatically, so the helpers started
 * and openStarted pull the next matching intent from the application's started-activity queue and
 * open it. Every read or write of the back-end state holds that state's monitor. The static pay
 * answer and session pay modes are reset after each test so that no test inherits another's
 * choice.
 */
package com.brabevel.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.brabevel.common.bean.OrderDetailProductEntity;
import com.brabevel.common.logic.OrderStatusActionHandler;
import com.brabevel.doctor.StartRun;
import com.brabevel.doctor.config.SessionState;
import com.brabevel.doctor.ui.activity.MainActivity;
import com.brabevel.mall.address.CityVO;
import com.brabevel.mall.base.ActivityRouter;
import com.brabevel.mall.base.ApiHelper;
import com.brabevel.mall.bean.cart.LocalShoppingCartItem;
import com.brabevel.mall.bean.checkorder.Coupon;
import com.brabevel.mall.bean.checkorder.CouponRemoteList;

import androidx.test.platform.app.InstrumentationRegistry;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.BackendServer;
import standin.backend.State;

/**
 * Cart, checkout, payment, my orders, logistics, complaints, addresses, coupons, qualification and
 * reviews, each opened the way the app opens it (its router, its action handler), signed in as the
 * seed's user, against the back-end stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    /**
     * Key of the signed-in user's cart in the back-end state; addToCart writes under it and the
     * cart assertions read from it.
     */
    static final String OWNER = "user:10001";

    /**
     * Runs before each test: the back end is brought up first and the sign-in comes second, so
     * every test starts signed in with a live server.
     */
    @Before
    public void signIn() {
        StartRun.backend();
        StartRun.signIn();
    }

    /**
     * PayTask's answer and SessionState.payModes are static, so they are put back before
     * StartRun.reset, or a paid answer would carry over into the next test in the same JVM.
     */
    @After
    public void signOut() {
        PayTask.setAnswerPaid(false);
        SessionState.payModes = null;
        StartRun.reset();
    }

    @Test
    public void cartListsWhatIsInItAndTakesAFreeShippingAddOn() {
        // The cart is seeded straight into the back-end state, not through the UI, so the screen
        // has to fetch it with shoppingCartQuery.
        addToCart(1001, 2);
        Activity cart = StartRun.open(new Intent(StartRun.app(), CartActivity.class));
        assertTrue(StartRun.waitForText(cart, "感冒灵颗粒 10g*9袋", false));
        assertTrue(StartRun.waitFor(() -> !BackendServer.received("shoppingcart.shoppingCartQuery").isEmpty()));

        StartRun.clickText(cart, "凑单");
        Activity addOns = openStarted(FreeShippingActivity.class);
        assertTrue(StartRun.waitForText(addOns, "还差67.4元免运费", false));
        View product = StartRun.waitForValue(() -> StartRun.findText(addOns, "连花清瘟胶囊 24粒"));
        // The matched text sits inside the product row, so the loop climbs parent by parent until
        // it reaches the view that holds that row's add-to-cart button.
        while (product.findViewById(com.brabevel.doctor.R.id.fsi_add2cart) == null) {
            product = (View) product.getParent();
        }
        product.findViewById(com.brabevel.doctor.R.id.fsi_add2cart).performClick();
        // the shop's total and what is still missing follow the added product
        assertTrue(StartRun.waitForText(addOns, "还差40.9元免运费", false));
        synchronized (BackendServer.state()) {
            // Index 1 because addToCart put product 1001 at index 0, and the add-on is appended
            // after it.
            assertEquals(1002, BackendServer.state().cart(OWNER).getJSONObject(1).getIntValue("productId"));
        }
    }

    @Test
    public void anItemTickedOfflineIsTickedAgainOnceOnline() {
        addToCart(1001, 2);
        Activity cart = StartRun.open(new Intent(StartRun.app(), CartActivity.class));
        View check = StartRun.waitForValue(() -> cart.findViewById(com.brabevel.doctor.R.id.product_check));
        ConnectivityManager connectivity = (ConnectivityManager) StartRun.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // A null active network makes the device read as offline; the saved NetworkInfo is put
        // back two lines later, so the second tap happens online.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        check.performClick();
        shadowOf(connectivity).setActiveNetworkInfo(online);
        check.performClick();
        // Only the online tap is expected to reach the server, so the test waits for at least one
        // shoppingCartChoose request.
        assertTrue(StartRun.waitFor(() -> !BackendServer.received("shoppingcart.shoppingCartChoose").isEmpty()));
    }

    @Test
    public void aQuantityClearedAndLeftEndsItsWaitWhenTheCartCloses() {
        addToCart(1001, 2);
        // Built through an ActivityController rather than StartRun.open so the test can drive the
        // lifecycle down to destroy itself.
        ActivityController<CartActivity> controller = Robolectric.buildActivity(CartActivity.class,
                new Intent(StartRun.app(), CartActivity.class)).setup();
        CartActivity cart = controller.get();
        EditText quantity = StartRun.waitForValue(() -> (EditText) cart.findViewById(com.brabevel.doctor.R.id.counter_num));
        // Typing a value and then clearing it leaves the field empty, which is the
        // pending-quantity case the close must end.
        quantity.setText("3");
        quantity.setText("");
        cart.findViewById(com.brabevel.doctor.R.id.back_btn).performClick();
        // Pause, stop and destroy are run in the lifecycle's order; the thread check that follows
        // waits until no live thread's class name starts with CartFragment's name plus "$".
        controller.pause().stop().destroy();
        // the cart's quantity worker (an anonymous thread of CartFragment) ends
        assertTrue(StartRun.waitFor(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(thread -> thread.getClass().getName().startsWith(CartFragment.class.getName() + "$"))));
    }

    @Test
    public void emptyCartsGoShoppingReturnsToTheMainScreenClearingTheScreensAbove() {
        Activity cart = StartRun.open(new Intent(StartRun.app(), CartActivity.class));
        assertTrue(StartRun.waitForText(cart, "购物车是空的", false));
        // the flags the tap's start hands on (the started intent may change after the start)
        int[] flags = {0};
        // The monitor must be registered before the tap so it sees the start; returning null from
        // onStartActivity does not intercept it, so the activity still starts and started can find
        // it.
        InstrumentationRegistry.getInstrumentation().addMonitor(new Instrumentation.ActivityMonitor() {
            @Override
            public Instrumentation.ActivityResult onStartActivity(Intent intent) {
                flags[0] = intent.getFlags();
                return null;
            }
        });
        StartRun.clickText(cart, "去逛逛");
        started(MainActivity.class);
        // Masked, so other flags may be set as well; only CLEAR_TOP has to be among them.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, flags[0] & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    @Test
    public void checkoutMakesAnOrderOfTheCartThatAPaidAnswerMakesPaidInMyOrders() {
        addAddress();
        addToCart(1005, 2);
        ActivityRouter.openOrderDefault(host());
        Activity order = openStarted(OrderActivity.class);
        assertTrue(StartRun.waitForText(order, "多种维生素片 60片", false));

        // Set before the submit tap so the payment answers paid and the flow ends on
        // PaySuccessActivity instead of My orders.
        PayTask.setAnswerPaid(true);
        order.findViewById(com.brabevel.doctor.R.id.btn_submit).performClick();
        Intent success = started(PaySuccessActivity.class);
        // The order id is read from the first pay request the back end received, so the later
        // checks cover exactly the order this checkout created.
        String orderId = BackendServer.received("pay.pay").get(0).param("orderId");
        assertEquals(orderId, success.getStringExtra(ActivityRouter.EXTRA_PAY_SUCCESS_ORDER));
        synchronized (BackendServer.state()) {
            assertTrue(BackendServer.state().cart(OWNER).isEmpty());
            // only this order is in My orders
            BackendServer.state().list("orders").removeIf(item -> !orderId.equals(((JSONObject) item).getString("id")));
        }
        // A paid order moves to "unsent" in the back end, which My orders shows as the status text
        // checked at the end.
        assertEquals("unsent", status(orderId));
        ActivityRouter.openMyOrders(host(), 0);
        Activity orders = openStarted(MyOrderActivity.class);
        assertTrue(StartRun.waitForText(orders, orderId, true));
        assertTrue(StartRun.waitForText(orders, "备货中", false));
    }

    @Test
    public void theInvoiceChosenAtCheckoutGoesWithTheOrderAndAnUnpaidAnswerLeadsToTheUnpaidOrders() {
        addAddress();
        addToCart(1001, 1);
        ActivityRouter.openOrderDefault(host());
        Activity order = openStarted(OrderActivity.class);
        assertTrue(StartRun.waitForText(order, "感冒灵颗粒 10g*9袋", false));

        order.findViewById(com.brabevel.doctor.R.id.fapiao_option).performClick();
        // Idling lets the main looper show the invoice dialog before getLatestDialog fetches it.
        StartRun.idle();
        Dialog invoice = ShadowDialog.getLatestDialog();
        // The company option is picked first so the company name and tax fields are the ones the
        // confirm reads.
        invoice.findViewById(com.brabevel.doctor.R.id.ll_company_invoice).performClick();
        ((EditText) invoice.findViewById(com.brabevel.doctor.R.id.inputCompanyName)).setText("健康科技有限公司");
        ((EditText) invoice.findViewById(com.brabevel.doctor.R.id.inputCompanyEin)).setText("91110000TAX");
        invoice.findViewById(com.brabevel.doctor.R.id.btnConfirm).performClick();
        assertTrue(StartRun.waitForText(order, "健康科技有限公司", false));

        order.findViewById(com.brabevel.doctor.R.id.btn_submit).performClick();
        // With no paid answer the submit leads to My orders on tab 1, the same tab whose list
        // request carries orderStatus "1" in myOrdersListTheUnpaidOrders.
        Intent orders = started(MyOrderActivity.class);
        assertEquals(1, orders.getIntExtra(ActivityRouter.EXTRA_ORDER_TYPE, 0));
        // invoiceInfo travels as a JSON string parameter, so it is parsed before its fields are
        // compared; invoiceTypeId 1 follows the company option tapped above.
        JSONObject sent = JSONObject.parseObject(BackendServer.received("order.orderCreate").get(0).param("invoiceInfo"));
        assertEquals("健康科技有限公司", sent.getString("invoiceHead"));
        assertEquals("91110000TAX", sent.getString("taxpayerId"));
        assertEquals(1, sent.getIntValue("invoiceTypeId"));
    }

    @Test
    public void buyNowOrdersTheOneProductAndLeavesTheCart() {
        addAddress();
        addToCart(1001, 1);
        // The single line bought now: product 1008, three of it, built the way the router expects
        // it and not taken from the cart.
        LocalShoppingCartItem item = new LocalShoppingCartItem();
        item.setItemId(1008);
        item.setItemNum(3);
        item.setItemType(1);
        item.setVenderId("2011102716210000");
        ActivityRouter.openBuyNow(host(), item, false);
        Activity order = openStarted(OrderActivity.class);
        assertTrue(StartRun.waitForText(order, "维生素C泡腾片 20片", false));
        order.findViewById(com.brabevel.doctor.R.id.btn_submit).performClick();
        started(MyOrderActivity.class);
        String orderId = BackendServer.received("pay.pay").get(0).param("orderId");
        synchronized (BackendServer.state()) {
            // The first line of the created order must be the buy-now product with its count of 3,
            // not the cart's product 1001.
            JSONObject line = BackendServer.state().find("orders", orderId).getJSONArray("items").getJSONObject(0);
            assertEquals(1008, line.getIntValue("productId"));
            assertEquals(3, line.getIntValue("count"));
            // The cart keeps the one line seeded above, so buy-now did not clear or order it.
            assertEquals(1, BackendServer.state().cart(OWNER).size());
        }
    }

    @Test
    public void myOrdersListTheUnpaidOrders() {
        ActivityRouter.openMyOrders(host(), 1);
        Activity orders = openStarted(MyOrderActivity.class);
        // O20240001 is not added by this test, so it comes from the back end's starting data.
        assertTrue(StartRun.waitForText(orders, "O20240001", true));
        // Tab 1 of My orders is sent to the server as orderStatus "1".
        assertEquals("1", BackendServer.received("prescription.listOrder").get(0).param("orderStatus"));
    }

    @Test
    public void logisticsFollowTheOrdersState() {
        Activity detail = host();
        // Called as an order detail screen would call it, with the host activity standing in as
        // that screen.
        new OrderStatusActionHandler().logistics(detail, "O20240002", "O20240002", "2");
        Activity logistics = openStarted(LogisticsActivity.class);
        assertTrue(StartRun.waitForText(logistics, "您的订单已出库", false));
    }

    @Test
    public void aComplaintIsAddedAndShown() {
        Activity detail = host();
        OrderDetailProductEntity shop = new OrderDetailProductEntity();
        // The shop's merchantId becomes the venderId of the complaint.init request, as the
        // assertion after the screen opens checks.
        shop.merchantId = "3001";
        shop.splitOrderId = "O20240002";
        new OrderStatusActionHandler().applyComplaint(detail, shop);
        openStarted(ApplyComplainActivity.class);
        assertTrue(received("complaint.init"));
        assertEquals("3001", BackendServer.received("complaint.init").get(0).param("venderId"));

        // The complaint is written straight into the state as if it had been filed, so the detail
        // screen has a record for this order and shop.
        synchronized (BackendServer.state()) {
            // fastjson's ordered constructor keeps the keys in insertion order.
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
        Activity shown = openStarted(ApplyComplainDetailActivity.class);
        assertTrue(StartRun.waitForText(shown, "五天未发货", false));
    }

    @Test
    public void anAddedAddressIsStored() {
        Activity add = StartRun.open(new Intent(StartRun.app(), AddAddressActivity.class));
        ((EditText) add.findViewById(com.brabevel.doctor.R.id.name_et)).setText("张三");
        ((EditText) add.findViewById(com.brabevel.doctor.R.id.phone_et)).setText("13800000001");
        ((EditText) add.findViewById(com.brabevel.doctor.R.id.address_et)).setText("长安街1号");
        // The result the area picker would return: province, city and county, each CityVO also
        // naming the codes of its parents.
        Intent area = new Intent();
        area.putExtra("province_flag", new CityVO("110000", "北京市"));
        area.putExtra("city_flag", new CityVO("110100", "北京市", "110000"));
        area.putExtra("country_flag", new CityVO("110101", "东城区", "110100", "110000"));
        add.findViewById(com.brabevel.doctor.R.id.area_ll).performClick();
        // The area row's tap only queues the picker's intent; the result is delivered back against
        // that same intent with RESULT_OK.
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), Activity.RESULT_OK, area);
        StartRun.clickText(add, "保存");
        assertTrue(StartRun.waitFor(() -> !BackendServer.state().list("addresses").isEmpty()));
        synchronized (BackendServer.state()) {
            JSONObject stored = (JSONObject) BackendServer.state().list("addresses").get(0);
            assertEquals("东城区", stored.getString("countyName"));
            // The address list was empty before, and the first stored address comes back marked as
            // the default.
            assertEquals(1, stored.getIntValue("isDefault"));
        }
    }

    @Test
    public void aCouponCodeActivatesACoupon() {
        Activity add = StartRun.open(new Intent(StartRun.app(), CouponAddActivity.class));
        ((EditText) add.findViewById(com.brabevel.doctor.R.id.coupon_code)).setText("HEALTH2024");
        add.findViewById(com.brabevel.doctor.R.id.coupon_submit).performClick();
        assertTrue(StartRun.waitFor(() -> BackendServer.state().list("coupons").stream()
                .anyMatch(item -> "满59减8".equals(((JSONObject) item).getString("name")))));
    }

    @Test
    public void aCouponChosenAtCheckoutIsHandedBackToTheOrder() {
        // the checkout's coupons as OrderActivity hands them over: one usable, one not (listed last)
        Coupon usable = new Coupon();
        usable.setCode("C1");
        usable.setDenomination(10);
        usable.setLimitprice(59);
        usable.setEffect(true);
        Coupon notUsable = new Coupon();
        notUsable.setCode("C2");
        notUsable.setDenomination(20);
        notUsable.setLimitprice(199);
        notUsable.setEffect(false);
        CouponRemoteList coupons = new CouponRemoteList();
        coupons.setCouponList(Arrays.asList(usable, notUsable));
        Intent intent = new Intent(StartRun.app(), CouponChoiceActivity.class);
        intent.putExtra(OrderActivity.EXTRA_COUPON_LIST, ApiHelper.toJson(coupons));
        Activity choice = StartRun.open(intent);
        // Tapping the usable coupon's threshold text (its limit price 59) chooses it; the unusable
        // coupon with limit 199 is not touched.
        StartRun.clickText(choice, "满59元可用");
        // The choice screen finishes itself at once and hands the chosen coupon back as JSON under
        // EXTRA_COUPON_SELECTED.
        assertTrue(choice.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(choice).getResultCode());
        Coupon chosen = ApiHelper.parseJson(shadowOf(choice).getResultIntent()
                .getStringExtra(OrderActivity.EXTRA_COUPON_SELECTED), Coupon.class);
        assertEquals("C1", chosen.getCode());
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
            // The application record is stored under the state's "qualification" key, with status
            // 0, before the screen opens and loads it.
            BackendServer.state().data().put("qualification", applied);
        }
        Activity qualification = StartRun.open(new Intent(StartRun.app(), QualificationActivity.class));
        assertTrue(StartRun.waitForText(qualification, "市第一人民医院", false));
    }

    @Test
    public void aReceivedOrderIsReviewedFromMyOrders() {
        // Tab 4 of My orders is where the order the test goes on to review is listed.
        ActivityRouter.openMyOrders(host(), 4);
        Activity orders = openStarted(MyOrderActivity.class);
        StartRun.clickText(orders, "订单：O20240003");
        Activity detail = openStarted(OrderDetailActivity.class);
        StartRun.clickText(detail, "评价");
        Activity review = openStarted(ReviewActivity.class);
        assertTrue(StartRun.waitForText(review, "电子血压计 上臂式", false));
        review.findViewById(com.brabevel.doctor.R.id.shop_review).performClick();
        assertTrue(received("review.venderScore"));
        // The shop review is sent with shopDescScore "5".
        assertEquals("5", BackendServer.received("review.venderScore").get(0).param("shopDescScore"));

        // the products are reviewed once the shop's score is taken
        assertTrue(StartRun.waitForText(review, "已评价", false));
        review.findViewById(com.brabevel.doctor.R.id.good_review).performClick();
        Intent product = started(ReviewProductActivity.class);
        // The product review screen is only started, not opened, so its intent is opened here to
        // get an instance to type into.
        Activity write = StartRun.open(product);
        ((EditText) write.findViewById(com.brabevel.doctor.R.id.review_content)).setText("量得很准，操作简单");
        write.findViewById(com.brabevel.doctor.R.id.product_review).performClick();
        assertTrue(StartRun.waitFor(write::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(write).getResultCode());
        // Once the product is reviewed, the back end moves the order to "finished" and stores the
        // review's content.
        assertEquals("finished", status("O20240003"));
        synchronized (BackendServer.state()) {
            assertEquals("量得很准，操作简单", ((JSONObject) BackendServer.state().list("reviews").get(0)).getString("content"));
        }
    }

    // ----------------------------------------------------------------- helpers

    /** The screen the router is called from (it starts the next screen in the same task). */
    static Activity host() {
        // A plain Activity taken through setup(), so it is resumed; each call builds a new one.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Appends one ticked line (checked 1) to the signed-in user's cart; a second call with the
     * same product adds a second line rather than raising the count.
     */
    static void addToCart(int productId, int count) {
        synchronized (BackendServer.state()) {
            JSONObject line = new JSONObject(true);
            line.put("productId", productId);
            line.put("count", count);
            line.put("checked", 1);
            BackendServer.state().cart(OWNER).add(line);
        }
    }

    /**
     * Stores address id 1 as the default, so checkout finds an address without any UI;
     * PaymentJobsTest relies on this seeded id.
     */
    static void addAddress() {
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

    /**
     * Reads the order's status field under the state's monitor; the order has to exist in the
     * "orders" list.
     */
    static String status(String orderId) {
        synchronized (BackendServer.state()) {
            return BackendServer.state().find("orders", orderId).getString("status");
        }
    }

    /**
     * Waits until the back end has received at least one request of that method and returns false
     * if none arrives in StartRun's wait.
     */
    static boolean received(String method) {
        return StartRun.waitFor(() -> !BackendServer.received(method).isEmpty());
    }

    /**
     * The intent of the next screen of that type the app started, passing over others it started
     * on the way (a page the screen opens beside it); fails when none comes.
     */
    static Intent started(Class<? extends Activity> type) {
        // Each polled intent is removed from the queue, so intents for other screens are consumed
        // and a later call cannot find them; an empty queue returns null, which keeps waitForValue
        // polling.
        Intent intent = StartRun.waitForValue(() -> {
            Intent next;
            while ((next = shadowOf(StartRun.app()).getNextStartedActivity()) != null) {
                // Intents without a component are skipped, since only a class name can be matched.
                if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) {
                    return next;
                }
            }
            return null;
        });
        assertNotNull(type.getSimpleName() + " was not started", intent);
        return intent;
    }

    static <T extends Activity> T openStarted(Class<T> type) {
        // The cast throws if the opened activity is not of the asked type.
        return type.cast(StartRun.open(started(type)));
    }
}
