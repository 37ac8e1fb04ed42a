/*
 * One product in a flash-sale list: name, image, activity price, original price, id, sales count,
 * stock and remaining quantity, plus the integer fields focus and isPd. Both prices are Strings,
 * so any arithmetic on them needs parsing first.
 */
package com.brabevel.mall.bean.home;

public class DayOneProduct {

    /** 销量 */
    private Integer saleCount;
    /** 商品图片 */
    private String image;
    /** 商品名称 */
    private String name;
    /** 商品活动价格 */
    private String price;

    /** 商品原价 */
    private String recommendPrice;
    /** 商品主键 */
    private int id;

    /** 特色 */
    private int focus;
    /**
     * stock and surplus, like saleCount, are boxed Integers and may be null when absent. Unboxing
     * them without a check throws.
     */
    private Integer stock;
    private Integer surplus;
    /**
     * An int, so it reads 0 when never set, as do id and focus.
     */
    private int isPd;

    public int getIsPd() {
        return isPd;
    }

    public void setIsPd(int isPd) {
        this.isPd = isPd;
    }

    public void setSaleCount(Integer saleCount) {
        this.saleCount = saleCount;
    }

    public Integer getSaleCount() {
        return saleCount;
    }

    public void setName(String name) {
        this.name = name;
    }
    public void setPrice(String price) {
        this.price = price;
    }
    public void setImage(String image) {
        this.image = image;
    }
    public void setRecommendPrice(String recommendPrice) {
        this.recommendPrice = recommendPrice;
    }
    public void setId(int id) {
        this.id = id;
    }

    public void setFocus(int focus) {
        this.focus = focus;
    }

    public void setStock(Integer stock) {
        this.stock = stock;
    }

    public void setSurplus(Integer surplus) {
        this.surplus = surplus;
    }
    public String getName() {
        return name;
    }
    public String getPrice() {
        return price;
    }

    public String getImage() {
        return image;
    }

    public String getRecommendPrice() {
        return recommendPrice;
    }



    public int getId() {
        return id;
    }

    public int getFocus() {
        return focus;
    }

    public Integer getStock() {
        return stock;
    }

    public Integer getSurplus() {
        return surplus;
    }
}
