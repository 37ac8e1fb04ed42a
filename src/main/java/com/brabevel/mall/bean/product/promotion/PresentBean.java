/*
 * Pairs a display name with a GiftBean list, which starts out empty rather than null.
 */
package com.brabevel.mall.bean.product.promotion;

import com.brabevel.mall.bean.BaseData;

import java.util.ArrayList;

public class PresentBean extends BaseData {
    public String showName;
    public ArrayList<GiftBean> gifts = new ArrayList<>();
}
