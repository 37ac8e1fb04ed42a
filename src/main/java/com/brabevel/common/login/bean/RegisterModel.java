/*
 * Wraps a registration reply's RegisterData and pulls results from it: the numeric status, its
 * Chinese message, the Customer with token and password attached, and a GuangZhouUser parsed from
 * the data's text.
 */
package com.brabevel.common.login.bean;

import com.brabevel.doctor.bean.GuangZhouUser;
import com.brabevel.mall.base.ApiHelper;
import com.brabevel.mall.bean.BaseModel;

public class RegisterModel extends BaseModel {

	private RegisterData data;

	public RegisterData getData() {
		return data;
	}

	public void setData(RegisterData data) {
		this.data = data;
	}
	/**
	 * Returns LoginUser.getResult(), or -1 when data or its user is null; -1 maps to the generic
	 * failure text.
	 */
	public int getRegisterStatus(){
		if(data!=null){
			LoginUser user=data.getMoblieUserInfo();
			if(user!=null){
				return user.getResult();
			}
		}		
		return -1;								
	}
	
	/**
	 * Codes 1 to 13 each get their own text; anything else, such as 0, -1 or 14, gets the generic
	 * failure text.
	 */
	public static String getRegisterResultString(int result){
//		其中1表示注册成功，2代表用户名为空，3代表用户名非邮箱和手机号，4代表密码不符合规则，5代表ip不符合规则，6代表验证码为空
//		7代表邮箱长度超过100，8代表图片验证码不正确，9代表邮箱已经被注册，10代表手机号已经被注册,11代表手机验证码不正确
//		12代表生成用户失败，13代表系统异常，其他代表注册失败
		String returnStr="";
		if(result==1){
			returnStr="成功";
		}else if(result==2){
			returnStr="用户名为空";
		}else if(result==3){
			returnStr="用户名非邮箱和手机号";
		}else if(result==4){
			returnStr="密码不符合规则";
		}else if(result==5){
			returnStr="ip不符合规则";
		}else if(result==6){
			returnStr="验证码为空";			
		}else if(result==7){
			returnStr="邮箱长度超过100";
		}else if(result==8){
			returnStr="图片验证码不正确";
		}else if(result==9){
			returnStr="邮箱已经被注册";
		}else if(result==10){
			returnStr="手机号已经被注册";
		}else if(result==11){
			returnStr="手机验证码不正确";
		}else if(result==12){
			returnStr="生成用户失败";
		}else if(result==13){
			returnStr="系统异常";
		}else{
			returnStr="注册失败";
		}
		return returnStr;
	}
	/**
	 * Changes the Customer held by the LoginUser in place, so repeated calls overwrite its token
	 * and password; returns null if data, user or customer is null.
	 */
	public Customer getCustomer(String pwd){
		if(data!=null){
			LoginUser user =data.getMoblieUserInfo();
			if(user!=null){
				Customer customer=user.getCustomer();
				if(customer!=null)
				{
				customer.setToken(user.getToken());
				customer.setSourcePassword(pwd);
				}
				return customer;
			}		
		}
		return null;	
	}
	
	public GuangZhouUser getGuangZhouUser()
	{
	          GuangZhouUser userInfo=null;
	          if(data!=null)
	          {
	        	 // The text of data.toString() is parsed as JSON; blank text leaves the result
	        	 // null.
	        	 String temp = data.toString();
	        	 if(temp.trim().length()!=0)
	        	 {
	        		 userInfo= ApiHelper.parseJson(temp, GuangZhouUser.class);
	        	 }
	          }
	 return userInfo;
	}
	
}
