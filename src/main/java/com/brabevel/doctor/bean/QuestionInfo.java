/*
 * Holds one entry of a message or question list as a mutable, Serializable object whose filled-in
 * fields depend on which of the eight constructors built it. Every constructor sets msgType, and
 * each one sets only its own subset of the other fields, leaving the rest at 0, null or false
 * until a setter is called. After construction the object is plain state: getters return fields as
 * stored and setters overwrite them, with no checks and no link between fields.
 */
package com.brabevel.doctor.bean;

import java.io.Serializable;

/**
 * Java serialization needs every field to be serializable as well. All fields here are primitives,
 * String or String arrays, so a new field of any other type must also implement Serializable or be
 * marked transient.
 */
public class QuestionInfo implements Serializable{
	
	private int id;
	private String content;
	private int userId;
	private int userSex;
	private String userAge;
	private String illnessName;
	private int illnessLength;
	private String addTime; //添加时间
	private String treatDescription; // 用药描述
	/**
	 * The help and image arrays are kept by reference: the array handed to a constructor or setter
	 * is the same one the getter returns, so edits made on either side show in both.
	 */
	private String[] help;
	private String[] image;
	private int msgType;
	private int doctorId;
	private String avatarThumb;
	private int isShowEvaluate;
	private boolean isShowDate; // 是否显示时间
	/**
	 * Set only by the two constructors whose last argument is commonType; every other constructor
	 * leaves it at 0.
	 */
	private int commonType; 
	private String title;
	private String doctorStr;
	private int helpCount;
	private int collectCount;
	private String url;
	private int reportType;
	private int mode;
	private String attachmentPath;
	/**
	 * Widest constructor: sets sixteen fields and leaves title, doctorStr, helpCount,
	 * collectCount, url, reportType, commonType, mode and attachmentPath at their defaults.
	 */
	public QuestionInfo(int msgType,int id,String content,int userId,int userSex,String userAge,String illnessName, 
	        int illnessLength,String addTime,String treatDescription,String[] help,String[] image, int doctorId,String avatarThumb,int isShowEvaluate,boolean isShowDate){
	    this.id = id;
	    this.content = content;
	    this.userId = userId;
	    this.userAge = userAge;
	    this.userSex = userSex;
	    this.illnessName =illnessName;
	    this.illnessLength = illnessLength;
	    this.addTime = addTime;
	    this.treatDescription = treatDescription;
	    this.help = help;
	    this.image = image;
	    this.msgType = msgType;
	    this.doctorId = doctorId;
	    this.avatarThumb = avatarThumb;
	    this.isShowEvaluate = isShowEvaluate;
	    this.isShowDate = isShowDate;
	}
	/**
	 * Takes userId before content, the reverse of the constructor above. It also drops id,
	 * doctorId, avatarThumb, isShowEvaluate and isShowDate, which stay 0, null or false. Moving a
	 * call between these two overloads therefore means reordering its arguments, not just adding
	 * or removing some.
	 */
	public QuestionInfo(int msgType,int userId,String content,int userSex,String userAge,String illnessName, 
	        int illnessLength,String addTime,String treatDescription,String[] help,String[] image){
	    this.content = content;
	    this.userId = userId;
	    this.userAge = userAge;
	    this.userSex = userSex;
	    this.illnessName =illnessName;
	    this.illnessLength = illnessLength;
	    this.addTime = addTime;
	    this.treatDescription = treatDescription;
	    this.help = help;
	    this.image = image;
	    this.msgType = msgType;
	}
	/**
	 * Sets id, content and avatarThumb, plus reportType, title, doctorStr, helpCount, collectCount
	 * and url; no user, illness or addTime field is set.
	 */
	public QuestionInfo(int msgType,int id,int reportType,String avatarThumb,String title,String content,String doctorStr, 
	        int helpCount,int collectCount,String url){
        this.msgType = msgType;
        this.id = id;
        this.content = content;
        this.reportType = reportType;
        this.title = title;
        this.doctorStr = doctorStr;
        this.helpCount = helpCount;
        this.collectCount = collectCount;
        this.avatarThumb = avatarThumb;
        this.url = url;
    }
	/**
	 * Takes the same first six arguments as the overload below, which adds mode and
	 * attachmentPath; here those two stay 0 and null.
	 */
	public QuestionInfo(int msgType,String content,String avatarThumb,int doctorId,String addTime,boolean isShowDate){
	    this.doctorId = doctorId;
	    this.isShowDate = isShowDate;
	    this.content = content;
	    this.avatarThumb = avatarThumb;
	    this.msgType = msgType;
	    this.addTime = addTime;
	}
	public QuestionInfo(int msgType,String content,String avatarThumb,int doctorId,String addTime,boolean isShowDate, int mode, String attachmentPath){
	    this.doctorId = doctorId;
	    this.isShowDate = isShowDate;
	    this.content = content;
	    this.avatarThumb = avatarThumb;
	    this.msgType = msgType;
	    this.addTime = addTime;
	    this.mode = mode;
	    this.attachmentPath = attachmentPath;
	}
	/**
	 * The type of the third argument picks the overload. new QuestionInfo(1, "hi", "t") comes here
	 * and sets addTime, while new QuestionInfo(1, "hi", 2) goes to the commonType constructor and
	 * leaves addTime null.
	 */
	public QuestionInfo(int msgType,String content,String addTime){
        this.content = content;
        this.msgType = msgType;
        this.addTime = addTime;
    }
	/**
	 * Same as the three-argument addTime form, plus title.
	 */
	public QuestionInfo(int msgType,String content,String addTime,String title){
        this.content = content;
        this.msgType = msgType;
        this.addTime = addTime;
        this.title = title;
    }
	public QuestionInfo(int msgType,String content,int commonType){
	    this.content = content;
        this.msgType = msgType;
        this.commonType = commonType;
    }
	/**
	 * Only msgType and commonType are set; content stays null.
	 */
	public QuestionInfo(int msgType,int commonType){
	    this.msgType = msgType;
	    this.commonType = commonType;
	}
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public int getUserId() {
		return userId;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public int getUserSex() {
		return userSex;
	}
	public void setUserSex(int userSex) {
		this.userSex = userSex;
	}
	public String getUserAge() {
		return userAge;
	}
	public void setUserAge(String userAge) {
		this.userAge = userAge;
	}
	public String getIllnessName() {
		return illnessName;
	}
	public void setIllnessName(String illnessName) {
		this.illnessName = illnessName;
	}
	public int getIllnessLength() {
		return illnessLength;
	}
	public void setIllnessLength(int illnessLength) {
		this.illnessLength = illnessLength;
	}
	public String getAddTime() {
		return addTime;
	}
	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}
	public String getTreatDescription() {
		return treatDescription;
	}
	public void setTreatDescription(String treatDescription) {
		this.treatDescription = treatDescription;
	}
	public int getMode() {
        return mode;
    }
    public void setMode(int mode) {
        this.mode = mode;
    }
    public String getAttachmentPath() {
        return attachmentPath;
    }
    public void setAttachmentPath(String attachmentPath) {
        this.attachmentPath = attachmentPath;
    }
	public String[] getHelp() {
		return help;
	}
	public void setHelp(String[] help) {
		this.help = help;
	}
	public String[] getImage() {
		return image;
	}
	public void setImage(String[] image) {
		this.image = image;
	}
	public int getMsgType() {
		return msgType;
	}
	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}
	public int getDoctorId() {
		return doctorId;
	}
	public void setDoctorId(int doctorId) {
		this.doctorId = doctorId;
	}
	public String getAvatarThumb() {
		return avatarThumb;
	}
	public void setAvatarThumb(String avatarThumb) {
		this.avatarThumb = avatarThumb;
	}
	/**
	 * isShowEvaluate is an int, unlike isShowDate, so its accessors use plain get and set with the
	 * Is prefix kept.
	 */
	public int getIsShowEvaluate() {
		return isShowEvaluate;
	}
	public void setIsShowEvaluate(int isShowEvaluate) {
		this.isShowEvaluate = isShowEvaluate;
	}
	/**
	 * These boolean accessors follow bean naming for a property called showDate: the getter is
	 * isShowDate() and the setter is setShowDate. Tools that map properties by accessor names
	 * therefore see "showDate", not "isShowDate".
	 */
	public boolean isShowDate() {
		return isShowDate;
	}
	public void setShowDate(boolean isShowDate) {
		this.isShowDate = isShowDate;
	}
	public int getReportType() {
        return reportType;
    }
    public void setReportType(int reportType) {
        this.reportType = reportType;
    }
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public String getDoctorStr() {
        return doctorStr;
    }
    public void setDoctorStr(String doctorStr) {
        this.doctorStr = doctorStr;
    }
    public int getHelpCount() {
        return helpCount;
    }
    public void setHelpCount(int helpCount) {
        this.helpCount = helpCount;
    }
    public int getCollectCount() {
        return collectCount;
    }
    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }
    public String getUrl() {
        return url;
    }
    public void setUrl(String url) {
        this.url = url;
    }
    public int getCommonType() {
        return commonType;
    }
    public void setCommonType(int commonType) {
        this.commonType = commonType;
    }
    
	
}
