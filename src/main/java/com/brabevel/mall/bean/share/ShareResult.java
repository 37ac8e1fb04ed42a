/*
 * Top-level share response model; its data field carries the share data.
 */
package com.brabevel.mall.bean.share;

import com.brabevel.mall.bean.BaseModel;

public class ShareResult extends BaseModel {

    public ShareData data;

}
