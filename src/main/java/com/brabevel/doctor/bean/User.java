/*
 * Response bean for a user's profile, preferences and counts, all held as public fields.
 */
package com.brabevel.doctor.bean;

public class User extends BaseBean {
	public String id;
	public String user_image;
	public String nick_name;
	public String mobile;
	/**
	 * The is_ and has_ values are ints, so a flag is tested against a number rather than as a
	 * boolean.
	 */
	public int is_read_message;
	public int is_read_question;
	public int is_read_feedback;
	public int is_push;
	public int is_online;
	public int has_privacy_password;
	public int is_remind_push;
	public int is_sound;
	public int is_shake;
	public int subscribe_count;
	public int question_count;
	public int collect_count;
	public int message_count;
}
