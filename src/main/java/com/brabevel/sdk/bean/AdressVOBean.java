/*
 * Plain field bag for address form input: contact name and phone, each region level held twice
 * (province/provinceName, city/cityName, county/countyName), and the street text.
 */
package com.brabevel.sdk.bean;

/**
 * An address as the address form fills it in, before AddressSaveApi turns it into an AddressInfo.
 */
public class AdressVOBean {
    public String realName;
    public String mobile;
    public String province;
    public String provinceName;
    public String city;
    public String cityName;
    public String county;
    public String countyName;
    public String address;
}
