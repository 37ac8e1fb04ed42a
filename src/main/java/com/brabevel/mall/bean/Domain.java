/*
 * Holds the service addresses the app receives as configuration, one private String per purpose
 * with its own getter and setter. Only getQhUnionLoginUrl turns null into an empty string; every
 * other getter returns the stored value as is, so callers may get null. getTwoDomainUrl also
 * writes the current value through Logger.error each time it is read. Some fields are declared
 * after the accessors that use them, which Java allows because field order within a class has no
 * effect.
 */
package com.brabevel.mall.bean;

import com.brabevel.common.log.Logger;

public class Domain {
    /**
     * Has no default, so getShareUrl returns null until setShareUrl is called.
     */
    private String shareUrl;

    /**
     * Returns "" rather than null, so callers can concatenate or compare the result without a null
     * check; setting null still reads back as "".
     */
    public String getQhUnionLoginUrl() {
      return qhUnionLoginUrl == null ? "" : qhUnionLoginUrl;
    }

    public void setQhUnionLoginUrl(String qhUnionLoginUrl) {
        this.qhUnionLoginUrl = qhUnionLoginUrl;
    }
    /*联合登录地址*/
    private String qhUnionLoginUrl;
    /*忘记密码*/
    private String forgetPasswordUrl;
    /*立即注册*/
    private String registerUrl;
    /*客服邮箱*/
    private String contactUsUrl;
    /*统计*/
    private String statisticsUrl;

    private String bindAccountUrl;

    private String sinaCallbackUrl;
    /**
     * 二级域名地址
     */
    private String twoDomainUrl;
    /**
     * 我的收益url
     */
    private String wdUrl;

    /**
     * 咨询URL
     */
    private String hcvZxzxUrl;

    /**
     * 咨询URL
     */
    private String zlZxzxUrl;
    /**
     * 团购的url
     */
    private String fightGroupsUrl;

    public String getBindAccountUrl() {
        return bindAccountUrl;
    }

    public void setBindAccountUrl(String bindAccountUrl) {
        this.bindAccountUrl = bindAccountUrl;
    }

    public String getFightGroupsUrl() {
        return fightGroupsUrl;
    }

    public void setFightGroupsUrl(String fightGroupsUrl) {
        this.fightGroupsUrl = fightGroupsUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }


    public void setForgetPasswordUrl(String forgetPasswordUrl) {
        this.forgetPasswordUrl = forgetPasswordUrl;
    }

    public void setRegisterUrl(String registerUrl) {
        this.registerUrl = registerUrl;
    }

    public void setContactUsUrl(String contactUsUrl) {
        this.contactUsUrl = contactUsUrl;
    }

    public void setStatisticsUrl(String statisticsUrl) {
        this.statisticsUrl = statisticsUrl;
    }

    public void setSinaCallbackUrl(String sinaCallbackUrl) {
        this.sinaCallbackUrl = sinaCallbackUrl;
    }

    public void setTwoDomainUrl(String twoDomainUrl) {
        this.twoDomainUrl = twoDomainUrl;
    }


    public String getShareUrl() {
        return shareUrl;
    }


    public String getForgetPasswordUrl() {
        return forgetPasswordUrl;
    }

    public String getRegisterUrl() {
        return registerUrl;
    }

    public String getContactUsUrl() {
        return contactUsUrl;
    }

    public String getStatisticsUrl() {
        return statisticsUrl;
    }

    public String getSinaCallbackUrl() {
        return sinaCallbackUrl;
    }

    /**
     * The log call runs before the return on every read, so reading this value repeatedly writes
     * one log line per call, including when the value is null.
     */
    public String getTwoDomainUrl() {
        Logger.error("二级域名:" + this.twoDomainUrl);
        return twoDomainUrl;
    }

    public String getWdUrl() {
        return wdUrl;
    }

    public void setWdUrl(String wdUrl) {
        this.wdUrl = wdUrl;
    }

    public String getHcvZxzxUrl() {
        return hcvZxzxUrl;
    }

    public void setHcvZxzxUrl(String hcvZxzxUrl) {
        this.hcvZxzxUrl = hcvZxzxUrl;
    }

    public String getZlZxzxUrl() {
        return zlZxzxUrl;
    }

    public void setZlZxzxUrl(String zlZxzxUrl) {
        this.zlZxzxUrl = zlZxzxUrl;
    }
}
