/*
 * Base of ContentBean, adding a target id and an integer type to BaseBean.
 */
package com.brabevel.doctor.bean;

public class CollectionBaseBean extends BaseBean {
	public String target_id;
	public int type;

}
