/*
 * Response bean for a two-level category list: each parent entry carries two lists of sub-entries
 * that share the parent's id, name, pinyin and parent-id fields.
 */
package com.brabevel.doctor.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CategoryList extends BaseBean {

	public List<CategoryParent> data;

	public static class CategoryParent implements Serializable {
		public String id;
		public String name;
		public String pinyin;
		public String pid;

		/**
		 * Both sub-lists start as empty ArrayLists, so they are non-null unless replaced, while
		 * data above starts null.
		 */
		public List<CategorySub> subBodyPart = new ArrayList<CategoryList.CategoryParent.CategorySub>();
		public List<CategorySub> subDepartment = new ArrayList<CategoryList.CategoryParent.CategorySub>();

		public static class CategorySub implements Serializable {
			public String id;
			public String name;
			public String pinyin;
			public String pid;

		}
	}

}
