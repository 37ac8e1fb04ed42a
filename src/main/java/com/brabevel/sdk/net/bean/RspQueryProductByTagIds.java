/*
 * Response type extending MResponse that holds a map from string keys to lists of CmsElement, with
 * no data wrapper around it.
 */
package com.brabevel.sdk.net.bean;

import com.brabevel.mall.bean.cms.CmsElement;
import com.brabevel.sdk.net.MResponse;

import java.util.List;
import java.util.Map;

/************************************************
 * 商品标签集合返回数据
 **********************************************/

public class RspQueryProductByTagIds extends MResponse {

  /**
   * The getter returns this same map, so changes made through it show in the response.
   */
  private Map<String, List<CmsElement>> productMap;

  public Map<String, List<CmsElement>> getProductMap() {
    return productMap;
  }

  public void setProductMap(Map<String, List<CmsElement>> productMap) {
    this.productMap = productMap;
  }

}
