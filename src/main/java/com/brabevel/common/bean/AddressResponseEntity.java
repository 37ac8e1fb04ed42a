/*
 * Response holder whose addressInfo field carries a list of AddressEntity records.
 */
package com.brabevel.common.bean;

import com.jk360.android.core.entity.ResponseData;

import java.util.List;

public class AddressResponseEntity extends ResponseData {

    public List<AddressEntity> addressInfo;
}
