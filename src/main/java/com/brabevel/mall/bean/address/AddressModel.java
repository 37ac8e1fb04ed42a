/*
 * Address answer: the response envelope plus its AddressData, which is null when missing.
 */
package com.brabevel.mall.bean.address;

import com.brabevel.mall.bean.BaseModel;

public class AddressModel extends BaseModel {

    private AddressData data;

    public AddressData getData() {
        return data;
    }
}
