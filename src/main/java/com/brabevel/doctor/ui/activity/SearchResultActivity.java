/*
 * Runs the mall search result screen. It reads the search inputs from the launching Intent or from
 * a deep-link Uri, puts a SearchMallResultFragment into the content frame, and manages a
 * right-side filter popup. Opening the popup may call requestFilterData. The reply arrives in
 * onRequestSucceeded and is reshaped by parseFilterData into groups: brands with letter headers
 * first, then server filters and categories, and a delivery-place grid last.
 * FilterExpandableAdapter displays these groups. Taps flip check flags on the shared FilterDatas
 * entities and add or remove ids in brandIds, categoryIds, filterIds and deliveryPlaceIds. The
 * confirm button packs those lists, the two switches and the price range into a FilterConditions
 * and hands it to the fragment.
 */
package com.brabevel.doctor.ui.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brabevel.doctor.R;
import com.brabevel.doctor.adapter.AutoCompleteAdapter;
import com.brabevel.doctor.bean.AutoCompletedBean;
import com.brabevel.doctor.ui.base.BaseActivity;
import com.brabevel.doctor.ui.fragment.SearchDiseaseFragment;
import com.brabevel.doctor.ui.widget.Progressly;
import com.brabevel.doctor.ui.widget.SwitchButton;
import com.brabevel.doctor.utils.JSONHelper;
import com.brabevel.doctor.utils.StringUtils;
import com.brabevel.doctor.utils.ToastUtil;
import com.brabevel.doctor.utils.ScreenUtils;
import com.brabevel.mall.SearchActivity;
import com.brabevel.mall.SearchMallResultFragment;
import com.brabevel.mall.base.ApiHelper;
import com.brabevel.mall.base.BaseListAdapter;
import com.brabevel.mall.bean.eventbus.EventBusBean;
import com.brabevel.mall.bean.search.CacheKeys;
import com.brabevel.mall.bean.search.Filter;
import com.brabevel.mall.bean.search.FilterConditions;
import com.brabevel.mall.bean.search.FilterDatas;
import com.brabevel.mall.provider.KeywordHistoryManager;
import com.brabevel.mall.util.PageTracker;
import com.brabevel.mall.widget.PriceTermView;
import com.brabevel.mall.widget.RemesuGridView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 商城搜索结果页面
 */

public class SearchResultActivity extends BaseActivity implements Progressly.OnRefreshClickListener{
    /**
     * Intent extra keys. onCreate reads the category, search type, search para, key words, bar
     * code, from-search, title, store and coupon extras, and showResultFragment copies most of
     * them into the fragment's argument Bundle under the same keys. Any caller building an Intent
     * for this screen must use these constants.
     */
    public static final String CATEGORY_KEY = "CATEGORY";
    public static final String KEY_WORDS_KEY = "KEY_WORDS";
    public static final String BAR_CODE_KEY = "BAR_CODE";
    public static final String FROM_SEARCH_KEY = "FROM_SERACH";
    public static final String KEY_WORDS_TITLE_KEY = "KEY_WORDS_TITLE";
    public static final String SEARCH_TYPE_KEY = "SEARCH_TYPE";

    public static final String SEARCH_PARA_KEY = "SEARCH_PARA";
    public static final String COUPON_CODE_KEY = "COUPON_CODE";
    public static final String COUPON_INFO_KEY = "COUPON_INFO";
    public static final String STORE_ID_KEY = "STOREID";
    public static final String PAGE_NAME_KEY = "PAGE_NAME";
    public static final String SEARCH_RESULT_KEY = "SEARCH_RESULT";
    public static final String KEY_WORDS_URL_KEY = "KEY_WORDS_URL";

    /**
     * Built lazily by showAutoCompleteList. Its adapter wraps autoCompleteWords by reference, so
     * that list is refilled in place and never replaced.
     */
    private PopupWindow autoCompletePopup;
    private ListView autoCompleteListView;
    private AutoCompleteAdapter autoCompleteAdapter;
    // 当前页面显示的自动填充的结果
    private List<AutoCompletedBean.DataEntity.AutoComplateResultEntity.
            WordsEntity> autoCompleteWords = new ArrayList<>();
    private LinearLayout titleLayout;
    private int[] location = {0, 0};
    private TextView searchTextView;
    private EditText searchEditText;
    private FrameLayout contentLayout;
    private LinearLayout headLayout;
    /**
     * Kept so that setHeaderVisible can cancel a running pair before starting the next one.
     * Otherwise two animations would fight over the same translationY.
     */
    private Animator titleAnimator, contentAnimator;
    private boolean hasPendingSearch;

    /**
     * Created once in initFilterPopup. showFilterPopup and closeFilterPopup both check it for null
     * before use.
     */
    private PopupWindow filterPopup;

    /**
     * Null means nothing has been confirmed, or the filters were reset. closeFilterPopup creates
     * one just to hold the switch states, even when the confirm button was never pressed.
     */
    private FilterConditions filterConditions = null;

    private ListView indexListView;
    private ExpandableListView filterListView;

    /**
     * Parsed filter reply. parseFilterData mutates its filter list in place: the brand group goes
     * in at index 0, and the category and delivery groups are appended. The adapter and the click
     * handlers then index into that same list by group position.
     */
    private FilterDatas filterData;

    /**
     * Parallel lists. brandNames.get(i) is the upper-cased letter key, and brandFilters.get(i)
     * holds that key's brands. Both are replaced by resetFilterLists.
     */
    private List<String> brandNames;
    private List<List<Filter>> brandFilters;

    /**
     * Ids chosen in the delivery grid. The "全部" entry at position 0 is never added.
     */
    private List<Integer> deliveryPlaceIds;
    private Button resumeButton, sureButton;

    private SwitchButton ziyShippingSwitch;
    private SwitchButton freeShippingSwitch;

    private PriceTermView priceTermView;

    public int screenWidth;
    private FilterExpandableAdapter filterAdapter;

    /**
     * Chosen ids stored as strings. Entries in filterIds have the form "groupId_valueId", so group
     * 12 with value 5 gives "12_5". All three lists are null until resetFilterLists first runs, so
     * row taps made before any filter reply arrives are not recorded.
     */
    private List<String> brandIds;
    private List<String> filterIds;
    private List<String> categoryIds;
    private View filterView;

    /**
     * Flipped by the data_style button in onClick. The new value is posted on the EventBus.
     */
    private boolean isGridStyle = false;
    private ImageView styleImageView;

    private int categoryId;
    private int storeId;
    private int selectedAutoIndex = 0;
    private String keyWords = null;
    private String barCode;

    /**
     * Public and read from SEARCH_TYPE_KEY. It defaults to 0 when the extra is absent and is
     * always forwarded to the fragment.
     */
    public int searchType = 0;

    private String fromSearch = "";
    private String searchPara;
    private String couponCode;
    private String couponInfo;

    private String keyWordsTitle;
    private SearchMallResultFragment mallResultFragment;
    private SearchDiseaseFragment diseaseFragment;
    private Context context;

