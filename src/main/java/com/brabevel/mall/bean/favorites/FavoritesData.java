/*
 * Declares no members of its own, so it carries only what BaseData holds.
 */
package com.brabevel.mall.bean.favorites;

import com.brabevel.mall.bean.BaseData;

public class FavoritesData extends BaseData {
}
