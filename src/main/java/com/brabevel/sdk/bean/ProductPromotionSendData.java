/*
 * Promotion data with a list of ProductPromotionSendBean entries, an id and a description. All
 * fields are public and can be used directly or through accessors.
 */
package com.brabevel.sdk.bean;

import java.util.ArrayList;
import java.util.List;

public class ProductPromotionSendData {

  /**
   * Starts as an empty ArrayList, so it is non-null until a setter or direct assignment stores
   * null.
   */
  public List<ProductPromotionSendBean> mzPromotionInfo = new ArrayList<>();
  /**
   * Reads 0 when never set.
   */
  public int promotionId;//活动ID
  public String promotionDesc;//活动描述

  public List<ProductPromotionSendBean> getMzPromotionInfo() {
    return mzPromotionInfo;
  }

  public void setMzPromotionInfo(List<ProductPromotionSendBean> mzPromotionInfo) {
    this.mzPromotionInfo = mzPromotionInfo;
  }

  public int getPromotionId() {
    return promotionId;
  }

  public void setPromotionId(int promotionId) {
    this.promotionId = promotionId;
  }

  public String getPromotionDesc() {
    return promotionDesc;
  }

  public void setPromotionDesc(String promotionDesc) {
    this.promotionDesc = promotionDesc;
  }
}
