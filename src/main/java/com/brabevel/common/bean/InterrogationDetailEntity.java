/*
 * Response holder whose interrogation field carries one Data record: patient details, diagnosis
 * codes with display names, doctor and pharmacist names, order and prescription ids, several
 * status codes and lists of drug lines. DrugRecommendEntity also uses Data for its payload, so a
 * field change here changes how both responses are read.
 */
package com.brabevel.common.bean;

import com.jk360.android.core.entity.ResponseData;

import java.util.List;

public class InterrogationDetailEntity extends ResponseData {


    public Data interrogation;

    public static class Data {


        public int chargesListId;
        public String ywqDoctorSignedStampPic;
        public String ywqReviewSignedStampPic;
        public String ywqPharmacistSignedStampPic;
        public String externalOrderId;//外部订单号
        public int prescriptionOrderStatus;  //处方单状态

        public int adviceWay;//问诊方式

        public String description;

        public String departmentName;

        public String doctorImAccount;

        public String doctorName;

        public String endTimeStr;

        public String patientMobile;

        public String name;

        public String createTimeStr;

        public int age;   //患者年龄

        public String prescriptionCategory; //诊断结果编码

        public String prescriptionId;

        public int sex; //患者性别 1：男 2：女

        public String startTimeStr;

        /**
         * Untyped Object, so its value is whatever the parser builds; check its type before use.
         */
        public Object suggest;   //诊断建议id

        public String identityCard;//患者身份证
        public int status; //问诊状态

        public String preliminary;//初步诊断
        /**
         * A boolean here, while ElectronicPrescribingListEntity keeps isPrivate as an int.
         */
        public boolean isPrivate;

        public String classificationDiseases;//诊断结果

        public String createTime;//创建时间
        /**
         * amount is a String here, not a number, so it must be parsed before any arithmetic.
         */
        public String amount;
        public String dateBirth;//患者出生日期
        public int doctorCrmId;//医生id
        public String classificationDiseasesName;//诊断结果显示名字
        public List<ElectronicRecipeListEntity>  electronicRecipeList ;
        public int prescriptionType;
        public String   prescriptionTypeName;
        public String pickUpGoodsAddress;//取药地址
        public String fcode    ;
        public String   prescriptionPickUpCode     ;
        /**
         * isMoveName and isMove are both booleans, while isLongDrug is an untyped Object and
         * isLongDrugName a String.
         */
        public boolean  isMoveName  ;
        public boolean isMove    ;
        public Object   isLongDrug     ;
        public String   isLongDrugName;

        public String  imageUrl;

        public String  prescriptionCategoryName    ;
        public String  reviewPharmacistName ;//审方药师
        public int isEvaluate;

        public int prescriptionStatus;


        public String historyDrugAllergy;//药物过敏史

        public String pastMedicalHistory;//既往病史
        /**
         * Same entry type as electronicRecipeList but filled from its own key, so either list may
         * be null while the other holds the drug lines.
         */
        public List<ElectronicRecipeListEntity> prescriptionList;
        public String presentMedicalHistory;//现病史

        public String patientId;  //患者id
        public String  pharmacistName;  //开方医生姓名


        public String titleName;  //开方医生职称

        public int paymentPlatform; //平台

        public String orderId;
        public String prescriptionOrderId;




        /**
         * orderStatus, recipeStatus, prescriptionStatus and prescriptionOrderStatus are four
         * separate int codes, each read from its own key.
         */
        public int orderStatus;
        public int recipeStatus;

        public int id;
        public int hasDrug;
        public int hasPrescription;
        public String chargeUrl;
        /**
         * Untyped Object, unlike chargeUrl above, which is a String.
         */
        public Object cutChargeUrl;


        /**
         * One drug line. number, days, frequency and amount are ints; drugDosageForm is an int
         * code with drugDosageFormName as its text, and isAntibacterials is an int flag with
         * antibacterialsComments as its text.
         */
        public static class ElectronicRecipeListEntity {
            public String    createTime;
            public int    number;
            public int days;
            public String creator;
            public String unit;
            public String antibacterialsComments;
            public String updater;
            public String usage;
            public int status;
            public int drugDosageForm;
            public String  specification;
            public String name;
            public int frequency;
            public String instructions;
            public int amount;
            public String updateTime;
            public String drugCode;
            public int isAntibacterials;
            public String productUnit;
            public int chargesListId;
            public String drugDosageFormName;
            public String remarks;

        }
    }
}
