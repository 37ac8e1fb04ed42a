/*
 * Runs the mall's shopping jobs under Robolectric against BackendServer. Each test seeds or
 * changes the server's state where needed (state().object, find, product, list), opens a screen
 * and then checks both the text shown and the requests or state the server kept. Screens are
 * reached through MainActivity and its tab host (tab 1 category, 2 HCV, 3 cart in these tests),
 * through StartRun.start, or through openProduct, which goes through ActivityRouter. Screens
 * started for a result are driven by hand: the started intent is opened, filled in, and its result
 * handed back with receiveResult. Two tests hold the server state's monitor to keep answers back
 * and check how late answers are filed.
 */
package com.brabevel.mall;

import static com.brabevel.doctor.StartRun.app;
import static com.brabevel.doctor.StartRun.clickItem;
import static com.brabevel.doctor.StartRun.clickText;
import static com.brabevel.doctor.StartRun.findText;
import static com.brabevel.doctor.StartRun.open;
import static com.brabevel.doctor.StartRun.openNext;
import static com.brabevel.doctor.StartRun.waitFor;
import static com.brabevel.doctor.StartRun.waitForText;
import static com.brabevel.doctor.StartRun.waitForValue;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TabHost;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brabevel.cobra.AskDoctorFreeActivity;
import com.brabevel.doctor.JKApplication;
import com.brabevel.common.login.LoginActivity;
import com.brabevel.common.login.LoginFragment;
import com.brabevel.common.p.LoginPresenter;
import com.brabevel.doctor.R;
import com.brabevel.doctor.StartRun;
import com.brabevel.doctor.ui.activity.CollectionActivity;
import com.brabevel.doctor.ui.activity.MainActivity;
import com.brabevel.doctor.ui.activity.ShareActivity;
import com.brabevel.doctor.utils.PreferenceUtils;
import com.brabevel.mall.base.ActivityRouter;
import com.brabevel.mall.widget.InputActivity;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import standin.backend.BackendServer;

/**
 * The mall's shopping jobs from where the program opens them, against the back-end stand-in: the
 * home tab's floors and a product link, the category tab, the product page with its promotion,
 * combos, series and share, its reviews tab and the full replies of a review, and the favourites
 * listed and removed.
 */
@RunWith(RobolectricTestRunner.class)
public class MallShoppingJobsTest {

    /**
     * Runs before every test, so each one starts from StartRun.backend.
     */
    @Before
    public void startBackend() {
        StartRun.backend();
    }

    /**
     * Runs after every test, including those that called StartRun.signIn.
     */
    @After
    public void signOutAndStopBackend() {
        StartRun.reset();
    }

    @Test
    public void homeTabShowsTheFloorsAndAProductOpensItsPage() {
        // Opened directly, MainActivity shows the home tab first.
        Activity main = open(new Intent(app(), MainActivity.class));
        assertTrue(waitForText(main, "感冒灵颗粒 10g*9袋", false));
        // The home floors must come from floor.floorInfo.
        assertTrue(!BackendServer.received("floor.floorInfo").isEmpty());
        clickText(main, "感冒灵颗粒 10g*9袋");
        // The product page is only recorded as started, not opened; its target class and the id
        // 1001 extra are checked.
        Intent product = shadowOf(main).getNextStartedActivity();
        assertEquals(ProductActivity.class.getName(), product.getComponent().getClassName());
        assertEquals(1001, product.getIntExtra(ActivityRouter.EXTRA_PRODUCT_ID, 0));
    }

    @Test
    public void homeTabShowsGridFloorsGivenMoreElementsThanCells() {
        // One row of four (41), left one right four (31) and left three right three (29), each
        // given one element more than its cells, ahead of the seeded floors
        JSONArray floors = BackendServer.state().object("mallHome").getJSONArray("floors");
        // Each pair is {floor type, element count}; the counts 5, 6 and 7 are the cells plus one.
        int[][] grids = {{41, 5}, {31, 6}, {29, 7}};
        for (int g = 0; g < grids.length; g++) {
            JSONArray elements = new JSONArray();
            for (int i = 0; i < grids[g][1]; i++) {
                elements.add(JSONObject.parseObject("{\"title\": \"格子" + i + "\", \"triggerType\": \"1\", \"triggerValue\": \"1001\"}"));
            }
            JSONObject floor = new JSONObject();
            floor.put("type", grids[g][0]);
            floor.put("elements", elements);
            // Inserting at index g puts the three grids first, in the order 41, 31, 29.
            floors.add(g, floor);
        }
        Activity main = open(new Intent(app(), MainActivity.class));
        // The seeded product still appearing shows the home rendered past the overfull grids.
        assertTrue(waitForText(main, "感冒灵颗粒 10g*9袋", false));
    }

