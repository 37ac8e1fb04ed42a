/*
 * Serializable holder for a list of tags, each a pair of id and name strings.
 */
package com.brabevel.doctor.bean;

import java.io.Serializable;
import java.util.List;

// 保存网络上已有的 标签数组
public class WebTagBean implements Serializable {

	private static final long serialVersionUID = -5664609382264468263L;
	/**
	 * Null until a list is assigned.
	 */
	public List<WebTagBeanOne> tagArray;

	public static class WebTagBeanOne implements Serializable {
		private static final long serialVersionUID = 6756529900606607536L;
		public String tagId;
		public String tagName;
	}
}
