/*
 * Models a message-box response as a tree of plain objects. fromJson hands the whole JSON string
 * to JSONHelper.getObject, which fills the top-level status fields and one DataEntity. DataEntity
 * carries a result code, a token and a list of message groups. Each group holds counters and read
 * state, one FirstMessageEntity and a list of TopThreeMessagesEntity. The two message classes
 * repeat the same eighteen fields, but each has its own nested MessageParamterEntity, and only the
 * one under TopThreeMessagesEntity holds trigger data. Every setter stores exactly what it is
 * given and every getter returns it unchanged.
 */
package com.brabevel.doctor.bean;

import com.brabevel.doctor.utils.JSONHelper;

import java.util.List;

/**
 * No constructor is declared, so this class and each nested one get Java's implicit public
 * no-argument constructor. Unset fields keep the language defaults: false, null or 0.
 */
public class MessageBoxBean {

    /**
     * Stays false when the flag is absent or never set. It is read through getIssuccessful,
     * because no isIssuccessful accessor exists.
     */
    private boolean issuccessful;
    /**
     * Kept as a String, unlike DataEntity.result, which is an int. Compare it with equals, not
     * numerically.
     */
    private String statuscode;
    private String description;
    /**
     * Null until set, so check it before reaching into the result, token or group list.
     */
    private DataEntity data;

    /**
     * Passes this class literal to JSONHelper.getObject, so the returned tree starts at
     * MessageBoxBean. What happens on null or malformed input is decided by JSONHelper, not here.
     */
    public static MessageBoxBean fromJson(String json) {
        return JSONHelper.getObject(json, MessageBoxBean.class);
    }

    public void setIssuccessful(boolean issuccessful) {
        this.issuccessful = issuccessful;
    }

