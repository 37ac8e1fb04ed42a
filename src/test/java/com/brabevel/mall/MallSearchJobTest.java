package com.brabevel.mall;

import static com.brabevel.doctor.StartRun.app;
import static com.brabevel.doctor.StartRun.findText;
import static com.brabevel.doctor.StartRun.open;
import static com.brabevel.doctor.StartRun.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.brabevel.doctor.StartRun;
import com.brabevel.doctor.ui.activity.SearchResultActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        StartRun.backend();
    }

    @After
    public void stopBackend() {
        BackendServer.stop();
    }

    @Test
    public void keywordSearchListsTheMatchingProducts() {
        Activity result = open(searchIntent("KEY_WORDS", "布洛芬"));
        assertTrue(waitForText(result, "布洛芬缓释胶囊 20粒", false));
        List<BackendRequest> searches = BackendServer.received("search.itemList");
        assertEquals("布洛芬", JSON.parseObject(searches.get(0).param("searchOptionsInfo")).getString("keyWord"));
        assertNull(findText(result, "感冒灵颗粒 10g*9袋"));
    }

    @Test
    public void scannedBarCodeIsLookedUpThenSearched() {
        Activity result = open(searchIntent("BAR_CODE", "6901234567005"));
        assertTrue(waitForText(result, "多种维生素片 60片", false));
        assertEquals("6901234567005", BackendServer.received("product.productInfoByBarCode").get(0).param("barcode"));
    }

    private static Intent searchIntent(String key, String value) {
        Intent intent = new Intent(app(), SearchResultActivity.class);
        intent.putExtra(key, value);
        intent.putExtra(SearchResultActivity.FROM_SEARCH_KEY, "from_search");
        return intent;
    }
}
