/*
 * Response bean carrying a list of index entries whose fields are plain public strings.
 */
package com.brabevel.doctor.bean;

import java.io.Serializable;
import java.util.List;

public class CategoryAppIndexList extends BaseBean {
	private static final long serialVersionUID = -5664609382264468263L;

	/**
	 * Not initialized, so it stays null until a list is assigned.
	 */
	public List<CategoryAppIndex> data;

	public static class CategoryAppIndex implements Serializable {
		private static final long serialVersionUID = 6756529900606607536L;

		public String id;
		public String name;
		public String type;
		public String labelString;
	}

}
