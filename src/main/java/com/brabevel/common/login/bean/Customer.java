/*
 * Holds the fields of one user account for login and registration as plain get/set pairs, with no
 * logic, checks or copying. RegisterModel.getCustomer takes the instance held by a LoginUser and
 * writes the token and the entered password into it before returning it, so callers share that
 * object. Dates, times, counts and several ids are kept as strings exactly as set. The int fields
 * read 0 until set, the same as an explicit 0, and the String fields read null. No equals or
 * hashCode is defined, so two instances with the same values compare unequal.
 */
package com.brabevel.common.login.bean;

/**
 * 登陆功能所需字段
 * @ClassName: Customer
 */
public class Customer{
    /**
     * cellphone, telephone and loginMobile are three independent fields; nothing here copies one
     * into another, so a caller must set each one it needs.
     */
    private String cellphone;
    /**
     * ecUserId is an int while ecUId is a String; they are separate and not kept in sync.
     */
    private int ecUserId;
    private int popType;
    private int gender;
    private int partnerType;
    /**
     * salt is stored as given; no method here combines it with password or any other field.
     */
    private String salt;
    /**
     * id and userId are both Strings and are not kept equal by this class.
     */
    private String id;
    private String openId;
    private String telephone;
    /**
     * lastLoginTime, createDate, modifyDate, birthDay and the userLevel start and end times are
     * plain Strings with no enforced format, so any date comparison needs parsing by the caller.
     */
    private String lastLoginTime;
    private String userLevelEndTime;
    private String partnerId;
    /**
     * isOldUser is an int flag while isDeleted is a String, so their unset values differ: 0 versus
     * null.
     */
    private int isOldUser;
    private String ecUId;
    private String userId;
    private String loginMobile;
    /**
     * password, realPassword and sourcePassword are three distinct fields; setting one leaves the
     * others unchanged.
     */
    private String password;
    private String nickName;
    private String name;
    private String createDate;
    private String version;
    private String isDeleted;
    private String companyName;
    private String partnerName;
    private String userLevelId;
    /**
     * ipaddress and registerIP are separate Strings and are not checked as addresses.
     */
    private String ipaddress;
    private String moniPharmacistId;

    /**
     * token reads null until set; RegisterModel.getCustomer fills it from LoginUser.getToken,
     * overwriting any earlier value.
     */
    private String token;
    private String userscore;
    private String realPassword;
    private String loginEmail;
    /**
     * enterCount is a String, so any counting must parse it; a null value means it was never set.
     */
    private String enterCount;
    private String district;
    /**
     * province is an int while city and district are Strings, so an unset province reads 0 and an
     * unset city reads null.
     */
    private int province;
    private String modifyDate;
    /**
     * type, status, gender, popType and partnerType are ints whose meaning is not defined here;
     * each defaults to 0.
     */
    private int type;
    private String birthDay;
    private String email;
    private String city;
    private String userLevelStartTime;
    private String address;
    private int status;
    private String channel;
    private String registerIP;
    private String income;
    /**
     * RegisterModel.getCustomer sets this to the pwd argument it is given.
     */
    private String sourcePassword; // 用于登录内容

    /**
     * Each getter returns the stored reference or value as is; none computes, trims or defaults
     * anything.
     */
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

    public String getPassword() {
        return password;
    }

    /**
     * Stores the string as given; no hashing or check is done here.
     */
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

    /**
     * Reads null until setToken is called, for example by RegisterModel.getCustomer.
     */
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSourcePassword() {
        return sourcePassword;
    }

    /**
     * RegisterModel.getCustomer passes its pwd argument here unchanged; a later call replaces the
     * value.
     */
    public void setSourcePassword(String sourcePassword) {
        this.sourcePassword = sourcePassword;
    }

}
