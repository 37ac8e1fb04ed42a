/*
 * Models a response with a status code, a message and a list of favorite entries, where each entry
 * carries fields for drugs, for mall items, or for both. fromJson hands the whole string to
 * JSONHelper.getObject together with this class, so what a parsed result holds depends on how that
 * helper maps JSON onto the fields declared here. Every member is reached through plain getters
 * and setters that do no checking or conversion. TYPE_DRUG (1) and TYPE_MALL (2) are public
 * constants, and nothing in this class reads them.
 */
package com.brabevel.doctor.bean;

import com.brabevel.doctor.utils.JSONHelper;

import java.util.List;

/**
 * 商城与药品共用实体
 * 
 */
public class MallDrugFavoritesBean {

	/**
	 * Stored exactly as given; this class attaches no meaning to any particular code value.
	 */
	private int code;

	private String message;

	/**
	 * No default list is created, so this stays null until setData is called or the parser fills
	 * it.
	 */
	private List<FavoritesBean> data;
	
	/**
	 * Both constants are ints, the same type as FavoritesBean.type, but the class itself never
	 * compares the two.
	 */
	public static final int TYPE_DRUG = 1;
	public static final int TYPE_MALL = 2;

	/**
	 * Returns whatever JSONHelper.getObject yields for this class. Handling of empty or malformed
	 * input is left to that helper, and nothing here guards against a null or partly filled
	 * result.
	 */
	public static MallDrugFavoritesBean fromJson(String jsonString) {
		return JSONHelper.getObject(jsonString, MallDrugFavoritesBean.class);
	}
	
