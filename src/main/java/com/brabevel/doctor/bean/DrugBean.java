/*
 * Describes one drug, with the nested SideEffectBean for each side effect, and builds itself from
 * JSON text through fromJson, which hands the text and DrugBean.class to JSONHelper.getObject.
 * Both classes implement Serializable, so a DrugBean and its side effects can take part in Java
 * serialization. Accessors store and return values unchanged, with no validation or copying.
 */
package com.brabevel.doctor.bean;

import com.brabevel.doctor.utils.JSONHelper;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding, removing
 * or retyping a field changes it, and bytes serialized before the change then fail to deserialize.
 */
public class DrugBean implements Serializable{

	private int id;
	private int tag_id;
	private String name;
	private String drug_image;
	private String brand_name;
	private String generic_name;
	private String usual_name;
	private String approval_number;
	private String indications;
	private int product_no;
	/**
	 * The is_* fields are ints, not booleans; a never-set one reads 0, and nothing here restricts
	 * them to any set of values.
	 */
	private int is_imported;
	private int is_western;
	private int is_medicare;
	private int is_prescription;
	private int is_basic;
	private String drug_company_name;
	private int related_drug_count;
	private String pinyin;
	/**
	 * side_effects_count is a String while side_effects_data holds the entries themselves; they
	 * are set separately, so the count is not derived from the list size.
	 */
	private String side_effects_count;
	/**
	 * rebatePercent and sale_price are Strings, so a caller doing price arithmetic must parse them
	 * and handle null when never set.
	 */
	private String rebatePercent;
	private String sale_price;
	private int sale_count;
	private int mobile_cheaper;
	/**
	 * For a DrugBean to serialize, this list object and each SideEffectBean in it must be
	 * serializable too; SideEffectBean is, and the list must be an implementation that is, as
	 * ArrayList is.
	 */
	private List<SideEffectBean> side_effects_data;
	private int focus;
	private int promotionSend;
	private int promotionCut;
	private String specifications;

	/**
	 * Static factory returning JSONHelper.getObject's result unchanged; handling of malformed or
	 * empty text lies in that helper.
	 */
	public static DrugBean fromJson(String json) {
		return JSONHelper.getObject(json, DrugBean.class);
	}

	public String getSpecifications() {
		return specifications;
	}

	public void setSpecifications(String specifications) {
		this.specifications = specifications;
	}

	public int getMobile_cheaper() {
		return mobile_cheaper;
	}

	public void setMobile_cheaper(int mobile_cheaper) {
		this.mobile_cheaper = mobile_cheaper;
	}

	public String getRebatePercent() {
		return rebatePercent;
	}

	public void setRebatePercent(String rebatePercent) {
		this.rebatePercent = rebatePercent;
	}

	public int getSale_count() {
		return sale_count;
	}

	public void setSale_count(int sale_count) {
		this.sale_count = sale_count;
	}

	public String getSale_price() {
		return sale_price;
	}

	public void setSale_price(String sale_price) {
		this.sale_price = sale_price;
	}

	public int getPromotionCut() {
		return promotionCut;
	}

	public void setPromotionCut(int promotionCut) {
		this.promotionCut = promotionCut;
	}

	public int getPromotionSend() {
		return promotionSend;
	}

	public void setPromotionSend(int promotionSend) {
		this.promotionSend = promotionSend;
	}

	public int getFocus() {
		return focus;
	}

	public void setFocus(int focus) {
		this.focus = focus;
	}

	public List<SideEffectBean> getSide_effects_data() {
		return side_effects_data;
	}

	public void setSide_effects_data(List<SideEffectBean> side_effects_data) {
		this.side_effects_data = side_effects_data;
	}


	public int getRelated_drug_count() {
		return related_drug_count;
	}

	public void setRelated_drug_count(int related_drug_count) {
		this.related_drug_count = related_drug_count;
	}

	public String getSide_effects_count() {
		return side_effects_count;
	}

	public void setSide_effects_count(String side_effects_count) {
		this.side_effects_count = side_effects_count;
	}

	public String getPinyin() {
		return pinyin;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	public String getDrug_company_name() {
		return drug_company_name;
	}

	public void setDrug_company_name(String drug_company_name) {
		this.drug_company_name = drug_company_name;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getTag_id() {
		return tag_id;
	}

	public void setTag_id(int tag_id) {
		this.tag_id = tag_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getBrand_name() {
		return brand_name;
	}

	public void setBrand_name(String brand_name) {
		this.brand_name = brand_name;
	}

	public String getGeneric_name() {
		return generic_name;
	}

	public void setGeneric_name(String generic_name) {
		this.generic_name = generic_name;
	}

	public String getUsual_name() {
		return usual_name;
	}

	public void setUsual_name(String usual_name) {
		this.usual_name = usual_name;
	}

	public String getApproval_number() {
		return approval_number;
	}

	public void setApproval_number(String approval_number) {
		this.approval_number = approval_number;
	}

	public String getDrug_image() {
		return drug_image;
	}

	public void setDrug_image(String drug_image) {
		this.drug_image = drug_image;
	}

	public String getIndications() {
		return indications;
	}

	public void setIndications(String indications) {
		this.indications = indications;
	}

	public int getProduct_no() {
		return product_no;
	}

	public void setProduct_no(int product_no) {
		this.product_no = product_no;
	}

	public int getIs_imported() {
		return is_imported;
	}

	public void setIs_imported(int is_imported) {
		this.is_imported = is_imported;
	}

	public int getIs_western() {
		return is_western;
	}

	public void setIs_western(int is_western) {
		this.is_western = is_western;
	}

	public int getIs_medicare() {
		return is_medicare;
	}

	public void setIs_medicare(int is_medicare) {
		this.is_medicare = is_medicare;
	}

	public int getIs_prescription() {
		return is_prescription;
	}

	public void setIs_prescription(int is_prescription) {
		this.is_prescription = is_prescription;
	}

	public int getIs_basic() {
		return is_basic;
	}

	public void setIs_basic(int is_basic) {
		this.is_basic = is_basic;
	}


	/**
	 * Must stay Serializable, since DrugBean holds a list of these and serialization fails on the
	 * first element that is not. source_id is an int here but a String in DrugEffectsBean, so
	 * moving values between the two needs a conversion.
	 */
	public static class SideEffectBean implements Serializable {
		private String side_effects_name;
		private int source_id;
		private String page_url;

		public String getSide_effects_name() {
			return side_effects_name;
		}

		public void setSide_effects_name(String side_effects_name) {
			this.side_effects_name = side_effects_name;
		}

		public int getSource_id() {
			return source_id;
		}

		public void setSource_id(int source_id) {
			this.source_id = source_id;
		}

		public String getPage_url() {
			return page_url;
		}

		public void setPage_url(String page_url) {
			this.page_url = page_url;
		}
	}
}
