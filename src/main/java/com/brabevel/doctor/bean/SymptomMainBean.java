/*
 * Models a symptom detail response: a numeric code, a message and one SymptomDataEntity payload,
 * built from a JSON string through fromJson. The payload carries text sections about the symptom,
 * three counters, a tag id and three lists of related SymptomBean, ArticleBean and DrugBean items.
 * Plain getters and setters expose each field. Nothing is checked after parsing, so callers read
 * code and data exactly as they were filled.
 */
package com.brabevel.doctor.bean;

import com.brabevel.doctor.utils.JSONHelper;

import java.util.List;

public class SymptomMainBean {

	private int code;
	private String message;
	private SymptomDataEntity data;

	/**
	 * Parses the whole response in one call by handing the string and this class to
	 * JSONHelper.getObject; what comes back on malformed input is decided there.
	 */
	public static SymptomMainBean fromJson(String jsonStr) {
		return JSONHelper.getObject(jsonStr,SymptomMainBean.class);
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public SymptomDataEntity getData() {
		return data;
	}

	public void setData(SymptomDataEntity data) {
		this.data = data;
	}

	/**
	 * Static nested, so it can be built without a SymptomMainBean instance; it holds the symptom
	 * body found under data.
	 */
	public static class SymptomDataEntity {

		/**
		 * Int fields default to 0 until set, so a zero count may also mean the value was never
		 * filled.
		 */
		private int symptom_id;
		private String name;
		private String aliases_name;
		private String introduction;
		private int help_count;
		private int collect_count;
		private int share_count;
		private int tag_id;
		private String etiology;
		private String diagnose;
		private String treat;
		private String prevention;
		/**
		 * The three lists stay null until their setters run, so callers must check them before
		 * iterating.
		 */
		private List<SymptomBean> diseases;
		private List<ArticleBean> wk_data;
		private List<DrugBean> drug_data;

		public int getSymptom_id() {
			return symptom_id;
		}

		public void setSymptom_id(int symptom_id) {
			this.symptom_id = symptom_id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getAliases_name() {
			return aliases_name;
		}

		public void setAliases_name(String aliases_name) {
			this.aliases_name = aliases_name;
		}

		public String getIntroduction() {
			return introduction;
		}

		public void setIntroduction(String introduction) {
			this.introduction = introduction;
		}

		public int getHelp_count() {
			return help_count;
		}

		public void setHelp_count(int help_count) {
			this.help_count = help_count;
		}

		public int getCollect_count() {
			return collect_count;
		}

		public void setCollect_count(int collect_count) {
			this.collect_count = collect_count;
		}

		public int getShare_count() {
			return share_count;
		}

		public void setShare_count(int share_count) {
			this.share_count = share_count;
		}

		public int getTag_id() {
			return tag_id;
		}

		public void setTag_id(int tag_id) {
			this.tag_id = tag_id;
		}

		public String getEtiology() {
			return etiology;
		}

		public void setEtiology(String etiology) {
			this.etiology = etiology;
		}

		public String getDiagnose() {
			return diagnose;
		}

		public void setDiagnose(String diagnose) {
			this.diagnose = diagnose;
		}

		public String getTreat() {
			return treat;
		}

		public void setTreat(String treat) {
			this.treat = treat;
		}

		public String getPrevention() {
			return prevention;
		}

		public void setPrevention(String prevention) {
			this.prevention = prevention;
		}

		/**
		 * Returns the stored list itself, so changes made through it show in this entity.
		 */
		public List<SymptomBean> getDiseases() {
			return diseases;
		}

		public void setDiseases(List<SymptomBean> diseases) {
			this.diseases = diseases;
		}

		public List<ArticleBean> getWk_data() {
			return wk_data;
		}

		public void setWk_data(List<ArticleBean> wk_data) {
			this.wk_data = wk_data;
		}

		public List<DrugBean> getDrug_data() {
			return drug_data;
		}

		public void setDrug_data(List<DrugBean> drug_data) {
			this.drug_data = drug_data;
		}

	}
}
