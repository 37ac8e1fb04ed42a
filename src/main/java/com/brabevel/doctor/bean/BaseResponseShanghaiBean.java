/*
 * Carries the common status fields of a JSON reply and builds an instance from a JSON string
 * through JSONHelper; subclasses add their payload on top.
 */
package com.brabevel.doctor.bean;

import com.brabevel.doctor.utils.JSONHelper;

import java.io.Serializable;

/**
 * 基础返回参数
 */

public class BaseResponseShanghaiBean implements Serializable {

	/**
	 * statuscode : 0
	 * result : 0
	 * description : 操作成功
	 * issuccessful : true
	 */

	private String statuscode;
	private int result;
	private String description;
	/**
	 * A String, not a boolean: test it with "true".equals(getIssuccessful()), which is also false
	 * when the value is null.
	 */
	private String issuccessful;

	public void setStatuscode(String statuscode) {
		this.statuscode = statuscode;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setIssuccessful(String issuccessful) {
		this.issuccessful = issuccessful;
	}

	public String getStatuscode() {
		return statuscode;
	}

	public int getResult() {
		return result;
	}

	public String getDescription() {
		return description;
	}

	public String getIssuccessful() {
		return issuccessful;
	}

	/**
	 * Static, so it is hidden rather than overridden; a subclass needs its own fromJson to get
	 * back its own type.
	 */
	public static BaseResponseShanghaiBean fromJson(String jsonString) {
		return JSONHelper.getObject(jsonString, BaseResponseShanghaiBean.class);
	}


}
