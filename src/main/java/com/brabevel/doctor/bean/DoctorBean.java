/*
 * Describes one doctor. DoctorBean adds a single data field on top of BaseBean and nests
 * DataEntity, which carries the profile, hospital and counter fields, and DiseaseListArrEntity for
 * each entry of disease_list_arr. Every field is set and read only through plain accessor pairs
 * with no checks or conversion, so values come back exactly as assigned. No parsing factory is
 * declared here, unlike DiseaseMainPageBean and DrugBean.
 */
package com.brabevel.doctor.bean;

import java.util.List;

public class DoctorBean extends BaseBean {

	/**
	 * Null until setData runs, so callers check it before reading any profile field.
	 */
	private DataEntity data;

	public void setData(DataEntity data) {
		this.data = data;
	}

	public DataEntity getData() {
		return data;
	}

	/**
	 * Mixes int and String fields. doctor_id, hospital_id, type_id and the counters are int and
	 * read 0 when never set, while hospital_type_id, level_weights and job_title_weights are
	 * Strings and read null. A 0 from getHospital_id() therefore cannot show whether the value was
	 * absent or truly zero.
	 */
	public static class DataEntity {
		private String gua_hao_page_url;
		private int doctor_id;
		private String real_name;
		private String content;
		private int type_id;
		private String hospital_type_id;
		private String mobile;
		private int hospital_id;
		/**
		 * job_title is an int and job_name a separate String; the class keeps no link between
		 * them, so setting one never updates the other.
		 */
		private int job_title;
		private String doctor_image;
		/**
		 * good_rate and the other int counters have no range check; any int, negative included, is
		 * stored as given.
		 */
		private int good_rate;
		private int diagnosis_count;
		private String entry_time;
		/**
		 * allow_guahao, allow_tezhen and allow_ask are ints, not booleans, so callers compare them
		 * against a number; nothing here limits which numbers appear.
		 */
		private int allow_guahao;
		private int allow_tezhen;
		private int help_count;
		private int collect_count;
		private int share_count;
		private String good_at_disease;
		private String tezhen_fee;
		private String short_name;
		private String address;
		private String initial;
		private String level_name;
		private String level_weights;
		private String job_title_weights;
		private String type_name;
		private String type_initial;
		private String job_name;
		private String hospital_name;
		private int doctor_global_id;
		private int allow_ask;
		/**
		 * disease_list (a String) and disease_list_arr (a list of DiseaseListArrEntity) are stored
		 * independently; setting one leaves the other untouched, so the two can disagree.
		 */
		private String disease_list;
		private int work_age;
		/**
		 * honor and doctor_recommend are List<?>, so their element type is unknown at compile
		 * time: callers can read elements only as Object and cannot add anything but null through
		 * these references.
		 */
		private List<?> honor;
		private List<DiseaseListArrEntity> disease_list_arr;
		private List<?> doctor_recommend;

		public String getGua_hao_page_url() {
			return gua_hao_page_url;
		}

		public void setGua_hao_page_url(String gua_hao_page_url) {
			this.gua_hao_page_url = gua_hao_page_url;
		}

		public void setDoctor_id(int doctor_id) {
			this.doctor_id = doctor_id;
		}

