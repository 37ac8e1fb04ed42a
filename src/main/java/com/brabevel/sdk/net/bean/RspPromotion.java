/*
 * Holds the promotion entries for a product and turns them into an id lookup and a readable
 * discount text. Both helpers match entries whose promotionType equals index + 11, so index 1
 * selects type 12 and index 2 selects type 13. getActivityId returns the first match's id, while
 * getActivityDesc joins the tiers of every matching entry, read from the nested
 * PromotionDiscountInfo and ProMjset records.
 */
package com.brabevel.sdk.net.bean;

import com.brabevel.mall.bean.home.BaseSerializable;
import com.brabevel.sdk.utils.SdkUtils;

import java.util.List;

/************************************************
 * 查询商品信息促销活动返回数据
 **********************************************/

public class RspPromotion extends BaseSerializable {

  /**
   * Package-private with no modifier, so other classes in this package may read or replace the
   * list directly as well as through the accessors.
   */
  List<PromotionDiscountInfo> promotionDiscountInfo;

  public List<PromotionDiscountInfo> getPromotionDiscountInfo() {
    return promotionDiscountInfo;
  }

  public void setPromotionDiscountInfo(List<PromotionDiscountInfo> promotionDiscountInfo) {
    this.promotionDiscountInfo = promotionDiscountInfo;
  }

  /**
   * Scans in list order and returns the promotionId of the first entry whose promotionType is
   * index + 11; a null or empty list, or no match, gives 0, so a 0 result can't be told from a
   * real id of 0.
   */
  public int getActivityId(int index) {
    if (promotionDiscountInfo == null || promotionDiscountInfo.size() == 0) {
      return 0;
    }
    for (PromotionDiscountInfo pdi : promotionDiscountInfo) {
      if (pdi.getPromotionType() == (index + 11)) {
        return pdi.getPromotionId();
      }
    }
    return 0;
  }

  /*
   * 返回活动的描述信息，如果没有设置促销活动的话，返回null
   * 
   */
  public String getActivityDesc(int index) {
    // A null or empty list returns null, but a list with no matching entries or no tiers still
    // returns the fixed prefix with nothing after it.
    if (promotionDiscountInfo == null || promotionDiscountInfo.size() == 0) {
      return null;
    }
    StringBuffer promotionDesc = new StringBuffer();
    for (PromotionDiscountInfo pdi : promotionDiscountInfo) {
      if (pdi.getPromotionType() != (index + 11)) {
        continue;
      }
      List<ProMjset> proMjsets = pdi.getProMjsets();
      // Entries with a null or empty tier list add nothing to the text.
      if (proMjsets == null || proMjsets.size() == 0) {
        continue;
      }
      for (ProMjset mjset : proMjsets) {
        // A comma goes before each tier except the first one appended, so two tiers read as
        // first,second, even when they come from different entries.
        if (promotionDesc.length() > 0) {
          promotionDesc.append(",");
        }
        // For index 1 the quantity is written as an item count cast to int, which truncates;
        // quantity 2.9 with price 10 gives 满2件减, then SdkUtils.formatDouble(10.0), then 元.
        if (index == 1) {
          promotionDesc.append("满" + (int) mjset.getQuantity() + "件" + "减"
              + SdkUtils.formatDouble(mjset.getPrice()) + "元");
        } else {
          // Any other index passes the quantity through SdkUtils.formatDouble and labels it in 元
          // rather than as an item count.
          promotionDesc.append("满" + SdkUtils.formatDouble(mjset.getQuantity()) + "元" + "减"
              + SdkUtils.formatDouble(mjset.getPrice()) + "元");
        }
      }
    }
    return "以下商品参加：" + promotionDesc.toString();
  }

  /**
   * Non-static inner class, so instances need an enclosing RspPromotion; promotionType is the
   * field that the index + 11 match reads, and proMjsets holds the tiers used in the description.
   */
  public class PromotionDiscountInfo {