    @Test
    public void categoryTabListsTheTopCategoriesAndTheirChildren() {
        Activity main = open(new Intent(app(), MainActivity.class));
        ((TabHost) main.findViewById(R.id.tab_host)).setCurrentTab(1);
        assertTrue(waitForText(main, "中西药品", false));
        assertTrue(waitForText(main, "感冒发烧", false));
        // The first child list is asked for under fatherId 1, the first top category.
        assertEquals("1", BackendServer.received("category.childCategoryList").get(0).param("fatherId"));
    }

    @Test
    public void categoryTabFilesChildrenUnderTheCategoryTheyWereAskedFor() {
        Activity main = open(new Intent(app(), MainActivity.class));
        ((TabHost) main.findViewById(R.id.tab_host)).setCurrentTab(1);
        assertTrue(waitForText(main, "感冒发烧", false));
        // The stand-in answers nothing while its state is held: 营养保健's children are asked for
        // (200 ms after its click), then the loaded 中西药品 is chosen again before they come.
        synchronized (BackendServer.state()) {
            clickText(main, "营养保健");
            // Advances the main looper's clock 200 ms so the delayed child request is sent while
            // answers are still held.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            clickText(main, "中西药品");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        // Waits until the request for fatherId=2 is answered, so the late answer has arrived
        // before checking.
        assertTrue(waitFor(() -> StartRun.unanswered(JKApplication.getRequestQueue(), "fatherId=2") == 0));
        // Both category tests share this check, so the tab and the category screen must file late
        // children the same way.
        showsEachCategorysOwnChildren(main);
    }

    @Test
    public void categoryScreenFilesChildrenUnderTheCategoryTheyWereAskedFor() {
        Activity main = open(new Intent(app(), MainActivity.class));
        clickItem(main, "全部分类");
        Activity category = openNext(main, CategoryActivity.class);
        assertTrue(waitForText(category, "感冒发烧", false));
        // The stand-in answers nothing while its state is held: 营养保健's children are asked for,
        // then the loaded 中西药品 is chosen again before they come.
        synchronized (BackendServer.state()) {
            clickText(category, "营养保健");
            clickText(category, "中西药品");
        }
        // Matches any child-list request, as the late one is the only child list still pending on
        // this screen.
        assertTrue(waitFor(() -> StartRun.unanswered(JKApplication.getRequestQueue(), "childCategoryList") == 0));
        showsEachCategorysOwnChildren(category);
    }

    /**
     * 中西药品 is shown with its own children, not 营养保健's that came late; 营养保健's show from then on
     * without asking again.
     */
    private static void showsEachCategorysOwnChildren(Activity screen) {
        // 中西药品 must show its own child, not one of 营养保健's children that arrived late.
        assertNotNull(findText(screen, "感冒发烧"));
        assertNull(findText(screen, "维生素矿物质"));
        clickText(screen, "营养保健");
        assertTrue(waitForText(screen, "维生素矿物质", false));
        // Two child-list requests: the first load and 营养保健's; a third would mean 营养保健's late
        // answer was dropped and fetched again.
        assertEquals(2, BackendServer.received("category.childCategoryList").size());
    }

    @Test
    public void homeMenuButtonWithoutItsLinkLeavesTheHomeShown() {
        // A web-page (1) menu button whose link the CMS left out
        BackendServer.state().object("mallHome").getJSONArray("buttons").add(JSONObject.parseObject(
                "{\"title\": \"健康百科\", \"imageUrl\": \"http://img.shop.example/button/5.png\", \"triggerType\": 1}"));
        // A web-page button with no link; the test passes only if tapping it leaves the home
        // shown.
        Activity main = open(new Intent(app(), MainActivity.class));
        clickItem(main, "健康百科");
        // 感冒发烧 still being found shows the main screen stayed in place.
        assertTrue(waitForText(main, "感冒发烧", false));
    }

    @Test
    public void hcvTabShowsItsFloorsAgainWhenReopened() {
        Activity main = open(new Intent(app(), MainActivity.class));
        TabHost tabs = (TabHost) main.findViewById(R.id.tab_host);
        // Tab 2 loads its floors through binggan.home.
        tabs.setCurrentTab(2);
        assertTrue(waitForText(main, "奥美拉唑肠溶胶囊 14粒", false));
        tabs.setCurrentTab(0);
        tabs.setCurrentTab(2);
        // Leaving the tab and coming back must send a second binggan.home request, after which the
        // floor shows again.
        assertTrue(waitFor(() -> BackendServer.received("binggan.home").size() == 2));
        assertTrue(waitForText(main, "奥美拉唑肠溶胶囊 14粒", false));
    }

    @Test
    public void hcvAudioFloorShowsItsSeekBarWhilePlaying() {
        // An audio lecture floor (75) whose one entry plays a known track of one minute
        String track = "http://audio.example/lecture-1.mp3";
        // Registers the track with ShadowMediaPlayer as 60000 ms long with no preparation delay,
        // so playing it can start.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(track), new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Index 0 puts the audio floor first.
        BackendServer.state().object("hcvHome").getJSONArray("floors").add(0, JSONObject.parseObject(
                "{\"type\": 75, \"elements\": [{\"title\": \"讲堂一\", \"triggerValue\": \"" + track + "\"}]}"));
        Activity main = open(new Intent(app(), MainActivity.class));
        ((TabHost) main.findViewById(R.id.tab_host)).setCurrentTab(2);
        View entry = waitForValue(() -> findText(main, "讲堂一"));
        // Climbs from the title to the entry's root view with id main, so play and seek are found
        // in this entry only.
        while (entry.getId() != R.id.main) {
            entry = (View) entry.getParent();
        }
        entry.findViewById(R.id.play).performClick();
        View seek = entry.findViewById(R.id.seek);
        // The seek bar must become shown once playing starts.
        assertTrue(waitFor(seek::isShown));
    }

    @Test
    public void hcvBannerWithOnlyATriggerContentOpensItsProduct() {
        // A banner floor (63) whose element links by triggerContent alone, with no block and no triggerValue
        BackendServer.state().object("hcvHome").getJSONArray("floors").add(0, JSONObject.parseObject(
                "{\"type\": 63, \"elements\": [{\"title\": \"名医推荐\", \"triggerType\": \"2\", \"triggerContent\": \"1004\"}]}"));
        Activity main = open(new Intent(app(), MainActivity.class));
        ((TabHost) main.findViewById(R.id.tab_host)).setCurrentTab(2);
        clickText(main, "名医推荐");
        // Waits until the click has started an activity, as the intent may not be recorded at
        // once.
        Intent product = waitForValue(() -> shadowOf(main).getNextStartedActivity());
        assertEquals(ProductActivity.class.getName(), product.getComponent().getClassName());
        assertEquals(1004, product.getIntExtra(ActivityRouter.EXTRA_PRODUCT_ID, 0));
    }

    @Test
    public void productPageOpensItsCutPromotionAndItsCombosWhichAddToTheCart() {
        // From the start, whose domain answer turns the prescription switch on.
        PreferenceUtils.putBoolean(app(), "is_first_open_app", false);
        BackendServer.state().data().remove("startAd");
        List<Activity> screens = StartRun.start();
        // The last screen of the start is MainActivity.
        Activity main = screens.get(screens.size() - 1);
        // What the start left (its permission request, a first start's city choice) is not this job's.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // drained
        }
        clickText(main, "感冒灵颗粒 10g*9袋");
        Activity product = openNext(main, ProductActivity.class);
        assertTrue(waitForText(product, "感冒灵颗粒 10g*9袋", false));
        clickText(product, "满99减10");
        openNext(product, PromotionActivity.class);
        // The promotion request carries the product id 1001 as itemCode.
        assertEquals("1001", BackendServer.received("product.productDiscount").get(0).param("itemCode"));

        // The combos come after the page; a tap before them only shows a toast, so tap till they open.
        assertTrue(waitFor(() -> {
            clickText(product, "优惠套餐");
            return shadowOf(product).peekNextStartedActivity() != null;
        }));
        Activity combos = openNext(product, ProductComboActivity.class);
        clickText(combos, "感冒组合装");
        clickText(combos, "加入购物车");
        // the cart tab lists the combo as one line with its products, at their prices less its 3.8
        ((TabHost) main.findViewById(R.id.tab_host)).setCurrentTab(3);
        assertTrue(waitForText(main, "感冒组合装", false));
        assertTrue(waitForText(main, "连花清瘟胶囊 24粒", false));
        assertTrue(waitForText(main, "¥38.50", false));
    }

