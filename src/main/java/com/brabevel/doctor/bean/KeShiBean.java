/*
 * Response bean holding a tree of tags: data lists top-level entries, each entry lists its
 * children, and each child has a further child list typed only as List<?>. Every level keeps its
 * fields private behind getters and setters that store and return references unchanged.
 */
package com.brabevel.doctor.bean;

import java.io.Serializable;
import java.util.List;

public class KeShiBean extends BaseBean {
	/**
	 * Null until setData is called; getData returns this same list, not a copy.
	 */
	private List<DataEntity> data;

	public void setData(List<DataEntity> data) {
		this.data = data;
	}

	public List<DataEntity> getData() {
		return data;
	}

	public static class DataEntity implements Serializable {
		private String tag_name;
		private String parent_id;
		private String is_hot;
		private String grade;
		private String id;
		private String type;
		/**
		 * Typed children, so getChild on a top-level entry yields ChildEntity objects.
		 */
		private List<ChildEntity> child;

		public void setTag_name(String tag_name) {
			this.tag_name = tag_name;
		}

		public void setParent_id(String parent_id) {
			this.parent_id = parent_id;
		}

		public void setIs_hot(String is_hot) {
			this.is_hot = is_hot;
		}

		public void setGrade(String grade) {
			this.grade = grade;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setType(String type) {
			this.type = type;
		}

		public void setChild(List<ChildEntity> child) {
			this.child = child;
		}

		public String getTag_name() {
			return tag_name;
		}

		public String getParent_id() {
			return parent_id;
		}

		public String getIs_hot() {
			return is_hot;
		}

		public String getGrade() {
			return grade;
		}

		public String getId() {
			return id;
		}

		public String getType() {
			return type;
		}

		public List<ChildEntity> getChild() {
			return child;
		}

		/**
		 * Same fields as DataEntity, but its own child list is untyped.
		 */
		public static class ChildEntity implements Serializable {
			private String tag_name;
			private String parent_id;
			private String is_hot;
			private String grade;
			private String id;
			private String type;
			/**
			 * Wildcard list: elements come back as Object and nothing but null can be added
			 * through this reference, so a caller must cast any third level itself.
			 */
			private List<?> child;

			public void setTag_name(String tag_name) {
				this.tag_name = tag_name;
			}

			public void setParent_id(String parent_id) {
				this.parent_id = parent_id;
			}

			public void setIs_hot(String is_hot) {
				this.is_hot = is_hot;
			}

			public void setGrade(String grade) {
				this.grade = grade;
			}

			public void setId(String id) {
				this.id = id;
			}

			public void setType(String type) {
				this.type = type;
			}

			public void setChild(List<?> child) {
				this.child = child;
			}

			public String getTag_name() {
				return tag_name;
			}

			public String getParent_id() {
				return parent_id;
			}

			public String getIs_hot() {
				return is_hot;
			}

			public String getGrade() {
				return grade;
			}

			public String getId() {
				return id;
			}

			public String getType() {
				return type;
			}

			public List<?> getChild() {
				return child;
			}

		}

	}
}
