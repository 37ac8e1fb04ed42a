/*
 * Adds a title, image path, summary, page link and integer help count to CollectionBaseBean, plus
 * a data list of further items that starts empty.
 */
package com.brabevel.doctor.bean;

import java.util.ArrayList;
import java.util.List;

public class ContentBean extends CollectionBaseBean{
	public List<ContentBean> data=new ArrayList<ContentBean>();
	public String title;
	public String image_path;
	public String summary;//摘要
	public String page_url;
	public int help_count;

}
