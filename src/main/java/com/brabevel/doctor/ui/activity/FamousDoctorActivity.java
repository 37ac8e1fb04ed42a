/*
 * Shows the famous-doctor list on top of BaseDoctorsActivity, with an optional image banner above
 * a filterable doctor list and a tips header when the chosen city is not supported. onViewsReady
 * builds the banner and reads the located city, and onAfterCreate then shows the cached carousel
 * slides and refreshes them from the server. A menu selection redraws the tips header and logs an
 * analytics event. Through buildRequestParams it also replaces an unsupported city with the
 * guangzhou default before the list request. Subclasses turn the banner off through
 * isBannerHidden, and every banner call checks that same method because the banner views exist
 * only when it returns false.
 */
package com.brabevel.doctor.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.brabevel.doctor.JKApplication;
import com.brabevel.doctor.R;
import com.brabevel.doctor.bean.CarouselBean;
import com.brabevel.doctor.bean.CityListEntity;
import com.brabevel.doctor.bean.NearbyDoctorBean;
import com.brabevel.doctor.ui.base.menu.SelectionMenuGroup;
import com.brabevel.doctor.ui.widget.infiniteindicator.InfiniteIndicatorLayout;
import com.brabevel.doctor.ui.widget.infiniteindicator.slideview.BaseSliderView;
import com.brabevel.doctor.ui.widget.infiniteindicator.slideview.DefaultSliderView;
import com.brabevel.doctor.ui.widget.scrollablelayoutlib.ScrollableHelper;
import com.brabevel.doctor.ui.widget.scrollablelayoutlib.ScrollableLayout;
import com.brabevel.doctor.utils.ScreenUtils;
import com.brabevel.doctor.utils.datacollect.DataCollector;
import com.brabevel.doctor.utils.map.LocationUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 名医线索
 */
public class FamousDoctorActivity extends BaseDoctorsActivity implements BaseSliderView.OnSliderClickListener, ScrollableHelper.OnSwipeStatusChangeListener {


    /**
     * Set only by initBanner, so it stays null whenever isBannerHidden returns true.
     */
    protected InfiniteIndicatorLayout bannerLayout;
    private TextView titleView;
    /**
     * Pixel height given to the banner in initBanner, which onMenuClick scrolls by; it stays 0
     * when the banner is hidden, so that scroll then moves nothing.
     */
    private int bannerHeight = 0;
    /**
     * Block holding the banner, which the scroll listener moves at half the scroll speed; it is
     * null when the banner is hidden.
     */
    private View topLayout;
    private ScrollableLayout scrollableLayout;
    private View tipsView;
    private TextView tipsText;
    private ViewStub bannerStub;
    /**
     * Located city, read in onViewsReady; both fields stay empty strings when LocationUtils
     * returns no current city.
     */
    private String cityId = "";
    private String cityName = "";

    @Override
    protected int getContentLayoutId() {
        return R.layout.gz_nearby_is_famous;
    }

    @Override
    protected void onViewsReady() {
        super.onViewsReady();
        setTitle("");
        setMenuAnchorView(findViewById(R.id.menuAnchorView));
        // The banner is inflated before the scroll listener is set, because that listener moves
        // topLayout, which initBanner assigns.
        initBanner();
        scrollableLayout = (ScrollableLayout) findViewById(R.id.scrollableLayout);
        scrollableLayout.getHelper().setOnSwipeStatusChangeListener(this);
        // Parallax effect: the top block moves by half the scroll offset, so scrolling 200 px
        // shifts it by 100 px and it trails behind the list as it leaves the screen.
        scrollableLayout.setOnScrollListener(new ScrollableLayout.OnScrollListener() {
            @Override
            public void onScroll(int currentY, int maxY) {
                if (topLayout != null) {
                    com.nineoldandroids.view.ViewHelper.setTranslationY(topLayout, (float) (currentY * 0.5));
                }
            }
        });
        CityListEntity entity = LocationUtils.getCurrentCity(this);
        if (entity != null) {
            cityId = String.valueOf(entity.getCityId());
            cityName = entity.getCityName();
        }

        // The tips header is inflated once and kept; showCityTips adds or removes this same view
        // rather than creating a new one.
        tipsView = LayoutInflater.from(this).inflate(R.layout.gz_nearby_is_famous_tips, null);
        tipsText = (TextView) tipsView.findViewById(R.id.tv_famous_tips);
        showCityTips(cityId, cityName);
    }

