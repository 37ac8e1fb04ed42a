package com.brabevel.mall.bean.home;

import java.io.Serializable;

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
	 * Equality rests on hashCode() alone. Null and objects of other types are never equal, and no
	 * field is compared directly.
	 */
	@Override
	public boolean equals(Object object) {
		if (object == null) {
			return false;
		}
		if (object instanceof IndexVO) {
			IndexVO index = (IndexVO) object;

			return hashCode() == index.hashCode();
		}
		return false;
	}

}
