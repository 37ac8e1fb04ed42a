/*
 * Holds one delivery address to send. Every field has a setter, but only id can be read back
 * through this class's methods. The region is held in three pairs: provinceId and provinceName,
 * city and cityName, county and countyName.
 */
package com.brabevel.mall.bean.address;

/**
 * A delivery address as the address.* methods send and return it.
 */
public class AddressInfo {

    /**
     * Integer rather than int, so an address without an id stays null instead of becoming 0.
     */
    private Integer id;
    private String realName;
    private String mobile;
    private String provinceId;
    private String provinceName;
    private String city;
    private String cityName;
    private String county;
    private String countyName;
    private String address;
    private String postCode;
    private String email;
    /**
     * isDefault and addressType are held as text, not as a boolean or a number, and their values
     * are not checked here.
     */
    private String isDefault;
    private String addressType;
    /**
     * Stored exactly as given; nothing in this class masks or checks it.
     */
    private String identityCard;

    public Integer getId() {
        return id;
    }

    /**
     * Accepts null, which leaves the address without an id.
     */
    public void setId(Integer id) {
        this.id = id;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public void setCountyName(String countyName) {
        this.countyName = countyName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public void setAddressType(String addressType) {
        this.addressType = addressType;
    }

    public void setIdentityCard(String identityCard) {
        this.identityCard = identityCard;
    }
}
