/*
 * Response bean that is both one collected item and, through data, a list of such items.
 */
package com.brabevel.doctor.bean;

import java.util.ArrayList;
import java.util.List;

public class CollectionBean extends BaseBean {
	public String add_time;
	public String content;
	public String doctor;
	public String help_count;
	public String image_path;
	public String page_url;
	public String target_id;
	public String title;
	/**
	 * Starts empty, not null; each element is a CollectionBean with its own empty data list.
	 */
	public List<CollectionBean> data = new ArrayList<CollectionBean>();
}
