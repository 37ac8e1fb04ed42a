/*
 * City menu that hosts a CityPicker inside its content view. The picker is created on the first
 * toggleDropDown from the stored context and content view; a picked city is reported as city_id
 * and city_name under TYPE_NORMAL, and the popup is closed.
 */
package com.brabevel.doctor.ui.base.menu;

import android.content.Context;
import android.view.View;

import com.brabevel.doctor.R;
import com.brabevel.doctor.bean.CityListEntity;
import com.brabevel.doctor.ui.activity.CityPicker;

import java.util.HashMap;

/**
 * 一般选择城市的菜单
 */
public class NormalCityMenu extends CityMenu {

    private CityPicker citySelectionPopup;

    private View contentView4;

    private Context context5;

    public NormalCityMenu(Context context, View anchor) {
        super(context, anchor);
        // Set after super returns, so it is not available while setupContentView runs inside the
        // super constructor; only toggleDropDown reads it.
        context5 = context;
    }

    @Override
    protected void setupContentView(Context context, View contentView) {
        super.setupContentView(context, contentView);

        // Assigned during the super constructor; the field has no initializer, which would
        // otherwise reset it to null afterwards.
        this.contentView4 = contentView;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.gz_city_selection;
    }

    @Override
    public void toggleDropDown(View anchor) {
        super.toggleDropDown(anchor);

        // Created once; later toggles reuse the picker and only scroll it back to the top.
        if (citySelectionPopup == null) {
            citySelectionPopup = new CityPicker();
            citySelectionPopup.init(context5, contentView4);
            citySelectionPopup.setSaveSelection(false);
            citySelectionPopup.setSelectListener(new CityPicker.CitySelectListener() {

                @Override
                public void onCitySelected(CityListEntity cityEntity) {
                    HashMap<String, String> datas = new HashMap<String, String>();
                    datas.put("city_id", String.valueOf(cityEntity.getCityId()));
                    datas.put("city_name", cityEntity.getCityName());

                    if (selectionListener != null) {
                        selectionListener.onSelectionChanged(TYPE_NORMAL, datas);
                    }

                    dismiss();
                }
            });
        }

        citySelectionPopup.scrollToTop();
    }
}
