/*
 * Searches addresses as the user types and reports the chosen one through
 * LocationMenu.LocationCallback. Each text change sends the trimmed input and the current city
 * name to the AMap Inputtips service. The asynchronous reply fills the ListView through a new
 * TipAdapter, keeping only tips that carry coordinates when there are any. Tapping a tip with
 * coordinates passes its name and a "longitude,latitude" string to the callback, closes the dialog
 * and records an analytics event.
 */
package com.brabevel.doctor.ui.base.menu;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.brabevel.doctor.R;
import com.brabevel.doctor.adapter.TipAdapter;
import com.brabevel.doctor.ui.widget.ProgressWheel;
import com.brabevel.doctor.utils.datacollect.DataCollector;
import com.brabevel.doctor.utils.map.LocationUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 修改定位的地址搜索菜单
 */
public class LocationModifyMenu extends Dialog implements TextWatcher, AdapterView.OnItemClickListener {

    private EditText addressInput;
    private ListView addressList;
    private ProgressWheel progressWheel;
    private TextView tipView;

    /**
     * May stay null; onItemClick then still closes the dialog and records the event without
     * reporting the address.
     */
    private LocationMenu.LocationCallback listener;

    /**
     * 设置地址选择的回调事件
     *
     * @param listener
     */
    public void setListener(LocationMenu.LocationCallback listener) {
        this.listener = listener;
        if (listener != null) {
            listener.getCurrentAddress();
        }
    }

    public LocationModifyMenu(Context mContext) {
        super(mContext, R.style.get_picture_activity_dialog);
        setContentView(R.layout.gz_menu_location_modify_address);

        tipView = (TextView) findViewById(R.id.tv_tip);
        progressWheel = (ProgressWheel) findViewById(R.id.pg_location);
        addressList = (ListView) findViewById(R.id.lv_address);
        addressInput = (EditText) findViewById(R.id.et_modification_address);

        //=========初始化事件
        addressInput.addTextChangedListener(this);
        // Rows come from TipAdapter, so onItemClick can cast each item to Tip.
        addressList.setOnItemClickListener(this);
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Trimming makes input of only spaces count as empty, which hides the progress wheel and
        // tip text and sends no query.
        String address = s.toString().trim();
        if (address.length() == 0) {
            progressWheel.setVisibility(View.INVISIBLE);
            tipView.setVisibility(View.INVISIBLE);
        } else {
            progressWheel.setVisibility(View.VISIBLE);
            tipView.setVisibility(View.VISIBLE);
            tipView.setText("正在加载...");
            tipView.setTextColor(getContext().getResources().getColor(R.color.common_btn_text));

            //=======加载搜索建议
            Inputtips inputTips = new Inputtips(getContext(), new Inputtips.InputtipsListener() {
                @Override
                public void onGetInputtips(List<Tip> inputTips, int rCode) {
                    // A result code of 0 is the only success case; any other code shows the
                    // failure text and leaves the previous list in place.
                    if (rCode == 0) {// 正确返回
                        List<Tip> newList = new ArrayList<>();
                        // The copy is pruned while the loop walks the original list. For example,
                        // tips [A with point, B without point, null] leave newList as [A].
                        newList.addAll(inputTips);

                        for (Tip tip : inputTips) {
                            if (tip != null && tip.getPoint() != null) {
                                continue;
                            }
                            newList.remove(tip);
                        }

                        // If no tip has a point, newList is empty and the unfiltered list is
                        // shown; tapping such rows does nothing in onItemClick.
                        if (newList.size() > 0) {
                            inputTips.clear();
                            inputTips.addAll(newList);
                        }

                        TipAdapter routeAdapter = new TipAdapter(getContext(),
                                R.layout.gz_menu_location_route_inputs, inputTips);
                        addressList.setAdapter(routeAdapter);
                        routeAdapter.notifyDataSetChanged();

                        //加载完成，隐藏进度条
                        progressWheel.setVisibility(View.INVISIBLE);
                        tipView.setVisibility(View.INVISIBLE);
                    } else {
                        tipView.setText("加载失败");
                        tipView.setTextColor(getContext().getResources().getColor(R.color.theme_color));
                        progressWheel.setVisibility(View.INVISIBLE);
                    }
                }
            });

            //=====请求搜索建议
            try {
                //获取当前城市信息
                String cityName = LocationUtils.getCityName(getContext());
                // A null city becomes "" so the endsWith call below cannot throw; an empty city is
                // still sent with the query.
                if (TextUtils.isEmpty(cityName)) {
                    cityName = "";
                }
                if (cityName.endsWith("市")) {
                    // Drops the trailing 市, e.g. "杭州市" becomes "杭州".
                    cityName = cityName.substring(0, cityName.length() - 1);//去掉"市"
                }
                inputTips.requestInputtips(address, cityName);
            } catch (AMapException e) {
                // On this path the wheel and the loading text set above stay visible, because no
                // reply will arrive to hide them.
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * 地址选择的回调
     *
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Tip aTip = (Tip) parent.getAdapter().getItem(position);
        if (aTip != null) {
            LatLonPoint point = aTip.getPoint();
            // A tip without coordinates is ignored, and the dialog stays open.
            if (point != null) {
                // Longitude comes first, e.g. longitude 116.4 and latitude 39.9 give "116.4,39.9".
                String coordinates = point.getLongitude() + "," + point.getLatitude();
                String address = aTip.getName();
                if (listener != null) {
                    listener.onLocationChosen(address, coordinates);
                }

                if (isShowing()) {
                    dismiss();
                }

                // The same coordinate string and name sent to the callback are recorded under the
                // keys "local" and "name".
                HashMap<String, String> mapParams = new HashMap<>();
                mapParams.put("local", coordinates);
                mapParams.put("name", address);
                DataCollector.collectEventWithParams(getContext(), "confirm_manual_position", mapParams);
            }
        }
    }
}
