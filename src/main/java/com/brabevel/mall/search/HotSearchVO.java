/*
 * Holds one hot-search entry as a type code, a key and a param string, and is Serializable so it
 * can be passed whole. Equality and hashing both use all three fields, so equal entries collapse
 * in hash sets and maps.
 */
package com.brabevel.mall.search;

import java.io.Serializable;
import java.util.Objects;

/**
 * 热搜词
 */
public class HotSearchVO implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * 普通搜索普通关键字
	 */
	public static final int TYPE_NORMAL = 2;
	/**
	 * TYPE_PRODUCT_DETAL and TYPE_PRODUCT_LIST are the other values for the type field.
	 */
	public static final int TYPE_PRODUCT_DETAL = 1;
	public static final int TYPE_PRODUCT_LIST = 3;
	
	
	public static final String CATALOG_ID = "catalogId"; //目录id
	public static final String BRAND_ID = "brandId";//品牌id
	public static final String ATTR_FILTER = "attrfilter";//属性过滤字段
	
	public static final String PRODUCT_ID = "product_id";//商品id
	
	public int type;
	public String key;
	public String param;
	
	@Override
	public boolean equals(Object o) {
		// Two instances count as equal when their type, key and param match.
		if(o == null || !(o instanceof HotSearchVO)){
			return false;
		}
		HotSearchVO otherVO = (HotSearchVO) o;
		return this.type == otherVO.type && Objects.equals(this.key, otherVO.key)
				&& Objects.equals(this.param, otherVO.param);
	}

	@Override
	public int hashCode() {
		// Hashes the same three fields that equals compares, keeping the two consistent.
		return Objects.hash(type, key, param);
	}
}
