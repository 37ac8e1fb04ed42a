/*
 * Update information: force flag as an int, version, description and download address.
 */
package com.brabevel.doctor.bean;

/**
 * 版本更新;
 * 
 */
public class UpdateBean {
	public int is_force;
	public String version;
	public String description;
	public String download_url;
}
