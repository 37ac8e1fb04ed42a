package com.brabevel.doctor.bean;

import java.util.Date;

/**
 * 描述信息 ：收藏的商品Bean(内部实现Bean)
 */

public class GoodsBean {
    /**
     * Plain holder with public fields. id and itemId are separate values.
     */
    public String price;//商品价格
    public String venderName;
    public String itemId;//商品ID
    public String id;//Item编号
    public Date addTime;//收藏时间
    public String productImgUrl;
}
