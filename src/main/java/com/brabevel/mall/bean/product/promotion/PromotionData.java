/*
 * Wraps a list of PromotionDiscountInfo entries and derives two views from the entries whose
 * promotionType equals the caller's type plus 11: the first match's id, and text built from the
 * ProMjset tiers of every match.
 */
package com.brabevel.mall.bean.product.promotion;

import com.brabevel.common.login.util.CommonUtils;
import com.brabevel.mall.bean.BaseData;

import java.util.List;

public class PromotionData extends BaseData {

    List<PromotionDiscountInfo> promotionDiscountInfo;

    public List<PromotionDiscountInfo> getPromotionDiscountInfo() {
        return promotionDiscountInfo;
    }

    public void setPromotionDiscountInfo(List<PromotionDiscountInfo> promotionDiscountInfo) {
        this.promotionDiscountInfo = promotionDiscountInfo;
    }

    /**
     * 根据type活动类型，返回活动id（promotionType 为 type + 11 的第一个活动，没有则返回0）
     */
    public int getActivityId(int type) {
        if (promotionDiscountInfo == null || promotionDiscountInfo.size() == 0) {
            return 0;
        }

        for (PromotionDiscountInfo info : promotionDiscountInfo) {
            if (info.getPromotionType() == type + 11) {
                return info.getPromotionId();
            }
        }

        return 0;
    }

    /**
     * Returns null only when the list is null or empty; otherwise the prefix is always returned,
     * with nothing after it if no entry matches or every matching entry lacks tiers.
     */
    public String getActivityDesc(int type) {
        if (promotionDiscountInfo == null || promotionDiscountInfo.size() == 0) {
            return null;
        }

        StringBuffer sb = new StringBuffer();

        for (PromotionDiscountInfo info : promotionDiscountInfo) {
            if (info.getPromotionType() == type + 11) {
                List<ProMjset> vos = info.getProMjsets();
                if (vos == null || vos.size() == 0) {
                    continue;
                }
                for (ProMjset vo : vos) {
                    // The comma test uses the shared buffer, so tiers from different matching
                    // entries are also comma-separated.
                    if(sb.length() > 0) {
                        sb.append(",");
                    }
                    // Type 1 casts the quantity to int as an item count, while any other type
                    // formats it with formatTwoDecimals. For example, quantity 3.0 becomes 3 under
                    // type 1.
                    if(type == 1) {
                        sb.append("满" + (int)vo.getQuantity() + "件减" + CommonUtils.formatTwoDecimals(vo.getPrice()) + "元");
                    } else {
                        sb.append("满" + CommonUtils.formatTwoDecimals(vo.getQuantity()) + "元减" + CommonUtils.formatTwoDecimals(vo.getPrice()) + "元");
                    }
                }
            }
        }

        return "以下商品参加：" + sb.toString();
    }
}
