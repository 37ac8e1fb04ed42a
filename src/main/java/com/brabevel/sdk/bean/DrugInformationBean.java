/*
 * Holds drug fields in a mix of styles: some are public and have no accessors, others are private
 * with getters and setters.
 */
package com.brabevel.sdk.bean;

/*
 * 药品信息
 */

public class DrugInformationBean {

	/**
	 * name is public yet also has a getter and setter, so it can be changed either way.
	 */
	public String name;// 药名

	private int similar;// 相似药数量
	/**
	 * brand_name, generic_name, drug_id and tag_id have no accessors and must be read and written
	 * as fields directly.
	 */
	public String brand_name;// 品牌名
	public String generic_name;// 通用名

	private int indications;// 适应症数量
	private int effect;// 用法用量数量
	private int article;// 注意事项数量
	public int drug_id;// 药ID
	public int tag_id;
	
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getSimilar() {
		return similar;
	}

	public void setSimilar(int similar) {
		this.similar = similar;
	}

	public int getIndications() {
		return indications;
	}

	public void setIndications(int indications) {
		this.indications = indications;
	}

	public int getEffect() {
		return effect;
	}

	public void setEffect(int effect) {
		this.effect = effect;
	}

	public int getArticle() {
		return article;
	}

	public void setArticle(int article) {
		this.article = article;
	}

}
