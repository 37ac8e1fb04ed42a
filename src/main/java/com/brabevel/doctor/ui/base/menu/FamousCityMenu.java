/*
 * Popup with three fixed city choices and a located city. Setup wires the fixed city views and the
 * location view to onClick and installs a location callback that fills the location view's text
 * and tag. onClick turns a tapped view into a CityListEntity, and selectCity resolves its id and
 * reports city_id and city_name under TYPE_FAMOUS.
 */
package com.brabevel.doctor.ui.base.menu;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.brabevel.doctor.R;
import com.brabevel.doctor.bean.CityListEntity;
import com.brabevel.doctor.utils.ConfigStore;
import com.brabevel.doctor.utils.map.LocationUtil;
import com.brabevel.doctor.utils.map.LocationUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 热门城市
 */
public class FamousCityMenu extends CityMenu {

    private LocationUtil locationUtil;

    public FamousCityMenu(Context context, View anchor) {
        super(context, anchor);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.gz_city_selection_famous;
    }

    public ConfigStore dataCache;

    @Override
    protected void setupContentView(Context context, View contentView) {
        super.setupContentView(context, contentView);

        dataCache = ConfigStore.get(context);

        contentView.findViewById(R.id.tv_city_beijing).setOnClickListener(this);
        contentView.findViewById(R.id.tv_city_shanghai).setOnClickListener(this);
        contentView.findViewById(R.id.tv_city_guangzhou).setOnClickListener(this);
        final TextView locationText = (TextView) contentView.findViewById(R.id.tv_city_location);
        locationText.setOnClickListener(this);

        locationUtil = new LocationUtil(context);
        // The callback keeps the final locationText, so each status message and the located city
        // go straight onto that view.
        locationUtil.setLocationCallback(new LocationUtil.LocationCallback() {
            @Override
            public void onLocating() {
                locationText.setText("正在定位");
            }

            @Override
            public void onLocated(AMapLocation l) {
                String cityName = l.getCity();
                // The located city is matched by name against the three fixed cities to pick its
                // id; if matching throws, the stack trace is printed and the id from the transform
                // stays.
                final CityListEntity city = CityListEntity.AMapTransform(l);

                List<CityListEntity> patterns = new ArrayList<CityListEntity>();
                patterns.add(CityListEntity.beijing);
                patterns.add(CityListEntity.shanghai);
                patterns.add(CityListEntity.guangzhou);
                try {
                    city.setCityId(LocationUtils.matchCityId(city.getCityName(), patterns));
                } catch (Exception e2) {
                    com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e2);
                }
                locationText.setText(cityName);
                // The tag is what onClick reads; until the first fix it is null and taps on the
                // location view are ignored.
                locationText.setTag(city);
                // Stops updates after the first fix, so the shown city stays fixed.
                locationUtil.stopLocation();
            }

            @Override
            public void onLocateFailed() {
                locationText.setText("定位失败");
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.tv_city_beijing:
                selectCity(false, CityListEntity.beijing);
                break;
            case R.id.tv_city_shanghai:
                selectCity(false, CityListEntity.shanghai);
                break;
            case R.id.tv_city_guangzhou:
                selectCity(false, CityListEntity.guangzhou);
                break;
            case R.id.tv_city_location:
                Object tag = v.getTag();
                if (tag != null)
                    selectCity(true, (CityListEntity) tag);
                break;
        }
    }

    private void selectCity(boolean isFromLocation, CityListEntity cityEntity) {
        // setCityId writes into the passed entity, which for the fixed cities is the shared static
        // instance, so the resolved id persists there.
        cityEntity.setCityId(LocationUtils.resolveCityId(cityEntity, context, isFromLocation));
        if (selectionListener != null) {
            HashMap<String, String> datas = new HashMap<String, String>();
            datas.put("city_id", String.valueOf(cityEntity.getCityId()));
            datas.put("city_name", cityEntity.getCityName());
            selectionListener.onSelectionChanged(TYPE_FAMOUS, datas);
        }
    }
}
