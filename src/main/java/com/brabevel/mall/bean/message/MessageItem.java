package com.brabevel.mall.bean.message;

public class MessageItem {

    private int id;
    private String title;
    private String content;
    private String imgUrl;
    private long sendTime;
    private String messageParamter;
    private String messageParamterName;
    private int messageParamterType;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public long getSendTime() {
        return sendTime;
    }

    public String getMessageParamter() {
        return messageParamter;
    }

    public String getMessageParamterName() {
        return messageParamterName;
    }

    public int getMessageParamterType() {
        return messageParamterType;
    }
}