    @Override
    protected void onAfterCreate() {
        super.onAfterCreate();
        // Needs initBanner to have run, because showCarousel fills bannerLayout and titleView.
        loadCarousel();
    }

    /**
     * Inflates the banner stub only when the banner is shown. It then sizes the banner to the full
     * screen width at an 18:7 ratio: a 1080 px wide screen gives 1080 * 7 / 18 = 420 px of height,
     * which is also kept in bannerHeight.
     */
    private void initBanner() {
        if (!isBannerHidden()) {
            bannerStub = (ViewStub) findViewById(R.id.view_stub);
            bannerStub.inflate();
            titleView = (TextView) findViewById(R.id.tv_title_indicator);
            topLayout = findViewById(R.id.ll_top_layout);
            bannerLayout = (InfiniteIndicatorLayout) findViewById(R.id.indicator_default_circle);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bannerLayout.getLayoutParams();
            layoutParams.width = ScreenUtils.getScreenWidth(this);
            layoutParams.height = layoutParams.width * 7 / 18;
            bannerHeight = layoutParams.height;
            bannerLayout.setLayoutParams(layoutParams);
            bannerLayout.startAutoCycle();
        }
    }

    /**
     * The parameters shadow the fields of the same names, so the located city fields are not
     * changed. A supported city removes the header. Any other city removes it and adds it again,
     * so repeated calls never stack two copies, and then writes the city name in the content
     * colour followed by a fixed notice.
     */
    private void showCityTips(String cityId, String cityName) {
        if (isSupportedCity(cityId, cityName)) {
            getListView().removeHeaderView(tipsView);
        } else {
            getListView().removeHeaderView(tipsView);
            getListView().addHeaderView(tipsView);
            // A null name becomes empty, so the span range from 0 to length stays valid.
            cityName = TextUtils.isEmpty(cityName) ? "" : cityName;
            ForegroundColorSpan cityNameSpan = new ForegroundColorSpan(getResources().getColor(R.color.gz_common_content_words_color));
            SpannableString spaCity = new SpannableString(cityName);
            spaCity.setSpan(cityNameSpan, 0, cityName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tipsText.setText(spaCity);
            String tips3 = "尚未开通特诊服务，为你推荐";
            tipsText.append(tips3);
            String doctorNum = "";
            SpannableString spaDoctors = new SpannableString(doctorNum);
            ForegroundColorSpan color = new ForegroundColorSpan(getResources().getColor(R.color.gz_common_content_words_color));
            spaDoctors.setSpan(color, 0, doctorNum.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tipsText.append(spaDoctors);
            String tips4 = "";
            tipsText.append(tips4);
        }
    }

    @Override
    public BaseAdapter createAdapter() {
        return super.createAdapter();
    }

    @Override
    public void onSelectionChanged(String menuType, HashMap<String, String> selectedItems) {
        super.onSelectionChanged(menuType, selectedItems);
        // Uses the city from the new selection, not the located city; when the selection holds no
        // city keys, both arguments are null.
        showCityTips(selectedItems.get("city_id"), selectedItems.get("city_name"));
        // Only these two menu types log an event; other menu types only refresh the tips header.
        if (menuType.equals("type_Doctors")) {
            DataCollector.collectEvent(this, "tezhe_selection_item", selectedItems);
        } else if (menuType.equals("city_menu_type_FAMOUS")) {
            DataCollector.collectEvent(this, "tezhe_choose_area_item", selectedItems);
        }
    }

    @Override
    public String getRequestUrl() {
        return "http://api.example/AppApi/api1_5/Doctor/getDoctorList";
    }

    @Override
    public String[] getMenuTypes() {
        return new String[]{"type_First", "type_Doctors", "city_menu_type_FAMOUS"};
    }

    @Override
    public void onDoctorClick(NearbyDoctorBean.DataEntity doctor) {
        // Logs the doctor-choice event after the base class has handled the click.
        super.onDoctorClick(doctor);
        DataCollector.collectEvent(this, "tezhe_choose_doctor");
    }

    @Override
    public boolean isSearchEnabled() {
        return false;
    }

    /**
     * 所选城市暂不支持特诊服务时，采用传递默认城市参数（广州）
     *
     * @param selectedItems 选择项
     * @return 请求参数
     */
    @Override
    public HashMap<String, String> buildRequestParams(HashMap<String, String> selectedItems) {
        // Every request asks for famous doctors through is_famous=1; for a supported city, this is
        // the only entry in the returned map.
        HashMap<String, String> params = new HashMap<>();
        params.put("is_famous", "1");
        // For an unsupported city, the city keys are removed from the caller's selectedItems map
        // itself, and guangzhou's id is sent instead.
        if (!isSupportedCity(selectedItems.get("city_id"), selectedItems.get("city_name"))) {
            selectedItems.remove("city_id");
            selectedItems.remove("city_name");
            params.put("city_id", String.valueOf(CityListEntity.guangzhou.getCityId()));
        }
        return params;
    }

    @Override
    public String[] getSortKeys() {
        return new String[]{"distance"};
    }

    @Override
    protected boolean isDistanceShown() {
        return true;
    }


    /**
     * 是否是支持的城市，仅支持北京，上海，广州
     *
     * @param cityId   id
     * @param cityName name
     * @return true is yes
     */
    private boolean isSupportedCity(String cityId, String cityName) {
        // The passed id is replaced by the id that LocationUtils.findCityId finds for the name
        // among the three supported cities; if that lookup throws, the passed id is kept. The
        // result is true only when the final id equals one of the three supported ids as strings,
        // so a null id never counts as supported.
        String BeijingCityId = String.valueOf(CityListEntity.beijing.getCityId());
        String ShanghaiCityId = String.valueOf(CityListEntity.shanghai.getCityId());
        String GuangzhouCityId = String.valueOf(CityListEntity.guangzhou.getCityId());

        List<CityListEntity> supportedCityList = new ArrayList<>();
        supportedCityList.add(CityListEntity.beijing);
        supportedCityList.add(CityListEntity.shanghai);
        supportedCityList.add(CityListEntity.guangzhou);
        try {
            cityId = String.valueOf(LocationUtils.findCityId(cityName, supportedCityList));
        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }

        return TextUtils.equals(cityId, BeijingCityId) || TextUtils.equals(cityId, ShanghaiCityId) || TextUtils.equals(cityId, GuangzhouCityId);
    }



    @Override
    public void onMenuClick(View v, SelectionMenuGroup.OnMenuClickListener.Type type) {
        super.onMenuClick(v, type);
        // Scrolls the banner out of view when a menu opens; with the banner hidden, bannerHeight
        // is 0 and nothing moves.
        scrollableLayout.scrollBy(0, bannerHeight);
        if (type == SelectionMenuGroup.OnMenuClickListener.Type.city) {
            DataCollector.collectEvent(this, "tezhe_choose_area");
        }
    }

    /**
     * 请求banner
     */
    private void loadCarousel() {
        // Shows the cached slide list at once, then fetches the list. A 200 response with data
        // replaces both the cache and the slides, and any other parsed response shows a toast. A
        // network error changes nothing, so the cached slides stay.
        if (!isBannerHidden()) {
            // showCarousel ignores a null cache result, so nothing is drawn until the network
            // answers.
            List<CarouselBean.DataEntity> cacheList = (List<CarouselBean.DataEntity>) cityHelper.getAsObject("doctor_famous_carousel_list");
            showCarousel(cacheList);

            StringRequest request = new StringRequest(Request.Method.GET, "http://api.example/AppApi/api1_5/Index/getCarouselList?position=2", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    CarouselBean carouselBean = CarouselBean.fromJson(response);
                    if (carouselBean != null && carouselBean.getCode() == 200) {
                        List<CarouselBean.DataEntity> dataList = carouselBean.getData();
                        if (dataList != null) {
                            // Stored under the same key that is read above, so the next load shows
                            // this list straight away.
                            cityHelper.put("doctor_famous_carousel_list", (Serializable) dataList);
                            showCarousel(dataList);
                        }
                    } else {
                        showToast("");
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            });
            // The request is queued on the application's file request queue, so the callbacks run
            // after loadCarousel has returned.
            JKApplication.getFileRequestQueue().add(request);
        }
    }

    /**
     * 显示轮播图
     *
     * @param dataList 数据
     */
    private void showCarousel(List<CarouselBean.DataEntity> dataList) {
        // Existing slides are cleared first, so the call with cached data and the later call with
        // network data do not stack duplicates. Each slide keeps its link in its bundle, where
        // onSliderClick reads it.
        if (dataList != null) {
            bannerLayout.getAdapter().removeAllSliders();
            for (CarouselBean.DataEntity entity : dataList) {
                //新建一个自定义的view来显示数据
                DefaultSliderView defaultSliderView = new DefaultSliderView(this);
                defaultSliderView
                        .image(entity.getImage_path()).setScaleType(BaseSliderView.ScaleType.FitCenterCrop).setOnSliderClickListener(this);
                defaultSliderView.description(entity.getTitle());
                Bundle bundle = defaultSliderView.getBundle();
                bundle.putString("link", entity.getLink());
                defaultSliderView.setLoadingImage(R.mipmap.icon_bg_loading);
                defaultSliderView.setErrorImage(R.mipmap.icon_bg_loading);
                bannerLayout.addSlider(defaultSliderView);
            }
            // The title view starts with the first slide's title, with an empty title shown as a
            // single space; the page listener then keeps it in step with the selected page.
            if (dataList.size() > 0) {
                String title = dataList.get(0).getTitle();
                title = TextUtils.isEmpty(title) ? " " : title;
                titleView.setText(title);
            }
            bannerLayout.startAutoCycle();
            bannerLayout.setIndicatorPosition(InfiniteIndicatorLayout.IndicatorPosition.Right_Bottom);
            bannerLayout.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    String title = bannerLayout.getTitle(position);
                    titleView.setText(title);
                }
            });
        }
    }

    /**
     * Opens the link stored in the slide's bundle in WebViewActivity, titled with the slide's
     * description, or a single space when that is empty.
     */
    @Override
    public void onSliderClick(BaseSliderView slider) {
        if (slider != null) {
            String link = (String) slider.getBundle().get("link");
            String title = slider.getDescription();
            title = TextUtils.isEmpty(title) ? " " : title;
            Intent intent = WebViewActivity.createUrlIntentWithTitle(this, link, title);
            startActivity(intent);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!isBannerHidden()) {
            // Auto cycling stops while the screen is paused and starts again in onResume; both
            // methods skip the hidden-banner case, where bannerLayout is null.
            bannerLayout.stopAutoCycle();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isBannerHidden()) {
            bannerLayout.startAutoCycle();
        }
    }

    @Override
    public View getListContainer() {
        return getListView();
    }

    /**
     * 是否隐藏banner,默认返回false，要隐藏的需要自行修改
     *
     * @return false
     */
    protected boolean isBannerHidden() {
        return false;
    }


}
