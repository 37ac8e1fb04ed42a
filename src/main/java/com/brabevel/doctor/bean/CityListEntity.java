/*
 * Describes a city by id, province id, name, coordinates stored as text, a hot flag and sort
 * letters, and is Serializable. Three fixed entries give preset cities, and a second setCityId
 * takes the id as text. AMapTransform builds an entry from an AMap location fix. It copies the
 * city name and coordinates, sets the id to -1 and marks the entry as not hot.
 */
package com.brabevel.doctor.bean;

import com.amap.api.location.AMapLocation;

import java.io.Serializable;

/**
 * 城市对象
 */
public class CityListEntity implements Serializable {

    private int cityId;
    private int provinceId;
    private String cityName;
    private String lat;
    private String lng;
    private String pinyin;
    private int is_hot;
    /**
     * Presets built with the six-argument constructor, each with is_hot 1. Their pinyin and
     * sortLetters stay null.
     */
    public static final CityListEntity beijing = new CityListEntity(1000, 2, "北京市", "39.92998504639", "116.39564514160", 1);
    public static final CityListEntity shanghai = new CityListEntity(1, 1, "上海市", "31.24916076660", "121.48789978027", 1);
    public static final CityListEntity guangzhou = new CityListEntity(237, 20, "广州市", "23.12004852295", "113.30764770508", 1);
    private String sortLetters;  //城市的首字母

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public CityListEntity() {

    }

    public CityListEntity(int cityId, int provinceId, String cityName, String lat, String lng, int is_hot) {
        this.cityId = cityId;
        this.provinceId = provinceId;
        this.cityName = cityName;
        this.lat = lat;
        this.lng = lng;
        this.is_hot = is_hot;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setIs_hot(int is_hot) {
        this.is_hot = is_hot;
    }

    /** A region id given as text; text that is no number leaves the id unchanged. */
    public void setCityId(String cityId) {
        try {
            // " 237 " trims to "237" and sets 237. For "abc" or null, the catch also takes the
            // NullPointerException from trim and keeps the old id.
            this.cityId = Integer.parseInt(cityId.trim());
        } catch (Exception e) {
            // keep the current id
        }
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getCityName() {
        return cityName;
    }

    public String getLng() {
        return lng;
    }

    public int getIs_hot() {
        return is_hot;
    }

    public int getCityId() {
        return cityId;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public String getLat() {
        return lat;
    }

    /**
     * 高德对象转变为平台对象
     *
     * @param location
     */
    public static CityListEntity AMapTransform(AMapLocation location) {
        // The location must be non-null. Its double coordinates become text through
        // String.valueOf, so 116.3956 becomes "116.3956".
        double longitude = location.getLongitude();
        double latitude = location.getLatitude();
        String cityname = location.getCity();
        // provinceId is left at 0, and pinyin and sortLetters at null.
        CityListEntity cityListEntity = new CityListEntity();

        cityListEntity.setCityName(cityname);
        cityListEntity.setCityId(-1);// id设为-1
        cityListEntity.setIs_hot(0);
        cityListEntity.setLat(String.valueOf(latitude));
        cityListEntity.setLng(String.valueOf(longitude));
        return cityListEntity;
    }

}