    @Test
    public void seriesPageOffersTheSeriesAndRemindsOfAProductOutOfStock() {
        StartRun.signIn();
        // With stock 0, the spec chosen below (product 1008 by the assertion at the end) offers a
        // stock reminder instead of the cart.
        BackendServer.state().product(1008).put("stock", 0);
        Activity product = openProduct(1005);
        clickText(product, "请选择规格");
        Activity series = openNext(product, ProductSeriesActivity.class);
        clickText(series, "1g*20片");
        clickText(series, "到货通知");
        // The reminder is checked in the server's stored state, not only in a request.
        assertTrue(waitFor(() -> !BackendServer.state().list("stockReminders").isEmpty()));
        assertEquals(1008, BackendServer.state().list("stockReminders").getJSONObject(0).getIntValue("productId"));
    }

    @Test
    public void seriesPageAddsTheTypedQuantityToTheCart() {
        Activity product = openProduct(1005);
        clickText(product, "请选择规格");
        Activity series = openNext(product, ProductSeriesActivity.class);
        clickText(series, "1g*20片");
        ((EditText) series.findViewById(R.id.counter_num)).setText("3");
        clickText(series, "加入购物车");
        assertTrue(waitFor(() -> !BackendServer.received("shoppingcart.shoppingCartAdd").isEmpty()));
        JSONObject item = JSONObject.parseObject(
                BackendServer.received("shoppingcart.shoppingCartAdd").get(0).param("shoppingCartItem"));
        assertEquals(1008, item.getIntValue("itemId"));
        assertEquals(3, item.getIntValue("itemNum"));
    }

