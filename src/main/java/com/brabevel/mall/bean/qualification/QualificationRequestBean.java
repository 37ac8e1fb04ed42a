/*
 * Holds a qualification application's fields and is also nested in RspQualification's reply data:
 * user id, role, picture, title, hospital, two id-plus-images groups, and a review status with its
 * rejection reason. status starts at 3 unless it is set. Each image group is kept twice, once as a
 * list and once as a single string. Nothing here keeps the two forms in step, so whoever fills one
 * form must fill the other if both are read. The list getters never return null, because they
 * create and store an empty list on the first call.
 */
package com.brabevel.mall.bean.qualification;

import com.brabevel.mall.bean.home.BaseSerializable;

import java.util.ArrayList;
import java.util.List;

/**
 * describe:申请资质信息请求对象
 */
public class QualificationRequestBean extends BaseSerializable {

    private int userId;
    private int role;
    private String picture;//图片地址
    private String positionalTitle;
    private String hospital;
    private String qualificatId;
    /**
     * Starts null. Read it through getQualificationImgList, which swaps null for an empty list;
     * the raw field can still be null.
     */
    private List<String> qualificationImgList;
    /**
     * String form of the same images. It is set separately and is not derived from the list
     * anywhere in this class.
     */
    private String qualificationImgListString;
    private String certificatId;
    private List<String> certificatImgList;
    private String certificatImgListString;

    /**
     * 资质审核状态
     */
    private int status=3;

    /**
     *服务器驳回原因
     */
    private String reviewReason;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getPositionalTitle() {
        return positionalTitle;
    }

    public void setPositionalTitle(String positionalTitle) {
        this.positionalTitle = positionalTitle;
    }

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public String getQualificatId() {
        return qualificatId;
    }

    public void setQualificatId(String qualificatId) {
        this.qualificatId = qualificatId;
    }

    public List<String> getQualificationImgList() {
        // The new list is stored in the field, so repeated calls return the same instance and any
        // images added through it stay in the bean.
        if (qualificationImgList == null){
            qualificationImgList = new ArrayList<>();
        }
        return qualificationImgList;
    }

    /**
     * Stores the given reference as it is. Passing null is allowed, and the next get call replaces
     * it with a fresh empty list.
     */
    public void setQualificationImgList(List<String> qualificationImgList) {
        this.qualificationImgList = qualificationImgList;
    }

    public String getQualificationImgListString() {
        return qualificationImgListString;
    }

    public void setQualificationImgListString(String qualificationImgListString) {
        this.qualificationImgListString = qualificationImgListString;
    }

    public String getCertificatId() {
        return certificatId;
    }

    public void setCertificatId(String certificatId) {
        this.certificatId = certificatId;
    }

    public List<String> getCertificatImgList() {
        // Same lazy rule as the qualification list: a first call on null stores and returns an
        // empty ArrayList.
        if (certificatImgList == null){
            certificatImgList = new ArrayList<>();
        }
        return certificatImgList;
    }

    public void setCertificatImgList(List<String> certificatImgList) {
        this.certificatImgList = certificatImgList;
    }

    public String getCertificatImgListString() {
        return certificatImgListString;
    }

    public void setCertificatImgListString(String certificatImgListString) {
        this.certificatImgListString = certificatImgListString;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getReviewReason() {
        return reviewReason;
    }

    public void setReviewReason(String reviewReason) {
        this.reviewReason = reviewReason;
    }
}
