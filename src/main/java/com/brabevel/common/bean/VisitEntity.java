/*
 * Same fields as ReVisitEntity's DataBean but standalone and with price as double, so copying from
 * here into the DataBean needs a cast for price.
 */
package com.brabevel.common.bean;

/**
 * @description:问诊信息的实体, 用于复诊
 */

public class VisitEntity {

    public Object departmentName;
    public Object describe;
    public int patientId;
    public boolean alert;
    public Object doctorImAccount;
    public double price;
    public int inquiringPatientId;
    public String fileCode;
    public String historyDrugAllergy;
    public int doctorCrmId;
    public String name;
    public boolean toIm;
    public int age;
    public String doctorName;
    public String pastMedicalHistory;
    public String sexName;
}
