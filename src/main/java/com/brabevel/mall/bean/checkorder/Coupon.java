/*
 * Mutable record of one coupon: an amount, a price threshold, status and type codes, expiry text,
 * an image and a selection flag, each reached through a getter and setter that pass the value
 * straight in or out. Nothing here validates or derives a value, so any allowed range depends on
 * whoever fills the object.
 */
package com.brabevel.mall.bean.checkorder;

public class Coupon {

    private String code;
    private double denomination;
    private double limitprice;
    private int status;
    /**
     * Primitive boolean, so it reads false until setEffect is called.
     */
    private boolean effect;
    private int islimituse;
    private String islimituseinfo;
    private int type;
    private String time;// 过期时间
    private String image;

    /**
     * Stored as an int rather than a boolean, so setIsSelected also keeps values other than 0 and
     * 1 unchanged.
     */
    private int isSelected; // 0 未选中 1选中

    /**
     * Boxed Integer, so the field can hold null when it is unset, unlike the primitive int fields,
     * which default to 0.
     */
    private Integer isOnlyMobile;

public boolean isEffect(){
    return effect;
}

    public void setEffect(boolean effect){
        this.effect = effect;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public double getDenomination() {
        return denomination;
    }

    public void setDenomination(double denomination) {
        this.denomination = denomination;
    }

    public double getLimitprice() {
        return limitprice;
    }

    public void setLimitprice(double limitprice) {
        this.limitprice = limitprice;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIslimituse() {
        return islimituse;
    }

    public void setIslimituse(int islimituse) {
        this.islimituse = islimituse;
    }

    public String getIslimituseinfo() {
        return islimituseinfo;
    }

    public void setIslimituseinfo(String islimituseinfo) {
        this.islimituseinfo = islimituseinfo;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Integer getIsOnlyMobile() {
        return 0;
    }

    public void setIsOnlyMobile(Integer isOnlyMobile) {
        this.isOnlyMobile = isOnlyMobile;
    }

    public int getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(int isSelected) {
        this.isSelected = isSelected;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
