/*
 * Shows a paged screen of live-stream columns. onCreate shows a progress view and requests the
 * index with a length of 10. The success callback then hides the progress, checks the "result"
 * flag and builds one LiveFragment tab per "navigationList" entry. The raw reply is kept so that
 * other code holding this activity can read it through getResponseData. An int extra under
 * EXTRA_DEF_TYPE picks the tab that opens first, and static helpers turn relative links into
 * absolute http URLs and build page addresses from numeric ids.
 */
package com.brabevel.mall.hcv;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.brabevel.doctor.R;
import com.brabevel.doctor.adapter.LabelPagerAdapter;
import com.brabevel.doctor.ui.activity.WebViewActivity;
import com.brabevel.doctor.ui.base.BaseActivity;
import com.brabevel.doctor.ui.widget.LooperViewPager;
import com.brabevel.doctor.ui.widget.PagerSlidingTabStrip;
import com.brabevel.doctor.ui.widget.Progressly;
import com.brabevel.mall.util.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class LiveActivity extends BaseActivity {
    /**
     * Intent extra key read in onCreate: 1 or 2 preselects a tab by its title in showTabs, while
     * any other value leaves the first tab selected.
     */
    public static final String EXTRA_DEF_TYPE = "DEF_TYPE";
    private Progressly progressView;
    private int defaultType;

    private static final String LIVE_INDEX_URL = "http://live.pharmacy.example/api/live/getIndex";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hcv_live_activity);
        setTitle("名医直播");
        // defaultType stays 0 when there is no intent or the extra is absent.
        if (getIntent() != null) {
            defaultType = getIntent().getIntExtra(EXTRA_DEF_TYPE, 0);
        }

        progressView = (Progressly) findViewById(R.id.progressly);
        progressView.setVisibility(View.VISIBLE);

        // Request id 0 with length=10; the reply is handled in onRequestSucceeded.
        Map<String, String> params = new HashMap<>();
        params.put("length", String.valueOf(10));
        sendRequest(0, LIVE_INDEX_URL, params);
    }

    @Override
    protected void onRequestSucceeded(String responseData, String requestUrl) {
        super.onRequestSucceeded(responseData, requestUrl);
        // The progress view is hidden before the result flag is checked, so a failed result leaves
        // no tabs and only a toast.
        progressView.setVisibility(View.GONE);

        JSONObject data = JsonUtils.parseObject(responseData);
        if (!JsonUtils.getBoolean(data, "result")) {
            showToast("接口异常");
        } else {
            // Stored only on success, so getResponseData returns null until the index has loaded
            // with result true.
            this.responseData = responseData;
            showTabs(data);
        }
    }

    /**
     * Builds the looping banner from "lunBoList", normalising each imgUrl with toHttpUrl. With a
     * null or empty list nothing is set up and the banner container is not made visible.
     */
    private void showBanner(final JSONObject result) {
        final List<JSONObject> eventList = JsonUtils.getObjectList(result, "lunBoList");
        if (eventList != null && !eventList.isEmpty()) {
            List<String> imageUrls = new ArrayList<>();
            for (JSONObject jo : eventList) {
                imageUrls.add(toHttpUrl(JsonUtils.getString(jo, "imgUrl")));
            }

            LooperViewPager banner = (LooperViewPager) findViewById(R.id.loop_vp);
            banner.setLooperViewPagerScale(2);
            banner.setImageUrls(imageUrls, null, false, R.mipmap.icon_bg_loading_banner);
            banner.setOnPagerClickLisenter(new LooperViewPager.OnPagerClickListener() {
                @Override
                public void onPagerClick(int position) {
                    // position indexes eventList directly, matching the order in which imageUrls
                    // was built.
                    JSONObject jo = eventList.get(position);
                    String link = toAbsoluteUrl(JsonUtils.getString(jo, "link"));
                    Intent intent = WebViewActivity.createUrlIntent(LiveActivity.this, link);
                    // createUrlIntent may return null, and then the click does nothing.
                    if (intent != null) {
                        startActivity(intent);
                    }
                }
            });
            View bv = findViewById(R.id.banner_view);
            bv.setVisibility(View.VISIBLE);
        }
    }

    private String responseData;

    public String getResponseData() {
        return responseData;
    }

    /**
     * Creates one LiveFragment per navigationList entry from its columnId, titled with its
     * columnName, so fragments and titles share indices.
     */
    private void showTabs(JSONObject result) {
        List<JSONObject> list = JsonUtils.getObjectList(result, "navigationList");

        ViewPager vp = (ViewPager) findViewById(R.id.vPager);
        PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) findViewById(R.id.reading_tabs);

        List<Fragment> fragmentList = new ArrayList<>();
        List<String> titleList = new ArrayList<>();

        String currentTab = null;
        if (defaultType == 1) {
            currentTab = "丙肝";
        } else if (defaultType == 2) {
            currentTab = "肿瘤";
        }

        // Stays 0 if no title matches or no default type was given. If two entries carry the
        // matching title the later one wins, because the loop keeps overwriting; e.g. defaultType
        // 2 with the matching title at position 2 gives targetIndex 2.
        int targetIndex = 0;
        for (int i = 0; i < list.size(); i++) {
            JSONObject jo = list.get(i);
            LiveFragment fragment = LiveFragment.newInstance(JsonUtils.getInt(jo, "columnId"));
            fragmentList.add(fragment);
            String ct = JsonUtils.getString(jo, "columnName");
            titleList.add(ct);
            if (currentTab != null && currentTab.equals(ct)) {
                targetIndex = i;
            }
        }

        String[] tabTitles = new String[titleList.size()];
        titleList.toArray(tabTitles);
        LabelPagerAdapter adapter = new LabelPagerAdapter(getSupportFragmentManager(),
                fragmentList, tabTitles);
        vp.setAdapter(adapter);
        tabs.setViewPager(vp);
        // Page 0 is the pager's starting item, so only a positive target needs setCurrentItem,
        // called after the adapter and tab strip are attached.
        if (targetIndex > 0) {
            vp.setCurrentItem(targetIndex);
        }
        findViewById(R.id.title_layout).setVisibility(View.VISIBLE);
        vp.setVisibility(View.VISIBLE);
    }

    public static String toHttpUrl(String url) {
        String newUrl = url;
        if (url == null) {
            newUrl = null;
        } else if (!url.startsWith("http")) {
            if (url.startsWith("//")) {
                newUrl = "http:" + url;
            }
        }
        return newUrl;
    }

    /**
     * Like toHttpUrl, but a path starting with a single "/" also gets the live host prepended.
     * Other relative strings such as "a.html" pass through unchanged.
     */
    public static String toAbsoluteUrl(String url) {
        String newUrl = url;
        if (url == null) {
            newUrl = null;
        } else if (!url.startsWith("http")) {
            // The "//" test must come before the "/" test, because a protocol-relative URL also
            // starts with a slash.
            if (url.startsWith("//")) {
                newUrl = "http:" + url;
            } else if (url.startsWith("/")) {
                newUrl = "http://live.pharmacy.example" + url;
            }
        }
        return newUrl;
    }

    public static String liveUrl(int id) {
        return "http://live.pharmacy.example/live/" + id + ".html";
    }

    /**
     * Used by LiveArticleFragment when an article row is clicked; the id is inserted in decimal
     * with no range check.
     */
    public static String articleUrl(int id) {
        return "http://articles.pharmacy.example/article/" + id + ".html";
    }
}
