/*
 * Describes one content element on a CMS-driven page, holding display text, images, price strings,
 * trigger settings, media durations, tab and product references, and position indexes. Almost
 * every member is a plain getter or setter; the exceptions are getPrice, which formats the price,
 * and getFid, which turns a null id into 0. Fields and accessors are interleaved rather than
 * grouped, so find a field by name rather than by position. Position fields are filled in by the
 * caller and start at -1 and 0.
 */
package com.brabevel.mall.bean.cms;

import com.brabevel.doctor.utils.StringUtils;
import com.brabevel.mall.bean.home.CMSType;
import com.brabevel.mall.bean.home.BaseSerializable;

public class CmsElement extends BaseSerializable {

    /**
     * Primitive ints that read 0 when never set.
     */
    private int extra1;
    private int extra;
    private String referId;
    private String alt;
    private String otherName;
    private String h_title;
    private String h_icon;
    /**
     * Boxed, so the field itself can be null, but getFid hides that by returning 0.
     */
    private Integer fid;

    private String price;
    private String name;
    private String image;

    public String getTriggerContent() {
        return triggerContent;
    }

    public void setTriggerContent(String triggerContent) {
        this.triggerContent = triggerContent;
    }

    /**
     * Declared after its accessors; the position of a field has no effect on behaviour in Java.
     */
    private String triggerContent;

    public String getH_title() {
        return h_title;
    }

    public void setH_title(String h_title) {
        this.h_title = h_title;
    }

    public String getH_icon() {
        return h_icon;
    }

    public void setH_icon(String h_icon) {
        this.h_icon = h_icon;
    }

    public Integer getFid() {
        // Example: a stored null gives 0 and a stored 7 gives 7, so callers cannot tell a missing
        // id from an id of 0.
        return fid == null ? 0 :fid;
    }

    public void setFid(Integer fid) {
        this.fid = fid;
    }

    /**
     * Boxed, so getFocus returns null when unset, and unboxing that result into an int at a call
     * site throws NullPointerException.
     */
    private Integer focus;
    private double rebatePercent;
    private String promotionCut; // 红包
    /**
     * Kept as text, unlike rebatePercent, which is numeric.
     */
    private String rebatePrice;

    private String imageUrl;
    private String triggerValue;

    /**
     * Starts at -1 rather than 0, so an element that never received a parent position does not
     * read as position 0.
     */
    private int fatherPosition = -1; // 仅针对首页赋值数据，用于CMS埋点
    private String headLineItemTitle; // 标题栏标题（首页CMS使用）
    /**
     * Defaults to 0, which looks the same as a real first floor; only fatherPosition has the -1
     * starting value.
     */
    private int floorPosition; // 楼层下标
    private int isPd; // 标示是否为【处方单】（人脉引领-头条条目）

    /**
     * Boxed, so getSort returns null when no order was supplied.
     */
    private Integer sort;

    private String triggerType;
    private String cmsImageUrl;
    private String tabProducts;
    /**
     * Boxed Double that is null when absent; it is separate from audioRecordDuration, which is a
     * Long.
     */
    private Double recordDuration; // 视频/音频时长
    private Integer answerNum; // 热议贴子的回答数量
    private String comment; // 热议贴子的内容

    private String title;

    /**
     * Starts false; only setSelect changes it and only isSelect reads it.
     */
    private boolean select = false;

    private String articleSourcePlatform;
    private Long audioRecordDuration; // 首页CMS播客元素录音时长（单位：s）

    private Integer doctorCrmId; //医师详情页 CMS 中商品所属医师ID

    private String blockId;
    /**
     * Boxed index that stays null until set, paired with the text blockId.
     */
    private Integer blockIndex;
    private String dateValue;
    private String audioUrl;

    public void setRebatePrice(String rebatePrice) {
        this.rebatePrice = rebatePrice;
    }

    public String getRebatePrice() {
        return rebatePrice;

    }

    public Integer getPromotionSend() {
        return promotionSend;
    }

