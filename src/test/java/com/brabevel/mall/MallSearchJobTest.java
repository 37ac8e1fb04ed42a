package com.brabevel.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.brabevel.doctor.ui.activity.SearchResultActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import standin.backend.BackendRequest;
import standin.backend.BackendServer;

/**
 * Search: the result screen as SearchActivity opens it (keyword, from_search) lists what the
 * back-end found for the words, and a scanned bar code is looked up before the search.
 */
@RunWith(RobolectricTestRunner.class)
public class MallSearchJobTest {

    @Before
    public void startBackend() {
        BackendServer.useAsProxy();
    }

    @After
    public void stopBackend() {
        BackendServer.stop();
    }

    @Test
    public void keywordSearchListsTheMatchingProducts() {
        Activity result = open(searchIntent("KEY_WORDS", "布洛芬"));
        assertTrue(waitForText(result, "布洛芬缓释胶囊 20粒"));
        List<BackendRequest> searches = BackendServer.received("search.itemList");
        assertEquals("布洛芬", JSON.parseObject(searches.get(0).param("searchOptionsInfo")).getString("keyWord"));
        assertTrue(!hasText(result.getWindow().getDecorView(), "感冒灵颗粒 10g*9袋"));
    }

    @Test
    public void scannedBarCodeIsLookedUpThenSearched() {
        Activity result = open(searchIntent("BAR_CODE", "6901234567005"));
        assertTrue(waitForText(result, "多种维生素片 60片"));
        assertEquals("6901234567005", BackendServer.received("product.productInfoByBarCode").get(0).param("barcode"));
    }

    private static Intent searchIntent(String key, String value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class);
        intent.putExtra(key, value);
        intent.putExtra(SearchResultActivity.FROM_SEARCH_KEY, "from_search");
        return intent;
    }

    private static Activity open(Intent intent) {
        Activity activity = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static boolean waitForText(Activity activity, String text) {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (hasText(activity.getWindow().getDecorView(), text)) {
                return true;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
