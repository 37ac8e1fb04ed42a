/*
 * Doctor list shown under the drug header layout, filtered by keyword and city. onViewsReady reads
 * the located city and creates the header loader. It also sets up the scrollable layout so that a
 * menu click scrolls the header away by its measured height. buildRequestParams sends the keyword,
 * empty when unset, and adds the located city only when the selection holds no city.
 */
package com.brabevel.doctor.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import com.brabevel.doctor.R;
import com.brabevel.doctor.bean.CityListEntity;
import com.brabevel.doctor.bean.NearbyDoctorBean;
import com.brabevel.doctor.ui.base.menu.SelectionMenuGroup;
import com.brabevel.doctor.ui.widget.scrollablelayoutlib.ScrollableHelper;
import com.brabevel.doctor.ui.widget.scrollablelayoutlib.ScrollableLayout;
import com.brabevel.doctor.utils.map.LocationUtils;

import java.util.HashMap;

public class FindDrugNearbyDoctorActivity extends BaseDoctorsActivity implements ScrollableHelper.OnSwipeStatusChangeListener {
    private String keyword;
    private DiseaseDetailLoader drugHeaderHelper;
    /**
     * Located city id; it stays null when LocationUtils returns no current city, and then no city
     * fallback is sent.
     */
    private String cityId;
    @Override
    protected int getContentLayoutId() {
        return R.layout.gz_find_drug;
    }

    @Override
    protected void onViewsReady() {
        super.onViewsReady();
        setTitle("");
        setMenuAnchorView(findViewById(R.id.menuAnchorView));
        CityListEntity entity = LocationUtils.getCurrentCity(this);
        if (entity != null) {
            cityId = String.valueOf(entity.getCityId());
        }
        drugHeaderHelper = new DiseaseDetailLoader(this,"","url");
        final View topLayout = findViewById(R.id.top_layout);
        scrollableLayout = (ScrollableLayout) findViewById(R.id.scrollableLayout);
        scrollableLayout.getHelper().setOnSwipeStatusChangeListener(this);
        scrollableLayout.setOnScrollListener(new ScrollableLayout.OnScrollListener() {
            @Override
            public void onScroll(int currentY, int maxY) {
                if (topLayout != null) {
                    // Translation is held at 0, so the header scrolls with the content with no
                    // offset.
                    com.nineoldandroids.view.ViewHelper.setTranslationY(topLayout, 0);
                }
            }
        });
        topLayout.measure(0, 0);
        // Records the header height once, on the first pre-draw; until then topLayoutHeight is 0,
        // so an earlier menu click scrolls nothing.
        topLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                topLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                topLayoutHeight = topLayout.getHeight();
                return true;
            }
        });
    }
    private ScrollableLayout scrollableLayout;
    private int topLayoutHeight = 0;

    private View headerView;
    @Override
    protected boolean useHeadBar() {
        return true;
    }
    @Override
    public void onDoctorClick(NearbyDoctorBean.DataEntity doctor) {
        super.onDoctorClick(doctor);
    }

    @Override
    public boolean isSearchEnabled() {
        return false;
    }

    @Override
    public String getRequestUrl() {
        return "http://api.example/AppApi/api1_5/Doctor/getDoctorList";
    }

    @Override
    public String[] getSortKeys() {
        return new String[]{"distance"};
    }
    @Override
    public void onMenuClick(View v, SelectionMenuGroup.OnMenuClickListener.Type type) {
        super.onMenuClick(v, type);
        // Scrolls the header out of view so the opened menu sits at the top.
        scrollableLayout.scrollBy(0,topLayoutHeight);
    }
    @Override
    public View getListContainer() {
        return getListView();
    }

    @Override
    public String[] getMenuTypes() {
        return new String[]{"type_First", "type_Doctors", "city_menu_type_normal"};
    }


    @Override
    public HashMap<String, String> buildRequestParams(HashMap<String, String> selectedItems) {
        HashMap<String, String> params = new HashMap<>();
        // A null keyword becomes empty, so the keyword entry is always present.
        keyword = TextUtils.isEmpty(keyword) ?"":keyword;

        params.put("keyword", keyword);

        String selectedCityId = selectedItems.get("city_id");
        // The located city is added only when the selection has no city id; a selected city is not
        // copied into this map.
        if (TextUtils.isEmpty(selectedCityId) && !TextUtils.isEmpty(cityId)) {
            params.put("city_id", cityId);
        }
        return params;
    }
}
