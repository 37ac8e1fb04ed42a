/*
 * Base for pull-to-refresh list pages that combine a filter menu group, an optional location bar
 * and a paged server request. onCreate wires views, menus and the adapter from subclass hooks,
 * then calls loadLocation. If needLocation or needCity, loadLocation requests data at once, starts
 * positioning, and reloads from page 1 when a fix arrives. Otherwise it hides the location bar and
 * requests directly. Every request goes through requestData, which merges the menu selection, the
 * "local" coordinate, subclass parameters, a signed token and paging. address and location are
 * static, so one page's fix is reused by every later page of this kind.
 */
package com.brabevel.doctor.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.brabevel.common.log.Logger;
import com.brabevel.doctor.R;
import com.brabevel.doctor.bean.CityListEntity;
import com.brabevel.doctor.bean.DepartmentBean;
import com.brabevel.doctor.bean.NearbyDoctorBean;
import com.brabevel.doctor.bean.NearbyHospitalBean;
import com.brabevel.doctor.ui.base.BasePullToListViewWithProgressActivity;
import com.brabevel.doctor.ui.base.menu.LocationMenu;
import com.brabevel.doctor.ui.base.menu.SelectionMenuGroup;
import com.brabevel.doctor.ui.widget.listview.PullToRefreshBase;
import com.brabevel.doctor.utils.AppUtil;
import com.brabevel.doctor.utils.ConfigStore;
import com.brabevel.doctor.utils.datacollect.DataCollector;
import com.brabevel.doctor.utils.map.LocationUtil;
import com.brabevel.doctor.utils.map.LocationUtils;
import com.brabevel.mall.SearchActivity;

import java.util.HashMap;
import java.util.List;

/**
 * 疾病、附近医院/附近医生等列表页面的 基类
 */
public class ConditionPageBaseActivity extends BasePullToListViewWithProgressActivity implements AdapterView.OnItemClickListener, SelectionMenuGroup.OnMenuClickListener, SelectionMenuGroup.OnSelectionListener {

    protected ConfigStore cityHelper;
    /**
     * Static and shared by all instances; a value left by an earlier page lets loadLocation use it
     * at once.
     */
    public static String address;
    /**
     * A "longitude,latitude" string, from a positioning fix, the location menu or the selected
     * city fallback in requestData.
     */
    public static String location;
    private View locationBar;
    private TextView locationText;
    private LocationMenu locationMenu;

    private ImageButton locationButton;
    private LocationUtil locationUtil;   // 定位
    protected SelectionMenuGroup menuGroup;
    private Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so the location callbacks can read string resources.
        context = this;
        cityHelper = ConfigStore.getInstance(this);

        locationBar = findViewById(R.id.rl_location);
        locationText = (TextView) findViewById(R.id.tv_location);
        locationButton = (ImageButton) findViewById(R.id.btn_location);

