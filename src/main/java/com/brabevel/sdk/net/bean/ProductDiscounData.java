/*
 * Wraps a list of PromotionDiscountInfo entries and derives two results from it for a
 * caller-supplied type: the id of the first matching promotion, and a text listing its tiers. Both
 * methods count an entry as matching when its promotionType equals type + 11.
 */
package com.brabevel.sdk.net.bean;

import com.brabevel.sdk.net.bean.RspPromotion.ProMjset;

import com.brabevel.mall.bean.home.BaseSerializable;
import com.brabevel.sdk.utils.ValidationUtils;

import java.util.List;

public class ProductDiscounData extends BaseSerializable {

    List<PromotionDiscountInfo> promotionDiscountInfo;

    public List<PromotionDiscountInfo> getPromotionDiscountInfo() {
        return promotionDiscountInfo;
    }

    public void setPromotionDiscountInfo(List<PromotionDiscountInfo> promotionDiscountInfo) {
        this.promotionDiscountInfo = promotionDiscountInfo;
    }

    /**
     * Scans in list order and returns the first match's promotionId; for type 1, an entry with
     * promotionType 12 matches. Returns 0 for a null or empty list or when nothing matches.
     */
    public int getActivityId(int type) {
        if (promotionDiscountInfo == null || promotionDiscountInfo.size() == 0) {
            return 0;
        }
        for (PromotionDiscountInfo item : promotionDiscountInfo)
            if (item.getPromotionType() == type + 11)
                return item.getPromotionId();
        return 0;
    }

    /**
     * Returns null only for a null or empty list. If entries exist but none match, or the matching
     * entries have no tiers, the result is the fixed prefix with nothing after it.
     */
    public String getActivityDesc(int type) {
        if (promotionDiscountInfo == null || promotionDiscountInfo.size() == 0) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        for (PromotionDiscountInfo item : promotionDiscountInfo) {
            if (item.getPromotionType() != type + 11)
                continue;
            List<ProMjset> proMjsets = item.getProMjsets();
            if (proMjsets == null || proMjsets.size() == 0) {
                continue;
            }
            for (ProMjset mjset : proMjsets) {
                if (sb.length() > 0) {
                    sb.append(",");
                }
                // Type 1 shows the quantity cast to int, which drops any fraction; other types
                // show it with two decimals, as with the price. A comma separates tiers across all
                // matching entries.
                if (type == 1) {
                    sb.append("满" + (int) mjset.getQuantity() + "件减" + ValidationUtils.formatTwoDecimals(mjset.getPrice()) + "元");
                } else {
                    sb.append("满" + ValidationUtils.formatTwoDecimals(mjset.getQuantity()) + "元减" + ValidationUtils.formatTwoDecimals(mjset.getPrice()) + "元");
                }
            }
        }
        return "以下商品参加：" + sb.toString();
    }
}
