/*
 * Plain data holder for one product listing entry, covering identity, pricing, stock, images,
 * location and display flags. Most fields are private behind getter and setter pairs that only
 * return or store the value, while materialtype, saleCount, selfMerchantFlag and subtitle are
 * public and have no accessors. Many flags are ints whose meanings come from the existing
 * comments. The class enforces none of those values, and a fresh object holds 0, false or null in
 * every field.
 */
package com.brabevel.mall.bean.product;

public class ProductItemInfo {

    /**
     * Held separately from productname; no method links or syncs the two names.
     */
    private String name;

    private boolean globalFlag;

    private int id;

    /**
     * Spelled venderid here but venderId in ProductBaseBean, so code copying between the two
     * classes must map the field names explicitly.
     */
    private String venderid;

    private String productno;

    private String size;

    private String category;

    private String productname;
    /**
     * 有处方 1   无处方  2
     */
    private int prescription;

    public String materialtype;

    private int stockCount;
    private int skuId;

    /**
     * 如果这个键如果传了那么需要右下角显示限购字样；
     * 如果这键没传那么需要不显示
     */
    private int limitcount;

    /**
     * 0无1满减2第二件半价
     */
    private int specialStatus;

    private String mainimg3;
    private String mainimg6;

    //是否下架：1：上架，2下架
    private int status;

    /**
     * Prices here are doubles, unlike the String price in ProductBaseBean, so converting between
     * the two needs explicit parsing or formatting.
     */
    private double originalprice;
    private double recommendPrice;   //推荐价格；
    private String city;
    private String itemid;
    private String areaitemid;
    /**
     * Numeric city id, kept apart from the city text; nothing ties the two together.
     */
    private int cityid;
    private int usergradecount;

    private String mobilePreferential;
    /**
     * 显示的返利信息 如果为null或为空，则不显示
     */
    private String rebateString;

    /**
     * 说明书问号跳转标识位，不为0时跳转
     */
    private int showType;

    /**
     * 15天累计问诊人数
     */
    private int advisoryCount;

    /**
     * Public with no accessors, unlike most fields, so it is read and written directly.
     */
    public int saleCount;
    public int selfMerchantFlag; //是否自营 0 ：否 1：是
    public String subtitle;       //标题

    /**
     * The boolean getter uses the is prefix, so bean-style tools see the property as globalFlag.
     */
    public boolean isGlobalFlag() {
        return globalFlag;
    }

    public void setGlobalFlag(boolean globalFlag) {
        this.globalFlag = globalFlag;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getVenderid() {
        return venderid;
    }

    public void setVenderid(String venderid) {
        this.venderid = venderid;
    }

    public String getProductno() {
        return productno;
    }

    public void setProductno(String productno) {
        this.productno = productno;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public int getUsergradecount() {
        return usergradecount;
    }

    public void setUsergradecount(int usergradecount) {
        this.usergradecount = usergradecount;
    }

    public String getProductname() {
        return productname;
    }

    public void setProductname(String productname) {
        this.productname = productname;
    }

    public String getMainimg3() {
        return mainimg3;
    }

    public void setMainimg3(String mainimg3) {
        this.mainimg3 = mainimg3;
    }

    public String getMainimg6() {
        return mainimg6;
    }

    public void setMainimg6(String mainimg6) {
        this.mainimg6 = mainimg6;
    }

    /**
     * The default 0 matches the documented no-promotion case, so an object nobody set reads as
     * having no discount.
     */
    public int getSpecialStatus() {
        return specialStatus;
    }

    public void setSpecialStatus(int specialStatus) {
        this.specialStatus = specialStatus;
    }

    public double getOriginalprice() {
        return originalprice;
    }

    public void setOriginalprice(double originalprice) {
        this.originalprice = originalprice;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getStockCount() {
        return stockCount;
    }

    public void setStockCount(int stockCount) {
        this.stockCount = stockCount;
    }

    public int getSkuId() {
        return skuId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getItemid() {
        return itemid;
    }

    public void setItemid(String itemid) {
        this.itemid = itemid;
    }

    public String getAreaitemid() {
        return areaitemid;
    }

    public void setAreaitemid(String areaitemid) {
        this.areaitemid = areaitemid;
    }

    /**
     * An int cannot record absence, so when nothing sets the key it stays 0, and 0 is what an
     * unsent limit looks like here.
     */
    public int getLimitcount() {
        return limitcount;
    }

    public void setLimitcount(int limitcount) {
        this.limitcount = limitcount;
    }

    public int getCityid() {
        return cityid;
    }

    public void setCityid(int cityid) {
        this.cityid = cityid;
    }

    /**
     * The default 0 is neither of the two listed values, so an unset object reads as neither
     * listed nor delisted.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * The default 0 matches neither documented value, 1 or 2, so an unset object fits neither
     * prescription case.
     */
    public int getPrescription() {
        return prescription;
    }

    public void setPrescription(int prescription) {
        this.prescription = prescription;
    }

    public double getRecommendPrice() {
        return recommendPrice;
    }

    public void setRecommendPrice(double recommendPrice) {
        this.recommendPrice = recommendPrice;
    }

    public String getMobilePreferential() {
        return mobilePreferential;
    }

    public void setMobilePreferential(String mobilePreferential) {
        this.mobilePreferential = mobilePreferential;
    }

    public String getRebateString() {
        return rebateString;
    }

    public void setRebateString(String rebateString) {
        this.rebateString = rebateString;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public int getAdvisoryCount() {
        return advisoryCount;
    }

    public void setAdvisoryCount(int advisoryCount) {
        this.advisoryCount = advisoryCount;
    }
}
