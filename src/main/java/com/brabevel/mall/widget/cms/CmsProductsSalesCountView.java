/*
 * Shows a row of tab labels above a horizontal product strip, fetching each tab's products from
 * the server on first use and caching them by tab id. bindSalesLists sizes both lists, wires label
 * clicks and over-scroll bounces to change the selected tab, and requests the first tab's
 * products. Replies arrive in onRequestSuccess, which merges them into tabProductMap and fills the
 * product adapter for the tab selected at that moment. selectedTabIndex is the state shared by the
 * click handler, the over-scroll handler and reply handling. bindSalesLists relies on the views
 * found in initViews and on the map created in initData.
 */
package com.brabevel.mall.widget.cms;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.netease.nim.R;
import com.brabevel.doctor.utils.ScreenUtils;
import com.brabevel.doctor.utils.StringUtils;
import com.brabevel.mall.adapter.CmsLabelAdapter;
import com.brabevel.mall.adapter.CmsProductSaleCountAdapter;
import com.brabevel.mall.base.ApiHelper;
import com.brabevel.mall.bean.cms.CmsElement;
import com.brabevel.mall.widget.overscroll.OverScrollDecor;
import com.brabevel.mall.widget.overscroll.OverScrollHelper;
import com.brabevel.mall.widget.overscroll.OverScrollStateListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CmsProductsSalesCountView extends CmsBaseLinearLayout {

    private LinearLayout parentLayout;
    private CmsRecycleView productRecycleView;
    private CmsRecycleView labelRecycleView;
    /**
     * Tab elements passed to bindSalesLists as data; element 0 also supplies the cmsType and
     * floorPosition copied onto fetched products.
     */
    private List<CmsElement> tabs;
    /**
     * Cache from tab id to that tab's product list; a tab found here is shown without a new
     * request, and a later reply for the same id overwrites its entry.
     */
    private Map<String, List<CmsElement>> tabProductMap;
    /**
     * Maps a tab id to a single element parsed from the tabMoreProducts field of a reply.
     */
    private Map<String, CmsElement> tabMoreProducts;
    /**
     * Index of the selected tab in tabs and in the label list; it starts at 0 to match the first
     * request sent by bindSalesLists.
     */
    private int selectedTabIndex = 0;
    /**
     * Used both as the request URL and, by string equality in onRequestSuccess, to recognise its
     * replies.
     */
    private final String tabProductInfoRequest = ApiHelper.getMethodUrl("floor.tabProductInfoByTabId");

    public CmsProductsSalesCountView(Context context) {
        super(context);
    }

    public CmsProductsSalesCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CmsProductsSalesCountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bindData(Object data) {
    }

    /**
     * 绑定销量标签的列表
     */
    public void bindSalesLists(Object data, RecyclerView.Adapter labelAdapter, int labelHeight, RecyclerView.Adapter productAdapter, int productHeight) {
        // Heights are given in dp and converted to pixels; the parent is sized to their sum, e.g.
        // labels 40 and products 160 give a 200 dp parent.
        labelRecycleView.bindData(context, labelAdapter, labelHeight);
        labelRecycleView.setBackgroundResource(R.color.white);
        labelRecycleView.getLayoutParams().height = ScreenUtils.dpToPx(context, labelHeight);
        labelRecycleView.getLayoutParams().width = ScreenUtils.getScreenWidth(context);
        productRecycleView.bindData(context, productAdapter, productHeight);
        productRecycleView.getLayoutParams().height = ScreenUtils.dpToPx(context, productHeight);

        parentLayout.getLayoutParams().height = ScreenUtils.dpToPx(context, labelHeight + productHeight);

        // Only a CmsLabelAdapter gets tab switching on click; any other label adapter just
        // displays.
        if (labelAdapter instanceof CmsLabelAdapter) {
            ((CmsLabelAdapter) labelAdapter).setOnItemClickListener(new CmsRecycleView.OnCmsElementClickListener() {
                @Override
                public void onClick(Context context, final CmsElement element, int position, String blockId, String triggerContent) {
                    // Tapping the tab that is already selected does nothing; a new tab first
                    // scrolls the product strip back to its start.
                    if (selectedTabIndex != position) {
                        selectedTabIndex = position;
                        productRecycleView.getRecyclerView().scrollToPosition(0);
                        // The swap runs 200 ms later on the current thread's looper, after
                        // scrollToPosition(0) has been issued.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ((CmsProductSaleCountAdapter) productRecycleView.getAdapter()).getElements().clear();
                                productRecycleView.getAdapter().notifyDataSetChanged();
                                if (tabProductMap != null && tabProductMap.containsKey(element.getTabId())) {
                                    ((CmsProductSaleCountAdapter) productRecycleView.getAdapter()).updateElements(tabProductMap.get(element.getTabId()));
                                } else {
                                    requestTabProducts(element.getTabId());
                                }
                            }
                        }, 200);
                    }
                }
            });
        }

        // Only an ArrayList is taken as the tab list; other data leaves tabs unchanged and sends
        // no request.
        if (data instanceof ArrayList) {
            tabs = (List<CmsElement>) data;
            if (tabs != null && tabs.size() > 0) {
                // Only the first tab is fetched up front; the others are fetched when first
                // selected and not yet cached.
                requestTabProducts(tabs.get(0).getTabId());
            }
        }
        // Dragging past an end of the product strip records the direction, and the bounce-back
        // that follows switches tabs, e.g. pulling past the last product sets scrollForward to
        // true, then bounce-back calls selectNextTab.
        OverScrollHelper.setUpOverScroll(productRecycleView.getRecyclerView(), OverScrollHelper.ORIENTATION_HORIZONTAL).setOverScrollStateListener(new OverScrollStateListener() {
            @Override
            public void onOverScrollStateChange(OverScrollDecor decor, int state) {
                if (state == OverScrollDecor.STATE_DRAG_START_SIDE) {
                    scrollForward = false;
                } else if (state == OverScrollDecor.STATE_DRAG_END_SIDE) {
                    scrollForward = true;
                } else if (state == OverScrollDecor.STATE_BOUNCE_BACK) {//滑动到头了
                    if (scrollForward) {
                        selectNextTab();
                    } else {
                        selectPreviousTab();
                    }
                }
            }
        });
    }

    /**
     * 刷新当前选中的tab
     */
    private void refreshSelectedTab() {
        // Exactly one label, the one at selectedTabIndex, is marked selected. The tab id is read
        // through the label adapter's elements, so their order must match tabs.
        final List<CmsElement> elements = ((CmsLabelAdapter) labelRecycleView.getAdapter()).getElements();
        for (int i = 0; i < elements.size(); i++) {
            if (i == selectedTabIndex) {
                elements.get(i).setSelect(true);
            } else {
                elements.get(i).setSelect(false);
            }
        }
        labelRecycleView.getAdapter().notifyDataSetChanged();
        labelRecycleView.getRecyclerView().scrollToPosition(selectedTabIndex);
        // Unlike the click path, the product list is not cleared here, so the old tab's products
        // remain until the cached list or the reply replaces them.
        productRecycleView.getRecyclerView().scrollToPosition(0);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (tabProductMap != null && tabProductMap.containsKey(elements.get(selectedTabIndex).getTabId())) {
                    ((CmsProductSaleCountAdapter) productRecycleView.getAdapter()).updateElements(tabProductMap.get(elements.get(selectedTabIndex).getTabId()));
                } else {
                    requestTabProducts(elements.get(selectedTabIndex).getTabId());
                }
            }
        }, 200);
    }

    /**
     * 滑动方向标记，为true时滑到头切换到下一个tab
     */
    private boolean scrollForward;

    /**
     * 选择下一个tab
     */
    private void selectNextTab() {
        // Stops at the last tab, e.g. with 3 tabs index 2 is not advanced and nothing is
        // refreshed.
        if (selectedTabIndex < tabs.size() - 1) {
            ++selectedTabIndex;
            refreshSelectedTab();
        }
    }


    /**
     * 选择前一个tab
     */
    private void selectPreviousTab() {
        // Stops at the first tab, so a bounce at index 0 changes nothing.
        if (selectedTabIndex > 0) {
            --selectedTabIndex;
            refreshSelectedTab();
        }
    }

    /**
     * 请求标签对应的产品列表
     */
    private void requestTabProducts(String tabID) {
        // Parameters start from ApiHelper.getParams for the method name; tabIds carries one id
        // here.
        Map<String, String> map = ApiHelper.getParams("floor.tabProductInfoByTabId");
        map.put("tabIds", tabID);
        // The reply comes back through onRequestSuccess with this same URL.
        sendRequest(Request.Method.GET, tabProductInfoRequest, map);
    }

    @Override
    public void initViews() {
        // Views are looked up in contentView, the layout inflated from getLayoutId.
        parentLayout = (LinearLayout) contentView.findViewById(com.faceunity.R.id.parent);
        productRecycleView = (CmsRecycleView) contentView.findViewById(com.brabevel.doctor.R.id.product_recycleview);
        labelRecycleView = (CmsRecycleView) contentView.findViewById(com.brabevel.doctor.R.id.label_recycleview);
    }

    @Override
    public void initData() {
        // Creates the cache that onRequestSuccess and the tab switching code read.
        tabProductMap = new HashMap<>();
    }

    @Override
    public int getLayoutId() {
        return com.brabevel.doctor.R.layout.mall_label_products;
    }


    @Override
    protected void onRequestSuccess(String msg, String url) {
        // The base handling runs first; after that only replies to the tab product URL are
        // processed.
        super.onRequestSuccess(msg, url);
        JSONObject json = null;
        if (tabProductInfoRequest.equals(url)) {
            try {
                json = new JSONObject(msg);
                if (json != null && json.has("data")) {
                    // The list shown is the selected tab's at reply time, so if the user switched
                    // tabs while waiting, that tab's cached list is used when present, otherwise
                    // the strip is cleared.
                    parseTabProductMap(json.getJSONObject("data"));
                    // Only a non-empty list replaces the adapter contents. An empty or missing
                    // list clears the product list.
                    if (tabProductMap.get(tabs.get(selectedTabIndex).getTabId()) != null&&tabProductMap.get(tabs.get(selectedTabIndex).getTabId()).size()>0) {
                        ((CmsProductSaleCountAdapter) productRecycleView.getAdapter()).updateElements(tabProductMap.get(tabs.get(selectedTabIndex).getTabId()));
                    } else {
                        ((CmsProductSaleCountAdapter) productRecycleView.getAdapter()).getElements().clear();
                        productRecycleView.getAdapter().notifyDataSetChanged();
                    }
                }
            } catch (JSONException e) {
                // JSON errors are only printed, and the adapter keeps its current contents.
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            }
        }
    }

    /**
     * 检查当前标签是否有商品数据
     */
    private void checkTabProducts() {
        if (tabProductMap.get(tabs.get(selectedTabIndex).getTabId()) != null&&tabProductMap.get(tabs.get(selectedTabIndex).getTabId()).size()>0) {

        }
    }

    /**
     * 处理暂无商品跳tab的数据
     */
    private void parseTabMoreProducts(JSONObject data) {
        JSONObject json = null;
        if (data != null && data.has("tabMoreProducts")) {
            try {
                json = data.getJSONObject("tabMoreProducts");
                if (json != null) {
                    Iterator<String> it = json.keys();
                    while (it.hasNext()) {
                        String entry = "" + it.next();
                        if (StringUtils.isNotEmpty(json.getString(entry))) {
                            CmsElement item = new Gson().fromJson(json.getString(entry), new TypeToken<CmsElement>() {
                            }.getType());
                            tabMoreProducts.put(entry, item);
                        }
                    }
                }


                if (tabMoreProducts != null && tabMoreProducts.size() > 0) {
                    for (String key : tabMoreProducts.keySet()) {
                        if (key.equals(tabs.get(selectedTabIndex).getTabId())) {
                            CmsElement cmsElement = (CmsElement) (Object) tabProductMap.get(key);
                            if (cmsElement != null) {
                                cmsElement.setCmsType(tabs.get(0).getCmsType());
                                cmsElement.setFloorPosition(tabs.get(0).getFloorPosition());
                                cmsElement.setFatherPosition(selectedTabIndex);
                            }
                        }
                    }
                }

            } catch (JSONException e) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            }
        }
    }

    /**
     * 处理标签数据的mapping
     */
    private void parseTabProductMap(JSONObject data) {
        JSONObject json = null;
        if (data != null && data.has("tabProductMap")) {
            try {
                // Each key of tabProductMap is a tab id whose value is read as a string and parsed
                // by Gson into a product list; keys whose value string is empty are skipped, so an
                // earlier cached list for them survives.
                json = data.getJSONObject("tabProductMap");
                if (json != null) {
                    Iterator<String> it = json.keys();
                    while (it.hasNext()) {
                        String entry = "" + it.next();
                        if (StringUtils.isNotEmpty(json.getString(entry))) {
                            List<CmsElement> item = new Gson().fromJson(json.getString(entry), new TypeToken<List<CmsElement>>() {
                            }.getType());
                            tabProductMap.put(entry, item);
                        }
                    }
                }
                // Only the selected tab's products get cmsType and floorPosition from tabs[0] and
                // a father position equal to the selected index, e.g. index 2 gives 2; other tabs
                // in the same reply keep their parsed values.
                if (tabProductMap != null && tabProductMap.size() > 0) {
                    for (String tabId : tabProductMap.keySet()) {
                        if (tabProductMap.get(tabId) != null && tabProductMap.get(tabId).size() > 0) {
                            if (tabId.equals(tabs.get(selectedTabIndex).getTabId())) {
                                for (CmsElement element : tabProductMap.get(tabId)) {
                                    element.setCmsType(tabs.get(0).getCmsType());
                                    element.setFloorPosition(tabs.get(0).getFloorPosition());
                                    element.setFatherPosition(selectedTabIndex);
                                }

                            }
                        }
                    }
                }

            } catch (JSONException e) {
                // A parse failure partway through leaves the entries already put into the cache.
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            }
        }
    }
}
