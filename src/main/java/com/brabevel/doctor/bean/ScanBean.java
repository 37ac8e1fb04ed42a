/*
 * Adds scan result data to whatever BaseBean declares: a SceanData holding two DrugBean lists,
 * drug and recommend_list, each null until set.
 */
package com.brabevel.doctor.bean;

import java.util.List;

public class ScanBean  extends BaseBean{
	private SceanData data;

	public ScanBean() {
	}
	public SceanData getData() {
		return data;
	}

	public void setData(SceanData data) {
		this.data = data;
	}

	public static class SceanData {
		private List<DrugBean> drug;
		private List<DrugBean> recommend_list;

		public List<DrugBean> getRecommend_list() {
			return recommend_list;
		}

		public void setRecommend_list(List<DrugBean> recommend_list) {
			this.recommend_list = recommend_list;
		}

		public List<DrugBean> getDrug() {
			return drug;
		}

		public void setDrug(List<DrugBean> drug) {
			this.drug = drug;
		}

	}
}
