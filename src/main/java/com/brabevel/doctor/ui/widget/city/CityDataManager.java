/*
 * Keeps one CityBean for the whole process in a lazily created singleton; pickers read it with
 * getCityBean, which returns null until some caller has stored a list with setCityBean.
 */
package com.brabevel.doctor.ui.widget.city;

import com.brabevel.doctor.bean.CityBean;

/**
 * The city list of the running app, shared by the city pickers.
 */
public class CityDataManager {

    private static CityDataManager instance;

    private CityBean cityBean;

    private CityDataManager() {
    }

    public static synchronized CityDataManager getInstance() {
        if (instance == null) {
            instance = new CityDataManager();
        }
        return instance;
    }

    public CityBean getCityBean() {
        return cityBean;
    }

    public void setCityBean(CityBean cityBean) {
        this.cityBean = cityBean;
    }
}
