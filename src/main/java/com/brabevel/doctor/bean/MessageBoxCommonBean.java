/*
 * A row model for the message box list, built in code and filled through setters. itemType picks
 * the row layout, and emptyItem marks a placeholder row. paramterType and triggerType are Integer,
 * so null can stand for "not set" apart from 0.
 */
package com.brabevel.doctor.bean;

import com.brabevel.mall.bean.eventbus.XNMessage;

import java.io.Serializable;

/**
 * One row of the message box: a message group's latest message (itemType 1), a group head
 * (itemType 0) or an empty placeholder. Customer-service rows carry the Xiaoneng message they
 * stand for.
 */
public class MessageBoxCommonBean implements Serializable {
    private int id;
    private String title;
    private String content;
    private int messageType;
    /**
     * 0 marks a group head and 1 a message; other values are not given a meaning here.
     */
    private int itemType;
    /**
     * Boxed, so null means that no parameter type was given.
     */
    private Integer paramterType;
    private String paramterName;
    private String time;
    private long timeStamp;
    /**
     * True on a placeholder row, whose other fields may then stay at their defaults.
     */
    private boolean emptyItem;
    private int version;
    private String gzType;
    private Integer triggerType;
    private String triggerValue;
    private String xnSellerImage;
    private String xnSettingId;
    /**
     * The Xiaoneng message behind a customer-service row; null on rows that have none.
     */
    private XNMessage xnMessage;

    /**
     * A no-arg constructor, so a row starts empty and is filled through the setters.
     */
    public MessageBoxCommonBean() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public Integer getParamterType() {
        return paramterType;
    }

    public void setParamterType(Integer paramterType) {
        this.paramterType = paramterType;
    }

    public String getParamterName() {
        return paramterName;
    }

    public void setParamterName(String paramterName) {
        this.paramterName = paramterName;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public boolean isEmptyItem() {
        return emptyItem;
    }

    public void setEmptyItem(boolean emptyItem) {
        this.emptyItem = emptyItem;
    }

    public int getVersion() {
        return version;
    }

    public String getGzType() {
        return gzType;
    }

    public Integer getTriggerType() {
        return triggerType;
    }

    public String getTriggerValue() {
        return triggerValue;
    }

    public void setXnSellerImage(String xnSellerImage) {
        this.xnSellerImage = xnSellerImage;
    }

    public void setXnSettingId(String xnSettingId) {
        this.xnSettingId = xnSettingId;
    }

    public XNMessage getXnMessage() {
        return xnMessage;
    }

    public void setXnMessage(XNMessage xnMessage) {
        this.xnMessage = xnMessage;
    }
}
