package com.brabevel.mall.bean.series;

import com.brabevel.mall.bean.BaseModel;

/**
 * Wraps a SeriesData payload as the response model's data, with no setter here.
 */
public class SeriesModel extends BaseModel {

    private SeriesData data;

    public SeriesData getData() {
        return data;
    }
}