    private KeywordHistoryManager mallProvider;

    /**
     * onRequestSucceeded tells the filter reply apart from other replies by comparing the request
     * tag with filterUrl.
     */
    private String autoCompleteUrl = ApiHelper.getMethodUrl("search.autoComplete");
    public  String filterUrl =ApiHelper.getMethodUrl("search.itemListFilter");

    /**
     * Decides what tapping the search title does. When false, the screen finishes; when true, it
     * opens SearchActivity on top.
     */
    private boolean viewDataIdentify = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            setContentView(R.layout.gz_search_result_layout);

            // getBoolean returns false when the "ViewDataIndentify" extra is missing. The extras
            // null check keeps this read from failing when the screen is started without extras.
            if (getIntent() != null && getIntent().getExtras() != null) {
                viewDataIdentify = getIntent().getExtras().getBoolean("ViewDataIndentify");
            }

            context = this;

            screenWidth = ScreenUtils.getScreenWidth(this);

            mallProvider = new KeywordHistoryManager(this);

            // Missing int extras fall back to 0, and missing string extras to null. The later
            // checks in showResultFragment treat those values as "not given".
            categoryId = getIntent().getIntExtra(CATEGORY_KEY, 0);
            searchType = getIntent().getIntExtra(SEARCH_TYPE_KEY, 0);
            searchPara = getIntent().getStringExtra(SEARCH_PARA_KEY);
            keyWords = getIntent().getStringExtra(KEY_WORDS_KEY);
            barCode = getIntent().getStringExtra(BAR_CODE_KEY);
            fromSearch = getIntent().getStringExtra(FROM_SEARCH_KEY);
            keyWordsTitle = getIntent().getStringExtra(KEY_WORDS_TITLE_KEY);
            storeId = getIntent().getIntExtra(STORE_ID_KEY, 0);
            couponCode = getIntent().getStringExtra(COUPON_CODE_KEY);

            // A deep-link Uri overrides the extras. The "key" parameter always replaces keyWords,
            // even with null when the parameter is absent. The "id" parameter replaces categoryId
            // only when it is non-empty and all digits. For example, "?key=tea&id=37" gives
            // keyWords "tea" and categoryId 37, while id "3a" keeps the categoryId from the extra.
            if(getIntent() != null && getIntent().getData() != null){
                Uri data = getIntent().getData();
                keyWords = data.getQueryParameter("key");
                String id = data.getQueryParameter("id");
                if(!TextUtils.isEmpty(id) && TextUtils.isDigitsOnly(id)){
                    categoryId =Integer.parseInt(id);
                }
            }

            couponInfo = getIntent().getStringExtra(COUPON_INFO_KEY);
            contentLayout = (FrameLayout) findViewById(R.id.fragment_content);
            titleLayout = (LinearLayout) findViewById(R.id.common_title_layout);
            headLayout = (LinearLayout) findViewById(R.id.head_root);
            findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

            searchTextView = (TextView) findViewById(R.id.search_tv);
            searchEditText = (EditText) findViewById(R.id.search_et);
            searchTextView.setText(keyWordsTitle);