	public void setCode(int code) {
		this.code = code;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setData(List<FavoritesBean> data) {
		this.data = data;
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public List<FavoritesBean> getData() {
		return data;
	}

	/**
	 * 收藏列表实体
	 * 
	 */
	public static class FavoritesBean {
		/**
		 * Drug-side and mall-side values share this one class. Any field left unset keeps its Java
		 * default, which is 0 for the ints and null for the Strings.
		 */
		private int box_id;
		private int drug_id;
		private String name;
		private String brand_name;
		private int product_no;
		private String generic_name;
		private String drug_image;
		private String drug_company_name;
		private String indications;
		/**
		 * The is_ values are ints rather than booleans, so code reading them must compare numbers
		 * instead of testing truth.
		 */
		private int is_imported;
		private int is_western;
		private int is_medicare;
		private int is_prescription;
		private int is_basic;
		/**
		 * Counts are stored as ints, and the setters enforce no lower bound.
		 */
		private int side_effects_count;
		private int related_drug_count;
		private int favorites_id;
		private String venderName;
		private int venderId;
		private int sellerCount;
		/**
		 * The price is text, not a number, so arithmetic on it needs parsing first; nothing here
		 * validates its format or rules out null.
		 */
		private String price;
		private int userGradecount;
		/**
		 * Holds the entry kind as a plain int, and setType accepts any value, including ones other
		 * than TYPE_DRUG and TYPE_MALL.
		 */
		private int type;
		private String sh_productName;
		private int sh_prescription;
		private String activity;
		/**
		 * Kept as text like price, so any range parsing is up to the caller.
		 */
		private String priceRange;
		private int itemId;
		private int focus;
		private int promotionCut;
		private int promotionSend;
		private int sale_count;
		private int mobile_cheaper;
		/**
		 * A percentage held as a String, not a numeric type.
		 */
		private String rebatePercent;
		
		public int getMobile_cheaper() {
			return mobile_cheaper;
		}

		public void setMobile_cheaper(int mobile_cheaper) {
			this.mobile_cheaper = mobile_cheaper;
		}

		public int getSale_count() {
			return sale_count;
		}

		public void setSale_count(int sale_count) {
			this.sale_count = sale_count;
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

		public String getRebatePercent() {
			return rebatePercent;
		}

		public void setRebatePercent(String rebatePercent) {
			this.rebatePercent = rebatePercent;
		}

		public int getFocus() {
			return focus;
		}

		public void setFocus(int focus) {
			this.focus = focus;
		}

		public int getItemId() {
			return itemId;
		}

		public void setItemId(int itemId) {
			this.itemId = itemId;
		}

		public String getPriceRange() {
			return priceRange;
		}

		public void setPriceRange(String priceRange) {
			this.priceRange = priceRange;
		}

		public String getActivity() {
			return activity;
		}

		public void setActivity(String activity) {
			this.activity = activity;
		}

		public String getSh_productName() {
			return sh_productName;
		}

		public void setSh_productName(String sh_productName) {
			this.sh_productName = sh_productName;
		}

		public int getSh_prescription() {
			return sh_prescription;
		}

		public void setSh_prescription(int sh_prescription) {
			this.sh_prescription = sh_prescription;
		}

		public void setBox_id(int box_id) {
			this.box_id = box_id;
		}

		public void setDrug_id(int drug_id) {
			this.drug_id = drug_id;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setBrand_name(String brand_name) {
			this.brand_name = brand_name;
		}

		public void setProduct_no(int product_no) {
			this.product_no = product_no;
		}

		public void setGeneric_name(String generic_name) {
			this.generic_name = generic_name;
		}

		public void setDrug_image(String drug_image) {
			this.drug_image = drug_image;
		}

		public void setDrug_company_name(String drug_company_name) {
			this.drug_company_name = drug_company_name;
		}

		public void setIndications(String indications) {
			this.indications = indications;
		}

		public void setIs_imported(int is_imported) {
			this.is_imported = is_imported;
		}

		public void setIs_western(int is_western) {
			this.is_western = is_western;
		}

		public void setIs_medicare(int is_medicare) {
			this.is_medicare = is_medicare;
		}

		public void setIs_prescription(int is_prescription) {
			this.is_prescription = is_prescription;
		}

		public void setIs_basic(int is_basic) {
			this.is_basic = is_basic;
		}

		public void setSide_effects_count(int side_effects_count) {
			this.side_effects_count = side_effects_count;
		}

		public void setRelated_drug_count(int related_drug_count) {
			this.related_drug_count = related_drug_count;
		}

		public void setFavorites_id(int favorites_id) {
			this.favorites_id = favorites_id;
		}

		public void setVenderName(String venderName) {
			this.venderName = venderName;
		}

		public void setVenderId(int venderId) {
			this.venderId = venderId;
		}

		public void setSellerCount(int sellerCount) {
			this.sellerCount = sellerCount;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public void setUserGradecount(int userGradecount) {
			this.userGradecount = userGradecount;
		}

		public void setType(int type) {
			this.type = type;
		}

		public int getBox_id() {
			return box_id;
		}

		public int getDrug_id() {
			return drug_id;
		}

		public String getName() {
			return name;
		}

		public String getBrand_name() {
			return brand_name;
		}

		public int getProduct_no() {
			return product_no;
		}

		public String getGeneric_name() {
			return generic_name;
		}

		public String getDrug_image() {
			return drug_image;
		}

		public String getDrug_company_name() {
			return drug_company_name;
		}

		public String getIndications() {
			return indications;
		}

		public int getIs_imported() {
			return is_imported;
		}

		public int getIs_western() {
			return is_western;
		}

		public int getIs_medicare() {
			return is_medicare;
		}

		public int getIs_prescription() {
			return is_prescription;
		}

		public int getIs_basic() {
			return is_basic;
		}

		public int getSide_effects_count() {
			return side_effects_count;
		}

		public int getRelated_drug_count() {
			return related_drug_count;
		}

		public int getFavorites_id() {
			return favorites_id;
		}

		public String getVenderName() {
			return venderName;
		}

		public int getVenderId() {
			return venderId;
		}

		public int getSellerCount() {
			return sellerCount;
		}

		public String getPrice() {
			return price;
		}

		public int getUserGradecount() {
			return userGradecount;
		}

		public int getType() {
			return type;
		}
	}
}
