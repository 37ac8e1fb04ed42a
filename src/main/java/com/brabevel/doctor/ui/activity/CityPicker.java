/*
 * Builds a city chooser inside a given view: a letter-sorted city list, a header with the current
 * location and a grid of hot cities, a letter side bar and a floating letter label. init must run
 * first, because it assigns every field and starts the load. The load reads a local cache in the
 * background and falls back to a network request when the cache is missing or empty. Loaded data
 * goes through showCityData, which refills the cityList and hotCityList shown by the two adapters.
 * Taps on the list, the grid or the location text all end in selectCity, which notifies the
 * listener and may store the choice.
 */
package com.brabevel.doctor.ui.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.brabevel.doctor.JKApplication;
import com.brabevel.doctor.R;
import com.brabevel.doctor.adapter.CityHeadAdapter;
import com.brabevel.doctor.adapter.CitySortAdapter;
import com.brabevel.doctor.bean.CityBean;
import com.brabevel.doctor.bean.CityListEntity;
import com.brabevel.doctor.ui.widget.Progressly;
import com.brabevel.doctor.ui.widget.city.CityComparator;
import com.brabevel.doctor.ui.widget.city.CityDataManager;
import com.brabevel.doctor.ui.widget.city.SideBar;
import com.brabevel.doctor.utils.AppUtil;
import com.brabevel.doctor.utils.ConfigStore;
import com.brabevel.doctor.utils.NetworkUtils;
import com.brabevel.doctor.utils.ToastUtil;
import com.brabevel.doctor.utils.map.LocationUtil;
import com.brabevel.doctor.utils.map.LocationUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One instance handles item clicks for both the city list and the hot-city grid, plain clicks on
 * the location text, and the retry control of the progress view.
 */
public class CityPicker implements  View.OnClickListener,AdapterView.OnItemClickListener, Progressly.OnRefreshClickListener{


    /**
     * Receives the chosen city after selectCity has written the resolved region id into it.
     */
    public interface CitySelectListener {
        void onCitySelected(CityListEntity city);
    }

    private Context context;

    private GridView    gvHotCity;

    private TextView    tvLocation;
    private TextView    tvCatagory;

    private TextView mDialogText;

    private ListView    lvCity;
    private CitySortAdapter cityAdapter;
    /**
     * This is the same list instance that is given to cityAdapter in init; showCityData refills it
     * in place and never replaces it.
     */
    private List<CityListEntity> cityList;

    private CityHeadAdapter hotCityAdapter;
    /**
     * This is the same list instance that is given to hotCityAdapter in initHeader, and it is
     * refilled the same way.
     */
    private List<CityListEntity> hotCityList;

    private Progressly progressly;

    private CitySelectListener listener;

    private CityDataManager cityData;

    private LocationUtil locationUtil;

    private SideBar mSideBar;

    protected RequestQueue requestQueue;

    /**
     * Persists the last chosen city under "city_selected_entity" and the fetched city data under
     * "city_list".
     */
    public ConfigStore cityCache;

    // 是否保存上一次选择的城市
    private boolean saveSelection = true;

