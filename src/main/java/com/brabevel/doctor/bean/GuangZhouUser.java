/*
 * Public-field user profile with no methods; RegisterModel.getGuangZhouUser builds one by parsing
 * JSON, and LoginData carries one as userInfo.
 */
package com.brabevel.doctor.bean;

public class GuangZhouUser {

	public String id;
	public String user_name;
	public String user_token;
	public String  email;
	public String mobile;
	public String nick_name;
	public String user_image;
	public int question_unread_count;
	public int message_unread_count;
	public int feedback_unread_count;
	public int is_push;
	public int is_sound;
	public int is_shake;
	public int is_remind_push;
	
}
