/*
 * Holds a search keyword with an isLocal flag and a count. Equality and hashing use only the
 * keyword text, so entries that differ only in isLocal or count count as duplicates.
 */
package com.brabevel.mall.search;

import java.io.Serializable;
import java.util.Objects;

public class KeywordVO implements Serializable {
	private static final long serialVersionUID = 1L;
	public String keyword;
	public boolean isLocal; // 是否是本地数据
	public int count;

	public KeywordVO(String keyword, boolean isLocal, int count) {
		this.keyword = keyword;
		this.isLocal = isLocal;
		this.count = count;
	}

	@Override
	public boolean equals(Object o) {
		boolean result = false;
		if (o != null) {
			// The do-while(false) serves as a block that break can leave early once identity is
			// found.
			do {
				if (o == this) {
					result = true;
					break;
				}
				if (o instanceof KeywordVO) {
					KeywordVO item = (KeywordVO) o;
					// Instances other than this one are equal when their keyword texts match.
					result = Objects.equals(this.keyword, item.keyword);
				}
			} while (false);
		}
		return result;
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(keyword);
	}
}