            // The title doubles as a button. On a normal search result it goes back to the
            // previous screen; with viewDataIdentify set it opens a new search screen instead.
            searchTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!viewDataIdentify) {
                        finish();
                    } else {
                        Intent searchIntent = new Intent(SearchResultActivity.this,SearchActivity.class);
                        startActivity(searchIntent);
                    }
                }

            });

            if (StringUtils.isNotEmpty(keyWordsTitle)) {
                searchTextView.setText(keyWordsTitle);
            }

            // Must run after every Intent and Uri value is read, because showResultFragment copies
            // them into the fragment arguments. initFilterPopup must also run before any filter
            // reply, since parseFilterData uses indexListView and filterListView.
            showResultFragment();
            initFilterPopup();


            styleImageView = (ImageView) findViewById(R.id.data_style);
            // Routed to this activity's onClick under the data_style case, which toggles list and
            // grid style.
            styleImageView.setOnClickListener(this);

        }catch(Exception e){

        }

    }
    /**
     * Builds the popup, list and adapter once. Each call then swaps the contents of
     * autoCompleteWords in place and refreshes the adapter. The popup drops down under titleLayout
     * when there are words and is dismissed when the new list is empty.
     */
    private void showAutoCompleteList(List<AutoCompletedBean.DataEntity.AutoComplateResultEntity.WordsEntity> wordEntities) {
        if (autoCompletePopup == null) {
            LayoutInflater layoutInflater
                    = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View popupView = layoutInflater.inflate(R.layout.gz_pop_listview, null);
            autoCompletePopup = new PopupWindow(
                    popupView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // INPUT_METHOD_NEEDED keeps the popup usable while the soft keyboard is open.
            // ADJUST_RESIZE lets the window shrink instead of being covered by the keyboard.
            autoCompletePopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            autoCompletePopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            autoCompleteListView = (ListView) popupView.findViewById(R.id.auto_listview);
            autoCompleteAdapter = new AutoCompleteAdapter(this, autoCompleteWords);
            autoCompleteListView.setAdapter(autoCompleteAdapter);
            autoCompleteListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Choosing a suggestion resets selectedAutoIndex and categoryId to 0, so a
                    // category carried over from the Intent no longer applies. It then closes the
                    // popup.
                    selectedAutoIndex = 0;
                    categoryId = 0;
                    if (autoCompletePopup != null && autoCompletePopup.isShowing())
                        autoCompletePopup.dismiss();
                }
            });
        }

        // Clears the list by removing all of its own elements. The list object stays the same, so
        // the adapter built over it stays valid.
        if (autoCompleteWords.size() > 0)
            autoCompleteWords.removeAll(autoCompleteWords);
        autoCompleteWords.addAll(wordEntities);

        autoCompleteAdapter.notifyDataSetChanged();

        // An empty result closes a visible popup. A non-empty one shows the popup only if it is
        // hidden, so repeated updates do not re-anchor it.
        if (autoCompleteWords.size() == 0) {
            if (autoCompletePopup.isShowing())
                autoCompletePopup.dismiss();
        } else {
            if (!autoCompletePopup.isShowing()) {
                autoCompletePopup.showAsDropDown(titleLayout, 0, 0);
            }
        }
    }

    @Override
    public boolean usePageTracker() {
        return true;
    }

    @Override
    protected boolean useHeadBar() {
        return false;
    }

    /**
     * Stores the keywords and shows them with the count in brackets. For example, "milk" and 12
     * gives "milk(12)", and a null or empty keyword gives "(12)". Any open suggestion popup is
     * closed.
     */
    public void updateSearchTitle(String keyWordsValue, int count) {
        this.keyWords = keyWordsValue;
        this.searchTextView.setText((StringUtils.isEmpty(keyWordsValue)?"":keyWordsValue) + "(" + count + ")");
        if (autoCompletePopup != null && autoCompletePopup.isShowing())
            autoCompletePopup.dismiss();
    }

    /**
     * For a positive count, shows the in-result search box with the count in its hint and replaces
     * any earlier editor listener. A count of 0 or less leaves the box as it was. Either way, the
     * suggestion popup is closed.
     */
    public void showResultSearchBox(int count) {
        if (count > 0) {
            searchEditText.setVisibility(View.VISIBLE);
            searchEditText.setHint("在结果中搜索(" + count + ")");

            searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                    // keyEvent is null when the action comes from the IME button, hence the null
                    // check. A hardware Enter key arrives with a KeyEvent instead.
                    if (i == EditorInfo.IME_ACTION_SEARCH || (keyEvent != null &&  keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                        String newKeyWords = searchEditText.getText().toString();
                        keyWords = newKeyWords;
                        // The new text becomes the activity's keyWords and goes straight to the
                        // fragment. Returning false below lets the default editor handling still
                        // run.
                        mallResultFragment.setKeyWords(newKeyWords);
                    }
                    return false;
                }
            });
        }
        if (autoCompletePopup != null && autoCompletePopup.isShowing())
            autoCompletePopup.dismiss();
    }

    /**
     * Sends the typed text as the "word" parameter, passed through StringUtils.toParamValue, with
     * request code 1 to autoCompleteUrl.
     */
    private void requestAutoComplete(final String searchText) {
        Map<String, String> params = ApiHelper.getParams("search.autoComplete");
        params.put("method", "search.autoComplete");
        params.put("word", StringUtils.toParamValue(searchText));
        sendRequest(1, autoCompleteUrl, params);
    }


    /**
     * Replies are routed by tag. Only a tag equal to filterUrl is parsed here; anything else is
     * left to the base class.
     */
    @Override
    protected void onRequestSucceeded(String result, String tag) {
        super.onRequestSucceeded(result, tag);
        if(tag.equals(filterUrl)) {
            parseFilterData(result);
        }
    }
    /**
     * Every failed request, whatever its tag, shows the same toast.
     */
    @Override
    protected void onRequestError(String result, String tag) {
        super.onRequestError(result, tag);
        ToastUtil.showToast(context,"数据加载失败，请稍后再试");
    }

    /**
     * Builds the popup views and fixed listeners once, guarded by filterPopup being null. Every
     * call then re-attaches the group and child click listeners and sets a new
     * FilterExpandableAdapter over the current filterData. On the first call from onCreate,
     * filterData is null, so getGroupCount reports 0 groups.
     */
    private void initFilterPopup() {

        if (filterPopup == null) {
            filterView = getLayoutInflater().inflate(R.layout.mall_search_result_rightpopwindow, null, false);

            // The price-range view becomes the list footer, so it scrolls below the last group.
            priceTermView = new PriceTermView(this);

            indexListView = (ListView) filterView.findViewById(R.id.indexList);
            filterView.findViewById(R.id.full_lay).setFocusableInTouchMode(true);
            filterListView = (ExpandableListView) filterView.findViewById(R.id.fitlerExpandableListView);
            filterListView.addFooterView(priceTermView);

            filterListView.setGroupIndicator(null);

            resumeButton = (Button) filterView.findViewById(R.id.resume_filter);
            sureButton = (Button) filterView.findViewById(R.id.sure_fiter);

            resumeButton.setOnClickListener(this);
            sureButton.setOnClickListener(this);

            freeShippingSwitch = (SwitchButton) filterView.findViewById(R.id.free_shipping_switch);
            // Both listeners return false and store nothing. The switch states are read only in
            // closeFilterPopup and on confirm.
            freeShippingSwitch.setOnSwitchListener(new SwitchButton.OnSwitchListener() {
                @Override
                public boolean onSwitchToggle(SwitchButton button, boolean state) {
                    return false;
                }
            });

            ziyShippingSwitch = (SwitchButton) filterView.findViewById(R.id.ziy_shipping_switch);
            ziyShippingSwitch.setOnSwitchListener(new SwitchButton.OnSwitchListener() {
                @Override
                public boolean onSwitchToggle(SwitchButton button, boolean state) {
                    return false;
                }
            });

            indexListView.setSelector(R.color.transparent);
            // Scrolls the filter list to a letter header. It counts value rows in group 0, the
            // brand group, until a value equals brandNames.get(i). Headers are stored upper-cased,
            // so they match. The target j + 1 skips the group row at flat position 0. Example:
            // with [A-head, a1, a2, B-head], tapping "B" stops at j = 3 and scrolls to flat
            // position 4, B's header, when the brand group is expanded at the top.
            indexListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    String brand = brandNames.get(i);
                    int j = 0;
                    for (FilterDatas.DataEntity.FilterListEntity.ValueListEntity v : filterData.getData().getFilterList().get(0).getValueList()) {
                        if (brand.equals(v.getValue()))
                            break;
                        j ++;
                    }

                    filterListView.smoothScrollToPositionFromTop(j + 1, 0, 500);
                }
            });

            // The focusable, full-screen popup gets a background drawable so that outside touches
            // and the back key can reach it. The animation style slides it in from the right.
            filterPopup = new PopupWindow(filterView, ViewGroup.LayoutParams.MATCH_PARENT , ViewGroup.LayoutParams.MATCH_PARENT, true);
            filterPopup.setBackgroundDrawable( new BitmapDrawable() ) ;
            filterPopup.setAnimationStyle(R.style.windowsRightInAnimation);

            filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }});

            // Closing through this view goes through closeFilterPopup, which saves the switch
            // states before dismissing.
            filterView.findViewById(R.id.close_popwindow_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    closeFilterPopup();
                }
            });
        }

        filterListView.setClickable(true);


        // Tapping the "品牌" group shows or hides the letter index beside the list. Returning false
        // lets the list still expand or collapse the group.
        filterListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                FilterDatas.DataEntity.FilterListEntity e = filterData.getData().getFilterList().get(i);
                if ("品牌".equals(e.getName())) {

                    if (indexListView.getVisibility() == View.VISIBLE)
                        indexListView.setVisibility(View.GONE);
                    else
                        indexListView.setVisibility(View.VISIBLE);
                }
                return false;
            }
        });

        // Rows with id -99 are skipped: these are the letter headers and the delivery "全部" entry.
        // Any other row flips its check flag and is recoloured at once. Its id is then toggled in
        // the list chosen by the group name, so a second tap undoes the first. The handler returns
        // false so that default click handling still runs.
        filterListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
                boolean leftSelect = false;
                FilterDatas.DataEntity.FilterListEntity.ValueListEntity v = filterData.getData().getFilterList().get(groupPosition).getValueList().get(childPosition);
                FilterDatas.DataEntity.FilterListEntity f = filterData.getData().getFilterList().get(groupPosition);
                if (v.getId() != -99) {
                    TextView item = (TextView) view.findViewById(R.id.row_text);

                    v.setCheck( !v.isCheck() );

                    item.setTextColor(getResources().getColor(filterData.getData().getFilterList().get(groupPosition).getValueList().get(childPosition).isCheck() ? R.color.mall_color_red : R.color.mall_color_light));

                    // Ids are compared as strings, so value id 7 is stored as "7". contains and
                    // remove match by equals, so the same id is never added twice.
                    if ("品牌".equals(f.getName())) {
                        if (brandIds != null) {
                            if (brandIds.contains(v.getId() + ""))
                                brandIds.remove(v.getId() + "");
                            else
                                brandIds.add(v.getId() + "");
                        }
                    } else if ("分类".equals(f.getName())) {
                        if (categoryIds != null) {
                            if (categoryIds.contains(v.getId() + ""))
                                categoryIds.remove(v.getId() + "");
                            else
                                categoryIds.add(v.getId() + "");
                        }
                    } else {
                        if (filterIds != null) {
                            // The group id is included because the same value id can occur in
                            // different filter groups. Group 12 with value 5 gives "12_5".
                            String key = f.getId() + "_" + v.getId();
                            if (filterIds.contains(key))
                                filterIds.remove(key);
                            else
                                filterIds.add(key);
                        }
                    }
                }
                return leftSelect;
            }
        });

        filterAdapter = new SearchResultActivity.FilterExpandableAdapter(filterData);
        filterListView.setAdapter(filterAdapter);
    }

    /**
     * Closes the filter popup first, which records the switch states, then lets the default back
     * handling finish the screen.
     */
    @Override
    public void onBackPressed() {
        closeFilterPopup();
        super.onBackPressed();
    }

    /**
     * Sends the current categoryId to the control URL with request code 0.
     */
    private void requestCategoryName() {
        Map<String, String> params = ApiHelper.getParams("search.categoryName");
        params.put("categoryId", categoryId + "");
        sendRequest(0, ApiHelper.getApiControlUrl(), params);
    }

    /**
     * Acts only while the popup is showing. It saves both switch states into filterConditions,
     * creating one if needed, and these saved values are what restoreFilterSwitches applies the
     * next time the popup opens.
     */
    private void closeFilterPopup() {
        if (filterPopup != null && filterPopup.isShowing()) {
            if (filterConditions == null)
                filterConditions = new FilterConditions();
            filterConditions.setFree_shipping(freeShippingSwitch.isChecked());
            filterConditions.setZiy_shopping(ziyShippingSwitch.isChecked());
            filterPopup.dismiss();
        }
    }

    /**
     * Needs both the result fragment and its cache keys. If either is null, no request is sent.
     * The four cache keys come from the fragment; fatherId and filterflagId are fixed at "0" and
     * "1". The reply comes back tagged with filterUrl and reaches parseFilterData.
     */
    private void requestFilterData() {
        if (mallResultFragment != null) {
            CacheKeys cacheKeys = mallResultFragment.getCacheKeys();

            if(cacheKeys != null) {
                Map<String, String> params = ApiHelper.getParams("search.itemListFilter");
                params.put("method", "search.itemListFilter");
                params.put("filterCacheKey", cacheKeys.getFilterCacheKey());
                params.put("brandCacheKey", cacheKeys.getBrandCacheKey());
                params.put("cateCacheKey", cacheKeys.getCateCacheKey());
                params.put("deliveryCacheKey", cacheKeys.getDeliveryCacheKey());
                params.put("fatherId", "0");
                params.put("filterflagId", "1");
                params.put("categoryId", categoryId + "");
                sendRequest(1, filterUrl, params);
            }
        }
    }

    private void restoreFilterSwitches() {
        if (filterConditions != null) {
        }

        // Runs 300 ms later on a Handler for the current thread's looper. By then the popup has
        // been shown. If filterConditions is still null at that point, the switches are left
        // untouched.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                if (filterConditions != null) {
                    freeShippingSwitch.animateSwitch(false, 10L);
                    freeShippingSwitch.setSwitch(filterConditions.isFree_shipping());
                    ziyShippingSwitch.animateSwitch(false, 10L);
                    ziyShippingSwitch.setSwitch(filterConditions.isZiy_shopping());
                }
            }
        },
                300);
    }

    /**
     * Records the "event_searchfilter" event and then opens the popup at the right edge. Filter
     * data is requested only while no brand groups are loaded, so a reply with no brands causes a
     * new request on every opening. The switch states are restored after the popup is shown.
     */
    public void showFilterPopup() {

        PageTracker.trackEvent(this, "event_searchfilter");

        if (filterPopup != null) {
            if (brandFilters == null || brandFilters.size() == 0)
                requestFilterData();
            filterPopup.showAtLocation(searchTextView, Gravity.RIGHT, 0, 0);
            filterView.findViewById(R.id.full_lay).setFocusableInTouchMode(true);
            restoreFilterSwitches();
        }
    }

    @Override
    public void onClick(View view) {
        // The base class gets the click first; the switch then handles this screen's three buttons
        // by view id.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.data_style: {
                // Toggles the result layout flag and posts it on the EventBus under
                // "BRABEVEL.ChangeSearchResultShowStyle".
                isGridStyle = !isGridStyle;
                styleImageView.setImageResource(isGridStyle ? R.mipmap.mall_product_list : R.mipmap.mall_product_big_image);
                EventBus.getDefault().post(new EventBusBean("BRABEVEL.ChangeSearchResultShowStyle", isGridStyle));
                break;
            }
            case R.id.resume_filter:
                resetFilters();
                break;
            // Builds a new FilterConditions on every confirm, from the current id lists, both
            // switches and the price range. An empty price field counts as 0, so prices ["",
            // "200"] give a start of 0 and an end of 200. The fragment receives the conditions
            // before the popup closes.
            case R.id.sure_fiter:
                filterConditions = new FilterConditions();
                filterConditions.setBrandFilterStrings(brandIds);
                filterConditions.setCategoryFilterStrings(categoryIds);
                filterConditions.setFilterFilterStrings(filterIds);
                filterConditions.setDeliveryPlaceIds(deliveryPlaceIds);
                filterConditions.setFree_shipping(freeShippingSwitch.isChecked());
                filterConditions.setZiy_shopping(ziyShippingSwitch.isChecked());
                filterConditions.setStartPrice(Integer.parseInt(priceTermView.getPrices()[0].equals("") ? "0" : priceTermView.getPrices()[0]));
                filterConditions.setEndPrice(Integer.parseInt(priceTermView.getPrices()[1].equals("") ? "0" : priceTermView.getPrices()[1]));

                mallResultFragment.setFilterConditions(filterConditions);
                closeFilterPopup();
                break;
            default:
                break;
        }
    }

    /**
     * Clears every selection: it creates new id lists, unchecks every value entity in every group,
     * turns both switches off and clears the price. Because resetFilterLists also empties
     * brandFilters, the next showFilterPopup requests filter data again. filterConditions becomes
     * null, so restoreFilterSwitches will not switch anything back on.
     */
    private void resetFilters() {
        resetFilterLists();

        if (filterData != null && filterData.getData() != null && filterData.getData().getFilterList() != null) {
            Iterator<FilterDatas.DataEntity.FilterListEntity> iterator = filterData.getData().getFilterList().iterator();

            while (iterator.hasNext()) {
                FilterDatas.DataEntity.FilterListEntity filterListEntity = iterator.next();
                for (FilterDatas.DataEntity.FilterListEntity.ValueListEntity valueListEntity : filterListEntity.getValueList())
                    valueListEntity.setCheck(false);
            }

            // Goes through the adapter's own notifyDataSetChanged, which recomputes
            // hasDeliveryGroup before redrawing.
            if (filterAdapter != null)
                filterAdapter.notifyDataSetChanged();
        }

        freeShippingSwitch.setSwitch(false);
        ziyShippingSwitch.setSwitch(false);

        priceTermView.clear();

        filterConditions = null;

        filterView.findViewById(R.id.full_lay).setFocusableInTouchMode(true);
    }

    @Override
    public void onRefreshData() {

    }

    /**
     * Replaces all six lists with new empty ones rather than clearing them. Code still holding an
     * old list keeps its old contents.
     */
    private void resetFilterLists() {
        brandIds = new ArrayList<String>();
        filterIds = new ArrayList<String>();
        categoryIds = new ArrayList<String>();
        deliveryPlaceIds = new ArrayList<Integer>();
        brandNames = new ArrayList<String>();
        brandFilters = new ArrayList<List<Filter>>();
    }

    /**
     * Rebuilds everything from a filter reply. First it resets the lists. Then it turns the brand
     * map into letter groups and inserts a brand group at index 0. Categories follow as a "分类"
     * group, and delivery places go last as a "发货地" group with id -88. Finally it installs a new
     * adapter. A missing filter list is replaced with an empty one first, so the later add calls
     * have a list to work on.
     */
    private void parseFilterData(String result) {
        resetFilterLists();
        filterData = JSONHelper.getObject(result, FilterDatas.class);

        if (filterData != null && filterData.getData() != null) {
            if(filterData.getData().getFilterList() == null) {
                filterData.getData().setFilterList(new ArrayList<FilterDatas.DataEntity.FilterListEntity>());
            }
            FilterDatas.DataEntity e = filterData.getData();

            if (e.getBrandList() != null) {
                // Each key of the brand object is read back as a JSON string and parsed by Gson
                // into a List<Filter>. A parse failure anywhere stops the loop, leaving brandNames
                // and brandFilters with whatever was added before the failure.
                Gson gson = new Gson();
                Map<String, List<Filter>> filterMap = null;
                try {
                    // The brand list must arrive as a Map of letter keys to brand arrays; the cast
                    // and the JSONObject wrap depend on that shape.
                    Map<String, Object> brandMap = (Map<String, Object>)e.getBrandList();
                    JSONObject jsonObject = new JSONObject(brandMap);
                    Iterator<String> it = jsonObject.keys();
                    filterMap = new HashMap<String, List<Filter>>();


                    while (it.hasNext()) {
                        String key = "" + it.next();
                        filterMap.put(key, (List<Filter>) gson.fromJson(jsonObject.getString(key), new TypeToken<List<Filter>>() {
                        }.getType()));
                    }

                    // Sorting by key fixes the letter order. Keys are upper-cased only after
                    // sorting, so {"b":[…],"a":[…]} gives brandNames ["A","B"].
                    List<Map.Entry<String, List<Filter>>> entries = sortBrandEntries(filterMap);
                    for (int n = 0; n < entries.size(); n ++) {
                        brandNames.add(entries.get(n).getKey().toUpperCase());
                        brandFilters.add(entries.get(n).getValue());
                    }
                } catch (Exception e1) {

                }

                if (brandFilters != null && brandFilters.size() > 0) {
                    FilterDatas.DataEntity.FilterListEntity brandFitler = new FilterDatas.DataEntity.FilterListEntity();
                    brandFitler.setName("品牌");
                    brandFitler.setValueList(new ArrayList<FilterDatas.DataEntity.FilterListEntity.ValueListEntity>());

                    // Flattens the letter groups into one value list. Each letter adds a header
                    // row with id -99, followed by that letter's brands. For example, A with two
                    // brands and B with one gives [A, a1, a2, B, b1].
                    for (int i = 0; i < brandNames.size(); i++) {
                        FilterDatas.DataEntity.FilterListEntity.ValueListEntity vHead = new FilterDatas.DataEntity.FilterListEntity.ValueListEntity();
                        vHead.setValue(brandNames.get(i).toUpperCase());
                        vHead.setId(-99);
                        brandFitler.getValueList().add(vHead);
                        for (int j = 0; j < brandFilters.get(i).size(); j ++) {
                            FilterDatas.DataEntity.FilterListEntity.ValueListEntity vl = new FilterDatas.DataEntity.FilterListEntity.ValueListEntity();
                            vl.setId(brandFilters.get(i).get(j).getId());
                            vl.setValue(brandFilters.get(i).get(j).getName());
                            brandFitler.getValueList().add(vl);
                        }
                    }

                    // Inserted at index 0 so the brand group comes first, which the index list
                    // click relies on. Each letter key adds a header row, with id -99, followed
                    // by that key's brands.
                    filterData.getData().getFilterList().add(0,brandFitler);
                }
            }

            // Category entries come with a name but are displayed through getValue, so the name is
            // copied into value before the group is appended.
            if (e.getCategoryList() != null && e.getCategoryList().size() > 0) {
                FilterDatas.DataEntity.FilterListEntity categoryFilter = new FilterDatas.DataEntity.FilterListEntity();
                categoryFilter.setName("分类");
                for (FilterDatas.DataEntity.FilterListEntity.ValueListEntity v : e.getCategoryList()) {
                    v.setValue(v.getName());
                }
                categoryFilter.setValueList(e.getCategoryList());
                filterData.getData().getFilterList().add(categoryFilter);
            }



            // The index list shows brandNames. When the reply has no brands, the list is empty.
            ArrayAdapter<String> indexAdapter = new ArrayAdapter<String>(this, R.layout.mall_index_item, brandNames);
            indexListView.setAdapter(indexAdapter);


            if (filterData.getData().getFilterList() != null && filterData.getData().getFilterList().size() != 0 &&
                    filterData.getData().getFilterList().get(0).getValueList() != null && filterData.getData().getFilterList().get(0).getValueList().size() != 0) {

            }

            // The delivery group must be the last group added. FilterExpandableAdapter finds it by
            // id -88 and draws the last group as a single grid child. A new "全部" entry with id -99
            // is inserted at position 0 of the server's own delivery list and starts checked.
            if (filterData.getData().getDeliveryPlaceList() != null && filterData.getData().getDeliveryPlaceList().size() != 0) {
                FilterDatas.DataEntity.FilterListEntity deliveryFilter = new FilterDatas.DataEntity.FilterListEntity();
                deliveryFilter.setName("发货地");
                deliveryFilter.setId(-88);

                FilterDatas.DataEntity.FilterListEntity.ValueListEntity v = new FilterDatas.DataEntity.FilterListEntity.ValueListEntity();
                v.setId(-99);
                v.setName("全部");
                v.setCheck(true);

                filterData.getData().getDeliveryPlaceList().add(0, v);


                deliveryFilter.setValueList(filterData.getData().getDeliveryPlaceList());
                filterData.getData().getFilterList().add(deliveryFilter);
            }

            // A new adapter is built over the rebuilt data, so hasDeliveryGroup is computed for
            // the new group list.
            filterAdapter = new FilterExpandableAdapter(filterData);
            filterListView.setAdapter(filterAdapter);

            if (filterPopup != null && filterPopup.isShowing()) {
            }
        }
    }

    /**
     * Shows the filter groups from filterData. When a group with id -88 exists, the last group is
     * drawn as one child holding a three-column grid; every other group shows one row per value,
     * with header rows for entries whose id is -99. hasDeliveryGroup is recomputed on construction
     * and on every notifyDataSetChanged, and checkedNames feeds the summary text in the last
     * group's header.
     */
    public class FilterExpandableAdapter extends BaseExpandableListAdapter {
        private FilterDatas filterData;

        private boolean hasDeliveryGroup = false;

        private List<String> checkedNames;

        public FilterExpandableAdapter(FilterDatas data) {
            this.filterData = data;
            refreshDeliveryFlag();
        }

        /**
         * Scans every group for id -88. The other methods assume that group sits last: they test
         * only the last position.
         */
        private void refreshDeliveryFlag() {
            boolean flag = false;
            for (int i = 0; i < getGroupCount(); i++) {
                if (((FilterDatas.DataEntity.FilterListEntity) getGroup(i)).getId() ==-88) {
                    flag = true;
                    hasDeliveryGroup = true;
                }
            }
            hasDeliveryGroup = flag;
        }


        @Override
        public void notifyDataSetChanged() {
            refreshDeliveryFlag();
            super.notifyDataSetChanged();
        }

        @Override
        public int getGroupCount() {
            return filterData != null && filterData.getData() != null && filterData.getData().getFilterList() != null ? filterData.getData().getFilterList().size() : 0;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // With a delivery group, the last group reports a single child, the grid. For example,
            // with 3 groups, group 2 returns 1, while groups 0 and 1 return their value counts.
            return hasDeliveryGroup && groupPosition == getGroupCount() - 1 ? 1 : filterData.getData().getFilterList().get(groupPosition).getValueList().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return filterData.getData().getFilterList().get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return filterData.getData().getFilterList().get(groupPosition).getValueList().get(childPosition);
        }

        /**
         * Positions serve as ids, and hasStableIds returns true.
         */
        @Override
        public long getGroupId(int groupPosition) {
            return (long) groupPosition ;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return (long) childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        /**
         * Reuses the row through its holder tag. Only the last group, when it is the delivery
         * group and names are checked, shows a summary: names joined with "、" after the trailing
         * separator is cut, so ["A","B"] gives "A、B". Every other group has its summary cleared,
         * which also clears text left by a recycled view.
         */
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
            SearchResultActivity.FilterExpandableAdapter.GroupViewHolder holder;
            if (view == null) {
                holder = new SearchResultActivity.FilterExpandableAdapter.GroupViewHolder();

                view = LayoutInflater.from(SearchResultActivity.this).inflate(R.layout.view_searchresult_group_item, null);
                holder.groupLayout = (RelativeLayout) view.findViewById(R.id.group_brand_lay);
                holder.titleText = (TextView) view.findViewById(R.id.group_head_text);
                holder.arrowImage = (ImageView) view.findViewById(R.id.group_right_arrow);
                holder.tipsText = (TextView) view.findViewById(R.id.choose_tips);
                view.setTag(holder);
            } else {
                holder = (SearchResultActivity.FilterExpandableAdapter.GroupViewHolder) view.getTag();

            }

            holder.titleText.setText(filterData.getData().getFilterList().get(groupPosition).getName());

            if (hasDeliveryGroup && checkedNames != null && checkedNames.size() > 0 && groupPosition == getGroupCount() - 1) {
                String checked = "";
                for (String s : checkedNames)
                    checked += s + "、";
                checked = checked.substring(0, checked.length() - 1);

                holder.tipsText.setText(checked);

            } else
                holder.tipsText.setText("");

            return view;
        }

        /**
         * Receives the names of the checked delivery grid items from FilterValueGridAdapter and
         * redraws, which refreshes the summary on the last group's header.
         */
        public void setSelectedBrands(List<String> selectedBrands) {
            this.checkedNames = selectedBrands;
            notifyDataSetChanged();
        }

        /**
         * For the delivery group, returns a RemesuGridView. A recycled grid only has its adapter
         * refreshed; any other view is replaced with a new grid. For other groups, header and
         * value rows use different layouts, so the holder stores the value id the view was built
         * for, and a recycled view is inflated again when it is a grid or when its stored id
         * differs from the entry's id.
         */
        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
            if (hasDeliveryGroup && groupPosition == getGroupCount() -1) {
                RemesuGridView rgv = null;
                if (view == null) {
                    rgv = new RemesuGridView(context);
                    view = rgv;

                    // Three columns, 5dp spacing and 10dp padding. The grid adapter works directly
                    // on the delivery group's value list, so checks made in the grid change the
                    // shared entities.
                    rgv.setNumColumns(3);

                    rgv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    rgv.setAdapter(new FilterValueGridAdapter(filterData.getData().getFilterList().get(groupPosition).getValueList(), context));

                    rgv.setBackgroundResource(R.color.white);

                    rgv.setHorizontalSpacing(ScreenUtils.dip2px(context, 5.0F));
                    rgv.setVerticalSpacing(ScreenUtils.dip2px(context, 5.0F));
                    int padding = ScreenUtils.dip2px(context, 10.0F);
                    rgv.setPadding(padding, padding, padding, padding);

                    rgv.setBackgroundColor(getResources().getColor(R.color.mall_color_background));

                } else {
                    if (view instanceof RemesuGridView) {
                        rgv = (RemesuGridView) view;
                        FilterValueGridAdapter subordinateAdapter = (FilterValueGridAdapter) rgv.getAdapter();
                        subordinateAdapter.notifyDataSetChanged();
                    } else {
                        rgv = new RemesuGridView(context);
                        view = rgv;

                        rgv.setNumColumns(3);

                        rgv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        rgv.setAdapter(new FilterValueGridAdapter(filterData.getData().getFilterList().get(groupPosition).getValueList(), context));

                        rgv.setBackgroundResource(R.color.white);

                        rgv.setHorizontalSpacing(ScreenUtils.dip2px(context, 5.0F));
                        rgv.setVerticalSpacing(ScreenUtils.dip2px(context, 5.0F));
                        rgv.setBackgroundColor(getResources().getColor(R.color.mall_color_background));
                        int padding = ScreenUtils.dip2px(context, 10.0F);
                        rgv.setPadding(padding, padding, padding, padding);
                    }
                }
            } else {
                ChildViewHolder holder;
                FilterDatas.DataEntity.FilterListEntity.ValueListEntity valueListEntity = (FilterDatas.DataEntity.FilterListEntity.ValueListEntity) getChild(groupPosition, childPosition);
                if (view == null) {
                    holder = new ChildViewHolder();

                    // Id -99 marks a letter header and gets the header layout with head_text. Any
                    // other entry gets the row layout with row_text, which the child click handler
                    // also looks up.
                    if (valueListEntity.getId() == -99) {
                        view = LayoutInflater.from(SearchResultActivity.this).inflate(R.layout.mall_fitler_headview, null);
                        holder.textView = (TextView) view.findViewById(R.id.head_text);
                    }else {
                        view = LayoutInflater.from(SearchResultActivity.this).inflate(R.layout.mall_fitler_rowview, null);
                        holder.textView = (TextView) view.findViewById(R.id.row_text);
                    }

                    holder.valueId = valueListEntity.getId();
                    view.setTag(holder);
                } else {
                    if (view instanceof RemesuGridView) {
                        holder = new ChildViewHolder();
                        if (valueListEntity.getId() == -99) {
                            view = LayoutInflater.from(SearchResultActivity.this).inflate(R.layout.mall_fitler_headview, null);
                            holder.textView = (TextView) view.findViewById(R.id.head_text);
                        }else {
                            view = LayoutInflater.from(SearchResultActivity.this).inflate(R.layout.mall_fitler_rowview, null);
                            holder.textView = (TextView) view.findViewById(R.id.row_text);
                        }

                        holder.valueId = valueListEntity.getId();
                        view.setTag(holder);
                    } else {
                        holder = (ChildViewHolder) view.getTag();

                        // Ids are compared instead of layouts. A header recycled into a value
                        // slot, or the reverse, is caught here because exactly one of the two ids
                        // is -99.
                        if (holder.valueId != valueListEntity.getId()) {
                            holder = new ChildViewHolder();
                            if (valueListEntity.getId() == -99) {
                                view = LayoutInflater.from(SearchResultActivity.this).inflate(R.layout.mall_fitler_headview, null);
                                holder.textView = (TextView) view.findViewById(R.id.head_text);
                            }else {
                                view = LayoutInflater.from(SearchResultActivity.this).inflate(R.layout.mall_fitler_rowview, null);
                                holder.textView = (TextView) view.findViewById(R.id.row_text);
                            }


                            holder.valueId = valueListEntity.getId();
                            view.setTag(holder);
                        }
                    }
                }

                // Checked values are red and unchecked ones light. Headers always use the light
                // colour, whatever their check flag.
                if (holder.textView != null) {
                    if (holder.valueId != -99 ) {
                        holder.textView.setTextColor(getResources().getColor(valueListEntity.isCheck() ? R.color.mall_color_red : R.color.mall_color_light));
                    } else
                        holder.textView.setTextColor(getResources().getColor(R.color.mall_color_light));


                    holder.textView.setText(valueListEntity.getValue());
                }
            }

            return view;
        }

        /**
         * Must be true for the child click listener in initFilterPopup to receive row taps.
         */
        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEmpty() {
            return false;
        }

        @Override
        public void onGroupExpanded(int groupPosition) {

        }

        @Override
        public void onGroupCollapsed(int groupPosition) {
        }

        @Override
        public long getCombinedChildId(long groupId, long childId) {
            return 0;
        }

        @Override
        public long getCombinedGroupId(long groupId) {
            return 0;
        }

        class ChildViewHolder {
            public TextView textView;
            public int valueId;
        }

        private class GroupViewHolder{
            public RelativeLayout groupLayout;
            public TextView titleText;
            public ImageView arrowImage;
            public TextView tipsText;
        }
    }

    /**
     * Two-level list of brand letters and the brands under each. Group i is groupNames.get(i) and
     * its children are childItems.get(i). Rows are coloured from the check flags in the activity's
     * brandFilters.
     */
    class BrandExpandableAdapter extends BaseExpandableListAdapter {
        private List<String> groupNames;
        private List<List<Filter>> childItems;
        private Context context;
        public BrandExpandableAdapter(Context context, List<String> groupNames, List<List<Filter>> childItems) {
            this.context = context;
            this.groupNames = groupNames;
            this.childItems = childItems;

        }

        @Override
        public int getGroupCount() {
            return groupNames.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Positions past the end of groupNames report no children instead of failing on
            // childItems.
            return groupPosition >= groupNames.size() ? 0 : childItems.get(groupPosition).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groupNames.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return childItems.get(groupPosition).get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
            HeadViewHolder holder;
            if (view == null) {
                view = LayoutInflater.from(SearchResultActivity.this).inflate(R.layout.mall_fitler_headview, null);
                holder = new HeadViewHolder();
                holder.textView = (TextView) view.findViewById(R.id.head_text);
                view.setTag(holder);
            } else {
                holder = (HeadViewHolder) view.getTag();

            }

            holder.textView.setText(groupNames.get(groupPosition));

            return view;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
            RowViewHolder holder;
            if (view == null) {
                view = LayoutInflater.from(SearchResultActivity.this).inflate(R.layout.mall_fitler_rowview, null);
                holder = new RowViewHolder();
                holder.textView = (TextView) view.findViewById(R.id.row_text);
                view.setTag(holder);
            } else {
                holder = (RowViewHolder) view.getTag();

            }

            if (holder.textView != null) {
                holder.textView.setText(childItems.get(groupPosition).get(childPosition).getName());
                holder.textView.setTextColor(getResources().getColor(brandFilters.get(groupPosition).get(childPosition).isCheck() ? R.color.mall_color_red : R.color.mall_color_light));
            }

            return view;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

    class HeadViewHolder {
        public TextView textView;
    }

    class RowViewHolder {
        public TextView textView;
    }

    class ValueViewHolder {
        public TextView textView;
    }

    /**
     * Copies the map's entries into a list and sorts it by key with String.compareTo. That
     * comparison goes by character code, so upper case comes before lower case: "B" sorts before
     * "a".
     */
    private List<Map.Entry<String, List<Filter>>> sortBrandEntries(Map<String, List<Filter>> filterMap) {
        // 按品牌首字母排序
        List<Map.Entry<String, List<Filter>>> list = new ArrayList<Map.Entry<String, List<Filter>>>(filterMap.entrySet());
        if (filterMap != null && filterMap.size() > 0 ) {
            Collections.sort(list, new Comparator<Map.Entry<String, List<Filter>>>() {
                @Override
                public int compare(Map.Entry<String, List<Filter>> lhs, Map.Entry<String, List<Filter>> rhs) {
                    return lhs.getKey().compareTo(rhs.getKey());
                }
            });
        }
        return list;
    }


    /**
     * Creates a new SearchMallResultFragment and replaces whatever is in the content frame.
     * categoryId is added only when non-zero, keywords and bar code only when non-empty, and
     * coupon info only together with a coupon code. The store id is added only when positive.
     * Search type, search para and the from-search value are always added.
     */
    private void showResultFragment() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        mallResultFragment = new SearchMallResultFragment();

        if (categoryId != 0) {
            bundle.putInt(CATEGORY_KEY, categoryId);
        }

        if (!StringUtils.isEmpty(keyWords)) {
            bundle.putString(KEY_WORDS_KEY, keyWords);
        }

        if (!StringUtils.isEmpty(barCode)) {
            bundle.putString(BAR_CODE_KEY, barCode);
        }

        bundle.putInt(SEARCH_TYPE_KEY, searchType);
        bundle.putString(SEARCH_PARA_KEY, searchPara);
        bundle.putString(FROM_SEARCH_KEY,fromSearch);

        if(!StringUtils.isEmpty(couponCode)){
            bundle.putString(COUPON_CODE_KEY, couponCode);
            bundle.putString(COUPON_INFO_KEY,couponInfo);
        }

        if(storeId>0){
            bundle.putInt(STORE_ID_KEY,storeId);
        }

        mallResultFragment.setArguments(bundle);
        fragmentTransaction.replace(R.id.fragment_content, mallResultFragment);
        // commitAllowingStateLoss lets the commit go through even after the activity state was
        // saved; in that case the transaction is not part of the saved state.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters this activity from the default EventBus when it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The first back press, without key repeat, only closes the suggestion popup and consumes
        // the key. Otherwise the key goes to the base handling, which ends up in onBackPressed.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            if (autoCompletePopup != null && autoCompletePopup.isShowing()) {
                autoCompletePopup.dismiss();
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNetworkUnavailable() {
        super.onNetworkUnavailable();
    }


    /**
     * Slides the head bar and the content together so that no gap opens between them. true moves
     * both back to 0; false moves both up by the head's height. For example, a 120px head goes to
     * -120. Running animators are cancelled first, so each new animation starts from the current
     * translationY.
     */
    public void setHeaderVisible(boolean transparent) {

        if (titleAnimator != null && titleAnimator.isRunning())
            titleAnimator.cancel();

        if (contentAnimator != null && contentAnimator.isRunning())
            contentAnimator.cancel();

        if (transparent) {
            titleAnimator = ObjectAnimator.ofFloat(headLayout, "translationY", headLayout.getTranslationY(), 0);
            contentAnimator = ObjectAnimator.ofFloat(contentLayout, "translationY", contentLayout.getTranslationY(), 0);
        } else {
            titleAnimator = ObjectAnimator.ofFloat(headLayout, "translationY", headLayout.getTranslationY(), -headLayout.getHeight());
            contentAnimator = ObjectAnimator.ofFloat(contentLayout, "translationY", contentLayout.getTranslationY(), -headLayout.getHeight());
        }

        titleAnimator.start();
        contentAnimator.start();

    }

    /**
     * Fills the delivery grid. Position 0 is the "全部" entry. Clicks keep "全部" checked exactly when
     * no other place is checked, and keep deliveryPlaceIds equal to the ids of the checked places.
     * After each click, the checked names are passed to filterAdapter for the group summary.
     */
    private class FilterValueGridAdapter extends BaseListAdapter<FilterDatas.DataEntity.FilterListEntity.ValueListEntity>  {
        public FilterValueGridAdapter(List<FilterDatas.DataEntity.FilterListEntity.ValueListEntity> items, Context context) {
            super(items, context);
        }

        @Override
        public View createItemView(final int position, View view, ViewGroup parent, LayoutInflater inflater) {
            final SearchResultActivity.ValueViewHolder holder;
            if (view == null) {
                // Items are plain TextViews built in code, with 8dp of vertical padding and
                // centred text. The holder tag lets recycled items be refilled.
                TextView textView = new TextView(SearchResultActivity.this.context);
                int vPadding = ScreenUtils.dip2px(SearchResultActivity.this.context, 8.0F);
                textView.setPadding(0, vPadding, 0, vPadding);
                textView.setGravity(Gravity.CENTER);

                holder = new SearchResultActivity.ValueViewHolder();
                holder.textView = textView;

                view = textView;
                view.setTag(holder);
            } else {
                holder = (SearchResultActivity.ValueViewHolder) view.getTag();
            }

            // The check flag alone picks both the border background and the text colour, so a
            // redraw after a click shows the new state.
            holder.textView.setBackgroundResource(getItems().get(position).isCheck() ?
                    R.drawable.corners_5_red_stroke_bg_white
                    : R.drawable.btn_menu_common);
            holder.textView.setTextColor(getItems().get(position).isCheck() ?
                    getResources().getColor(R.color.text_red)
                    : getResources().getColor(R.color.time_title_color));

            holder.textView.setText(getItems().get(position).getName());
            // The listener is set again on every bind, so a recycled view always acts on its
            // current position.
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Unchecking a place removes its first matching id. Unchecking "全部" clears all
                    // ids and unchecks every place; the flip below then unchecks "全部" too, and the
                    // all-unchecked check turns it back on. Checking "全部" clears the others, and
                    // checking a place adds its id and unchecks "全部". Example: with nothing
                    // chosen, tapping place id 15 gives ids [15] and "全部" unchecked.
                    if (getItems().get(position).isCheck()) {
                        if (position != 0) {
                            for (int i = 0; i < deliveryPlaceIds.size(); i++) {
                                if (deliveryPlaceIds.get(i).intValue() == getItems().get(position).getId()) {
                                    deliveryPlaceIds.remove(i);
                                    break;
                                }
                            }
                        } else {
                            deliveryPlaceIds.clear();
                            if (getItems().size() > 1) {
                                for (int i = 1; i < getItems().size(); i ++)
                                    getItems().get(i).setCheck(false);
                            }
                        }
                    } else {
                        if (position == 0) {
                            deliveryPlaceIds.clear();
                            if (getItems().size() > 1) {
                                for (int i = 1; i < getItems().size(); i ++)
                                    getItems().get(i).setCheck(false);
                            }
                        } else {
                            deliveryPlaceIds.add(getItems().get(position).getId());
                            getItems().get(0).setCheck(false);
                        }
                    }

                    getItems().get(position).setCheck(!getItems().get(position).isCheck());
                    boolean allUnChecked = true;

                    // Only positions from 1 onward are checked, because position 0 is "全部" itself.
                    for (int i = 1; i < getItems().size(); i ++) {
                        if (getItems().get(i).isCheck()) {
                            allUnChecked = false;
                            break;
                        }
                    }

                    // 其余都未选中时回到“全部”
                    if (allUnChecked) {
                        getItems().get(0).setCheck(true);
                    }

                    // Redraws the grid, then collects the checked names, skipping "全部", for the
                    // summary on the group header. Tapping the place "A" while "B" is checked
                    // gives ["A","B"] in grid order, shown as "A、B".
                    FilterValueGridAdapter.this.notifyDataSetChanged();

                    List<String> selecteds = new ArrayList<String>();
                    for (int i = 1; i < getItems().size(); i++) {
                        if (getItems().get(i).isCheck())
                            selecteds.add(getItems().get(i).getName());
                    }
                    filterAdapter.setSelectedBrands(selecteds);
                }
            });

            return view;
        }
    }

}
