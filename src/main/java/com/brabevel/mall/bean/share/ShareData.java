/*
 * Response data wrapper that exposes the share configuration as a public field.
 */
package com.brabevel.mall.bean.share;

import com.brabevel.mall.bean.BaseData;

public class ShareData extends BaseData {
    public ShareBean cmsConfig;
}
