/*
 * Models a product detail payload as a BaseData subclass: item info, pictures, drug information,
 * freight, promotion and rebate text, type flags, and vendor service and hot-sales lists. It also
 * declares public nested beans for questions, merchant activities, tags and a Q&A detail with its
 * pharmacist. Most private fields sit behind plain getters and setters, while the fields from
 * interactionMore onward are public and accessed directly. seller and first_comment are stored
 * untyped; getSellerObj and getFirstComment turn them into Seller and Commet on demand by
 * re-serializing with Gson and parsing through ApiHelper.parseJson.
 */
package com.brabevel.mall.bean.product;

import com.google.gson.Gson;
import com.google.gson.internal.StringMap;
import com.brabevel.mall.base.ApiHelper;
import com.brabevel.mall.bean.BaseData;
import com.brabevel.mall.bean.product.drugInformation.DrugInformationBean;
import com.brabevel.mall.bean.product.promotion.PromotionDay;

import java.util.ArrayList;
import java.util.List;

public class Product extends BaseData {
    private String immediatelyBuyUrl;
    private DrugInformationBean drugInformation; // 药品信息
    /**
     * Kept as Object so any value can be stored. getSellerObj converts it only when it is a Gson
     * StringMap, while getSeller hands back the raw value.
     */
    private Object seller; // 商家信息
    private List<ProductPicture> product_picture;// 图片
    /**
     * Untyped like seller: getFirst_comment returns the raw value, while getFirstComment builds a
     * Commet from it.
     */
    private Object first_comment;// 评论
    private String certified_goods_desc;
    private String certified_goods_desc1;
    private String certified_goods_desc2;
    private int redirectFlag;
    private String redirectUrl;
    private ProductItemInfo item_info; // 商品信息
    private String fullFreight;
    private String goodcomment_per;
    /**
     * Public with no accessor, so it is read and written directly; false until set.
     */
    public boolean drugMerchantFlag;
    public String drugMerchantName;
    /**
     * These four flags default to false; their getters reuse the field names, as is_pd(),
     * is_combo(), is_otc() and is_series().
     */
    private boolean is_pd;
    private boolean is_combo;
    private boolean is_otc;
    private boolean is_series;
    private String saveFullMemberInfo;
    private String freightOrshipping;
    private OtherVenderInfo otherVenderInfo;
    private String saveFullCapacityInfo;
    /**
     * Read by isFavorit() and written by setIsFavorit().
     */
    private boolean isFavorit;
    private DiseaseInfo diseaseInfo;
    /**
     * Starts as an empty list, so getRebateDesc returns non-null until setRebateDesc stores null.
     * The other list fields have no initializer and stay null until set.
     */
    private ArrayList<String> rebateDesc = new ArrayList<>();
    private List<String> shopVoucher;
    private String xiaoNengSettingId;//小能配置ID
    private String drugMessage;

    public List<String> getShopVoucher() {
        return shopVoucher;
    }

    public void setShopVoucher(List<String> shopVoucher) {
        this.shopVoucher = shopVoucher;
    }

    /**
     * 获取商品详情中的drugMessage字段
     */
    public String getDrugMessage() {
        return drugMessage;
    }

    public void setDrugMessage(String drugMessage) {
        this.drugMessage = drugMessage;
    }

    /**
     * 获取小能配置ID字段
     */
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

    public void setImmediatelyBuyUrl(String immediatelyBuyUrl) {
        this.immediatelyBuyUrl = immediatelyBuyUrl;
    }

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
     * Like the other list fields, the three vendor lists start null and only change through their
     * setters.
     */
    private List<VenderServiceFlag> venderServiceFlagList;

    private List<HotSalesRecommendDetail> venderHotSalesRecommendDetails;
    private List<HotSalesRecommendList> venderHotSalesRecommendList;

    public Object getSeller() {
        return seller;
    }

    public List<VenderServiceFlag> getVenderServiceFlagList() {
        return venderServiceFlagList;
    }

    public void setVenderServiceFlagList(List<VenderServiceFlag> venderServiceFlagList) {
        this.venderServiceFlagList = venderServiceFlagList;
    }

    public void setSeller(Object seller) {
        this.seller = seller;
    }

    public ProductItemInfo getItem_info() {
        return item_info;
    }

    public void setItem_info(ProductItemInfo item_info) {
        this.item_info = item_info;
    }


    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public boolean is_series() {
        return is_series;
    }

    public void setIs_series(boolean is_series) {
        this.is_series = is_series;
    }

    public Object getFirst_comment() {
        return first_comment;
    }

    public void setFirst_comment(Object first_comment) {
        this.first_comment = first_comment;
    }

    public int getRedirectFlag() {
        return redirectFlag;
    }

    public void setRedirectFlag(int redirectFlag) {
        this.redirectFlag = redirectFlag;
    }

    public String getSaveFullCapacityInfo() {
        return saveFullCapacityInfo;
    }

    public void setSaveFullCapacityInfo(String saveFullCapacityInfo) {
        this.saveFullCapacityInfo = saveFullCapacityInfo;
    }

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

    public boolean is_combo() {
        return is_combo;
    }

    public void setIs_combo(boolean is_combo) {
        this.is_combo = is_combo;
    }

    public String getSaveFullMemberInfo() {
        return saveFullMemberInfo;
    }

    public void setSaveFullMemberInfo(String saveFullMemberInfo) {
        this.saveFullMemberInfo = saveFullMemberInfo;
    }

    public OtherVenderInfo getOtherVenderInfo() {
        return otherVenderInfo;
    }