    private String giftName;

    /**
     * proGifts and proMzsets are typed as Object, so callers must check and cast the runtime value
     * before use.
     */
    private Object proGifts;

    private List<ProMjset> proMjsets;

    private String redemptionItems;

    private int promotionType;

    private String proMfsets;

    private Object proMzsets;

    private String promptionName;

    private String redemptions;

    private String begin;

    private String products;

    private int promotionId;

    private String end;

    private int schemeStatusOfSecKill;

    private String totalProduct;

    private String currentDate;

    public String getGiftName() {
      return giftName;
    }

    public void setGiftName(String giftName) {
      this.giftName = giftName;
    }

    public Object getProGifts() {
      return proGifts;
    }

    public void setProGifts(Object proGifts) {
      this.proGifts = proGifts;
    }

    public List<ProMjset> getProMjsets() {
      return proMjsets;
    }

    public void setProMjsets(List<ProMjset> proMjsets) {
      this.proMjsets = proMjsets;
    }

    public String getRedemptionItems() {
      return redemptionItems;
    }

    public void setRedemptionItems(String redemptionItems) {
      this.redemptionItems = redemptionItems;
    }

    public int getPromotionType() {
      return promotionType;
    }

    public void setPromotionType(int promotionType) {
      this.promotionType = promotionType;
    }

    public String getProMfsets() {
      return proMfsets;
    }

    public void setProMfsets(String proMfsets) {
      this.proMfsets = proMfsets;
    }

    public Object getProMzsets() {
      return proMzsets;
    }

    public void setProMzsets(Object proMzsets) {
      this.proMzsets = proMzsets;
    }

    public String getPromptionName() {
      return promptionName;
    }

    public void setPromptionName(String promptionName) {
      this.promptionName = promptionName;
    }

    public String getRedemptions() {
      return redemptions;
    }

    public void setRedemptions(String redemptions) {
      this.redemptions = redemptions;
    }

    public String getBegin() {
      return begin;
    }

    public void setBegin(String begin) {
      this.begin = begin;
    }

    public String getProducts() {
      return products;
    }

    public void setProducts(String products) {
      this.products = products;
    }

    public int getSchemeStatusOfSecKill() {
      return schemeStatusOfSecKill;
    }

    public void setSchemeStatusOfSecKill(int schemeStatusOfSecKill) {
      this.schemeStatusOfSecKill = schemeStatusOfSecKill;
    }

    public String getTotalProduct() {
      return totalProduct;
    }

    public void setTotalProduct(String totalProduct) {
      this.totalProduct = totalProduct;
    }

    public int getPromotionId() {
      return promotionId;
    }

    public void setPromotionId(int promotionId) {
      this.promotionId = promotionId;
    }

    public String getEnd() {
      return end;
    }

    public void setEnd(String end) {
      this.end = end;
    }

    public String getCurrentDate() {
      return currentDate;
    }

    public void setCurrentDate(String currentDate) {
      this.currentDate = currentDate;
    }
  }

  /**
   * One tier of a matching entry: getActivityDesc reads quantity as the threshold and price as the
   * amount taken off.
   */
  public class ProMjset {
    private double quantity;
    private double price;
    private int id;
    /**
     * type is an Integer, so it can be null, and unboxing it to int would then throw
     * NullPointerException.
     */
    private Integer type;
    private int promotionId;

    public double getQuantity() {
      return quantity;
    }

    public void setQuantity(double quantity) {
      this.quantity = quantity;
    }

    public double getPrice() {
      return price;
    }

    public void setPrice(double price) {
      this.price = price;
    }

    public int getId() {
      return id;
    }

    public void setId(int id) {
      this.id = id;
    }

    public Integer getType() {
      return type;
    }

    public void setType(Integer type) {
      this.type = type;
    }

    public int getPromotionId() {
      return promotionId;
    }

    public void setPromotionId(int promotionId) {
      this.promotionId = promotionId;
    }

  }
}
