/*
 * Public-field share entry with hospital and content text; its data list holds further ShareBean
 * items.
 */
package com.brabevel.doctor.bean;

import java.util.ArrayList;
import java.util.List;

public class ShareBean extends BaseBean{
	public String id;
	public String hospital_id;
	public String hospital_name;
	public String add_time;
	public String content;
	public List<ShareBean> data = new ArrayList<>();
	public String page_url;
}