        // Set before onViewsReady, because subclasses call setDepartments there and it uses
        // menuGroup.
        menuGroup = getMenuGroup();
        menuGroup.setMenu(getMenuTypes());
        menuGroup.setOnSelectionListener(this);
        menuGroup.setSelectionFilter(getSortKeys());
        menuGroup.setOnMenuClickListener(this);
        // Subclasses read their intent extras here, before the adapter is created and before the
        // first request, so buildRequestParams already sees them.
        onViewsReady();
        pullToRefreshListView.setAdapter(createAdapter());
        pullToRefreshListView.setOnItemClickListener(this);
        onAfterCreate();
        // Runs last, once the list and menus are ready to receive data.
        loadLocation();
    }

    /**
     * 子类在创建完成后的扩展处理
     */
    protected void onAfterCreate() {
    }

    /**
     * Read by setTitle each time it runs; setTitleWithBack stores it first so the new visibility
     * takes effect.
     */
    private int backVisibility = View.VISIBLE;

    protected void setTitleWithBack(String title, int visibility) {
        this.backVisibility = visibility;
        setTitle(title);
    }

    @Override
    protected void setTitle(String title) {
        // An empty title is shown as a single space.
        if (TextUtils.isEmpty(title)) {
            title = " ";
        }
        // Layouts without tv_title fall back to the base title; in that case the back and search
        // buttons are not wired here.
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        if (tv_title != null) {
            tv_title.setText(title);
            findViewById(R.id.back_btn).setVisibility(backVisibility);
            findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // 搜索
            findViewById(R.id.iv_search).setOnClickListener( new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Intent intent = new Intent(ConditionPageBaseActivity.this, SearchActivity.class);
                    startActivity(intent);
                }
            });
        } else {
            super.setTitle(title);
        }
    }

    @Override
    protected boolean useHeadBar() {
        return false;
    }

    public void loadLocation() {
        if (needLocation() || needCity()) {
            // Requests at once with whatever location is known, then again once positioning
            // reports a fix.
            requestData();
            // 开始定位
            locationUtil = new LocationUtil(this);
            locationUtil.setLocationCallback(new LocationUtil.LocationCallback() {
                @Override
                public void onLocationSuccess(AMapLocation aMapLocation) {
                    setLocationResolved(true);
                    // Longitude goes first into location and latitude second, the same order as
                    // the city fallback in requestData.
                    double currentLat = aMapLocation.getLongitude();
                    double currentLon = aMapLocation.getLatitude();
                    String currentPos = aMapLocation.getAddress();
                    address = TextUtils.isEmpty(currentPos) ? " " : currentPos;
                    if (locationText != null) {
                        locationText.setText(address);
                    }
                    location = currentLat + "," + currentLon;
                    locationUtil.stopLocation();
                    // A new fix drops the current menu selection and resets the sub menus, so the
                    // list reloads unfiltered from page 1.
                    params.clear();
                    menuGroup.resetSubMenus();
                    currentPage = 1;  // 刷新重置到 第一页
                    // getTotalCount returns -1 here, so the base page takes the else branch and
                    // requests directly; a subclass reporting items uses the pull-refresh path
                    // instead.
                    if (getTotalCount() > 0) {
                        refreshList();
                    } else {
                        progressView.showLoading();
                        onLoadDelayedComplete();
                        requestData();
                    }
                }

                @Override
                public void onLocationError() {
                    setLocationResolved(false);
                    if (locationText != null) {
                        String failed = context.getString(R.string.menu_location_failed);
                        locationText.setText(failed);
                    }
                }

                @Override
                public void onLocationStart() {
                    if (locationText != null) {
                        locationText.setText("");
                    }
                }
            });
            // Stopping first makes this a fresh start even if positioning was already running.
            locationUtil.stopLocation();
            locationUtil.startLocation();

            // When an earlier page left both address and location, positioning is stopped and the
            // list is requested right away with those values.
            if ((!TextUtils.isEmpty(address)) && (!TextUtils.isEmpty(location))) {
                setLocationResolved(true);
                locationUtil.stopLocation();
                if (locationText != null) {
                    locationText.setText(address);
                    progressView.showLoading();
                    onLoadDelayedComplete();
                    requestData();
                }
            }

            // The manual location menu exists only on pages that need location but not a city, and
            // only if the layout has the button.
            if (!needCity() && locationButton != null) {
                // 点击定位
                locationMenu = new LocationMenu(this);
                locationButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        locationMenu.show();
                        DataCollector.onEvent(ConditionPageBaseActivity.this, "near_position");
                    }
                });
                // 定位菜单回调
                locationMenu.setListener(new LocationMenu.LocationCallback() {
                    @Override
                    public void onLocationChosen(String locationStr, String location2) {
                        if (locationText != null) {
                            // Stops positioning so a late fix cannot overwrite the place just
                            // chosen.
                            locationUtil.stopLocation();  // 防止再定位，显示地址
                            locationText.setText(locationStr);

                            location = location2;
                            address = locationStr;
                            setLocationResolved(true);
                            // A choice with an empty coordinate updates the shown text but does
                            // not reload.
                            if (!TextUtils.isEmpty(location)) {  // 保存地址后就刷新列表
                                refreshList();
                            }
                        }
                    }

                    @Override
                    public void onReset() {
                        locationUtil.stopLocation();
                        locationUtil.startLocation();
                    }

                    @Override
                    public String getCurrentAddress() {
                        return (locationText != null) ? locationText.getText().toString() : null;
                    }
                });
            }

        } else {
            // Pages needing neither location nor city hide the bar and load without waiting.
            if (locationBar != null) {
                locationBar.setVisibility(View.GONE);
            }
            if (getTotalCount() > 0) {
                refreshList();
            } else {
                progressView.showLoading();
                onLoadDelayedComplete();
            }
            requestData();
        }
    }

    @Override
    protected void onRequestError(String prompt, String requestUrl) {
        super.onRequestError(prompt, requestUrl);
        showToast("");
    }

    @Override
    protected boolean isPullDownEnabled() {
        return true;
    }

    @Override
    protected boolean isPullFromEndEnabled() {
        return true;
    }

    /**
     * Hook called with true on every fix or manual choice and with false on a positioning error;
     * it does nothing here.
     */
    public void setLocationResolved(boolean resolved) {
    }

    /**
     * When true, requestData adds the "local" coordinate; subclasses return false to leave it out.
     */
    public boolean needLocation() {
        return true;
    }

    public boolean needCity() {
        return false;
    }

    public SelectionMenuGroup getMenuGroup() {
        return (SelectionMenuGroup) findViewById(R.id.menu_group);
    }

    public String[] getMenuTypes() {
        return null;
    }

    public String[] getSortKeys() {
        return null;
    }

    /**
     * Receives the map built so far (menu selection plus "local"), so a subclass can check keys
     * such as "city_id"; a null or empty result adds nothing.
     */
    public HashMap<String, String> buildRequestParams(HashMap<String, String> params) {
        return null;
    }

    public String getRequestUrl() {
        return "";
    }

    public String getPageSizeParam() {
        return pageSize;
    }

    /**
     * -1 tells loadLocation the list has no items yet.
     */
    public int getTotalCount() {
        return -1;
    }

    public BaseAdapter createAdapter() {
        return null;
    }

    public BaseAdapter getListAdapter() {
        return createAdapter();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        super.onPullUpToRefresh(refreshView);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        super.onPullDownToRefresh(refreshView);
        // A pull down sends a new request with the current filters and page.
        requestData();
    }

    @Override
    public void onRetryClick() {
        super.onRetryClick();
        requestData();
    }

    /**
     * The latest menu selection; replaced whole on each change and cleared when a new fix arrives.
     */
    private HashMap<String, String> params = new HashMap<String, String>();

    @Override
    public void onSelectionChanged(String type, HashMap<String, String> params) {
        Logger.log("" + params.toString());
        progressView.showLoading();
        if (this.params != null) {
            this.params.clear();
        }
        this.params.putAll(params);
        // A new filter starts again from the first page.
        currentPage = 1;
        onLoadDelayedComplete();
        requestData();
    }

    protected void requestData() {
        // Copied so request-only keys such as token and page never enter the stored selection.
        HashMap<String, String> temp = new HashMap<String, String>();
        temp.putAll(params);

        if (needLocation()) {

            // With no coordinate yet, the selected city supplies "lng,lat"; with no city it
            // becomes empty. If getSelectedCity throws, location keeps its previous value.
            if (TextUtils.isEmpty(location)) {
                try
                {
                    CityListEntity cityEntity = LocationUtils.getSelectedCity(this);
                    if (cityEntity != null) location = cityEntity.getLng() + "," + cityEntity.getLat();
                    else {
                        location = "";
                        location = "";
                    }
                } catch (Exception e)
                {
                    com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                }
            }
            temp.put("local", location);
        }
        // Subclass values are applied after the menu keys and "local", so they can override them;
        // token, page and row are set afterwards, so those cannot be overridden.
        HashMap<String, String> customParams = buildRequestParams(temp);
        if (customParams != null && customParams.size() > 0) {
            temp.putAll(customParams);
        }
        temp.put("token", AppUtil.buildSign());

        temp.put("page", String.valueOf(currentPage));
        // For example, on page 2 with a page size of "20", the request carries page=2 and row=20.
        temp.put("row", String.valueOf(getPageSizeParam()));
        sendRequest(0, getRequestUrl(), temp);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // locationUtil exists only after loadLocation took the location branch.
        if (locationUtil != null) {
            locationUtil.stopLocation();
        }
    }

    /** Pulls the list down from code, as the user's pull would: the list reloads from page 1. */
    protected void refreshList() {
        pullToRefreshListView.setRefreshing();
    }

    public boolean isSearchEnabled() {
        return true;
    }

    @Override
    protected int getContentLayoutId() {
        return super.getContentLayoutId();
    }

    @Override
    protected void onRequestSucceeded(String response, String requestUrl) {
        super.onRequestSucceeded(response, requestUrl);
    }

    public boolean isLocationRequired() {
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Item views carry their bean under the key_tag tag. Hospital and doctor entries go to
        // their hooks; any other tag is ignored.
        Object object = view.getTag(R.string.key_tag);
        if (object != null) {
            if (object instanceof NearbyHospitalBean.DataEntity) {
                NearbyHospitalBean.DataEntity data = (NearbyHospitalBean.DataEntity) object;
                if (data != null) onHospitalClick(data);
            } else if (object instanceof NearbyDoctorBean.DataEntity) {
                NearbyDoctorBean.DataEntity data = (NearbyDoctorBean.DataEntity) object;
                if (data != null) onDoctorClick(data);
            }
        }
    }

    public void onHospitalClick(NearbyHospitalBean.DataEntity item) {
    }

    public void onDoctorClick(NearbyDoctorBean.DataEntity item) {
    }

    public void setMenuPointText(String msg) {
        menuGroup.setPointDefaultText(msg);
    }

    public void setMenuAnchorView(View warnBar) {
        menuGroup.setAnchorView(warnBar);
    }

    public void setDepartments(List<DepartmentBean.DataEntity> departments) {
        // A null or empty list is ignored, so the menu keeps its earlier department data.
        if (departments != null && departments.size() > 0) {
            menuGroup.setDepartmentData(departments);
        }
    }

    public void setNearbyEnabled(boolean enabled) {
        menuGroup.setNearbyHospital(enabled);
    }

    @Override
    public void onMenuClick(View view, Type type) {
    }
}
