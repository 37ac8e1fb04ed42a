/*
 * Event object that pairs a string identifier with an arbitrary payload. Its constants are the
 * identifiers that senders and receivers compare to tell events apart.
 */
package com.brabevel.mall.bean.eventbus;

public class EventBusBean {

    public static final String FastLoginSuccess = "BRABEVEL.FastLoginSuccess";//极速登录回传
    public static final String BindSetPwdPage = "";
    public static final String QiHooWebLoginFinish = "";

    /**
     * Non-empty identifiers share the BRABEVEL. prefix, followed by their own name.
     */
    public static final String OrderTag = "BRABEVEL.OrderTag";
    public static final String PayResult = "BRABEVEL.PayResult";

    public static final String BaseMessage = "";
    public static final String XNMessage = "";
    public static final String XNMessageDel = "";

    public static final String MallChangeTitleState ="BRABEVEL.MallChangeTitleState"; //更改商城标题状态
    public static final String MallHomeScrolling ="BRABEVEL.MallHomeScrolling"; //商城下滑标记
    public static final String MallChangePage ="BRABEVEL.MallChangePage"; //更改主页面
    public static final String MallChangeTagView ="BRABEVEL.MallChangeTagView"; //更改分页
    public static final String MallRefreshAll ="BRABEVEL.MallRefreshAll"; //刷新全部
    public static final String MallRefreshPanicBuying ="BRABEVEL.MallRefreshPanicBuying"; //刷新抢购

    //更改搜索结果页展示方式
    public static final String ChangeSearchResultShowStyle="BRABEVEL.ChangeSearchResultShowStyle";

    /**
     * The initial empty string is always overwritten by the only constructor, so the field holds
     * whatever identifier the sender passed, including null.
     */
    private String INDENTIFY = "";
    /**
     * The payload is typed Object, so a receiver must cast it to the type that the matching
     * identifier carries.
     */
    private Object data;

    public EventBusBean(String INDENTIFY, Object data) {
        this.INDENTIFY = INDENTIFY;
        this.data = data;
    }

    public void setINDENTIFY(String INDENTIFY) {
        this.INDENTIFY = INDENTIFY;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public String getINDENTIFY() {
        return INDENTIFY;
    }

    public Object getData() {
        return data;
    }
}
