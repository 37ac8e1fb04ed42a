package com.brabevel.common.bean;

import java.util.List;

/**
 * Order detail section for one merchant; gift items reuse the same line-item bean as the bought
 * products.
 */
public class OrderDetailProductEntity {
    public String mobile;
    public String statusName;
    public String merchantId;
    public int status;
    public String merchantName;
    public int isShowAfterSales;//1为显示 0为隐藏
    public List<OrderPackagesEntity.OrderDetailsBean> pDetail;
    public List<OrderPackagesEntity.OrderDetailsBean> giftDetails;
    public String xiaoNengSettingId;

    public int isShowCommented;//0:发表评价；1已评价，不可显示，
    public String prescriptionState; // 0电子处方不可显示  1电子处方可显示
    public int isComplaint;//写里投诉  0不显示 1显示

    //1表示不显示审方进度 不调用接口
    //0表示显示进度
    public int isQueryComplaint;
    /**
     * Unlike the show flags, 0 here means allowed and 1 means not allowed; isSupportRefund follows
     * the same rule.
     */
    public int isSupportReturn;//0:可退货 1不可退货
    public String returnUrl;
    public String refundUrl;
    public int isSupportRefund;//0:可退款 1不可退款
    public String refundDetailUrl;
    public String splitOrderId;
    public int isShowLogistics;  //是否去做页面物流跟踪
    public int isShowFinish; //详情显示确认收货操作      1显示  0不显示  null不显示
}
