/*
 * Holds a full user record as mutable fields: identity keys, contact and login details, location,
 * partner and membership-level data, credentials and account state. Every accessor passes its
 * value straight through with no parsing, validation or copying. Values typed as String, including
 * times, counts and some flags, stay as text in whatever format they arrive. Several fields are
 * separate slots that nothing keeps in step: id and userId, ecUId and ecUserId, cellphone,
 * loginMobile and telephone, email and loginEmail. Unset ints read 0 and unset strings read null.
 */
package com.brabevel.sdk.bean;

/**
 * 用户信息
 */
public class UserInfoBean

{


    private String address;
    /**
     * Date and time fields in this class are Strings with no fixed format. Comparing them as text
     * orders them correctly only if every value uses the same zero-padded layout; as text, "2"
     * sorts after "10".
     */
    private String birthDay;
    private String cellphone;
    private String channel;
    private String city;
    private String companyName;
    private String createDate;
    private String district;
    /**
     * The two ids here have different types: ecUId is text and ecUserId is an int. A missing value
     * therefore shows as null in one and 0 in the other.
     */
    private String ecUId;
    private int ecUserId;
    private String email;
    /**
     * This count is held as text, so arithmetic needs Integer.parseInt. That call throws
     * NumberFormatException on empty or non-numeric text.
     */
    private String enterCount;
    /**
     * This is a plain int with no value range fixed here; it reads 0 when unset.
     */
    private int gender;
    private String id;
    private String income;
    private String ipaddress;
    /**
     * This flag is a String, unlike the int flags nearby, so test it with equals rather than ==
     * and allow for null.
     */
    private String isDeleted;
    private int isOldUser;
    private String lastLoginTime;
    private String loginEmail;
    private String loginMobile;
    private String modifyDate;
    private String moniPharmacistId;
    private String name;
    private String nickName;
    private String openId;
    private String partnerId;
    private String partnerName;
    private int partnerType;
    /**
     * The password, realPassword and salt fields are stored and returned exactly as set. This
     * class does not transform them in any way.
     */
    private String password;
    private int popType;
    /**
     * Province is an int, while city and district are Strings. An unset province reads 0.
     */
    private int province;
    private String realPassword;
    private String registerIP;
    private String salt;
    private int status;
    private String telephone;
    /**
     * The token is kept separately from every id field and is passed through as set.
     */
    private String token;
    private int type;
    /**
     * This is a separate slot from id; setting one does not change the other.
     */
    private String userId;
    private String userLevelEndTime;
    private String userLevelId;
    private String userLevelStartTime;
    /**
     * The score is held as text and must be parsed before it can be compared as a number.
     */
    private String userscore;
    /**
     * This is a free-form String; nothing here compares or increments it.
     */
    private String version;


    public String getLoginEmail() {
        return loginEmail;
    }


    public void setLoginEmail(String loginEmail) {
        this.loginEmail = loginEmail;
    }


    public String getChannel() {
        return channel;
    }


    public void setChannel(String channel) {
        this.channel = channel;
    }


    public String getIncome() {
        return income;
    }


    public void setIncome(String income) {
        this.income = income;
    }


    public String getCity() {
        return city;
    }


    public void setCity(String city) {
        this.city = city;
    }


    public String getSalt() {
        return salt;
    }


    public void setSalt(String salt) {
        this.salt = salt;
    }


    public int getProvince() {
        return province;
    }


    public void setProvince(int province) {
        this.province = province;
    }


    public String getMoniPharmacistId() {
        return moniPharmacistId;
    }


    public void setMoniPharmacistId(String moniPharmacistId) {
        this.moniPharmacistId = moniPharmacistId;
    }


    public int getStatus() {
        return status;
    }


    public void setStatus(int status) {
        this.status = status;
    }


    /**
     * Returns id only. It does not fall back to userId when id is null.
     */
    public String getId() {
        return id;
    }


    public void setId(String id) {
        this.id = id;
    }


    public String getRealPassword() {
        return realPassword;
    }


    public void setRealPassword(String realPassword) {
        this.realPassword = realPassword;
    }