    public void setOtherVenderInfo(OtherVenderInfo otherVenderInfo) {
        this.otherVenderInfo = otherVenderInfo;
    }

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

    public DiseaseInfo getDiseaseInfo() {
        return diseaseInfo;
    }

    public void setDiseaseInfo(DiseaseInfo diseaseInfo) {
        this.diseaseInfo = diseaseInfo;
    }

    public boolean is_otc() {
        return is_otc;
    }

    public void setIs_otc(boolean is_otc) {
        this.is_otc = is_otc;
    }

    /**
     * Rebuilds a Commet by writing the stored map back to JSON text with a new Gson, then parsing
     * that text through ApiHelper.parseJson into the Commet class. Returns null when first_comment
     * is null or holds any value other than a StringMap, such as a string or a list. The result is
     * not stored back into first_comment, so each call repeats the whole conversion.
     */
    public Commet getFirstComment() {
        if (first_comment != null && first_comment instanceof StringMap) {
            return ApiHelper.parseJson(new Gson().toJson(first_comment), Commet.class);
        }
        return null;
    }

    public ArrayList<String> getRebateDesc() {
        return rebateDesc;
    }

    public void setRebateDesc(ArrayList<String> rebateDesc) {
        this.rebateDesc = rebateDesc;
    }

    /**
     * Same conversion as getFirstComment, targeting Seller: a StringMap seller is re-serialized
     * with Gson and parsed by ApiHelper.parseJson, and any other value, or null, gives null.
     */
    public Seller getSellerObj() {
        if (seller != null && seller instanceof StringMap) {
            return ApiHelper.parseJson(new Gson().toJson(seller), Seller.class);
        }
        return null;
    }

    private PromotionDay promotionDay;

    public PromotionDay getPromotionDay() {
        return promotionDay;
    }

    public void setPromotionDay(PromotionDay promotionDay) {
        this.promotionDay = promotionDay;
    }

    public List<HotSalesRecommendDetail> getVenderHotSalesRecommendDetails() {
        return venderHotSalesRecommendDetails;
    }

    public void setVenderHotSalesRecommendDetails(List<HotSalesRecommendDetail> venderHotSalesRecommendDetails) {
        this.venderHotSalesRecommendDetails = venderHotSalesRecommendDetails;
    }

    public List<HotSalesRecommendList> getVenderHotSalesRecommendList() {
        return venderHotSalesRecommendList;
    }

    public void setVenderHotSalesRecommendList(List<HotSalesRecommendList> venderHotSalesRecommendList) {
        this.venderHotSalesRecommendList = venderHotSalesRecommendList;
    }

    /**
     * Fields from here down are public with no getters or setters; they are filled and read by
     * direct access, and each is null until assigned.
     */
    public String interactionMore;
    public List<InteractionQuestionListBean> interactionQuestionList;
    public String merchantActivityMore;
    public List<MerchantActivityListBean> merchantActivityList;
    /**
     * fullGiftPrice and fullGiftQuantity are kept as strings, not numbers, so callers must parse
     * them before doing any arithmetic.
     */
    public String fullGiftPrice;
    public String fullGiftQuantity;

    public QaDetailBean qaDetail;
    public List<InteractionTagListBean> interactionTagList;

    /**
     * One question entry: its text, author and display fields, counters such as answerNum, flags
     * such as isTop and isHot stored as ints, and pictures and tagNames lists that stay null until
     * assigned.
     */
    public static class InteractionQuestionListBean {
        public String content;
        public String questionShowTime;
        public String questionerImg;
        public String title;
        public int isTop;
        /**
         * Typed Object here, while QaDetailBean.itemId is a String, so the two cannot be compared
         * without conversion.
         */
        public Object itemId;
        public int answerNum;
        public int questionId;
        public int isHot;
        public int merchantId;
        public int isOfficial;
        public int questionerId;
        public String questionerNiceName;
        public List<String> pictures;
        public List<String> tagNames;
    }

    /**
     * One merchant activity: id, title, content, url and imageUrl, followed by the paging values
     * pageIndex, pageSize, limit, offset, startPos and endPos carried alongside it.
     */
    public static class MerchantActivityListBean {

        public int id;
        public String title;
        public String content;
        public String url;
        public String imageUrl;
        public int pageIndex;
        public int pageSize;
        public int limit;
        public int offset;
        public int startPos;
        public int endPos;
        public Object realPath;
    }

    /**
     * Pairs one question with one answer, each with its own id, author, author id and creation
     * time. It also holds merchantId, itemId, fictitiousReadCount and a nested PharmacistBean.
     */
    public static class QaDetailBean {

        public String questioner;
        public String questionCreateTime;
        public int fictitiousReadCount;
        public int questionerId;
        public int answerPersonId;
        public int questionId;
        public int answerId;
        public int merchantId;
        public String answerPerson;
        public String questionTitle;
        public String answerCreateTime;
        public String itemId;
        public String answerContent;
        public String questionContent;
        public String questionerImg;
        public PharmacistBean pharmacist;

        /**
         * The score fields differ in type: statScore is a float while durScore and totalScore are
         * strings. Likewise, id is a string while merchantId and serCount are ints.
         */
        public static class PharmacistBean {
            public String docName;
            public String picUrl;
            public float statScore;
            public String durScore;
            public String id;
            public String totalScore;
            public String xiaoNengId;
            public String nickName;
            public int merchantId;
            public String merchantName;
            public int serCount;
        }
    }

    /**
     * A tag id paired with its display name.
     */
    public static class InteractionTagListBean {

        public int tagId;
        public String tagName;
    }
}
