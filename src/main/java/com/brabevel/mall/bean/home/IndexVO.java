/*
 * Holds one home-page display entry as public mutable fields and defines value equality over all
 * of them. The hash is built from the same fields, so equal objects hash alike.
 */
package com.brabevel.mall.bean.home;

import java.io.Serializable;
import java.util.Arrays;

public class IndexVO implements Serializable {

	private static final long serialVersionUID = -6240186714671371326L;

	/**
	 * id
	 */
	public int id;
	/**
	 * 首页位置编码
	 */
	public String spaceCode;
	/**
	 * 图片地址
	 */
	public String pic;
	/**
	 * 显示标题
	 */
	public String title;
	public String content;

	public int triggerType;
	/**
	 * 平台ID
	 */
	public int platId;
	public int areaId;
	public boolean placeHolder;

	/**
	 * Equality compares every field. Null and objects of other types are never equal.
	 */
	@Override
	public boolean equals(Object object) {
		if (object == null) {
			return false;
		}
		if (object instanceof IndexVO) {
			IndexVO index = (IndexVO) object;

			return id == index.id && triggerType == index.triggerType && platId == index.platId
					&& areaId == index.areaId && placeHolder == index.placeHolder
					&& eq(spaceCode, index.spaceCode) && eq(pic, index.pic)
					&& eq(title, index.title) && eq(content, index.content);
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Each field is boxed into the array, and a null string hashes as 0. This matches eq,
		// which treats two nulls as equal. Because the fields are public, changing one after the
		// object is used as a hash key changes its hash, and the entry can no longer be found.
		return Arrays.hashCode(new Object[] { id, spaceCode, pic, title, content, triggerType, platId, areaId,
				placeHolder });
	}

	private static boolean eq(Object a, Object b) {
		// Two nulls count as equal; a null and a non-null never do.
		return a == null ? b == null : a.equals(b);
	}

}
