/*
 * Turns raw order codes into a display title and yes/no flags for one order. getStatusTitle picks
 * one of three tables. payMethodId 5 reads currentStatus through getPrescriptionStatusTitle. Split
 * orders read status, with oldStatu refining codes 3 and 4. Other orders read status after a
 * waiting-for-payment check. Unknown codes give an empty title, except in the currentStatus
 * tables, which fall back to 审核中. Nothing is cached, so setters change later results;
 * currentStatus and oldStatu can only be set through the constructor.
 */
package com.brabevel.mall.bean.order;

public class OrderStatus {

    /**
     * Chooses between the split and main status tables. isWaitingReceive, isFinished and
     * canPreCancel require it to be true, while isWaitingPay requires it to be false.
     */
    private boolean isSplitOrder;//是否是子订单
    private int payMethodId;//付款方式
    private int payStatus;//付款状态
    private int status;//状态
    private int currentStatus;//当前状态
    private int oldStatu;//老状态

    public OrderStatus(boolean isSplitOrder, int payMethodId, int payStatus, int status, int currentStatus, int oldStatu) {
        this.isSplitOrder = isSplitOrder;
        this.payMethodId = payMethodId;
        this.payStatus = payStatus;
        this.status = status;
        this.currentStatus = currentStatus;
        this.oldStatu = oldStatu;
    }

    /**
     * 获取订单显示的状态
     */
    public String getStatusTitle() {
        String title;
        // The payMethodId 5 check comes first, so for such orders status and oldStatu are ignored
        // and isSplitOrder only picks a branch inside getPrescriptionStatusTitle.
        if (payMethodId == 5) {
            title = getPrescriptionStatusTitle();
        }else {
            if (isSplitOrder) {
                title = getSplitOrderStatusTitle();
            } else {
                title = getMainOrderStatusTitle();
            }
        }
        return title;
    }

    /**
     * 获取一般订单的状态
     */
    private String getMainOrderStatusTitle() {
        String title;
        // All three codes must match before status is looked at: payMethodId 1, payStatus 0,
        // status 0 gives 待付款, while payMethodId 2 with status 0 falls into the switch and gives
        // 待审核.
        if (payMethodId == 1 && payStatus == 0 && status == 0) {
            title = "待付款";
        } else {
            switch (status) {
                case 6:
                    title = "超时系统取消";
                    break;
                case 7:
                    title = "主动取消";
                    break;
                case 9:
                    title = "电话通知客服取消";
                    break;
                case 0:
                    title = "待审核";
                    break;
                case 1:
                    title = "审核通过";
                    break;
                case 5:
                    title = "已完成";
                    break;
                case 10:
                    title = "准备配送";
                    break;
                case 11:
                    title = "未通过审核取消";
                    break;
                case 12:
                    title = "用户拒收";
                    break;
                default:
                    title = "";
                    break;
            }
        }
        return title;
    }

