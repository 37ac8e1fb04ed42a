/*
 * Shows a selectable list of regions and hands the chosen city back to the caller as an activity
 * result. onCreate starts with a hot-city request, and the readSuccess and readError callbacks of
 * the base activity tell requests apart by their URL. After the hot cities, the full region list
 * is taken from ACache, or requested from the network if the cache is empty. Every loaded row
 * lands in mList, which the adapter also reads, so each change must be followed by
 * notifyDataSetChanged. Tapping a non-group row opens CitySelectorChildActivity and passes its
 * answer back up.
 */
package com.brabevel.doctor.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;
import com.brabevel.doctor.R;
import com.brabevel.doctor.adapter.CityAdatper;
import com.brabevel.doctor.bean.BaseBean;
import com.brabevel.doctor.bean.CityBean;
import com.brabevel.doctor.bean.CityBean.DataEntity;
import com.brabevel.doctor.ui.base.ExtendBaseActivity;
import com.brabevel.doctor.ui.widget.Progressly;
import com.brabevel.doctor.utils.ACache;
import com.brabevel.doctor.utils.CommonUtil;
import com.brabevel.doctor.utils.JSONHelper;
import com.brabevel.doctor.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择城市的Activity
 *
 */
public class CitySelectorActivity extends ExtendBaseActivity implements
        Progressly.OnRefreshClickListener, AdapterView.OnItemClickListener {
    /**
     * Intent extra keys shared with the child selector and with callers that read the picked city
     * under INENT_CITY.
     */
    public final static String INTENT_IS_COUNTY = "is_country";
    public final static String INENT_CITY = "city";
    public final static String INTEN_CITY_PARENT_ENTITY = "city_parent_entity";
    public final static String INENT_CITY_CHILD = "city_child";
    private static final String TAG = "CitySelectorActivity";

    private static final String PARAMS_IS_HOT = "is_hot";
    private static final String PARAMS_PARENT_GET_REGION = "getRegionList";
    protected static final String PARAMS_PARENT_REGION_ID = "parent_region_id";

    /**
     * Backs the adapter directly and mixes group-title rows with real region rows, so the hot
     * section always precedes the province section.
     */
    protected List<DataEntity> mList = new ArrayList<DataEntity>();
    protected Progressly mProgressly;
    protected CityAdatper mCityAdatper;
    private ListView mCityListView;
    protected ACache mACache;
    /**
     * Kept after each request so readSuccess can recognise the full-region URL by its ending.
     */
    private String token = "";



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.city_selector);
        setTitle("选择地区");
        mProgressly = (Progressly) findViewById(R.id.progressly);
        mCityListView = (ListView) findViewById(R.id.lv_city);
        mCityAdatper = new CityAdatper(this, mList);
        mCityListView.setAdapter(mCityAdatper);
        mCityListView.setOnItemClickListener(this);
        mProgressly.setOnRefreshClickListener(this);
        mACache = ACache.get(this);
        // 0.判断是否是获取地区的子类
        if (!isCityChild()) {
            // 热门城市
            getHot();
        }
    }

    /**
     * Builds the query string by hand, adding optional parts only when set: getCityInfo(1, 0)
     * gives "...?token=T&is_hot=1", while getCityInfo(0, 0) gives "...?token=T". The second URL
     * ends with the token, which is how readSuccess spots it.
     */
    protected void getCityInfo(int isHot, int parentRegionId) {
        String url = "https://app.example/AppApi/api/Index/getRegionList";
        token = CommonUtil.getUserToken();
        url += "?token=" + token;
        if (isHot == 1)
            url += "&" + PARAMS_IS_HOT + "="
                    + String.valueOf(isHot);
        if (parentRegionId > 0)
            url += "&" + PARAMS_PARENT_REGION_ID + "="
                    + String.valueOf(parentRegionId);
        sendHttpRequest(HttpRequest.HttpMethod.GET, url, null, "");
    }

    private void getHot() {
        getCityInfo(1, 0);
    }

    private void getRegion() {
        getCityInfo(0, 0);
    }

    @Override
    protected void readError(String result, String url) {
        super.readError(result, url);
        BaseBean bb = BaseBean.fromJson(result);
        if (bb != null && bb.getCode() == 1006) {
            mProgressly.setProgress(true);
            ToastUtils.show(this, "加载失败");
        } else {
            if (url.contains(PARAMS_IS_HOT)) {
                // 获取热门城市失败,进行下一步(获取全部城市数据)
                if (!setCache()) {
                    getRegion();
                }
            } else {
                mProgressly.setProgress(true);
                ToastUtils.show(this, "加载失败");
            }
        }

    }

    @Override
    protected void readSuccess(String result, String url) {
        super.readSuccess(result, url);
        CityBean cityBean = JSONHelper.getObject(result, CityBean.class);
        if (cityBean != null && cityBean.getCode() == 200) {
            List<DataEntity> data = cityBean.getData();
            if (data != null) {
                if (url.contains(PARAMS_IS_HOT)) {
                    // 解析完热门
                    mList.add(getGroupTitle("热门城市"));
                    mList.addAll(data);
                    // 获取全部城市逻辑
                    if (!setCache()) {
                        getRegion();
                    }
                } else if (url.endsWith(token)) {
                    // 缓存20天
                    mACache.put("city_Region_List", result, 1728000);
                    mProgressly.setProgress(false);
                    mList.add(getGroupTitle("按省份选择城市"));
                    mList.addAll(data);
                } else {
                    getCounty(url, result, data);
                }
                // Covers all three branches, since each may have changed mList.
                mCityAdatper.notifyDataSetChanged();
            } else {
                mProgressly.setProgress(true);
            }
        } else {
            showToastRes(R.string.error_net);
            mProgressly.setProgress(true);
        }
    }

    /**
     * Hook that does nothing here. A subclass may override it to handle responses that carry a
     * parent_region_id.
     */
    protected void getCounty(String url, String result, List<DataEntity> data) {
    };

    /**
     * Returning true in a subclass skips the hot-city request in onCreate, leaving the subclass to
     * start its own loading.
     */
    protected boolean isCityChild() {
        return false;
    };

    /**
     * Produces a header-only entity that the adapter and onItemClick treat as a group row.
     */
    private DataEntity getGroupTitle(String group) {
        DataEntity groupTitle = new DataEntity();
        groupTitle.setGroupTitle(group);
        return groupTitle;
    }

    /**
     * Appends the cached province list to mList and returns true only when the cache parses and
     * holds at least one entry. An empty or unparsable cache returns false, so the caller fetches
     * from the network instead.
     */
    private boolean setCache() {
        boolean hasData = false;
        String regionString = mACache.getAsString("city_Region_List");
        if (!TextUtils.isEmpty(regionString)) {
            CityBean cityBean = JSONHelper.getObject(regionString,
                    CityBean.class);
            if (cityBean != null) {
                mProgressly.setProgress(false);
                List<DataEntity> data = cityBean.getData();
                if (data != null && data.size() != 0) {
                    mList.add(getGroupTitle("按省份选择城市"));
                    mList.addAll(data);
                    mProgressly.setProgress(false);
                    hasData = true;
                }
            }
        }
        return hasData;
    }

    @Override
    public void onRefreshClick() {
        mProgressly.reset();
        mList.clear();
        mCityAdatper.notifyDataSetChanged();
        getHot();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The row's index into mList comes from the adapter's item id rather than from position
        // directly.
        int index = (int) parent.getAdapter().getItemId(position);
        DataEntity entity = mList.get(index);
        if (entity != null && !entity.isGroup()) {//组标题不能点击
            // setEnd returns false here, so a tap always opens the child screen unless a subclass
            // overrides setEnd to end selection at this level.
            if (!setEnd(entity)) {
                List<DataEntity> child = entity.getChild();
                Intent intent = new Intent(this, CitySelectorChildActivity.class);
                intent.putExtra(INTEN_CITY_PARENT_ENTITY, entity);
                // A region with no children marks the child screen as the county level.
                if (child == null || child.size() <= 0) {
                    intent.putExtra(INTENT_IS_COUNTY, true);
                } else {
                    intent.putExtra(INTENT_IS_COUNTY, false);
                }
                startActivityForResult(intent, 102);
            }
        }

    }

    protected boolean setEnd(DataEntity entity) {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 102 matches the one used in onItemClick. A city returned from the child
        // screen is forwarded unchanged to this activity's own caller, which then closes.
        if (resultCode == Activity.RESULT_OK
                && requestCode == 102) {
            Serializable serializableExtra = data.getSerializableExtra(INENT_CITY);
            if (serializableExtra != null) {
                DataEntity city = (DataEntity) serializableExtra;
                Intent intent = new Intent();
                intent.putExtra(INENT_CITY, city);
                this.setResult(Activity.RESULT_OK, intent);
                this.finish();
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Session tracking for the analytics SDK. The onResume and onPause calls must stay paired.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
