/*
 * Response carrying five strings for a share: title, description, link, image URL and a statistics
 * type.
 */
package com.brabevel.common.bean;

import com.jk360.android.core.entity.ResponseData;

/**
 * 邀请朋友一起领取
 */
public class ShareEntity extends ResponseData {

    public String title;
    public String desc;
    public String link;
    /**
     * 分享统计用的类型
     */
    public String statisticsType;

    public String imgUrl;
}
