/*
 * Holds the details of one product as a mutable bean. It covers identity, name and price,
 * pictures, flags, drug data, vouchers, a redirect target, a promotion, nested item info, the
 * first comment, and vendor and seller objects. Each method only reads or writes one field
 * directly, with no checks or derived values, so a getter returns exactly what was last set.
 * Object and list fields stay null until set, except rebateDesc. Getters hand out the stored
 * reference itself, so changes made through a returned list or object also change this product.
 */
package com.brabevel.sdk.bean;

import com.brabevel.mall.bean.product.promotion.PromotionDay;

import java.util.ArrayList;
import java.util.List;

public class Product {

    /**
     * Primitive id, so it reads 0 when never set rather than null.
     */
    private int itemId;
    private String mainimg3;
    private String productName;
    /**
     * Kept as a double, so decimal prices such as 0.1 are held only approximately; no rounding is
     * done here.
     */
    private double originalPrice;
    /**
     * Public, unlike most fields here, so this value and fullGiftPrice can be read or written both
     * directly and through their getters and setters; both routes touch the same field. Both are
     * kept as strings, and nothing here parses them.
     */
    public String fullGiftQuantity;
    public String fullGiftPrice;
    /**
     * All five flags start false until a setter runs. Each of is_series, is_pd, is_combo and
     * is_otc has two getters (isIs_x and is_x) returning the same field. isFavorit has two
     * setters, setFavorit and setIsFavorit, so whichever is called last decides its value.
     */
    private boolean is_series, is_pd, is_combo, is_otc, isFavorit;
    private String drugMessage;
    /**
     * Null until setShopVoucher runs; the getter returns this same list object, so adding to it
     * alters the product's own list.
     */
    private List<String> shopVoucher;
    /**
     * Null until set; each entry wraps a single image string, and the list is shared with callers,
     * not copied.
     */
    private List<ProductPicture> product_picture;
    /**
     * Stored as text, so any numeric use needs parsing by the caller.
     */
    private String goodcomment_per;

    private String xiaoNengSettingId;
    private String fullFreight;//免邮费提示
    private String immediatelyBuyUrl;//立即抢购跳转URL

    /**
     * Structured drug data, separate from the plain drugMessage string; the two are set
     * independently and nothing keeps them consistent.
     */
    private DrugInformationBean drugInformation;

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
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

    public double getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getFullGiftQuantity() {
        return fullGiftQuantity;
    }

    public void setFullGiftQuantity(String fullGiftQuantity) {
        this.fullGiftQuantity = fullGiftQuantity;
    }

    public String getFullGiftPrice() {
        return fullGiftPrice;
    }

    public void setFullGiftPrice(String fullGiftPrice) {
        this.fullGiftPrice = fullGiftPrice;
    }

    /**
     * Returns the same field as is_series(), so either name gives the same result.
     */
    public boolean isIs_series() {
        return is_series;
    }

    public boolean isIs_pd() {
        return is_pd;
    }

    public boolean isIs_combo() {
        return is_combo;
    }

    public boolean isIs_otc() {
        return is_otc;
    }

    /**
     * Writes the same field as setIsFavorit.
     */
    public void setFavorit(boolean favorit) {
        isFavorit = favorit;
    }

    public List<String> getShopVoucher() {
        return shopVoucher;
    }

    public void setShopVoucher(List<String> shopVoucher) {
        this.shopVoucher = shopVoucher;
    }

    public String getDrugMessage() {
        return drugMessage;
    }

    public void setDrugMessage(String drugMessage) {
        this.drugMessage = drugMessage;
    }

    public String getXiaoNengSettingId() {
        return xiaoNengSettingId;
    }

    public void setXiaoNengSettingId(String xiaoNengSettingId) {
        this.xiaoNengSettingId = xiaoNengSettingId;
    }

    public DrugInformationBean getDrugInformation() {
        return drugInformation;
    }

    public void setDrugInformation(DrugInformationBean drugInformation) {
        this.drugInformation = drugInformation;
    }

    public String getFullFreight() {
        return fullFreight;
    }

    public void setFullFreight(String fullFreight) {
        this.fullFreight = fullFreight;
    }

    public String getImmediatelyBuyUrl() {
        return immediatelyBuyUrl;
    }

    /**
     * Stores the given url unchanged, with no format check.
     */
    public void setImmediatelyBuyUrl(String url) {
        this.immediatelyBuyUrl = url;
    }

    /**
     * Three independent description strings; each has its own setter and getter, and none falls
     * back to another when null.
     */
    private String certified_goods_desc;
    private String certified_goods_desc1;
    private String certified_goods_desc2;

    public void setCertified_goods_desc(String certified_goods_desc) {
        this.certified_goods_desc = certified_goods_desc;
    }

    public void setCertified_goods_desc1(String certified_goods_desc1) {
        this.certified_goods_desc1 = certified_goods_desc1;
    }

