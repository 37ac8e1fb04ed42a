/*
 * Carries two payloads of a login reply on top of BaseData: a LoginUser and a GuangZhouUser
 * profile, each null until its setter is called.
 */
package com.brabevel.common.login.bean;

import com.brabevel.doctor.bean.GuangZhouUser;
import com.brabevel.mall.bean.BaseData;

public class LoginData extends BaseData {

	private GuangZhouUser userInfo;
	private LoginUser   user;
	
	public LoginUser getUser() {
		return user;
	}

	public void setUser(LoginUser user) {
		this.user = user;
	}

	public GuangZhouUser getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(GuangZhouUser userInfo) {
		this.userInfo = userInfo;
	}

	
}
