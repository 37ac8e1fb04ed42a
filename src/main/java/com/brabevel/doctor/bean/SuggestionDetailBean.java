/*
 * Response bean for one suggestion and its reply, with every field, times included, kept as a
 * String.
 */
package com.brabevel.doctor.bean;

public class SuggestionDetailBean extends BaseBean {
	public String add_time;
	public String content;
	public String id;
	public String reply;
	public String reply_time;
	public String telephone;
}
