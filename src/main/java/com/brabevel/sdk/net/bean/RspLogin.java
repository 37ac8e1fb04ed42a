/*
 * Extends MResponse with the fields of a login result: identifiers, a token, contact details, a
 * GzUser userInfo, an ImLoginAccount, coupon-sending fields and passwordStatus. Each sits behind a
 * plain getter and setter with no logic or checks. Nothing here links one field to another, so any
 * subset may be null.
 */
package com.brabevel.sdk.net.bean;

import com.brabevel.sdk.bean.GzUser;
import com.brabevel.sdk.net.MResponse;

public class RspLogin extends MResponse {
    private String id;
    private String userImage;
    /**
     * ecUserId and userLeverId are boxed Integer values and can be null. Caller code that assigns
     * a getter result to an int unboxes it, and that throws NullPointerException when the value is
     * null.
     */
    private Integer ecUserId;
    /**
     * getToken returns the token exactly as set; this class neither checks it nor tracks its
     * expiry.
     */
    private String token;
    private String telephone;
    private String email;
    private String security;
    private Integer userLeverId;
    private String identity;
    private GzUser userInfo;
    private ImLoginAccount imLoginAccount;
    private String loginMobile;
    /**
     * Kept as a String rather than a boolean, so callers must compare its text; it is null when
     * unset.
     */
    private String hasSendCoupon;
    private String sendCouponMessage;
    private String nickName;

    public String getLoginMobile() {
        return loginMobile;
    }

    public void setLoginMobile(String loginMobile) {
        this.loginMobile = loginMobile;
    }


    /**
     * Backed by a primitive boolean, so it reads false when never set, which cannot be told apart
     * from an explicit false.
     */
    public boolean isPasswordStatus() {
        return passwordStatus;
    }

    public void setPasswordStatus(boolean passwordStatus) {
        this.passwordStatus = passwordStatus;
    }

    /**
     * Declared after its accessors; Java field order has no effect on them.
     */
    private boolean passwordStatus;

    public String getHasSendCoupon() {
        return hasSendCoupon;
    }

    public void setHasSendCoupon(String hasSendCoupon) {
        this.hasSendCoupon = hasSendCoupon;
    }

    public String getSendCouponMessage() {
        return sendCouponMessage;
    }

    public void setSendCouponMessage(String sendCouponMessage) {
        this.sendCouponMessage = sendCouponMessage;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public void setEcUserId(Integer ecUserId) {
        this.ecUserId = ecUserId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setSecurity(String security) {
        this.security = security;
    }

    public void setUserLeverId(Integer userLeverId) {
        this.userLeverId = userLeverId;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public void setUserInfo(GzUser userInfo) {
        this.userInfo = userInfo;
    }

    public String getId() {
        return id;
    }

    public String getUserImage() {
        return userImage;
    }

    public Integer getEcUserId() {
        return ecUserId;
    }

    public String getToken() {
        return token;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getEmail() {
        return email;
    }

    public String getSecurity() {
        return security;
    }

    public Integer getUserLeverId() {
        return userLeverId;
    }

    public String getIdentity() {
        return identity;
    }

    public GzUser getUserInfo() {
        return userInfo;
    }

    public ImLoginAccount getImLoginAccount() {
        return imLoginAccount;
    }

    public void setImLoginAccount(ImLoginAccount imLoginAccount) {
        this.imLoginAccount = imLoginAccount;
    }
}
