/*
 * Describes how the bottom bar of an h5 page should look, built from a JSON string by fromJson.
 * The top level carries isShow and two ids. The three nested objects hold the collect, help and
 * share settings, and each has its own isShow flag.
 */
package com.brabevel.doctor.bean;

import com.brabevel.doctor.utils.JSONHelper;

import java.io.Serializable;

/**
 * Describe: 用于定制h5页面底部三个图标样式
 */
public class H5BottomOperateBean implements Serializable {
    private boolean isShow;
    private int typeId;
    private int targetId;

    /**
     * Each nested object is null until set, so check it before reading its fields.
     */
    private CollectData collectData;
    private HelpData helpData;
    private ShareData shareData;

    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }

    public boolean getIsShow() {
        return isShow;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTargetId(int targetId) {
        this.targetId = targetId;
    }

    public int getTargetId() {
        return targetId;
    }

    public void setCollectData(CollectData collectData) {
        this.collectData = collectData;
    }

    public CollectData getCollectData() {
        return collectData;
    }

    public void setHelpData(HelpData helpData) {
        this.helpData = helpData;
    }

    public HelpData getHelpData() {
        return helpData;
    }

    public void setShareData(ShareData shareData) {
        this.shareData = shareData;
    }

    public ShareData getShareData() {
        return shareData;
    }

    /**
     * json转对象
     */
    public static H5BottomOperateBean fromJson(String json) {
        return JSONHelper.getObject(json, H5BottomOperateBean.class);
    }
    /**
     * The nested classes implement Serializable because the outer class does. Serializing an
     * H5BottomOperateBean also writes these fields, and a non-serializable type there would throw
     * NotSerializableException.
     */
    public static class CollectData implements Serializable {
        public boolean isShow;
        /**
         * isCollect is an int, not a boolean like isShow.
         */
        public int isCollect;
        public int collectCount;
    }

    public static class HelpData implements Serializable {
        public boolean isShow;
        public int helpCount;
    }
    public static class ShareData implements  Serializable{
        public boolean isShow;
        public int shareCount;
        public String shareContent;
        public String shareImgUrl;
        public String shareUrl;
    }
}
