/*
 * Describes one tab: a topic, two strings for its normal and focused states, a size flag and an
 * int defres, set through the full constructor or the setters.
 */
package com.brabevel.doctor.bean;

public class TabBean {
	private boolean isBigSize;
	private String normal, focus, topic;
 	private int defres;

	/**
	 * Leaves the strings null, isBigSize false and defres 0.
	 */
	public TabBean() {
	}

 	/**
 	 * Arguments come as topic, normal, focus, isBigSize, defres, which differs from the field
 	 * declaration order, so the three String arguments are easy to swap by mistake.
 	 */
 	public TabBean(String topic, String normal, String focus,   boolean isBigSize, int defres) {
		super();
		this.topic = topic;
		this.normal = normal;
  		this.focus = focus;
		this.isBigSize = isBigSize;
		this.defres = defres;
	}

	public String getTopic() {
		return topic;
	}

	public void setTopic(String topic) {
		this.topic = topic;
	}

	public boolean isBigSize() {
		return isBigSize;
	}

	public void setBigSize(boolean isBigSize) {
		this.isBigSize = isBigSize;
	}

	public String getNormal() {
		return normal;
	}

	public void setNormal(String normal) {
		this.normal = normal;
	}

	public String getFocus() {
		return focus;
	}

	public void setFocus(String focus) {
		this.focus = focus;
	}

	public int getDefres() {
		return defres;
	}

	public void setDefres(int defres) {
		this.defres = defres;
	}

}
