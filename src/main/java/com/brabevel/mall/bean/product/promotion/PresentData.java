/*
 * Promotion payload with a description, an id and a list of PresentBean groups that starts out
 * empty rather than null.
 */
package com.brabevel.mall.bean.product.promotion;

import com.brabevel.mall.bean.BaseData;

import java.util.ArrayList;
import java.util.List;

public class PresentData extends BaseData {
    public String promotionDesc;
    public int promotionId;

    public List<PresentBean> mzPromotionInfo = new ArrayList<>();
}
