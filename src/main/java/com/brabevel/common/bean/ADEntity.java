/*
 * Response holder with one nested object, hyHomeAlert, whose public fields give a picture's
 * address, name, type and size, plus the coded template, trigger, display and padding modes and an
 * alert flag.
 */
package com.brabevel.common.bean;

import com.jk360.android.core.entity.ResponseData;

public class ADEntity extends ResponseData {


    public HyHomeAlertBean hyHomeAlert;

    public static class HyHomeAlertBean {
        public int tanantId;
        public int templateType;//模版类型(1=新人有礼,2=跳转,3=优惠券,4=浮层)
        public int triggerType;//漂浮窗戳发式(1=一次,2=每次)
        public String triggerValue;
        public int width;
        public int showType;//1=底拖式，0=弹框式
        public int paddingType;//弹框边距方式(1=不留白,0=留白)
        public String pictureUrl;
        public String pictureType;

        public String pictureName;//原图
        public int height;
        public boolean alert;
    }
}
