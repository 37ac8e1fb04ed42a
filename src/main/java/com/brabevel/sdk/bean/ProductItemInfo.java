/*
 * A detail record for one item. It holds names, codes, images, stock and sale counts, city,
 * purchase limit, prices, prescription marker and status values. Accessors only read or write
 * their fields. subtitle and saleCount are public and have no accessors, so they are reached
 * directly.
 */
package com.brabevel.sdk.bean;

public class ProductItemInfo {
    /**
     * name and productname are two separate fields with their own accessors; neither falls back to
     * the other.
     */
    private String name;//商品名
    private int usergradecount;//评论总数
    /**
     * specialStatus and status are plain ints; no constants or checks define their allowed values.
     */
    private int specialStatus;
    private int status;
    /**
     * Text only; nothing here links it to a numeric rebate.
     */
    private String rebateString;
    private String size;
    private String category;
    private String productno;

    /**
     * recommendPrice and originalprice are separate doubles; no ordering between them is enforced.
     */
    private double recommendPrice;
    /**
     * A string code, unlike the int id below; the two are set independently.
     */
    private String itemid;//商品编码
    private String areaitemid;
    private int id;
    /**
     * Public with no getter or setter, so it is read and written as a field.
     */
    public String subtitle;

    /**
     * Kept as a string, unlike cityid, which is an int.
     */
    private String venderid;//店铺编号
    private String mainimg3;//图片
    private String mainimg6;//大图
    private String productname;//商品名
    /**
     * Reads 0 when never set; negative values are not rejected.
     */
    private int stockCount;//库存剩余数量
    /**
     * Public like subtitle; it has no accessors.
     */
    public int saleCount;//销售数量
    private String mobilePreferential;
    /**
     * city and cityid are stored separately, and nothing keeps them in agreement.
     */
    private String city;//城市
    private int cityid;//城市id
    /**
     * Defaults to 0 when never set; this class gives 0 no special meaning.
     */
    private int limitcount;//每人限购数量
    private double originalprice;//商品原价
    /**
     * An int marker, matching ProductBean's field of the same name.
     */
    private int prescription;//是否需要处方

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

    /**
     * Reads skuId, which is declared further down; field order does not matter for Java methods.
     */
    public int getSkuId() {
        return skuId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    private int skuId;//库存id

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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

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
}
