package com.brabevel.mall.bean.version;

import com.brabevel.mall.bean.BaseModel;

/**
 * Wraps a VersionData payload as the response model's data, with no setter here.
 */
public class VersionModel extends BaseModel {

    private VersionData data;

    public VersionData getData() {
        return data;
    }
}
