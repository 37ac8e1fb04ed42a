/*
 * Screen for creating or editing a shipping address. initViews reads an optional AddressEntity
 * from the extras, which sets the title and prefills the fields. Tapping the area row opens
 * AddressManagerActivity for a result. onActivityResult copies the chosen province, city and
 * county into the address through applyCityFields, creating the entity if none was passed. Saving
 * checks the form fields in order, writes them onto that same address object and sends it through
 * OrderApi.editAddress. On success it posts CoreEvent.ADD_ADDRESS and closes the screen.
 */
package com.brabevel.mall;

import android.content.Intent;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.jk360.android.core.base.CommonActivity;
import com.jk360.android.core.util.InstanceFactory;
import com.jk360.android.core.util.UiUtils;
import com.jk360.android.core.event.CoreEvent;
import com.jk360.android.core.router.Router;
import com.jk360.android.core.view.VH;
import com.brabevel.common.bean.AddressEntity;
import com.brabevel.common.bean.AppendAddressResponse;
import com.brabevel.common.logic.OrderApi;
import com.brabevel.common.login.util.CommonUtils;
import com.brabevel.common.network.ResponseCallback;
import com.brabevel.doctor.R;
import com.brabevel.mall.address.AddressManagerPresenter;
import com.brabevel.mall.address.CityVO;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加地址
 */
public class AppendAddressActivity extends CommonActivity {
    /**
     * Service used only by saveAddress; it is obtained in initViews.
     */
    private OrderApi addressLogic;
    private VH viewHolder;
    /**
     * Address being edited. In create mode it stays null until an area is picked, and
     * applyCityFields then creates it. saveAddress writes the form values into this same object,
     * so the region ids come from whichever step set them last.
     */
    private AddressEntity address;

    /**
     * Last region selection returned by AddressManagerActivity; applyCityFields reads all three.
     */
    private CityVO province;
    private CityVO city;
    private CityVO county;

    @Override
    protected void initViews() {
        super.initViews();
        addressLogic = InstanceFactory.getInstance(OrderApi.class);
        setContentView(R.layout.activity_append_address);
        viewHolder = new VH(this, getRootView());
        // A parcelable under this key means edit mode; if it is absent, a new address is being
        // created.
        address = getExtras().getParcelable("common_extra_key");
        boolean isEdit = address != null;
        mTitleBarManager.setTitle(isEdit ? "编辑地址" : "新建地址");
        fillViews();
    }

