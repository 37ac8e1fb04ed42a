/*
 * Public result code and token string, both at their defaults until assigned.
 */
package com.brabevel.doctor.bean;

public class TokenBean {
	public int result;
	public String token;
}
