/*
 * Form that adds a new shipping address or edits an existing one. When "result_data" holds an
 * Address JSON, the fields are prefilled and addressId is set, which turns the save into an
 * update. The area comes from AddressManagerActivity: its result carries three CityVO, and
 * fillAddressVO copies them into addressVO. The head-bar button runs submitAddress, which
 * validates the form, builds an AddressInfo and sends it. onRequestSucceeded returns that
 * AddressInfo as JSON under RESULT_ADDRESS and finishes with RESULT_OK. EXTRAS_IS_CHOOSE only
 * changes the button label here.
 */
package com.brabevel.mall;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brabevel.common.login.util.CommonUtils;
import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.base.BaseActivity;
import com.brabevel.mall.address.AddressManagerPresenter;
import com.brabevel.mall.address.AddressVO;
import com.brabevel.mall.address.CityVO;
import com.brabevel.mall.base.ApiHelper;
import com.brabevel.mall.bean.address.Address;
import com.brabevel.mall.bean.address.AddressInfo;
import com.brabevel.mall.bean.address.AddressModel;

import java.util.Map;

public class AddAddressActivity extends BaseActivity {
    /**
     * Filled only by onActivityResult from the picker's extras; fillAddressVO reads all three.
     */
    private CityVO provinceVO, cityVO, countyVO;
    /**
     * A null value means no area is known yet, and submitAddress refuses to save. It is set either
     * from the prefilled address or from the first area pick.
     */
    private AddressVO addressVO = null;

    private TextView areaTextView;
    /**
     * 0 means a new address. A value above 0 selects "address.addressUpdate" and is sent as the
     * id.
     */
    private int addressId = 0;// 编辑状态下地址Id
    /**
     * Kept as a field so that onRequestSucceeded can add the id returned by the server and send
     * this same object back.
     */
    private AddressInfo addressInfo;

    private boolean isChoose = false;