    private void fillViews() {
        if (address != null) {
            viewHolder.setText(R.id.name_et, address.realName);
            viewHolder.setText(R.id.phone_et, address.mobile);
            viewHolder.setText(R.id.address_et, address.address);
            // The prefilled area text is space-separated, while onActivityResult joins the names
            // with no separator. saveAddress only checks that this text is non-empty.
            viewHolder.setText(R.id.area_tv, String.format("%s %s %s", address.provinceName,
                    address.cityName, address.countyName));
        }
        viewHolder.setClientListener(R.id.append_address_save, v -> saveAddress());

        viewHolder.setClientListener(R.id.address_area_parent, v -> {
            // Request code REQUEST_CODE must match the check in onActivityResult. The current address is
            // passed along with the request.
            Router.newIntent(AppendAddressActivity.this)
                    .to(AddressManagerActivity.class)
                    .putSerializable("result_data", address)
                    .requestCode(AddressManagerPresenter.REQUEST_CODE).launch();
        });

        viewHolder.setTextChangedListener(R.id.phone_et, new TextWatcher() {
            // Number of digits kept after separators are stripped.
            private int maxLength = 11;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each setText here fires this watcher again. The nested pass sees text with no
                // dashes or spaces, so it changes nothing more. The cursor is moved to the end
                // because setText resets it. For example, pasting "138-0013-8000" leaves
                // "13800138000".
                EditText phoneEdt = viewHolder.getView(R.id.phone_et);
                String phoneNumber = s.toString();
                if (phoneNumber.contains("-")) {
                    phoneNumber = phoneNumber.replaceAll("-", "");
                    phoneEdt.setText(phoneNumber);
                    s = phoneEdt.getText();
                    Selection.setSelection(s, s.length());
                }
                if (phoneNumber.contains(" ")) {
                    phoneNumber = phoneNumber.replaceAll(" ", "");
                    phoneEdt.setText(phoneNumber);
                    s = phoneEdt.getText();
                    Selection.setSelection(s, s.length());
                }
                // Length is checked after separators are removed. A 12-digit entry keeps its first
                // 11 digits.
                int length = s.toString().trim().length();
                if (length > maxLength) {
                    phoneEdt.setText(s.toString().substring(0, maxLength));
                    s = phoneEdt.getText();
                    Selection.setSelection(s, s.length());
                }
            }
        });
    }

    /**
     * 保存地址
     */
    private void saveAddress() {
        // Fields are checked in screen order: name, phone, phone format, area, detail. The first
        // failure shows a toast and stops the save.
        EditText nameView = viewHolder.getView(R.id.name_et);
        String name = nameView.getText().toString().trim();
        if (name.length() == 0) {
            UiUtils.showLongToast(this, "收货人不能为空");
            return;
        }
        EditText telView = viewHolder.getView(R.id.phone_et);
        String tel = telView.getText().toString().trim();
        if (tel.length() == 0) {
            UiUtils.showLongToast(this, "联系电话不能为空");
            return;
        }
        if (!CommonUtils.isMobileNumber(tel)) {
            UiUtils.showLongToast(this, "手机号码格式不正确");
            return;
        }
        // The area is only tested for non-empty text, which is set either by the edit-mode prefill
        // or by a returned selection.
        if (TextUtils.isEmpty(viewHolder.getText(R.id.area_tv))) {
            UiUtils.showLongToast(this, "区域不能为空");
            return;
        }
        EditText addressDetail = viewHolder.getView(R.id.address_et);
        String detail = addressDetail.getText().toString().trim();
        if (detail.length() == 0) {
            UiUtils.showLongToast(this, "地址不能为空");
            return;
        }
        // Only name, phone and detail are copied here. Region names and ids were set earlier, from
        // the extras or by applyCityFields.
        address.realName = name;
        address.mobile = tel;
        address.address = detail;
        // 调用接口保存
        addressLogic.editAddress(address, new ResponseCallback<AppendAddressResponse>(this) {
            @Override
            public void onSuccess(AppendAddressResponse response) {
                handleSaved(response);
            }

            public void handleSaved(AppendAddressResponse response) {
                // Base success handling runs before the broadcast and before finish.
                super.onSuccess(response);
                // Subscribers on the default EventBus get the signal to reload addresses; finish
                // then returns to the previous screen.
                EventBus.getDefault().post(CoreEvent.ADD_ADDRESS);
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result is used only when it matches the request code and is RESULT_OK, so a cancelled
        // picker leaves the area and the address unchanged.
        if (requestCode == AddressManagerPresenter.REQUEST_CODE && resultCode == RESULT_OK) {
            province = (CityVO) data.getSerializableExtra("province_flag");
            city = (CityVO) data.getSerializableExtra("city_flag");
            county = (CityVO) data.getSerializableExtra("country_flag");
            applyCityFields();
            // The trimmed names are joined with no separator, unlike the space-separated prefill
            // text.
            String areaDesc = province.name.trim() + city.name.trim() + county.name.trim();
            viewHolder.setText(R.id.area_tv, areaDesc);
        }
    }

    private void applyCityFields() {
        if (address == null) {
            // In create mode the entity is built here, so an address object exists by the time
            // saveAddress can pass its area check.
            address = new AddressEntity();
        }
        address.provinceName = province.name.trim();
        address.province = province.id;
        address.cityName = city.name.trim();
        address.city = city.id;
        address.countyName = county.name.trim();
        address.county = county.id;
    }

}