    public String getTelephone() {
        return telephone;
    }


    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }


    public String getPartnerName() {
        return partnerName;
    }


    public void setPartnerName(String partnerName) {
        this.partnerName = partnerName;
    }


    public String getModifyDate() {
        return modifyDate;
    }


    public void setModifyDate(String modifyDate) {
        this.modifyDate = modifyDate;
    }


    public String getUserscore() {
        return userscore;
    }


    public void setUserscore(String userscore) {
        this.userscore = userscore;
    }


    public String getLastLoginTime() {
        return lastLoginTime;
    }


    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }


    public String getUserLevelEndTime() {
        return userLevelEndTime;
    }


    public void setUserLevelEndTime(String userLevelEndTime) {
        this.userLevelEndTime = userLevelEndTime;
    }


    public int getGender() {
        return gender;
    }


    public void setGender(int gender) {
        this.gender = gender;
    }


    public String getEnterCount() {
        return enterCount;
    }


    public void setEnterCount(String enterCount) {
        this.enterCount = enterCount;
    }


    public String getCompanyName() {
        return companyName;
    }


    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }


    public int getEcUserId() {
        return ecUserId;
    }


    public void setEcUserId(int ecUserId) {
        this.ecUserId = ecUserId;
    }


    /**
     * Returns the stored value as is, with no masking.
     */
    public String getPassword() {
        return password;
    }


    public void setPassword(String password) {
        this.password = password;
    }


    public String getName() {
        return name;
    }


    public void setName(String name) {
        this.name = name;
    }


    public String getEcUId() {
        return ecUId;
    }


    public void setEcUId(String ecUId) {
        this.ecUId = ecUId;
    }


    public String getNickName() {
        return nickName;
    }


    public void setNickName(String nickName) {
        this.nickName = nickName;
    }


    public int getIsOldUser() {
        return isOldUser;
    }


    public void setIsOldUser(int isOldUser) {
        this.isOldUser = isOldUser;
    }


    public String getOpenId() {
        return openId;
    }


    public void setOpenId(String openId) {
        this.openId = openId;
    }


    public String getDistrict() {
        return district;
    }


    public void setDistrict(String district) {
        this.district = district;
    }


    public String getBirthDay() {
        return birthDay;
    }


    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }


    public String getVersion() {
        return version;
    }


    public void setVersion(String version) {
        this.version = version;
    }


    public String getUserLevelId() {
        return userLevelId;
    }


    public void setUserLevelId(String userLevelId) {
        this.userLevelId = userLevelId;
    }


    public String getAddress() {
        return address;
    }


    public void setAddress(String address) {
        this.address = address;
    }


    public String getPartnerId() {
        return partnerId;
    }


    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }


    public String getIpaddress() {
        return ipaddress;
    }


    public void setIpaddress(String ipaddress) {
        this.ipaddress = ipaddress;
    }


    public String getCellphone() {
        return cellphone;
    }


    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }


    public String getLoginMobile() {
        return loginMobile;
    }


    public void setLoginMobile(String loginMobile) {
        this.loginMobile = loginMobile;
    }


    public int getPopType() {
        return popType;
    }


    public void setPopType(int popType) {
        this.popType = popType;
    }


    public String getCreateDate() {
        return createDate;
    }


    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }


    public String getIsDeleted() {
        return isDeleted;
    }


    public void setIsDeleted(String isDeleted) {
        this.isDeleted = isDeleted;
    }


    public int getPartnerType() {
        return partnerType;
    }


    public void setPartnerType(int partnerType) {
        this.partnerType = partnerType;
    }


    /**
     * Reads userId alone, which is independent of getId and getEcUserId.
     */
    public String getUserId() {
        return userId;
    }


    public void setUserId(String userId) {
        this.userId = userId;
    }


    public int getType() {
        return type;
    }


    public void setType(int type) {
        this.type = type;
    }


    public String getEmail() {
        return email;
    }


    public void setEmail(String email) {
        this.email = email;
    }


    public String getUserLevelStartTime() {
        return userLevelStartTime;
    }


    public void setUserLevelStartTime(String userLevelStartTime) {
        this.userLevelStartTime = userLevelStartTime;
    }


    public String getRegisterIP() {
        return registerIP;
    }


    public void setRegisterIP(String registerIP) {
        this.registerIP = registerIP;
    }


    public String getToken() {
        return token;
    }


    public void setToken(String token) {
        this.token = token;
    }


}
