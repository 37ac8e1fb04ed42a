/*
 * Host screen for AddressFragment's address list, in either manage mode or choose mode.
 * EXTRAS_IS_CHOOSE and EXTRAS_ADDRESS_ID are read once in onCreate. The fragment later reads them
 * through isChooseMode and getAddressId. In manage mode, add and edit forms report back here under
 * REQUEST_CODE_ADD_ADDRESS, and the list reloads. In choose mode, a tapped address goes through
 * returnAddress, which sends it back as AddressInfo JSON under RESULT_ADDRESS with RESULT_OK.
 */
package com.brabevel.mall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brabevel.doctor.R;
import com.brabevel.doctor.config.UrlConfig;
import com.brabevel.doctor.ui.base.BaseActivity;
import com.brabevel.mall.base.ApiHelper;
import com.brabevel.mall.bean.address.Address;
import com.brabevel.mall.bean.address.AddressInfo;

public class AddressActivity extends BaseActivity {

    public static final String EXTRAS_IS_CHOOSE = "EXTRAS_IS_CHOOSE";
    public static final String EXTRAS_ADDRESS_ID = "EXTRAS_ADDRESS_ID";
    public static final String RESULT_ADDRESS = "RESULT_ADDRESS";

    private AddressFragment addressFragment;

    private boolean isChoose = false; // 是否为选择模式
    /**
     * 0 means no address is preselected, so no row shows the check mark.
     */
    private int addressId = 0; // 选择模式下默认选中的地址id

    @Override
    public boolean usePageTracker() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mall_address_activity);

        if (this.getIntent() != null && this.getIntent().getExtras() != null) {
            isChoose = this.getIntent().getExtras().getBoolean(EXTRAS_IS_CHOOSE, false);
            addressId = this.getIntent().getExtras().getInt(EXTRAS_ADDRESS_ID, 0);
        }

        getHeadBar().setTitle(isChoose ? "选择收货地址" : "管理收货地址");

        // The fragment is declared in the layout, so it can be found only after setContentView.
        addressFragment = (AddressFragment) getSupportFragmentManager().findFragmentById(R.id.addressFragment);

        setHeadBarButton(R.mipmap.mall_add_gray, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent addIntent = new Intent(AddressActivity.this, AddAddressActivity.class);

                if (isChoose) {
                    addIntent.putExtra(EXTRAS_IS_CHOOSE, true);
                    // In choose mode the add form reports to the order screen directly with code
                    // REQUEST_ADDRESS_CHOICE; this screen closes 1000 ms later so it does not stay under the form.
                    OrderActivity.instance.startActivityForResult(addIntent, OrderActivity.REQUEST_ADDRESS_CHOICE);
                    headBar.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 1000);
                } else {
                    startActivityForResult(addIntent, REQUEST_CODE_ADD_ADDRESS);
                }
            }
        });
    }

    public String getAddressUrl() {
        return UrlConfig.addressUrl;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is shared by the add button and the fragment's edit button, so both an
        // added and an edited address reload the list here.
        if (requestCode == REQUEST_CODE_ADD_ADDRESS && (resultCode == RESULT_OK)) {
            if (isChoose) {
                // The form's intent, which holds RESULT_ADDRESS, is passed on to this screen's
                // caller unchanged.
                setResult(RESULT_OK, data);
                finish();
            } else {
                addressFragment.loadData();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public final static int REQUEST_CODE_ADD_ADDRESS = 52424;

    public boolean isChooseMode() {
        return isChoose;
    }

    public int getAddressId() {
        return addressId;
    }

    /**
     * Builds the same AddressInfo shape, with the same fixed defaults, as AddAddressActivity
     * sends. The caller can read both through RESULT_ADDRESS the same way.
     */
    public void returnAddress(Address address) {
        AddressInfo addressInfo = new AddressInfo();
        addressInfo.setRealName(address.getRealName());
        addressInfo.setMobile(address.getMobile());
        addressInfo.setId(address.getId());
        addressInfo.setProvinceId(address.getProvince());
        addressInfo.setProvinceName(address.getProvinceName());
        addressInfo.setCity(address.getCity());
        addressInfo.setCityName((address.getCityName()));
        addressInfo.setCounty(address.getCounty());
        addressInfo.setCountyName(address.getCountyName());
        addressInfo.setAddress(address.getAddress());
        addressInfo.setIsDefault("0");
        addressInfo.setPostCode("");
        addressInfo.setAddressType("0");
        addressInfo.setEmail("");

        Intent data = new Intent();
        data.putExtra(RESULT_ADDRESS, ApiHelper.toJson(addressInfo));
        setResult(RESULT_OK, data);
        finish();
    }
}
