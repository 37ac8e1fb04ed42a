/*
 * Data part of an address answer: the address list and an address id, on top of the result and
 * message from BaseData.
 */
package com.brabevel.mall.bean.address;

import com.brabevel.mall.bean.BaseData;
import java.util.List;

/**
 * Both fields are null when the answer leaves them out, and nothing here sets them.
 */
public class AddressData extends BaseData {

    private List<Address> addressList;
    private String addressId;

    public List<Address> getAddressList() {
        return addressList;
    }

    public String getAddressId() {
        return addressId;
    }
}
