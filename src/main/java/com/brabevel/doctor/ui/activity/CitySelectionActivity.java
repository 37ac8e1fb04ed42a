/*
 * Shows a city picker once location permission is granted. When a city is picked, it hands that
 * city to whichever callers asked for it, then always sends it as a local broadcast and closes.
 * The permission hooks at the end supply the permission, the request code and the rationale text.
 * permissionsGranted is the only path that builds the picker, so cityPicker stays null until then,
 * and onPause checks for that. A "city_first_enter" extra hides the back button and blocks the
 * back key.
 */
package com.brabevel.doctor.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;

import com.jk360.android.core.base.PermissionManager;
import com.brabevel.doctor.R;
import com.brabevel.doctor.bean.CityListEntity;
import com.brabevel.doctor.ui.base.BaseActivity;

/**
 * 预约 选择城市页面
 */
public class CitySelectionActivity extends BaseActivity
{
    public static final String KEY_GUA_HAO_HOSPITAL = "intent_key_gua_hao_hospital";
    public static final String KEY_ASK_QUESTION = "intent_key_ask_question";

    private CityPicker cityPicker;
    private boolean firstEnter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.gz_city_selection);
        super.onCreate(savedInstanceState);
        setTitle("");
    }

    @Override
    protected boolean needPermission() {
        return true;
    }

    private void initCityPicker() {
        cityPicker = new CityPicker();
        cityPicker.init(this, getWindow().getDecorView());
        cityPicker.setSelectListener(new CityPicker.CitySelectListener() {
            @Override
            public void onCitySelected(CityListEntity selectedCity) {
                // Set before any of the handoffs below, on every pick.
                cityPicker.setSaveSelection(true);
                // 用于提问
                if (getIntent().getBooleanExtra(KEY_ASK_QUESTION, false))
                {
                    Intent result = new Intent();
                    result.putExtra("city", selectedCity);
                    setResult(RESULT_OK, result);
                }
                // 用于 预约
                if (getIntent().getBooleanExtra(KEY_GUA_HAO_HOSPITAL, false))
                {
                    Intent intent = new Intent();
                    intent.setClass(CitySelectionActivity.this, GuaHaoHospitalActivity.class);
                    intent.putExtra("city_selected_entity", selectedCity);
                    startActivity(intent);
                }

                // Sent on every pick, whatever the flags, so any receiver in this process
                // registered for "action_city_change" gets the city under "city_selected_entity".
                LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(CitySelectionActivity.this);
                Intent broadCity = new Intent("action_city_change");
                broadCity.putExtra("city_selected_entity", selectedCity);
                localBroadcastManager.sendBroadcast(broadCity);

                // Runs after setResult, so the result set above reaches the caller when this page
                // closes.
                finish();
            }
        });
        try
        {
            // Read only here, after permission is granted; until then firstEnter stays false and
            // back works as usual.
            firstEnter = getIntent().getBooleanExtra("city_first_enter", false);
        } catch (Exception ignored)
        {
        }
        if (firstEnter)
        {
            getHeadBar().setBackBtnVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (cityPicker != null)
        {
            cityPicker.stopLocating();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // For a first-entry page the back release is not passed on to the base handling, so the
        // back key does not close the page.
        if (keyCode == KeyEvent.KEYCODE_BACK && firstEnter)
        {
            return false;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void permissionsGranted()
    {   // 权限得到之后的处理
        initCityPicker();
    }

    @Override
    protected int requestCode()
    {   // 申请的 code 码
        // Fixed code that ties the permission result back to this request.
        return 124;
    }

    @Override
    protected String dialogStrContent()
    {   // 没有授予权限时，对用户进行提示
        return getString(R.string.rationale_location_contacts);
    }

    @Override
    protected String getPermissionToRequest()
    {   // 申请的权限
        // Asks for the first entry of LOCAL_PERMS only.
        return PermissionManager.LOCAL_PERMS[0];
    }
}