    public void setStatuscode(String statuscode) {
        this.statuscode = statuscode;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    /**
     * Keeps the get prefix even though the field is boolean.
     */
    public boolean getIssuccessful() {
        return issuccessful;
    }

    public String getStatuscode() {
        return statuscode;
    }

    public String getDescription() {
        return description;
    }

    public DataEntity getData() {
        return data;
    }

    /**
     * Static nested class, so it can be created without an enclosing MessageBoxBean instance. The
     * same holds for every entity class nested below it.
     */
    public static class DataEntity {

        /**
         * A primitive int, so a missing value reads as 0 and cannot be told apart from a real 0.
         */
        private int result;
        private String resultDescription;
        private String token;
        /**
         * The list reference is stored and returned as given, not copied, so edits made through
         * getMessageGroupInfo show up in this object. It is null when never set.
         */
        private List<MessageGroupInfoEntity> messageGroupInfo;

        public void setResult(int result) {
            this.result = result;
        }

        public void setResultDescription(String resultDescription) {
            this.resultDescription = resultDescription;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setMessageGroupInfo(List<MessageGroupInfoEntity> messageGroupInfo) {
            this.messageGroupInfo = messageGroupInfo;
        }

        public int getResult() {
            return result;
        }

        public String getResultDescription() {
            return resultDescription;
        }

        public String getToken() {
            return token;
        }

        public List<MessageGroupInfoEntity> getMessageGroupInfo() {
            return messageGroupInfo;
        }

        /**
         * One message group: its own read-state counters plus a first message and a list of
         * messages. Nothing here limits the length of that list.
         */
        public static class MessageGroupInfoEntity {

            private FirstMessageEntity firstMessage;
            /**
             * Typed Object, so it holds whatever value the JSON mapper builds for this key. Check
             * its runtime type before casting.
             */
            private Object discountMessages;
            /**
             * The counters and flags in this group are ints, so absent values read as 0.
             */
            private int unReadCount;
            /**
             * This time and the times in the message classes are raw Strings. Nothing in this file
             * parses them or fixes their format, so ordering by them is by text unless the caller
             * parses them first.
             */
            private String lastReadTime;
            private int readStatus;
            /**
             * The group has its own messageType beside the one on each message. They are separate
             * fields, and nothing keeps them equal.
             */
            private int messageType;
            /**
             * Stored by reference and null when never set. An empty list and a missing list are
             * therefore different states.
             */
            private List<TopThreeMessagesEntity> topThreeMessages;

            public void setFirstMessage(FirstMessageEntity firstMessage) {
                this.firstMessage = firstMessage;
            }

            public void setDiscountMessages(Object discountMessages) {
                this.discountMessages = discountMessages;
            }

            public void setUnReadCount(int unReadCount) {
                this.unReadCount = unReadCount;
            }

            public void setLastReadTime(String lastReadTime) {
                this.lastReadTime = lastReadTime;
            }

            public void setReadStatus(int readStatus) {
                this.readStatus = readStatus;
            }

            public void setMessageType(int messageType) {
                this.messageType = messageType;
            }

            public void setTopThreeMessages(List<TopThreeMessagesEntity> topThreeMessages) {
                this.topThreeMessages = topThreeMessages;
            }

            public FirstMessageEntity getFirstMessage() {
                return firstMessage;
            }

            public Object getDiscountMessages() {
                return discountMessages;
            }

            public int getUnReadCount() {
                return unReadCount;
            }

            public String getLastReadTime() {
                return lastReadTime;
            }

            public int getReadStatus() {
                return readStatus;
            }

            public int getMessageType() {
                return messageType;
            }

            public List<TopThreeMessagesEntity> getTopThreeMessages() {
                return topThreeMessages;
            }

            /**
             * The group's first message. Its fields match TopThreeMessagesEntity one for one, yet
             * the two classes share no type. A FirstMessageEntity cannot be put in the
             * topThreeMessages list, and converting it means copying each field.
             */
            public static class FirstMessageEntity {

                /**
                 * atomicId and id are two separate ints, both 0 when absent. Nothing here relates
                 * one to the other.
                 */
                private int atomicId;
                private int id;
                private String regularTime;
                private String content;
                private String deleteTime;
                private String sendTime;
                private String readTime;
                private String title;
                /**
                 * Resolves to the MessageParamterEntity nested in this class, which has only type
                 * and name. Trigger data therefore has no field to land in under a first message.
                 */
                private MessageParamterEntity messageParamter;
                /**
                 * isDelete, sendMode, targetUser, userId, readStatus and overdue are ints, so each
                 * reads 0 when its key is missing.
                 */
                private int isDelete;
                private int sendMode;
                private int messageType;
                private String validTime;
                private int targetUser;
                private int userId;
                private String platform;
                private int readStatus;
                private int overdue;

                public void setAtomicId(int atomicId) {
                    this.atomicId = atomicId;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setRegularTime(String regularTime) {
                    this.regularTime = regularTime;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public void setDeleteTime(String deleteTime) {
                    this.deleteTime = deleteTime;
                }

                public void setSendTime(String sendTime) {
                    this.sendTime = sendTime;
                }

                public void setReadTime(String readTime) {
                    this.readTime = readTime;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public void setMessageParamter(MessageParamterEntity messageParamter) {
                    this.messageParamter = messageParamter;
                }

                public void setIsDelete(int isDelete) {
                    this.isDelete = isDelete;
                }

                public void setSendMode(int sendMode) {
                    this.sendMode = sendMode;
                }

                public void setMessageType(int messageType) {
                    this.messageType = messageType;
                }

                public void setValidTime(String validTime) {
                    this.validTime = validTime;
                }

                public void setTargetUser(int targetUser) {
                    this.targetUser = targetUser;
                }

                public void setUserId(int userId) {
                    this.userId = userId;
                }

                public void setPlatform(String platform) {
                    this.platform = platform;
                }

                public void setReadStatus(int readStatus) {
                    this.readStatus = readStatus;
                }

                public void setOverdue(int overdue) {
                    this.overdue = overdue;
                }

                public int getAtomicId() {
                    return atomicId;
                }

                public int getId() {
                    return id;
                }

                public String getRegularTime() {
                    return regularTime;
                }

                public String getContent() {
                    return content;
                }

                public String getDeleteTime() {
                    return deleteTime;
                }

                public String getSendTime() {
                    return sendTime;
                }

                public String getReadTime() {
                    return readTime;
                }

                public String getTitle() {
                    return title;
                }

                public MessageParamterEntity getMessageParamter() {
                    return messageParamter;
                }

                public int getIsDelete() {
                    return isDelete;
                }

                public int getSendMode() {
                    return sendMode;
                }

                public int getMessageType() {
                    return messageType;
                }

                public String getValidTime() {
                    return validTime;
                }

                public int getTargetUser() {
                    return targetUser;
                }

                public int getUserId() {
                    return userId;
                }

                public String getPlatform() {
                    return platform;
                }

                public int getReadStatus() {
                    return readStatus;
                }

                public int getOverdue() {
                    return overdue;
                }

                /**
                 * Parameter holder for the first message. It is a distinct type from the
                 * same-named class under TopThreeMessagesEntity, so neither can be assigned to the
                 * other.
                 */
                public static class MessageParamterEntity {

                    private int type;
                    private String name;

                    public void setType(int type) {
                        this.type = type;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public int getType() {
                        return type;
                    }

                    public String getName() {
                        return name;
                    }
                }
            }

            /**
             * Element of a group's topThreeMessages list. It has the same fields as
             * FirstMessageEntity and differs only in which MessageParamterEntity its parameter
             * field uses.
             */
            public static class TopThreeMessagesEntity {

                private int atomicId;
                private int id;
                private String regularTime;
                private String content;
                private String deleteTime;
                private String sendTime;
                private String readTime;
                private String title;
                /**
                 * Resolves to TopThreeMessagesEntity.MessageParamterEntity, the variant that also
                 * carries triggerType and triggerValue.
                 */
                private MessageParamterEntity messageParamter;
                private int isDelete;
                private int sendMode;
                private int messageType;
                private String validTime;
                private int targetUser;
                private int userId;
                private String platform;
                private int readStatus;
                private int overdue;

                public void setAtomicId(int atomicId) {
                    this.atomicId = atomicId;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setRegularTime(String regularTime) {
                    this.regularTime = regularTime;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public void setDeleteTime(String deleteTime) {
                    this.deleteTime = deleteTime;
                }

                public void setSendTime(String sendTime) {
                    this.sendTime = sendTime;
                }

                public void setReadTime(String readTime) {
                    this.readTime = readTime;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public void setMessageParamter(MessageParamterEntity messageParamter) {
                    this.messageParamter = messageParamter;
                }

                public void setIsDelete(int isDelete) {
                    this.isDelete = isDelete;
                }

                public void setSendMode(int sendMode) {
                    this.sendMode = sendMode;
                }

                public void setMessageType(int messageType) {
                    this.messageType = messageType;
                }

                public void setValidTime(String validTime) {
                    this.validTime = validTime;
                }

                public void setTargetUser(int targetUser) {
                    this.targetUser = targetUser;
                }

                public void setUserId(int userId) {
                    this.userId = userId;
                }

                public void setPlatform(String platform) {
                    this.platform = platform;
                }

                public void setReadStatus(int readStatus) {
                    this.readStatus = readStatus;
                }

                public void setOverdue(int overdue) {
                    this.overdue = overdue;
                }

                public int getAtomicId() {
                    return atomicId;
                }

                public int getId() {
                    return id;
                }

                public String getRegularTime() {
                    return regularTime;
                }

                public String getContent() {
                    return content;
                }

                public String getDeleteTime() {
                    return deleteTime;
                }

                public String getSendTime() {
                    return sendTime;
                }

                public String getReadTime() {
                    return readTime;
                }

                public String getTitle() {
                    return title;
                }

                public MessageParamterEntity getMessageParamter() {
                    return messageParamter;
                }

                public int getIsDelete() {
                    return isDelete;
                }

                public int getSendMode() {
                    return sendMode;
                }

                public int getMessageType() {
                    return messageType;
                }

                public String getValidTime() {
                    return validTime;
                }

                public int getTargetUser() {
                    return targetUser;
                }

                public int getUserId() {
                    return userId;
                }

                public String getPlatform() {
                    return platform;
                }

                public int getReadStatus() {
                    return readStatus;
                }

                public int getOverdue() {
                    return overdue;
                }

                /**
                 * Holds the same type and name as the first-message parameter class, plus the
                 * trigger pair.
                 */
                public static class MessageParamterEntity {

                    /**
                     * A boxed Integer, unlike the int fields around it, so an absent trigger type
                     * stays null instead of becoming 0. Unboxing it into an int without a null
                     * check throws NullPointerException.
                     */
                    private Integer triggerType; // 跳转类型
                    private String triggerValue; // 跳转数据
                    /**
                     * type stays a primitive int and reads 0 when absent, unlike triggerType just
                     * above.
                     */
                    private int type;
                    private String name;

                    public Integer getTriggerType() {
                        return triggerType;
                    }

                    public void setTriggerType(Integer triggerType) {
                        this.triggerType = triggerType;
                    }

                    public String getTriggerValue() {
                        return triggerValue;
                    }

                    public void setTriggerValue(String triggerValue) {
                        this.triggerValue = triggerValue;
                    }

                    public void setType(int type) {
                        this.type = type;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public int getType() {
                        return type;
                    }

                    public String getName() {
                        return name;
                    }
                }
            }
        }
    }
}