    /**
     * The view must contain lv_city, sb_city, tv_city_a_dialog and tv_catagory. The refresh
     * listener is registered only when progressly is found.
     */
    public void init(Context context, View view) {


        this.context = context;

        cityData = CityDataManager.getInstance();

        cityCache = ConfigStore.getInstance(context);

        requestQueue = JKApplication.getRequestQueue();

        cityList = new ArrayList<>();
        hotCityList = new ArrayList<>();

        lvCity = (ListView) view.findViewById(R.id.lv_city);

        progressly = (Progressly) view.findViewById(R.id.progressly);
        if (progressly != null) {
            progressly.setOnRefreshClickListener(this);
        }

        // The header is added before setAdapter, as ListView requires on older platform versions.
        // It takes list position 0, which is why the side bar and scroll code below shift
        // positions by one.
        initHeader();


        cityAdapter = new CitySortAdapter(context,cityList);
        lvCity.setAdapter(cityAdapter);
        lvCity.setOnItemClickListener(this);

        mSideBar = (SideBar)view.findViewById(R.id.sb_city);
        mDialogText = (TextView) view.findViewById(R.id.tv_city_a_dialog);
        tvCatagory = (TextView) view.findViewById(R.id.tv_catagory);

        mSideBar.setTextView(mDialogText);
        //设置右侧触摸监听
        mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnLetterChangedListener() {

            @Override
            public void onLetterChanged(String s) {
                //该字母首次出现的位置
                if (s.equals("#")) {
                    // "#" is always the first side bar entry, and it jumps to the header with the
                    // location and hot cities.
                    lvCity.setSelection(0);
                } else {
                    // getPositionForSection returns an adapter index, or -1 when no city has that
                    // letter, and then the touch is ignored. The +1 skips the header, so adapter
                    // index 0 becomes list position 1.
                    int position = cityAdapter.getPositionForSection(s.charAt(0));
                    if (position != -1) {
                        lvCity.setSelection(position+1);
                    }
                }

            }
        });

        locationUtil = new LocationUtil(context);

        // The located entity is stored as the tag of tvLocation so that onClick can pick it up
        // later.
        locationUtil.setLocationCallback(new LocationUtil.LocationCallback() {
            @Override
            public void onLocating() {
                tvLocation.setText("正在定位");

            }

            @Override
            public void onLocated(AMapLocation aMapLocation) {
                double lng = aMapLocation.getLongitude();
                double lat = aMapLocation.getLatitude();

                String cityName = aMapLocation.getCity();
                CityListEntity cityLocation = CityListEntity.AMapTransform(aMapLocation);
                tvLocation.setText(cityName);
                tvLocation.setTag(cityLocation);

                // Locating stops after the first fix, so the header keeps showing that one result.
                locationUtil.stop();


            }

            @Override
            public void onLocationFailed() {
                tvLocation.setText("定位失败");
            }
        });

