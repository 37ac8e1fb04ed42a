/*
 * Holds one message: its id, texts, image URL and send time, a nested MessageParamter with a
 * trigger type and value, and a separate name and int type for that parameter. The nested class is
 * static, so it is built without a MessageItem instance.
 */
package com.brabevel.mall.bean.message;

public class MessageItem {

    private int id;
    private String title;
    private String content;
    private String imgUrl;
    /**
     * sendTime stays a string, so any formatting or parsing is left to the caller.
     */
    private String sendTime;
    private MessageParamter messageParamter;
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

    public String getSendTime() {
        return sendTime;
    }

    public MessageParamter getMessageParamter() {
        return messageParamter;
    }

    public String getMessageParamterName() {
        return messageParamterName;
    }

    public int getMessageParamterType() {
        return messageParamterType;
    }

    public static class MessageParamter {

        /**
         * An Integer, so unlike messageParamterType it can be null and must be checked before
         * unboxing.
         */
        private Integer triggerType;
        private String triggerValue;

        public Integer getTriggerType() {
            return triggerType;
        }

        public String getTriggerValue() {
            return triggerValue;
        }
    }
}
