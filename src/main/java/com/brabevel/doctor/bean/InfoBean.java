/*
 * Response bean holding four counts, each kept as a String rather than a number.
 */
package com.brabevel.doctor.bean;

public class InfoBean extends BaseBean {
	public String collect_count;
	public String message_count;
	public String question_count;
	public String subscribe_count;
}