    @Test
    public void doctorInquirySignedOutGoesOnToTheInquiryOnceSignedIn() {
        // From the start, whose domain answer turns the prescription switch on.
        PreferenceUtils.putBoolean(app(), "is_first_open_app", false);
        BackendServer.state().data().remove("startAd");
        StartRun.start();
        // Drains what the start left on the application, so later checks see only the inquiry's
        // screens.
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // drained
        }
        Activity product = openProduct(1004);
        clickText(product, "门诊开药");
        // Signed out, 门诊开药 starts sign-in for a result.
        ShadowActivity.IntentForResult asked = shadowOf(product).getNextStartedActivityForResult();
        shadowOf(product).getNextStartedActivity();
        LoginActivity login = (LoginActivity) open(asked.intent);
        // Of the login page's fragments, only the one of type COMMON_LOGIN is filled in; get()
        // throws if none exists.
        View page = login.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof LoginFragment
                && ((LoginFragment) f).getLoginType() == LoginPresenter.LOGIN_TYPE.COMMON_LOGIN).findFirst().get().getView();
        ((EditText) page.findViewById(R.id.login_phone)).setText("13800000001");
        ((EditText) page.findViewById(R.id.verify_and_password_et)).setText("123456");
        page.findViewById(R.id.login_submit).performClick();
        // The login screen finishing marks a completed sign-in; its result code and intent are
        // then handed back to the product page.
        assertTrue(waitFor(login::isFinishing));
        shadowOf(product).receiveResult(asked.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        Intent inquiry = waitForValue(() -> shadowOf(product).getNextStartedActivity());
        assertEquals(AskDoctorFreeActivity.class.getName(), inquiry.getComponent().getClassName());
        // Exactly one doctor request and no stock-reminder request: once signed in the page goes
        // on to the inquiry and nothing else.
        assertEquals(1, BackendServer.received("distributive.doctor").size());
        assertTrue(BackendServer.received("product.inStockRemindMe").isEmpty());
    }

    @Test
    public void shareOfTheProductPageCarriesItsAddressAndName() {
        Activity product = openProduct(1001);
        assertTrue(waitForText(product, "感冒灵颗粒 10g*9袋", false));
        clickText(product, "分享");
        ShareActivity share = openNext(product, ShareActivity.class);
        String url = share.getIntent().getStringExtra(ShareActivity.EXTRA_SHARE_URL);
        assertTrue(url, url.endsWith("/item/1001.html"));
        // The share title is the product name in brackets followed by the same URL, which ends
        // with /item/1001.html.
        assertEquals("(感冒灵颗粒 10g*9袋)" + url, share.getIntent().getStringExtra(ShareActivity.EXTRA_SHARE_TITLE));
    }

    @Test
    public void productCommentOpensTheReviewsTabListingThatProductsReviews() {
        Activity product = openProduct(1001);
        // The first comment on the description opens the third page, the reviews.
        clickText(product, "效果不错，感冒好得快");
        // Index 2 is the reviews page, the third of the pager.
        assertEquals(2, ((ViewPager) product.findViewById(R.id.vPager)).getCurrentItem());
        assertNotNull(waitForValue(() -> findText(product.findViewById(R.id.gz_pull_to_listview),
                "效果不错，感冒好得快", false)));
        // The all-reviews tab shows the count 2.
        assertTrue(waitForText(product, "全部 2", false));
        assertEquals("1001", BackendServer.received("review.productReview").get(0).param("itemId"));
        // The first review request asks for product 1001's reviews in category ALL.
        assertEquals("ALL", BackendServer.received("review.productReview").get(0).param("category"));
    }

    /** A screen tall enough for the review above the list and its three replies. */
    @Test
    @Config(qualifiers = "h1000dp")
    public void allRepliesOfAReviewAreListedPraisedAndAnswered() {
        StartRun.signIn();
        // Two replies are added here; the size of 4 expected after posting one means the seeded
        // review already had one reply.
        JSONArray replies = BackendServer.state().find("reviews", "r1").getJSONArray("replies");
        replies.add(reply("r1-2", "按说明书服用即可"));
        replies.add(reply("r1-3", "三天就好了"));
        Activity product = openProduct(1001);
        clickText(product, "效果不错，感冒好得快");
        clickText(product, "查看全部");
        Activity all = openNext(product, ProductCommentReviewReplyActivity.class);
        assertTrue(waitForText(all, "三天就好了", false));

        all.findViewById(R.id.product_comment_praise_layout).performClick();
        // The praise count must show 4 on screen and be stored as 4 on the server.
        assertTrue(waitForText(all, "4", false));
        assertEquals(4, BackendServer.state().find("reviews", "r1").getIntValue("praiseCount"));

        all.findViewById(R.id.product_comment_replies_layout).performClick();
        // The reply button starts InputActivity for a result, which is opened, filled in and sent
        // by hand.
        ShadowActivity.IntentForResult asked = shadowOf(all).getNextStartedActivityForResult();
        Activity input = open(asked.intent);
        assertTrue(input instanceof InputActivity);
        ((EditText) input.findViewById(R.id.input_content)).setText("谢谢分享");
        clickText(input, "发送");
        // The input screen's result is handed back so the reply screen posts it.
        shadowOf(all).receiveResult(asked.intent, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
        assertTrue(waitFor(() -> replies.size() == 4));
        // The new reply is appended last, at index 3.
        assertEquals("谢谢分享", replies.getJSONObject(3).getString("recontent"));
    }

    @Test
    public void favouritesListTheSavedProductAndRemoveIt() {
        StartRun.signIn();
        JSONObject favorite = new JSONObject();
        favorite.put("itemId", "1005");
        // A saved product 1005 makes the list show 多种维生素片 60片.
        BackendServer.state().list("favorites").add(favorite);

        Activity collection = open(new Intent(app(), CollectionActivity.class));
        assertTrue(waitForText(collection, "多种维生素片 60片", false));
        collection.findViewById(R.id.delete).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Removing needs the dialog's confirm button; only then is the delete request sent.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> BackendServer.state().list("favorites").isEmpty()));
        // The id is sent in the ids parameter.
        assertEquals("1005", BackendServer.received("favorites.favoritesDelete").get(0).param("ids"));
    }

    /** Opens a product page the way the app's links do, through its router. */
    private static Activity openProduct(int id) {
        // A bare host activity records what the router starts, so openNext can take the product
        // page from it.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityRouter.openProduct(host, id, "");
        return openNext(host, ProductActivity.class);
    }

    private static JSONObject reply(String id, String content) {
        // true keeps keys in insertion order.
        JSONObject reply = new JSONObject(true);
        reply.put("id", id);
        reply.put("reuserName", "王药师");
        reply.put("recontent", content);
        reply.put("redate", "2024-03-03");
        reply.put("userType", 2);
        reply.put("praiseCount", 0);
        return reply;
    }
}