		public void setReal_name(String real_name) {
			this.real_name = real_name;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public void setType_id(int type_id) {
			this.type_id = type_id;
		}

		public void setHospital_type_id(String hospital_type_id) {
			this.hospital_type_id = hospital_type_id;
		}

		public void setMobile(String mobile) {
			this.mobile = mobile;
		}

		public void setHospital_id(int hospital_id) {
			this.hospital_id = hospital_id;
		}

		public void setJob_title(int job_title) {
			this.job_title = job_title;
		}

		public void setDoctor_image(String doctor_image) {
			this.doctor_image = doctor_image;
		}

		public void setGood_rate(int good_rate) {
			this.good_rate = good_rate;
		}

		public void setDiagnosis_count(int diagnosis_count) {
			this.diagnosis_count = diagnosis_count;
		}

		public void setEntry_time(String entry_time) {
			this.entry_time = entry_time;
		}

		public void setAllow_guahao(int allow_guahao) {
			this.allow_guahao = allow_guahao;
		}

		public void setAllow_tezhen(int allow_tezhen) {
			this.allow_tezhen = allow_tezhen;
		}

		public void setHelp_count(int help_count) {
			this.help_count = help_count;
		}

		public void setCollect_count(int collect_count) {
			this.collect_count = collect_count;
		}

		public void setShare_count(int share_count) {
			this.share_count = share_count;
		}

		public void setGood_at_disease(String good_at_disease) {
			this.good_at_disease = good_at_disease;
		}

		public void setTezhen_fee(String tezhen_fee) {
			this.tezhen_fee = tezhen_fee;
		}

		public void setShort_name(String short_name) {
			this.short_name = short_name;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public void setInitial(String initial) {
			this.initial = initial;
		}

		public void setLevel_name(String level_name) {
			this.level_name = level_name;
		}

		public void setLevel_weights(String level_weights) {
			this.level_weights = level_weights;
		}

		public void setJob_title_weights(String job_title_weights) {
			this.job_title_weights = job_title_weights;
		}

		public void setType_name(String type_name) {
			this.type_name = type_name;
		}

		public void setType_initial(String type_initial) {
			this.type_initial = type_initial;
		}

		public void setJob_name(String job_name) {
			this.job_name = job_name;
		}

		public void setHospital_name(String hospital_name) {
			this.hospital_name = hospital_name;
		}

		public void setDoctor_global_id(int doctor_global_id) {
			this.doctor_global_id = doctor_global_id;
		}

		public void setAllow_ask(int allow_ask) {
			this.allow_ask = allow_ask;
		}

		public void setDisease_list(String disease_list) {
			this.disease_list = disease_list;
		}

		public void setWork_age(int work_age) {
			this.work_age = work_age;
		}

		public void setHonor(List<?> honor) {
			this.honor = honor;
		}

		public void setDisease_list_arr(
				List<DiseaseListArrEntity> disease_list_arr) {
			this.disease_list_arr = disease_list_arr;
		}

		public void setDoctor_recommend(List<?> doctor_recommend) {
			this.doctor_recommend = doctor_recommend;
		}

		public int getDoctor_id() {
			return doctor_id;
		}

		public String getReal_name() {
			return real_name;
		}

		public String getContent() {
			return content;
		}

		public int getType_id() {
			return type_id;
		}

		public String getHospital_type_id() {
			return hospital_type_id;
		}

		public String getMobile() {
			return mobile;
		}

		public int getHospital_id() {
			return hospital_id;
		}

		public int getJob_title() {
			return job_title;
		}

		public String getDoctor_image() {
			return doctor_image;
		}

		public int getGood_rate() {
			return good_rate;
		}

		public int getDiagnosis_count() {
			return diagnosis_count;
		}

		public String getEntry_time() {
			return entry_time;
		}

		public int getAllow_guahao() {
			return allow_guahao;
		}

		public int getAllow_tezhen() {
			return allow_tezhen;
		}

		public int getHelp_count() {
			return help_count;
		}

		public int getCollect_count() {
			return collect_count;
		}

		public int getShare_count() {
			return share_count;
		}

		public String getGood_at_disease() {
			return good_at_disease;
		}

		public String getTezhen_fee() {
			return tezhen_fee;
		}

		public String getShort_name() {
			return short_name;
		}

		public String getAddress() {
			return address;
		}

		public String getInitial() {
			return initial;
		}

		public String getLevel_name() {
			return level_name;
		}

		public String getLevel_weights() {
			return level_weights;
		}

		public String getJob_title_weights() {
			return job_title_weights;
		}

		public String getType_name() {
			return type_name;
		}

		public String getType_initial() {
			return type_initial;
		}

		public String getJob_name() {
			return job_name;
		}

		public String getHospital_name() {
			return hospital_name;
		}

		public int getDoctor_global_id() {
			return doctor_global_id;
		}

		public int getAllow_ask() {
			return allow_ask;
		}

		public String getDisease_list() {
			return disease_list;
		}

		public int getWork_age() {
			return work_age;
		}

		public List<?> getHonor() {
			return honor;
		}

		public List<DiseaseListArrEntity> getDisease_list_arr() {
			return disease_list_arr;
		}

		public List<?> getDoctor_recommend() {
			return doctor_recommend;
		}

		/**
		 * One entry of disease_list_arr. id is a String here, whereas DrugDiseaseBean keeps its id
		 * as an int, so matching the two needs a conversion.
		 */
		public static class DiseaseListArrEntity {
			private String id;
			private String name;
			private String aliases_name;

			public void setId(String id) {
				this.id = id;
			}

			public void setName(String name) {
				this.name = name;
			}

			public void setAliases_name(String aliases_name) {
				this.aliases_name = aliases_name;
			}

			public String getId() {
				return id;
			}

			public String getName() {
				return name;
			}

			public String getAliases_name() {
				return aliases_name;
			}
		}
	}
}
