/*
 * Holds a product picture record: two image strings and a product name, each exposed through a
 * plain getter and setter with no checks or conversion.
 */
package com.brabevel.mall.bean.product;

/**
 * Desc：  商品图片
 */

public class ProductPicture {
    private String image1;
    private String oimage;
    private String productname;

    public String getOimage() {
        return oimage;
    }

    public void setOimage(String oimage) {
        this.oimage = oimage;
    }

    public String getImage1() {
        return image1;
    }

    public void setImage1(String image1) {
        this.image1 = image1;
    }

    public String getProductname() {
        return productname;
    }

    public void setProductname(String productname) {
        this.productname = productname;
    }
}
