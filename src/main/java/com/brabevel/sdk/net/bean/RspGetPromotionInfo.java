/*
 * Extends MResponse with a promotion id, its description and a list of PromotionMzInfo groups.
 * Each group pairs a showName with a list of PromotionMzGift entries, and each gift carries an
 * itemId, a giftName and a presentCount. The data therefore nests three levels: response, group,
 * gift. Any list at any level may be null, and int fields read 0 when unset.
 */
package com.brabevel.sdk.net.bean;

import com.brabevel.sdk.net.MResponse;

import java.util.List;

public class RspGetPromotionInfo extends MResponse {
    private int promotionId;
    private String promotionDesc;
    private List<PromotionMzInfo> mzInfo;

    public int getPromotionId() {
        return promotionId;
    }

    public void setPromotionId(int promotionId) {
        this.promotionId = promotionId;
    }

    public String getPromotionDesc() {
        return promotionDesc;
    }

    public void setPromotionDesc(String promotionDesc) {
        this.promotionDesc = promotionDesc;
    }

    public List<PromotionMzInfo> getMzInfo() {
        return mzInfo;
    }

    public void setMzInfo(List<PromotionMzInfo> mzInfo) {
        this.mzInfo = mzInfo;
    }

    public class PromotionMzInfo {
        private String showName;
        /**
         * Holds PromotionMzGift entries, and each entry carries its own giftName string.
         */
        private List<PromotionMzGift> giftName;

        public String getShowName() {
            return showName;
        }

        public void setShowName(String showName) {
            this.showName = showName;
        }

        public List<PromotionMzGift> getGiftName() {
            return giftName;
        }

        public void setGiftName(List<PromotionMzGift> giftName) {
            this.giftName = giftName;
        }
    }

    /**
     * Non-static inner class, so constructing an instance requires an enclosing
     * RspGetPromotionInfo.
     */
    public class PromotionMzGift {
        private int itemId;
        private String giftName;
        private int presentCount;

        public int getItemId() {
            return itemId;
        }

        public void setItemId(int itemId) {
            this.itemId = itemId;
        }

        public String getGiftName() {
            return giftName;
        }

        public void setGiftName(String giftName) {
            this.giftName = giftName;
        }

        public int getPresentCount() {
            return presentCount;
        }

        public void setPresentCount(int presentCount) {
            this.presentCount = presentCount;
        }
    }
}
