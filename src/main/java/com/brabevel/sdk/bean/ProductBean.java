/*
 * A flat product record for list-style data: ids, several image strings, name, stock, price
 * fields, shipping and prescription markers, rebate and promotion numbers, and sales and seller
 * counts. Every accessor only reads or writes its field. Most numbers are primitives that read 0
 * when unset. itemId and focus are Integer and can be null.
 */
package com.brabevel.sdk.bean;

public class ProductBean {

    private int id;
    /**
     * Boxed, unlike id, so an absent value stays null; auto-unboxing the getter's result into an
     * int throws NullPointerException in that case.
     */
    private Integer itemId;
    /**
     * Boxed like itemId, so null and 0 are different states.
     */
    private Integer focus;
    private String name;
    /**
     * image, img, mainimg, mainimg3 and productPicture are five separate strings; no getter falls
     * back to another when one is null.
     */
    private String image;
    private String img;
    /**
     * Separate from name above; the two are set independently.
     */
    private String productName;
    private String mainimg;// 图片
    private String mainimg3;// 图片
    /**
     * Distinct from stock; both are plain ints set on their own, with no relation enforced.
     */
    private int productCount;
    private int stock;// 库存
    private String specialAttributes;
    /**
     * An int marker, not a boolean, so values other than 0 and 1 are stored as given.
     */
    private int freePost;//是否免邮
    private int prescription;//是否需要处方
    /**
     * Price kept as text, while pcSalePrice below is a double; nothing converts between them or
     * keeps them equal.
     */
    private String price;//价格
    private double pcSalePrice;
    /**
     * An int here, whereas Product keeps the matching flag as a boolean; callers converting must
     * pick which values mean true.
     */
    private int isPd;
    private String venderName;//商家名称
    /**
     * No range is checked, so any double, negative included, is accepted.
     */
    private double rebatePercent;//返利
    /**
     * promotionSend and promotionCut are ints read as given; the class defines no meaning for
     * them.
     */
    private int promotionSend;
    private int promotionCut;
    /**
     * A second price string held alongside price, set and read independently.
     */
    private String priceSpare;
    private String subTitle;

    private int salesCount;

    private String productPicture;

    private int sellerCount;

    public int getProductCount() {
        return productCount;
    }

    public void setProductCount(int productCount) {
        this.productCount = productCount;
    }

    public String getProductPicture() {
        return productPicture;
    }

    public void setProductPicture(String productPicture) {
        this.productPicture = productPicture;
    }

    public String getSpecialAttributes() {
        return specialAttributes;
    }

    public void setSpecialAttributes(String specialAttributes) {
        this.specialAttributes = specialAttributes;
    }

    /**
     * May return null when the value was never set.
     */
    public Integer getItemId() {
        return itemId;
    }

    public void setItemId(Integer itemId) {
        this.itemId = itemId;
    }

    public Integer getFocus() {
        return focus;
    }

    public void setFocus(Integer focus) {
        this.focus = focus;
    }

    public int getIsPd() {
        return isPd;
    }

    public void setIsPd(int isPd) {
        this.isPd = isPd;
    }

    public String getMainimg() {
        return mainimg;
    }

    public void setMainimg(String mainimg) {
        this.mainimg = mainimg;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getMainimg3() {
        return mainimg3;
    }

    public void setMainimg3(String mainimg3) {
        this.mainimg3 = mainimg3;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public String getVenderName() {
        return venderName;
    }

    public void setVenderName(String venderName) {
        this.venderName = venderName;
    }

    public int getFreePost() {
        return freePost;
    }

    public void setFreePost(int freePost) {
        this.freePost = freePost;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public double getRebatePercent() {
        return rebatePercent;
    }

    public void setRebatePercent(double rebatePercent) {
        this.rebatePercent = rebatePercent;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getPromotionSend() {
        return promotionSend;
    }

    public void setPromotionSend(int promotionSend) {
        this.promotionSend = promotionSend;
    }

    public int getPrescription() {
        return prescription;
    }

    public void setPrescription(int prescription) {
        this.prescription = prescription;
    }

    public int getPromotionCut() {
        return promotionCut;
    }

    public void setPromotionCut(int promotionCut) {
        this.promotionCut = promotionCut;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSellerCount() {
        return sellerCount;
    }

    public void setSellerCount(int sellerCount) {
        this.sellerCount = sellerCount;
    }

    public String getPriceSpare() {
        return priceSpare;
    }

    public void setPriceSpare(String priceSpare) {
        this.priceSpare = priceSpare;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public double getPcSalePrice() {
        return pcSalePrice;
    }

    public void setPcSalePrice(double pcSalePrice) {
        this.pcSalePrice = pcSalePrice;
    }

    public int getSalesCount() {
        return salesCount;
    }

    public void setSalesCount(int salesCount) {
        this.salesCount = salesCount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
