/*
 * Drives the mall's search screens under Robolectric against BackendServer and checks both the
 * products a result list shows and the search requests the server received. Each test gets
 * StartRun.backend before it and StartRun.reset after it. A test reaches SearchResultActivity
 * either from the launcher through startToMain or directly with an intent from searchIntent, which
 * carries the extras SearchActivity passes. Request parameters are read back by parsing the JSON
 * string in searchOptionsInfo; searchedPages lists the pageNo of every search request in the order
 * they arrived.
 */
package com.brabevel.mall;

import static com.brabevel.doctor.StartRun.app;
import static com.brabevel.doctor.StartRun.clickText;
import static com.brabevel.doctor.StartRun.findText;
import static com.brabevel.doctor.StartRun.open;
import static com.brabevel.doctor.StartRun.openNext;
import static com.brabevel.doctor.StartRun.waitForText;
import static com.brabevel.doctor.StartRun.waitForValue;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TabHost;

import com.alibaba.fastjson.JSON;
import com.brabevel.doctor.JKApplication;
import com.brabevel.doctor.R;
import com.brabevel.doctor.StartRun;
import com.brabevel.doctor.ui.activity.SearchResultActivity;
import com.brabevel.doctor.utils.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.backend.BackendRequest;
import standin.backend.BackendServer;

/**
 * Search: from the start, the home's search box (its recommendations, then a typed keyword) and
 * a child category of the category tab open their result lists; the result screen as
 * SearchActivity opens it (keyword, from_search) lists what the back-end found for the words, and
 * a scanned bar code is looked up before the search.
 */
@RunWith(RobolectricTestRunner.class)
public class MallSearchJobTest {

    /**
     * Runs before every test, so each one starts from StartRun.backend.
     */
    @Before
    public void startBackend() {
        StartRun.backend();
    }

    /**
     * Runs after every test, whether it passed or failed.
     */
    @After
    public void stopBackend() {
        StartRun.reset();
    }

    @Test
    public void childCategoryOfTheCategoryTabListsItsProducts() {
        // startToMain goes through the launcher with no first-open flag and no start ad, so the
        // last screen is MainActivity.
        Activity main = startToMain();
        // The tab bar's 分类 (Robolectric's tab host keeps the indicators out of its tab widget).
        ((TabHost) main.findViewById(R.id.tab_host)).setCurrentTab(1);
        StartRun.clickItem(main, "感冒药");
        Activity result = openNext(main, SearchResultActivity.class);
        assertTrue(waitForText(result, "连花清瘟胶囊 24粒", false));
        assertTrue(waitForText(result, "感冒灵颗粒 10g*9袋", false));
        // The ibuprofen product must be missing, which shows the list holds only this child
        // category's products.
        assertNull(findText(result, "布洛芬缓释胶囊 20粒"));
        List<BackendRequest> searches = BackendServer.received("search.itemList");
        // searchOptionsInfo is a JSON string, so it is parsed to read categoryId; the first search
        // must ask for 111, the clicked child category.
        assertEquals(111, JSON.parseObject(searches.get(0).param("searchOptionsInfo")).getIntValue("categoryId"));
    }

    @Test
    public void homeSearchBoxShowsRecommendationsAndSearchesATypedKeyword() {
        Activity main = startToMain();
        StartRun.<View>waitForValue(() -> main.findViewById(R.id.search_main_layout)).performClick();
        Activity search = openNext(main, SearchActivity.class);
        // Recommendations must show before any keyword is typed.
        assertTrue(waitForText(search, "为你推荐", false));
        assertTrue(waitForText(search, "感冒灵颗粒 10g*9袋", false));
        // Tapping the box focuses it (Robolectric's activity keeps its own current focus).
        EditText box = (EditText) search.findViewById(R.id.type_keyword_search_edittext);
        box.requestFocus();
        shadowOf(search).setCurrentFocus(box);
        box.setText("布洛芬");
        // Tapping the button searches with the typed text, so the results hold the ibuprofen
        // product and not the recommended granules.
        clickText(search, "搜索");
        Activity result = openNext(search, SearchResultActivity.class);
        assertTrue(waitForText(result, "布洛芬缓释胶囊 20粒", false));
        assertNull(findText(result, "感冒灵颗粒 10g*9袋"));
    }

