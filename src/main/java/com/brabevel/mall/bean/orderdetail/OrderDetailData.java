/*
 * Groups the parts of an order detail: the Order header, first-package images, the package list,
 * contact details, product special attributes and rma values. productSpecialAttrs is typed Object,
 * so any shape can be stored. getSpecialAttributesMaps hands it out as a StringMap only when that
 * is its runtime type.
 */
package com.brabevel.mall.bean.orderdetail;

import com.google.gson.internal.StringMap;
import com.brabevel.mall.bean.BaseData;

import java.util.List;

/**
 * 订单详情对象
 */
public class OrderDetailData extends BaseData {

    /**
     * 订单的对象
     */
    private Order order;
    /**
     * 获取订单的第一个包裹图片集合
     */
    private ProductImgs productImgs;
    /**
     * 包裹的集合
     */
    private List<OrderPackage> orderpackages;
    /**
     * 订单的联系方式
     */

    private Ordercontact ordercontact;

    /**
     * 商品特殊属性
     */
    private Object productSpecialAttrs;


    /**
     * rmaFlag, rmaSlogan and rmaUrl are kept as set; nothing here ties them together.
     */
    private int rmaFlag;
    private String rmaSlogan;
    private String rmaUrl;


    /**
     * Casts productSpecialAttrs to Gson's StringMap only when it is one. When it is null or
     * another type, such as a List or a String, it returns null, so callers must check the result.
     */
    public StringMap getSpecialAttributesMaps() {
        if (productSpecialAttrs != null && productSpecialAttrs instanceof StringMap) {
            return (StringMap) productSpecialAttrs;
        }
        return null;
    }

    public Order getOrder() {
        return order;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    public Object getProductSpecialAttrs() {
        return productSpecialAttrs;
    }

    public void setProductSpecialAttrs(Object productSpecialAttrs) {
        this.productSpecialAttrs = productSpecialAttrs;
    }

    public ProductImgs getProductImgs() {
        return productImgs;
    }

    public void setProductImgs(ProductImgs productImgs) {
        this.productImgs = productImgs;
    }

    public List<OrderPackage> getOrderpackages() {
        return orderpackages;
    }

    public void setOrderpackages(List<OrderPackage> orderpackages) {
        this.orderpackages = orderpackages;
    }

    public Ordercontact getOrdercontact() {
        return ordercontact;
    }

    public void setOrdercontact(Ordercontact ordercontact) {
        this.ordercontact = ordercontact;
    }

    public int getRmaFlag() {
        return rmaFlag;
    }

    public void setRmaFlag(int rmaFlag) {
        this.rmaFlag = rmaFlag;
    }

    public String getRmaSlogan() {
        return rmaSlogan;
    }

    public void setRmaSlogan(String rmaSlogan) {
        this.rmaSlogan = rmaSlogan;
    }

    public String getRmaUrl() {
        return rmaUrl;
    }

    public void setRmaUrl(String rmaUrl) {
        this.rmaUrl = rmaUrl;
    }
}