        loadCityData();
        lvCity.setOnScrollListener(new AbsListView.OnScrollListener() {

            String mText = "";

            int position = 0;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {


            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The floating label shows the sort letter of the first visible city row. List
                // positions include the header, so firstVisibleItem 0 gives index -1 and hides the
                // label, while firstVisibleItem 5 shows the letter of cityList entry 4.
                boolean isChanged = false;

                if (firstVisibleItem > -1) {
                    String text ;
                    if (cityList != null && cityList.size() > 0 && firstVisibleItem-1 < cityList.size() && firstVisibleItem-1 > -1) {

                        CityListEntity cityListEntity = (CityListEntity) cityAdapter.getItem(firstVisibleItem-1);
                        if (cityListEntity != null) {
                            text = cityListEntity.getSortLetters();

                            isChanged = true;
                            tvCatagory.setText(text);
                        }

                    }
                }

                tvCatagory.setVisibility(isChanged ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }


    /**
     * Estimates the scrolled distance in pixels, assuming every row is as tall as the first
     * visible child. Example: first visible position 3, child height 100 and child top -20 give 20
     * + 3 * 100 = 320. Returns 0 when the list has no children.
     */
    public int getScrollOffset() {
        int top = 0;
        View c = lvCity.getChildAt(0);
        if (c != null) {
            int firstVisiblePosition = lvCity.getFirstVisiblePosition();
            top = -c.getTop() + firstVisiblePosition * c.getHeight();
        }
        return top;
    }



    /**
     * The hot-city grid shares onItemClick with the city list, so selection from both depends on
     * the same row tag.
     */
    private void initHeader() {
        View v = LayoutInflater.from(context).inflate(R.layout.gz_city_head_view,null);
        lvCity.addHeaderView(v);

        tvLocation = (TextView)v. findViewById(R.id.tv_city_location);
        gvHotCity = (GridView)v.findViewById(R.id.gv_hot_city);

        hotCityAdapter = new CityHeadAdapter(context,hotCityList);
        gvHotCity.setAdapter(hotCityAdapter);
        gvHotCity.setOnItemClickListener(this);

        tvLocation.setOnClickListener(this);
    }


    /**
     * 显示所有的城市(包括各种排序)
     */
    private void showCityData(CityBean cityBean) {
        // The local hotCityList and cityList shadow the fields; only the this-qualified lists feed
        // the adapters. sortAndIndexCities also rebuilds the side bar letters.
        final CityBean.DataEntity data = cityBean.getData();
        List<CityListEntity> hotCityList = data.getHot_list();
        List<CityListEntity> cityList = data.getCity_list();

        List<CityListEntity> filterDateList = sortAndIndexCities(cityList);

        // The lists are cleared and refilled rather than reassigned, so they stay the instances
        // that the adapters were built with.
        this.cityList.clear();
        this.hotCityList.clear();

        this.cityList.addAll(filterDateList);
        this.hotCityList.addAll(hotCityList);

        // 根据a-z进行排序源数据
        Collections.sort(this.cityList, new CityComparator());
        this.cityAdapter.notifyDataSetChanged();
        this.hotCityAdapter.notifyDataSetChanged();
    }

    /**
     * Reads the cache in doInBackground, off the main thread, then decides in onPostExecute, on
     * the main thread. A non-empty cache is shown at once and no request is sent; otherwise a GET
     * with a signed token is issued.
     */
    private void loadCityData() {

        new AsyncTask<Void,Void,Void>(){

            // This field shadows the outer ConfigStore field of the same name, so inside the task
            // cityCache means the loaded object.
            Object cityCache;

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (cityCache != null) {
                    CityBean cachedCityBean = (CityBean) cityCache;
                    if (!isCityBeanEmpty(cachedCityBean)) {
                        showCityData(cachedCityBean);
                        progressly.setProgress(false);
                        return;
                    }
                }
                Map<String, String> params = new HashMap<String, String>();
                params.put("token", AppUtil.buildSign());
                requestCities(Request.Method.GET, "http://app.example/AppApi/api1_5/Index/getRegionList&get_city=1",  params);

            }

            @Override
            protected Void doInBackground(Void... voids) {
                cityCache = LocationUtils.loadCityCache(context);
                return null;
            }
        }.execute();

    }

    /**
     * A bean counts as empty when it is null, its code is not 200, or its city list is null or
     * empty. Hot cities are not checked.
     */
    private boolean isCityBeanEmpty(CityBean cityBean) {
        if (cityBean == null || cityBean.getCode() != 200) {
            return true;
        }
        List<CityListEntity> cityList = cityBean.getData().getCity_list();
        return (cityList == null || cityList.size() == 0);
    }

    /**
     * Keeps every city whose pinyin is not empty. The pattern [a-z] matches only a pinyin of
     * exactly one lowercase letter, so only such entries get a sort letter and a side bar entry:
     * "b" becomes "B", while longer values are kept without one. After sorting, "#" stays first
     * because it orders before the uppercase letters.
     */
    private List<CityListEntity> sortAndIndexCities(List<CityListEntity> citiesList) {
        List<CityListEntity> filterDateList = new ArrayList<>();
        ArrayList<String> sideBarIndex = new ArrayList<>();
        sideBarIndex.add("#");
        for (int i = 0; i < citiesList.size(); i++) {
            CityListEntity sortModel = citiesList.get(i);
            String pinyin = sortModel.getPinyin();

            String sortLetters;

            if (TextUtils.isEmpty(pinyin)) {
                continue;
            }

            if (pinyin.matches("[a-z]")) {
                sortLetters = pinyin.toUpperCase();
                sortModel.setSortLetters(sortLetters);
                if (!sideBarIndex.contains(sortLetters.toUpperCase())) {
                    sideBarIndex.add(sortLetters.toUpperCase());
                }
            }
            filterDateList.add(sortModel);
        }
        // 根据a-z进行排序
        Collections.sort(sideBarIndex);
        mSideBar.setIndexText(sideBarIndex);

        return filterDateList;
    }


    /**
     * List and grid taps arrive with fromClick false and are persisted only while saveSelection is
     * true. Location taps arrive with true and are always persisted.
     */
    protected void selectCity(boolean fromClick, CityListEntity city) {
        String regionId = LocationUtils.resolveCityId(city, context, fromClick);
        city.setCityId(regionId);
        if (listener != null) {
            listener.onCitySelected(city);
        }

        if (fromClick || saveSelection) {
            cityCache.put("city_selected_entity", city);
        }
    }

    /**
     * Called from the retry control; it resets the progress view and reruns the cache-then-network
     * load.
     */
    @Override
    public void onRefresh() {
        progressly.reset();
        loadCityData();
    }

    protected void stopLocating() {
        locationUtil.stop();
    }


    /**
     * A parse exception or an empty result leaves the retry control showing. A valid result is
     * cached under "city_list" before it is displayed.
     */
    private void handleCityResponse(String response, String path) {
        try {
            CityBean cityBean = CityBean.fromJson(response);
            if (isCityBeanEmpty(cityBean)) {
                ToastUtil.showToast(context, "加载失败，请稍候再试");
                progressly.showRetry(true, "加载失败，点此重试");
            } else {
                cityCache.put("city_list", cityBean);
                progressly.setProgress(false);
                showCityData(cityBean);
            }
        } catch (Exception e) {
            progressly.showRetry(true, "加载失败，点此重试");
        }
    }

    /**
     * Network and server errors end in the same retry state as a bad response, plus a toast.
     */
    private void handleCityError(String error, String path) {
        progressly.showRetry(true, "加载失败，点此重试");
        ToastUtil.showToast(context, "加载失败，请稍候再试");
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The city comes from the tag stored under R.string.key_tag on the tapped view, not from
        // position i. Views without that tag are ignored.
        Object object = view.getTag(R.string.key_tag);
        if (object != null) {
            CityListEntity resultCity = (CityListEntity) object;
            if (resultCity != null) {
                selectCity(false, resultCity);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Only tvLocation registers this handler, and its tag is set in onLocated, so taps before
        // a successful fix do nothing.
        Object tag = view.getTag();
        if (tag != null && tag instanceof CityListEntity) {
            CityListEntity clickedItem = (CityListEntity) tag;
            selectCity(true, clickedItem);
        }
    }

    /**
     * Without a connection nothing is sent and the retry control is shown. For GET the params are
     * appended to the URL; getParams returns the same map, which Volley reads only for requests
     * that carry a body.
     */
    private void requestCities(int method, final String url, final Map<String, String> params) {
        if (!NetworkUtils.isNetworkConnected(context)) {
            ToastUtil.showToast(context,"当前网络已断开，请先检查您的网络设置");
            progressly.showRetry(true, "加载失败，点此重试");
            return;
        }
        String urlPath = url;
        if (method == Request.Method.GET && params != null && !params.isEmpty()) {
            urlPath = url + buildQuery(params);
        }

        StringRequest request = new StringRequest(method, urlPath, new Response.Listener<String>() {

            public void onResponse(String response){
                handleCityResponse(response, url);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (volleyError != null) {
                    handleCityError(volleyError.getMessage(), url);
                } else {
                    handleCityError("", url);
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }


        };
        // Uses a 10 second timeout and one retry; the backoff multiplier of 1.0 keeps the retry at
        // the same timeout.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
        requestQueue.add(request);
    }

    /**
     * Example: {token=abc} builds "?token=abc&", and the trailing '&' is trimmed to give
     * "?token=abc". Values are appended as given, and the only caller passes a non-empty map.
     */
    private String buildQuery(Map<String, String> params) {
        StringBuilder builder = new StringBuilder();
        builder.append("?");
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        return builder.substring(0, builder.length() - 1).toString();
    }


    public void setSelectListener(CitySelectListener l) {
        listener = l;
    }

    public void scrollToTop() {
        lvCity.setSelectionFromTop(-1, 0);
    }

    /**
     * Affects only list and grid selections; location taps are stored regardless.
     */
    public void setSaveSelection(boolean saveSelection) {
        this.saveSelection = saveSelection;
    }
}