    public void setCertified_goods_desc2(String certified_goods_desc2) {
        this.certified_goods_desc2 = certified_goods_desc2;
    }

    public String getCertified_goods_desc() {
        return certified_goods_desc;
    }

    public String getCertified_goods_desc1() {
        return certified_goods_desc1;
    }

    public String getCertified_goods_desc2() {
        return certified_goods_desc2;
    }

    /**
     * Nested item record, null until setItem_info runs; the getter returns the stored object
     * itself.
     */
    private ProductItemInfo item_info;

    public ProductItemInfo getItem_info() {
        return item_info;
    }

    public void setItem_info(ProductItemInfo item_info) {
        this.item_info = item_info;
    }

    /**
     * Null until setFirst_comment runs, so callers must handle a product with no comment object.
     */
    private Comment first_comment;

    //*** 重定向 ***
    private int redirectFlag;
    /**
     * Paired with redirectFlag above; the two are set separately, so a URL may be present while
     * the flag is still 0, or the reverse.
     */
    private String redirectUrl;

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }
    //*** 重定向 ***

    public boolean is_series() {
        return is_series;
    }

    public void setIs_series(boolean is_series) {
        this.is_series = is_series;
    }

    public Comment getFirst_comment() {
        return first_comment;
    }

    public void setFirst_comment(Comment first_comment) {
        this.first_comment = first_comment;
    }

    /**
     * Gives 0 when never set, since the int field defaults to zero; this class attaches no meaning
     * to particular values.
     */
    public int getRedirectFlag() {
        return redirectFlag;
    }

    public void setRedirectFlag(int redirectFlag) {
        this.redirectFlag = redirectFlag;
    }

    private String saveFullCapacityInfo;

    public String getSaveFullCapacityInfo() {
        return saveFullCapacityInfo;
    }

    public void setSaveFullCapacityInfo(String saveFullCapacityInfo) {
        this.saveFullCapacityInfo = saveFullCapacityInfo;
    }

    /**
     * Same field as isIs_pd().
     */
    public boolean is_pd() {
        return is_pd;
    }

    public void setIs_pd(boolean is_pd) {
        this.is_pd = is_pd;
    }

    public List<ProductPicture> getProduct_picture() {
        return product_picture;
    }

    public void setProduct_picture(List<ProductPicture> product_picture) {
        this.product_picture = product_picture;
    }

    public String getGoodcomment_per() {
        return goodcomment_per;
    }

    public void setGoodcomment_per(String goodcomment_per) {
        this.goodcomment_per = goodcomment_per;
    }

    /**
     * Same field as isIs_combo().
     */
    public boolean is_combo() {
        return is_combo;
    }

    public void setIs_combo(boolean is_combo) {
        this.is_combo = is_combo;
    }

    private String saveFullMemberInfo;

    public String getSaveFullMemberInfo() {
        return saveFullMemberInfo;
    }

    public void setSaveFullMemberInfo(String saveFullMemberInfo) {
        this.saveFullMemberInfo = saveFullMemberInfo;
    }

    /**
     * Null until set; returned by reference.
     */
    private OtherVenderInfo otherVenderInfo;

    public OtherVenderInfo getOtherVenderInfo() {
        return otherVenderInfo;
    }

    public void setOtherVenderInfo(OtherVenderInfo otherVenderInfo) {
        this.otherVenderInfo = otherVenderInfo;
    }

    private String freightOrshipping;
    /**
     * Starts as an empty list, so getRebateDesc returns a usable list before any setter runs;
     * setRebateDesc replaces it, and passing null removes that guarantee.
     */
    private ArrayList<String> rebateDesc = new ArrayList<>();

    public String getFreightOrshipping() {
        return freightOrshipping;
    }

    public void setFreightOrshipping(String freightOrshipping) {
        this.freightOrshipping = freightOrshipping;
    }

    public boolean isFavorit() {
        return isFavorit;
    }

    public void setIsFavorit(boolean isFavorit) {
        this.isFavorit = isFavorit;
    }

    /**
     * Same field as isIs_otc().
     */
    public boolean is_otc() {
        return is_otc;
    }

    public void setIs_otc(boolean is_otc) {
        this.is_otc = is_otc;
    }

    /**
     * Returns the live list, so callers appending entries modify this product's data.
     */
    public ArrayList<String> getRebateDesc() {
        return rebateDesc;
    }

    public void setRebateDesc(ArrayList<String> rebateDesc) {
        this.rebateDesc = rebateDesc;
    }

    /**
     * Typed from the mall promotion package; null until set.
     */
    private PromotionDay promotionDay;//促销活动

    public PromotionDay getPromotionDay() {
        return promotionDay;
    }

    public void setPromotionDay(PromotionDay promotionDay) {
        this.promotionDay = promotionDay;
    }

    //** 店铺信息 ***
    private Seller seller;

    /**
     * Null until setSeller runs.
     */
    public Seller getSeller() {
        return seller;
    }

    public void setSeller(Seller seller) {
        this.seller = seller;
    }
}
