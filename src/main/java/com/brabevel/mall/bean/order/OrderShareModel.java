/*
 * Models an order share answer in two levels: OrderShareModel holds OrderShareData, which holds
 * OrderShareInfo. Both nested classes are static and read-only. The chain can break at data or at
 * orderShareInfo, since either may be null.
 */
package com.brabevel.mall.bean.order;

import com.brabevel.mall.bean.BaseData;
import com.brabevel.mall.bean.BaseModel;

public class OrderShareModel extends BaseModel {

    private OrderShareData data;

    public OrderShareData getData() {
        return data;
    }

    public static class OrderShareData extends BaseData {

        private OrderShareInfo orderShareInfo;

        public OrderShareInfo getOrderShareInfo() {
            return orderShareInfo;
        }
    }

    public static class OrderShareInfo {

        /**
         * A primitive, so a missing canShare reads as false.
         */
        private boolean canShare;
        private String activityName;
        private String shareUrl;
        private String imgUrl;
        /**
         * One content text per share target, each read through its own getter that keeps the
         * underscore in its name.
         */
        private String content_pyq;
        private String content_qq;
        private String content_sina;
        private String content_wx;
        /**
         * An int, 0 when absent.
         */
        private int playerLimit;

        public boolean isCanShare() {
            return canShare;
        }

        public String getActivityName() {
            return activityName;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getContent_pyq() {
            return content_pyq;
        }

        public String getContent_qq() {
            return content_qq;
        }

        public String getContent_sina() {
            return content_sina;
        }

        public String getContent_wx() {
            return content_wx;
        }

        public int getPlayerLimit() {
            return playerLimit;
        }
    }
}