    @Override
    public boolean usePageTracker() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mall_address_edit_activity);

        getHeadBar().setTitle("新增收货地址");

        if (this.getIntent() != null && this.getIntent().getExtras() != null) {
            // The only effect in this screen is the save button text, "保存并使用" instead of "保存".
            isChoose = this.getIntent().getExtras().getBoolean(AddressActivity.EXTRAS_IS_CHOOSE, false);
        }

        getHeadBar().setRightTextColor(R.color.mall_color_dark);
        getHeadBar().setRightText(isChoose ? "保存并使用" : "保存", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                submitAddress();
            }
        });

        areaTextView = (TextView) findViewById(R.id.area_tv);

        final String addressString = this.getIntent().getStringExtra("result_data");
        final EditText phoneEt = (EditText) findViewById(R.id.phone_et);
        if (addressString != null) {
            Address address = ApiHelper.parseJson(addressString, Address.class);
            // If the JSON does not parse, the form stays empty and addressId stays 0, so saving
            // adds a new address.
            if (address != null) {
                this.addressVO = new AddressVO();
                addressVO.province = address.getProvince();
                addressVO.provinceName = address.getProvinceName();
                addressVO.city = address.getCity();
                addressVO.cityName = address.getCityName();
                addressVO.county = address.getCounty();
                addressVO.countyName = address.getCountyName();

                addressId = address.getId();

                ((EditText) findViewById(R.id.name_et)).setText(address.getRealName());
                phoneEt.setText(address.getMobile());
                areaTextView.setText(addressVO.provinceName + addressVO.cityName + addressVO.countyName);
                ((EditText) findViewById(R.id.address_et)).setText(address.getAddress());
            }
        }

        findViewById(R.id.area_ll).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent();
                // The current area, possibly null, is handed to the picker; REQUEST_CODE must match the
                // check in onActivityResult.
                mIntent.putExtra("result_data", addressVO);
                mIntent.setClass(AddAddressActivity.this, AddressManagerActivity.class);
                startActivityForResult(mIntent, AddressManagerPresenter.REQUEST_CODE);
            }
        });

        /* 手机号改变内容监听 */
        phoneEt.addTextChangedListener(new TextWatcher() {
            // The digit cap for the phone field: longer input is cut to the first 11 characters.
            private int maxLength = 11;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 格式化电话
                String phoneString = s.toString();
                if (phoneString.contains("-")) {
                    phoneString = phoneString.replaceAll("-", "");
                    phoneEt.setText(phoneString);
                    s = phoneEt.getText();
                    Selection.setSelection(s, s.length());// 设置新的光标所在位置
                }
                if (phoneString.contains(" ")) {
                    phoneString = phoneString.replaceAll(" ", "");
                    phoneEt.setText(phoneString);
                    s = phoneEt.getText();
                    Selection.setSelection(s, s.length());// 设置新的光标所在位置
                }

                // 格式化电话长度
                if (s.toString().trim().length() > maxLength) {
                    // Example: a pasted "1381234567890" (13 digits) is cut to "13812345678". The
                    // cursor then moves to the end.
                    phoneString = s.toString().substring(0, maxLength);
                    phoneEt.setText(phoneString);
                    s = phoneEt.getText();
                    Selection.setSelection(s, s.length());// 设置新的光标所在位置
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == AddressManagerPresenter.REQUEST_CODE && resultCode == RESULT_OK) {
            // On RESULT_OK all three extras are read and dereferenced, so the picker must supply a
            // province, a city and a county ("country_flag" is the county key).
            provinceVO = (CityVO) data.getSerializableExtra("province_flag");
            cityVO = (CityVO) data.getSerializableExtra("city_flag");
            countyVO = (CityVO) data.getSerializableExtra("country_flag");

            fillAddressVO();

            String areaStr = provinceVO.name.trim() + cityVO.name.trim() + countyVO.name.trim();

            areaTextView.setText(areaStr);
        }
    }

    private void fillAddressVO() {
        // A first pick in add mode creates the value object with isEdit false. In edit mode, the
        // prefilled object is kept and only its area fields are overwritten.
        if (addressVO == null) {
            addressVO = new AddressVO();
            addressVO.isEdit = false;
        }

        addressVO.provinceName = provinceVO.name.trim();
        addressVO.province = provinceVO.id;

        addressVO.cityName = cityVO.name.trim();
        addressVO.city = cityVO.id;

        addressVO.countyName = countyVO.name.trim();
        addressVO.county = countyVO.id;
    }

    private void submitAddress() {
        // The checks run in order: name, phone, mobile format, area, street address. The first
        // failure shows a toast and returns before any request or progress dialog.
        String realName = ((EditText) findViewById(R.id.name_et)).getText().toString().trim();
        if (realName.length() == 0) {
            showToast("收货人不能为空");
            return;
        }

        String phoneString = ((EditText) findViewById(R.id.phone_et)).getText().toString().trim();
        if (phoneString.length() == 0) {
            showToast("联系电话不能为空");
            return;
        }

        if (!CommonUtils.isMobileNumber(phoneString)) {
            showToast("手机号码格式不正确");
            return;
        }

        if (addressVO == null) {
            showToast("区域不能为空");
            return;
        }

        String addressString = ((EditText) findViewById(R.id.address_et)).getText().toString().trim();
        if (addressString.length() == 0) {
            showToast("地址不能为空");
            return;
        }
        showProgressDialog("保存地址中...");
        addressInfo = new AddressInfo();
        addressInfo.setRealName(realName);
        addressInfo.setMobile(phoneString);
        if (addressId > 0) {
            addressInfo.setId(addressId);
        }
        addressInfo.setProvinceId(addressVO.province);
        addressInfo.setProvinceName(addressVO.provinceName);
        addressInfo.setCity(addressVO.city);
        addressInfo.setCityName(addressVO.cityName);
        addressInfo.setCounty(addressVO.county);
        addressInfo.setCountyName(addressVO.countyName);
        addressInfo.setAddress(addressString);
        // These are fixed defaults: the address is not marked default, and the post code and email
        // are empty.
        addressInfo.setIsDefault("0");
        addressInfo.setPostCode("");
        addressInfo.setAddressType("0");
        addressInfo.setEmail("");

        String controllerUrl = ApiHelper.getApiControlUrl();
        // An id above 0 means update, otherwise add. The same name is used for getParams and is
        // also put in the map as "method".
        String method = (addressId > 0 ? "address.addressUpdate" : "address.addressAdd");
        Map<String, String> map = ApiHelper.getParams(method);
        map.put("method", method);
        map.put("addressInfo", ApiHelper.toJson(addressInfo));

        sendRequest(1, controllerUrl, map);
    }

    @Override
    protected void onRequestSucceeded(String response, String url) {
        super.onRequestSucceeded(response, url);
        dismissProgressDialog();
        AddressModel model = ApiHelper.parseJson(response, AddressModel.class);
        if (model != null && model.getData() != null) {
            try {
                // The id is read from the response. If it is absent or not a number, parseInt
                // throws, the error is swallowed, and the earlier id (0 or the edited one) is
                // kept.
                addressInfo.setId(Integer.parseInt(model.getData().getAddressId()));// 取得新增后的addressId
            } catch (Exception e) {

            }
            Intent data = new Intent();
            // The caller receives the saved AddressInfo as JSON, not the raw server response.
            data.putExtra(AddressActivity.RESULT_ADDRESS, ApiHelper.toJson(addressInfo));
            setResult(RESULT_OK, data);
            finish();
        } else {
            showToast("地址修改失败");
        }
    }
}