    public double getPcSalePrice() {
        return pcSalePrice;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public Integer getFocus() {
        return focus;
    }

    public double getRebatePercent() {
        return rebatePercent;
    }

    public String getPromotionCut() {
        return promotionCut;
    }

    /**
     * Builds display text: when StringUtils.isNotEmpty accepts the price, every full-width yen
     * sign in it becomes the regular yen sign, and the result is always prefixed with one more
     * regular yen sign. Example: "12.50" gives "¥12.50".
     */
    public String getPrice() {
        if(StringUtils.isNotEmpty(price)){
            // The replaced text is written back into the field, so the first call changes the
            // stored value; repeat calls give the same result because the replacement changes
            // nothing the second time.
            price = price.replace("￥","¥");
        }
        return "¥" + price;
    }

    private Integer promotionSend; // 红包

    /**
     * Primitive double that reads 0.0 when unset; getPcSalePrice returns it with no formatting,
     * unlike getPrice.
     */
    private double pcSalePrice;


    public void setPromotionSend(Integer promotionSend) {
        this.promotionSend = promotionSend;
    }

    public void setIsPd(int isPd) {
        this.isPd = isPd;
    }

    public int getIsPd() {
        return isPd;
    }

    public void setHeadLineItemTitle(String headLineItemTitle) {
        this.headLineItemTitle = headLineItemTitle;
    }

    public String getHeadLineItemTitle() {
        return headLineItemTitle;
    }

    public void setSaleCount(Integer saleCount) {
        this.saleCount = saleCount;
    }

    public Integer getSaleCount() {
        return saleCount;
    }

    /**
     * Boxed, so getSaleCount returns null when no count was supplied.
     */
    private Integer saleCount;

    public void setFatherPosition(int fatherPosition) {
        this.fatherPosition = fatherPosition;
    }

    public int getFatherPosition() {
        return fatherPosition;
    }

    public void setFloorPosition(int floorPosition) {
        this.floorPosition = floorPosition;
    }

    public void setCmsType(CMSType cmsType) {
        this.cmsType = cmsType;
    }

    public int getFloorPosition() {
        return floorPosition;
    }

    public CMSType getCmsType() {
        return cmsType;
    }

    /**
     * Set only through setCmsType; unlike CmsModel.CmsFloor, this class does not derive it from a
     * numeric type id.
     */
    private CMSType cmsType;

    public void setPcSalePrice(double pcSalePrice) {
        this.pcSalePrice = pcSalePrice;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setFocus(Integer focus) {
        this.focus = focus;
    }

    public void setRebatePercent(double rebatePercent) {
        this.rebatePercent = rebatePercent;
    }

    public void setPromotionCut(String promotionCut) {
        this.promotionCut = promotionCut;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isSelect() {
        return select;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public void setTabId(String tabId) {
        this.tabId = tabId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
    }

    public void setItemId(Integer itemId) {
        this.itemId = itemId;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public void setTriggerType(String triggerType) {
        this.triggerType = triggerType;
    }

    public void setTabProducts(String tabProducts) {
        this.tabProducts = tabProducts;
    }

    public void setCmsImageUrl(String cmsImageUrl) {
        this.cmsImageUrl = cmsImageUrl;
    }

    public String getTabName() {
        return tabName;
    }

    public String getTabId() {
        return tabId;
    }

    public String getProductId() {
        return productId;
    }

    public String getSearchKeyword() {
        return searchKeyword;
    }

    public Integer getItemId() {
        return itemId;
    }

    public Integer getSort() {
        return sort;
    }

    public String getTriggerType() {
        return triggerType;
    }

    public String getTabProducts() {
        return tabProducts;
    }

    public String getCmsImageUrl() {
        return cmsImageUrl;
    }

    /**
     * Tab, product, keyword and item references are all kept as given; productId is text, while
     * itemId is a boxed Integer that may be null.
     */
    private String tabName;
    private String tabId;
    private String productId;
    private String searchKeyword;
    private Integer itemId;

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setTriggerValue(String triggerValue) {
        this.triggerValue = triggerValue;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTriggerValue() {
        return triggerValue;
    }

    public String getTitle() {

        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getComment() {
        return comment;
    }

    public Double getRecordDuration() {
        return recordDuration;
    }

    public void setRecordDuration(Double recordDuration) {
        this.recordDuration = recordDuration;
    }

    public Integer getAnswerNum() {
        return answerNum;
    }

    public void setAnswerNum(Integer answerNum) {
        this.answerNum = answerNum;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getOtherName() {
        return otherName;
    }

    public void setOtherName(String otherName) {
        this.otherName = otherName;
    }

    public String getAlt() {
        return alt;
    }

    public void setAlt(String alt) {
        this.alt = alt;
    }

    public int getExtra1() {
        return extra1;
    }

    public void setExtra1(int extra1) {
        this.extra1 = extra1;
    }

    public int getExtra() {
        return extra;
    }

    public void setExtra(int extra) {
        this.extra = extra;
    }

    public String getReferId() {
        return referId;
    }

    public void setReferId(String referId) {
        this.referId = referId;
    }


    public Long getAudioRecordDuration() {
        return audioRecordDuration;
    }

    public void setAudioRecordDuration(Long audioRecordDuration) {
        this.audioRecordDuration = audioRecordDuration;
    }

    public String getArticleSourcePlatform() {
        return articleSourcePlatform;
    }

    public void setArticleSourcePlatform(String articleSourcePlatform) {
        this.articleSourcePlatform = articleSourcePlatform;
    }

    public Integer getDoctorCrmId() {
        return doctorCrmId;
    }

    public void setDoctorCrmId(Integer doctorCrmId) {
        this.doctorCrmId = doctorCrmId;
    }

    public String getBlockId() {
        return blockId;
    }

    public void setBlockId(String blockId) {
        this.blockId = blockId;
    }

    public Integer getBlockIndex() {
        return blockIndex;
    }

    public void setBlockIndex(Integer blockIndex) {
        this.blockIndex = blockIndex;
    }

    public String getDateValue() {
        return dateValue;
    }

    public void setDateValue(String dateValue) {
        this.dateValue = dateValue;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }
}
