/*
 * Holds one parsed response for a disease's main page: a numeric code and message, plus a
 * DataEntity that gathers the disease record with lists of drugs, questions, articles, hospitals,
 * doctors and types. fromJson hands the raw JSON text and this class to JSONHelper.getObject and
 * returns whatever it builds. Nothing here checks code or message, so callers decide how to treat
 * a failed response. Unlike the sibling list beans, it does not extend BaseBean and declares code
 * and message itself. Every getter returns the stored reference, so a list changed by one caller
 * is changed for every holder of the bean.
 */
package com.brabevel.doctor.bean;

import com.brabevel.doctor.utils.JSONHelper;

import java.util.List;

public class DiseaseMainPageBean {

	/**
	 * Held as a primitive int, so a bean whose code was never set reads 0, which cannot be told
	 * apart from a response that really carried 0.
	 */
	private int code;
	private String message;

	/**
	 * Null until setData runs, and every page section is reached through this one object, so check
	 * it before calling getData().getDisease_data() and the like.
	 */
	private DataEntity data;

	/**
	 * Static factory: passes json and DiseaseMainPageBean.class to JSONHelper.getObject and
	 * returns its result unchanged; what happens on malformed or empty text is decided there, not
	 * here.
	 */
	public static DiseaseMainPageBean fromJson(String json) {
		return JSONHelper.getObject(json, DiseaseMainPageBean.class);
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setData(DataEntity data) {
		this.data = data;
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public DataEntity getData() {
		return data;
	}

	/**
	 * Container for the page sections. Each list field is null rather than empty until its setter
	 * runs, so code that iterates, say, getDrug_data() must test for null first. question_data and
	 * article_data share the ArticleBean element type, so the only thing telling questions from
	 * articles is which list they sit in.
	 */
	public static class DataEntity {

		private DiseaseDataEntity disease_data;
		private List<DrugBean> drug_data;
		private List<ArticleBean> question_data;
		private List<ArticleBean> article_data;
		/**
		 * Hospital, doctor and type entries reuse nested DataEntity and TypesEntity classes from
		 * other beans, so changing those classes changes what this page holds too.
		 */
		private List<NearbyHospitalBean.DataEntity> hospital_data;
		private List<NearbyDoctorBean.DataEntity> doctor_data;
		private List<H5DiseaseBean.TypesEntity> types;

		public List<H5DiseaseBean.TypesEntity>  getTypes() {
			return types;
		}

		public void setTypes(List<H5DiseaseBean.TypesEntity> types) {
			this.types = types;
		}

		public void setDisease_data(DiseaseDataEntity disease_data) {
			this.disease_data = disease_data;
		}

		public void setDrug_data(List<DrugBean> drug_data) {
			this.drug_data = drug_data;
		}

		public void setQuestion_data(List<ArticleBean> question_data) {
			this.question_data = question_data;
		}

		public void setArticle_data(List<ArticleBean> article_data) {
			this.article_data = article_data;
		}

		public void setHospital_data(
				List<NearbyHospitalBean.DataEntity> hospital_data) {
			this.hospital_data = hospital_data;
		}

		public void setDoctor_data(List<NearbyDoctorBean.DataEntity> doctor_data) {
			this.doctor_data = doctor_data;
		}

		public DiseaseDataEntity getDisease_data() {
			return disease_data;
		}

		public List<DrugBean> getDrug_data() {
			return drug_data;
		}

		public List<ArticleBean> getQuestion_data() {
			return question_data;
		}

		public List<ArticleBean> getArticle_data() {
			return article_data;
		}

		public List<NearbyHospitalBean.DataEntity> getHospital_data() {
			return hospital_data;
		}

		public List<NearbyDoctorBean.DataEntity> getDoctor_data() {
			return doctor_data;
		}

		/**
		 * One disease record. All the counts here (drug_count, article_count, question_count,
		 * gua_hao_count, hospital_count, doctor_count, help_count and others) are Strings, unlike
		 * DrugDiseaseBean where the same-named counts are int. A caller wanting arithmetic must
		 * parse them and handle null or non-numeric text itself.
		 */
		public static class DiseaseDataEntity {
			private String id;
			private String name;
			private String aliases_name;
			private String introduction;
			/**
			 * Declared as Object, so the stored value can be of any type; a caller must check its
			 * runtime type with instanceof before casting.
			 */
			private Object one_box_introduction;
			private String cost;
			private String cure_rate;
			/**
			 * The only field here whose name starts with a capital letter; its accessors are
			 * getInfectious and setInfectious, so field and accessor names differ in the case of
			 * that first letter.
			 */
			private String Infectious;
			private String hereditary;
			private String help_count;
			private String collect_count;
			private String share_count;
			private String initial;
			private String is_delete;
			private String concurrent_disease;
			private String maybe_symptom;
			private String people;
			private String clinical_examination;
			private String hereditary_way;
			private String reference;
			private String drug_count;
			private String article_count;
			private String question_count;
			private String gua_hao_count;
			private String hospital_count;
			private String doctor_count;
			private String tag_id;
			private String instructions_url;

			/**
			 * Null until setSymptoms runs; getSymptoms hands back this same list object, not a
			 * copy.
			 */
			private List<SymptomBean> symptoms;
			
			public String getInstructions_url() {
				return instructions_url;
			}

			public void setInstructions_url(String instructions_url) {
				this.instructions_url = instructions_url;
			}

			public void setId(String id) {
				this.id = id;
			}

			public void setName(String name) {
				this.name = name;
			}

			public void setAliases_name(String aliases_name) {
				this.aliases_name = aliases_name;
			}

			public void setIntroduction(String introduction) {
				this.introduction = introduction;
			}

			public void setOne_box_introduction(Object one_box_introduction) {
				this.one_box_introduction = one_box_introduction;
			}

			public void setCost(String cost) {
				this.cost = cost;
			}

			public void setCure_rate(String cure_rate) {
				this.cure_rate = cure_rate;
			}

			public void setInfectious(String Infectious) {
				this.Infectious = Infectious;
			}

			public void setHereditary(String hereditary) {
				this.hereditary = hereditary;
			}

			public void setHelp_count(String help_count) {
				this.help_count = help_count;
			}

			public void setCollect_count(String collect_count) {
				this.collect_count = collect_count;
			}

			public void setShare_count(String share_count) {
				this.share_count = share_count;
			}

			public void setInitial(String initial) {
				this.initial = initial;
			}

			public void setIs_delete(String is_delete) {
				this.is_delete = is_delete;
			}

			public void setConcurrent_disease(String concurrent_disease) {
				this.concurrent_disease = concurrent_disease;
			}

			public void setMaybe_symptom(String maybe_symptom) {
				this.maybe_symptom = maybe_symptom;
			}

			public void setPeople(String people) {
				this.people = people;
			}

			public void setClinical_examination(String clinical_examination) {
				this.clinical_examination = clinical_examination;
			}

			public void setHereditary_way(String hereditary_way) {
				this.hereditary_way = hereditary_way;
			}

			public void setReference(String reference) {
				this.reference = reference;
			}

			public void setDrug_count(String drug_count) {
				this.drug_count = drug_count;
			}

			public void setArticle_count(String article_count) {
				this.article_count = article_count;
			}

			public void setGua_hao_count(String gua_hao_count) {
				this.gua_hao_count = gua_hao_count;
			}

			public void setHospital_count(String hospital_count) {
				this.hospital_count = hospital_count;
			}

			public void setDoctor_count(String doctor_count) {
				this.doctor_count = doctor_count;
			}

			public void setQuestion_count(String question_count) {
				this.question_count = question_count;
			}

			public void setTag_id(String tag_id) {
				this.tag_id = tag_id;
			}

			public void setSymptoms(List<SymptomBean> symptoms) {
				this.symptoms = symptoms;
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

			public String getIntroduction() {
				return introduction;
			}

			public Object getOne_box_introduction() {
				return one_box_introduction;
			}

			public String getCost() {
				return cost;
			}

			public String getCure_rate() {
				return cure_rate;
			}

			public String getInfectious() {
				return Infectious;
			}

			public String getHereditary() {
				return hereditary;
			}

			public String getHelp_count() {
				return help_count;
			}

			public String getCollect_count() {
				return collect_count;
			}

			public String getShare_count() {
				return share_count;
			}

			public String getInitial() {
				return initial;
			}

			public String getIs_delete() {
				return is_delete;
			}

			public String getConcurrent_disease() {
				return concurrent_disease;
			}

			public String getMaybe_symptom() {
				return maybe_symptom;
			}

			public String getPeople() {
				return people;
			}

			public String getClinical_examination() {
				return clinical_examination;
			}

			public String getHereditary_way() {
				return hereditary_way;
			}

			public String getReference() {
				return reference;
			}

			public String getDrug_count() {
				return drug_count;
			}

			public String getArticle_count() {
				return article_count;
			}

			public String getGua_hao_count() {
				return gua_hao_count;
			}

			public String getHospital_count() {
				return hospital_count;
			}

			public String getDoctor_count() {
				return doctor_count;
			}

			public String getQuestion_count() {
				return question_count;
			}

			public String getTag_id() {
				return tag_id;
			}

			public List<SymptomBean> getSymptoms() {
				return symptoms;
			}

		}
	}
}
