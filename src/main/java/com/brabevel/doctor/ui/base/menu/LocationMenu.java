/*
 * Shows a dialog with two location choices. Modify opens a LocationModifyMenu that gets this
 * menu's callback, so an address picked there goes straight to this menu's owner; reset calls
 * onReset directly. Each choice records an analytics event, and any click, cancel included, closes
 * this dialog.
 */
package com.brabevel.doctor.ui.base.menu;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.brabevel.doctor.R;
import com.brabevel.doctor.utils.datacollect.DataCollector;

/**
 * 定位菜单
 */
public class LocationMenu extends Dialog implements View.OnClickListener {

    /**
     * Shared with the LocationModifyMenu opened from this dialog; it may be null, and both dialogs
     * then skip the callback.
     */
    private LocationCallback listener;

    /**
     * 设置回调
     *
     * @param listener
     */
    public void setListener(LocationCallback listener) {
        this.listener = listener;
    }

    public LocationMenu(Context mContext) {
        super(mContext, R.style.get_picture_activity_dialog);
        setContentView(R.layout.gz_menu_location);

        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.btn_menu_location_modify).setOnClickListener(this);
        findViewById(R.id.btn_menu_location_reset).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The cancel button has no case here; it only reaches the dismiss below.
        switch (v.getId()) {
            case R.id.btn_menu_location_modify:
                LocationModifyMenu httpMenu = new LocationModifyMenu(getContext());
                // The callback is handed over before show, so the modify dialog can report a
                // choice as soon as it appears.
                httpMenu.setListener(listener);
                httpMenu.show();
                DataCollector.collectEvent(getContext(), "manual_position");
                break;
            case R.id.btn_menu_location_reset:
                if (listener != null) {
                    listener.onReset();
                }
                DataCollector.collectEvent(getContext(), "auto_position");
                break;
        }

        // The modify dialog is already shown at this point, so it stays on screen alone after this
        // one closes.
        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * 位置菜单中的回调
     *
     */
    public interface LocationCallback {

        /**
         * 重置前的定位信息
         *
         * @return
         */
        String getCurrentAddress();

        /**
         * 修改定位成功
         *
         * @param address
         * @param coordinates
         */
        void onLocationChosen(String address, String coordinates);

        /**
         * 重置定位
         */
        void onReset();
    }
}