    @Test
    public void keywordSearchListsTheMatchingProducts() {
        // KEY_WORDS is the extra SearchActivity passes for a typed keyword.
        Activity result = open(searchIntent("KEY_WORDS", "布洛芬"));
        assertTrue(waitForText(result, "布洛芬缓释胶囊 20粒", false));
        List<BackendRequest> searches = BackendServer.received("search.itemList");
        // The keyword must reach the server unchanged inside searchOptionsInfo.
        assertEquals("布洛芬", JSON.parseObject(searches.get(0).param("searchOptionsInfo")).getString("keyWord"));
        assertNull(findText(result, "感冒灵颗粒 10g*9袋"));
    }

    @Test
    public void listIconOfTheSortBarSwitchesToTwoProductsARow() {
        Activity result = open(searchIntent("KEY_WORDS", "维生素"));
        assertTrue(waitForText(result, "多种维生素片 60片", false));
        // title_list switches the layout; the wait passes only once the row holding one vitamin
        // product also holds the other, that is two products a row.
        result.findViewById(R.id.title_list).performClick();
        assertTrue(StartRun.waitFor(() -> {
            View row = StartRun.rowOf(result, "多种维生素片 60片");
            // rowOf can give null while the list is rebuilt, so null counts as not yet switched.
            return row != null && findText(row, "维生素C泡腾片 20片", false) != null;
        }));
    }

    @Test
    public void scannedBarCodeIsLookedUpThenSearched() {
        // With BAR_CODE the code is first sent to product.productInfoByBarCode, and only then is
        // the result list shown.
        Activity result = open(searchIntent("BAR_CODE", "6901234567005"));
        assertTrue(waitForText(result, "多种维生素片 60片", false));
        assertEquals("6901234567005", BackendServer.received("product.productInfoByBarCode").get(0).param("barcode"));
    }

    @Test
    public void aWordSearchedInACouponsResultsStartsAgainFromItsFirstPage() {
        // a coupon's results as CouponFragment opens them, pulled on to their second page
        Intent intent = new Intent(app(), SearchResultActivity.class);
        intent.putExtra(SearchResultActivity.COUPON_CODE_KEY, "SC1");
        SearchResultActivity result = (SearchResultActivity) open(intent);
        EditText box = (EditText) result.findViewById(R.id.search_et);
        // The hint starting with this text shows the coupon's results have loaded, their count in
        // the brackets.
        assertTrue(StartRun.waitFor(() -> String.valueOf(box.getHint()).startsWith("在结果中搜索(")));
        SearchMallResultFragment list = (SearchMallResultFragment) result.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_content);
        // Pulling up loads page 2; the pull view argument is not used by this call path, so null
        // is passed.
        list.onPullUpToRefresh(null);
        // Waits for both pages and for no unanswered search in the request queue, so a late page-2
        // answer cannot land after the word's search.
        assertTrue(StartRun.waitFor(() -> searchedPages().size() == 2
                && StartRun.unanswered(JKApplication.getRequestQueue(), "search.itemList") == 0));
        box.setText("布洛芬");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // the word's first page, whose count the box shows
        assertTrue(StartRun.waitFor(() -> "在结果中搜索(1)".equals(String.valueOf(box.getHint()))));
        // Pages 1 and 2 of the coupon, then 1 again: the word's search starts over from the first
        // page instead of continuing at 3.
        assertEquals("[1, 2, 1]", searchedPages().toString());
    }

    /**
     * Collects pageNo strings in the order the server received the searches.
     */
    private static List<String> searchedPages() {
        List<String> pages = new ArrayList<>();
        for (BackendRequest search : BackendServer.received("search.itemList")) {
            pages.add(JSON.parseObject(search.param("searchOptionsInfo")).getString("pageNo"));
        }
        return pages;
    }

    /** A later run of the program from its launcher, without a start ad: MainActivity. */
    private static Activity startToMain() {
        // Clearing the first-open flag and the start ad lets the start run on to MainActivity
        // without those screens.
        PreferenceUtils.putBoolean(app(), "is_first_open_app", false);
        BackendServer.state().data().remove("startAd");
        List<Activity> screens = StartRun.start();
        // The last screen opened by the start is the one left showing.
        return screens.get(screens.size() - 1);
    }

    private static Intent searchIntent(String key, String value) {
        Intent intent = new Intent(app(), SearchResultActivity.class);
        intent.putExtra(key, value);
        // FROM_SEARCH_KEY with "from_search" marks the list as opened by SearchActivity.
        intent.putExtra(SearchResultActivity.FROM_SEARCH_KEY, "from_search");
        return intent;
    }
}
