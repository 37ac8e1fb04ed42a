package com.brabevel.mall.bean.address;

import com.brabevel.mall.bean.BaseData;
import java.util.List;

public class AddressData extends BaseData {

    private List<AddressInfo> addressList;

    public List<AddressInfo> getAddressList() {
        return addressList;
    }
}
