package com.brabevel.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.activity.CollectionActivity;
import com.brabevel.doctor.ui.activity.MainActivity;
import com.brabevel.doctor.utils.AppUtil;
import com.brabevel.doctor.utils.PreferenceUtils;
import com.brabevel.mall.base.ActivityRouter;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.BackendServer;

/**
 * The mall's shopping jobs from where the program opens them, against the back-end stand-in: the
 * home tab's floors and a product link, the category tab, the product page with its promotion,
 * its reviews tab, and the favourites listed and removed.
 */
@RunWith(RobolectricTestRunner.class)
public class MallShoppingJobsTest {

    @Before
    public void startBackend() {
        BackendServer.useAsProxy();
    }

    @After
    public void stopBackend() {
        BackendServer.stop();
    }

    @Test
    public void homeTabShowsTheFloorsAndAProductOpensItsPage() {
        Activity main = open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        assertTrue(waitForText(main, "感冒灵颗粒 10g*9袋"));
        assertTrue(!BackendServer.received("floor.floorInfo").isEmpty());
        click(main, "感冒灵颗粒 10g*9袋");
        Intent product = shadowOf(main).getNextStartedActivity();
        assertEquals(ProductActivity.class.getName(), product.getComponent().getClassName());
        assertEquals(1001, product.getIntExtra(ActivityRouter.EXTRA_PRODUCT_ID, 0));
    }

    @Test
    public void categoryTabListsTheTopCategoriesAndTheirChildren() {
        Activity main = open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ((TabHost) main.findViewById(R.id.tab_host)).setCurrentTab(1);
        assertTrue(waitForText(main, "中西药品"));
        assertTrue(waitForText(main, "感冒发烧"));
        assertEquals("1", BackendServer.received("category.childCategoryList").get(0).param("fatherId"));
    }

    @Test
    public void productPageShowsTheProductAndOpensItsCutPromotion() {
        Activity product = openProduct(1001);
        assertTrue(waitForText(product, "感冒灵颗粒 10g*9袋"));
        assertTrue(waitForText(product, "满99减10"));
        click(product, "满99减10");
        Intent promotion = null;
        for (int i = 0; i < 100 && promotion == null; i++) {
            pause();
            promotion = shadowOf(product).getNextStartedActivity();
        }
        assertNotNull(promotion);
        assertEquals(PromotionActivity.class.getName(), promotion.getComponent().getClassName());
        assertEquals("1001", BackendServer.received("product.productDiscount").get(0).param("itemCode"));
    }

    @Test
    public void productCommentOpensTheReviewsTabThatAsksForThatProductsReviews() {
        Activity product = openProduct(1001);
        assertTrue(waitForText(product, "效果不错，感冒好得快"));
        // The first comment on the description opens the third page, the reviews.
        click(product, "效果不错，感冒好得快");
        for (int i = 0; i < 100 && BackendServer.received("review.productReview").isEmpty(); i++) {
            pause();
        }
        assertEquals(2, ((ViewPager) product.findViewById(R.id.vPager)).getCurrentItem());
        assertEquals("1001", BackendServer.received("review.productReview").get(0).param("itemId"));
        assertEquals("ALL", BackendServer.received("review.productReview").get(0).param("category"));
    }

    @Test
    public void favouritesListTheSavedProductAndRemoveIt() {
        JSONObject user = BackendServer.state().user();
        JSONObject login = new JSONObject();
        login.put("id", user.getString("ecUserId"));
        login.put("ecUserId", user.getIntValue("ecUserId"));
        login.put("token", user.getString("token"));
        // Signed in as an earlier run leaves it: the login kept in the preferences.
        PreferenceUtils.putString(RuntimeEnvironment.getApplication(), AppUtil.LOGIN_USER_INFO, login.toJSONString());
        assertTrue(AppUtil.isLogin());
        JSONObject favorite = new JSONObject();
        favorite.put("itemId", "1005");
        BackendServer.state().list("favorites").add(favorite);

        Activity collection = open(new Intent(RuntimeEnvironment.getApplication(), CollectionActivity.class));
        assertTrue(waitForText(collection, "多种维生素片 60片"));
        collection.findViewById(R.id.delete).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        for (int i = 0; i < 100 && BackendServer.state().list("favorites").size() > 0; i++) {
            pause();
        }
        assertEquals("1005", BackendServer.received("favorites.favoritesDelete").get(0).param("ids"));
        assertEquals(0, BackendServer.state().list("favorites").size());
    }

    private static Activity openProduct(int id) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityRouter.openProduct(host, id, "");
        return open(shadowOf(host).getNextStartedActivity());
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void pause() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static boolean waitForText(Activity activity, String text) {
        for (int i = 0; i < 100; i++) {
            pause();
            if (hasText(activity.getWindow().getDecorView(), text)) {
                return true;
            }
        }
        return false;
    }

    /** Clicks the first clickable view holding or around the shown text. */
    private static void click(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        while (view != null && !view.hasOnClickListeners()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        assertNotNull(text, view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean hasText(View view, String text) {
        return find(view, text) != null;
    }

    private static View find(View view, String text) {
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
