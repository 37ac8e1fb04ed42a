/*
 * Startup advertisement data held in public fields, including its publish and end times.
 */
package com.brabevel.doctor.bean;

/**
 * 开启广告实体;
 * 
 */
public class StartBean {
	public String ad_image_url;
	public String ad_outside_url;
	public int ad_image_type;
	public int ad_image_publish_time;
	public int ad_image_end_time;
}
