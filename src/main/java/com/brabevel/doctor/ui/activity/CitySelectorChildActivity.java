/*
 * Second-level region selector opened with a parent entity. If the parent has children, it lists
 * them directly. Otherwise it loads the parent's sub-regions by id, from a per-parent cache or
 * from the network, and in that mode a tap returns the tapped entity as the final choice.
 * Requests, taps and result forwarding all run through the inherited code via the overridden
 * hooks.
 */
package com.brabevel.doctor.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;
import com.brabevel.doctor.bean.CityBean;
import com.brabevel.doctor.bean.CityBean.DataEntity;
import com.brabevel.doctor.utils.JSONHelper;

import java.util.List;

public class CitySelectorChildActivity extends CitySelectorActivity {
    private int parentRegionId = -1;
    private boolean isCounty = false;
    private DataEntity parentEntity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate builds the list and, since isCityChild is true here, sends no hot-city
        // request.
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        parentEntity = (DataEntity) intent.getSerializableExtra(INTEN_CITY_PARENT_ENTITY);
        isCounty = intent.getBooleanExtra(INTENT_IS_COUNTY, false);
        String parentLocalName = parentEntity.getLocal_name();
        if (TextUtils.isEmpty(parentLocalName)) {
            parentLocalName = "选择地区";
        }
        setTitle(parentLocalName);
        if (isCounty) {
            String id = parentEntity.getId();
            // parseInt throws NumberFormatException on a non-numeric id. parentRegionId must be
            // set before getCounty, because the cache key is built from it.
            parentRegionId = Integer.parseInt(id);
            getCounty(parentRegionId);
        } else {
            List<DataEntity> child = parentEntity.getChild();
            mList.addAll(child);
            mCityAdatper.notifyDataSetChanged();
            mProgressly.setProgress(false);
        }

    }

    /**
     * Uses the cached rows when they parse into a non-empty list; otherwise it requests the
     * sub-regions, whose reply arrives in the overridden getCounty.
     */
    protected void getCounty(int parentRegionId) {
        String cache = mACache.getAsString(getCountyCacheKey());
        boolean hasCache = false;
        if (!TextUtils.isEmpty(cache)) {
            CityBean cityBean = JSONHelper.getObject(cache, CityBean.class);
            if (cityBean != null) {
                List<DataEntity> list = cityBean.getData();
                if (list != null && list.size() > 0) {
                    hasCache = true;
                    mProgressly.setProgress(false);
                    mList.addAll(list);
                    mCityAdatper.notifyDataSetChanged();
                }
            }
        }
        if (!hasCache) {
            getCityInfo(0, parentRegionId);
        }

    }

    @Override
    protected void getCounty(String url, String result, List<DataEntity> data) {
        if (url.contains(PARAMS_PARENT_REGION_ID)) {
            // 缓存20天
            mACache.put(getCountyCacheKey(), result, 1728000);
            mProgressly.setProgress(false);
            mList.addAll(data);
            if (mList.size() == 0) {
                setEnd(parentEntity);
            }
        }

    }

    /**
     * For parentRegionId 15 the key is city_Region_List_15, kept apart from the top-level key.
     */
    protected String getCountyCacheKey() {
        return "city_Region_List_" + parentRegionId;
    }

    @Override
    protected boolean isCityChild() {
        return true;
    }

    @Override
    protected boolean setEnd(DataEntity entity) {
        if (isCounty) {
            Intent intent = new Intent();
            intent.putExtra(INENT_CITY, entity);
            this.setResult(Activity.RESULT_OK, intent);
            this.finish();
        }
        return isCounty;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