    /**
     * 获取拆单的状态
     */
    private String getSplitOrderStatusTitle() {
        String title;
        // Several codes share a title: status 22 and 25 both give 商家同意退款. Any code not listed,
        // such as 8, gives an empty string.
        switch (status) {
            case 11:
                if (isSplitOrder) {
                    title = "预定成功";
                } else {
                    title = "未通过审核取消";
                }
                break;
            case 6:
                title = "超时系统取消";
                break;
            case 7:
                title = "主动取消";
                break;
            case 5:
                title = "等待出库";
                break;
            case 2:
                title = "商品出库";
                break;
            case 3:
                // Status 3 with oldStatu 21 gives 待确认收货, with oldStatu 24 gives 退款关闭, and with
                // anything else, say 0, gives 等待收货. Status 4 follows the same rule but ends in 完成.
                if (oldStatu == 21) {
                    title = "待确认收货";
                } else if (oldStatu == 24) {
                    title = "退款关闭";
                } else {
                    title = "等待收货";
                }
                break;
            case 4:
                if (oldStatu == 21) {
                    title = "待确认收货";
                } else if (oldStatu == 24) {
                    title = "退款关闭";
                } else {
                    title = "完成";
                }
                break;
            case 12:
                title = "用户拒收";
                break;
            case 13:
                if (isSplitOrder) {
                    title = "已预定";
                    break;
                }
                // 非子订单时按待确认收货处理
            case 21:
                title = "待确认收货";
                break;
            case 20:
                title = "用户申请退款";
                break;
            case 22:
                title = "商家同意退款";
                break;
            case 23:
                title = "退款完成";
                break;
            case 24:
                title = "退款关闭";
                break;
            case 25:
                title = "商家同意退款";
                break;
            case 26:
                title = "等待商家审核";
                break;
            case 1:
                title = "正在出库";
                break;
            default:
                title = "";
                break;
        }
        return title;
    }
    public String getPrescriptionStatusTitle(){
        String title;
        if (isSplitOrder){
            // For split orders, any unlisted code, such as 0 to 3 (the range canPreCancel
            // accepts), gives 审核中, and codes 6, 7 and 12 share 已取消.
            switch (currentStatus){
                case 4:
                    title = "审核通过";
                    break;
                case 13:
                    title = "已预定";
                    break;
                case 11:
                    title = "预定成功";
                    break;
                case 6:
                case 12:
                case 7:
                    title = "已取消";
                    break;
                case 9:
                    title = "审核不通过";
                    break;
                default:
                    title = "审核中";
            }
        }else {
            // Only 9, 11, 6 and 7 have their own titles here. Case 0 and the default both give
            // 审核中, so every other code, negatives included, reads 审核中.
            switch (currentStatus){
                case 9:
                case 11:
                    title="审核不通过";
                    break;
                case 6:
                case 7:
                    title="已取消";
                    break;
                case 0:
                    title="审核中";
                    break;
                default:
                    title="审核中";
                    break;

            }
        }
        return title;
    }

    /**
     * 获取是否是待付款订单
     */
    public boolean isWaitingPay() {
        // Uses the same test as the 待付款 branch of getMainOrderStatusTitle, plus a non-split
        // requirement, so a split order never reports waiting for payment even when the codes
        // match.
        return !isSplitOrder && payMethodId == 1 && payStatus == 0 && status == 0;
    }

    /**
     * 获取是否是已取消订单
     */
    public boolean isCancle() {
        // Checks status against 6, 7, 9, 11 and 12, whatever the order type or payMethodId.
        return status == 6 || status == 7 || status == 9 || status == 11 || status == 12;
    }

    /**
     * Checks the same five codes as isCancle, but reads them from currentStatus.
     */
    public boolean isPreCancle(){
        return currentStatus == 6 || currentStatus==7 || currentStatus==9 || currentStatus==11 || currentStatus==12;
    }

    /**
     * 获取是否显示待收货
     */
    public boolean isWaitingReceive() {
        // Reads status only, not oldStatu, so it is true for status 3 whatever title oldStatu
        // selects.
        return isSplitOrder && status == 3;
    }

    /**
     * 获取是否是完成订单
     */
    public boolean isFinished() {
        return isSplitOrder && status == 4;
    }

    public boolean canPreCancel() {
        // True only for payMethodId 5 on a split order with currentStatus 0 to 3 inclusive.
        // currentStatus 4, shown as 审核通过, returns false.
        return payMethodId == 5 && isSplitOrder && currentStatus>=0 &&  currentStatus<4;
    }
    public boolean isSplitOrder() {
        return isSplitOrder;
    }

    public void setIsSplitOrder(boolean isSplitOrder) {
        this.isSplitOrder = isSplitOrder;
    }

    public int getPayMethodId() {
        return payMethodId;
    }

    public void setPayMethodId(int payMethodId) {
        this.payMethodId = payMethodId;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Changes the code read by getStatusTitle and the status-based flags; titles driven by
     * currentStatus are unaffected.
     */
    public void setStatus(int status) {
        this.status = status;
    }
}
