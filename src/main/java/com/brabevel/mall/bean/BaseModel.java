package com.brabevel.mall.bean;

import com.brabevel.mall.bean.home.BaseSerializable;

/**
 * Envelope of every ApiControl response: issuccessful, statuscode and description. The fields are
 * those of BaseSerializable, which this name shares; the *Model wrappers add their data.
 */
public class BaseModel extends BaseSerializable {
}
