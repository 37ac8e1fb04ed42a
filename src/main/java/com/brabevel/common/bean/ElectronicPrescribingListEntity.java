/*
 * Response holder for a list of prescription records. Each ReturnResultEntity mixes patient
 * details, doctor and pharmacist names, numeric status codes with matching display strings, money
 * amounts, a nested DiagnosticAdviceEntity and a list of PrescriptionListEntity drug lines. Unlike
 * most sibling holders, it extends BaseResponse rather than ResponseData. Many fields are typed
 * Object, so their values are whatever the JSON parser builds for that key and must be
 * type-checked or cast before use.
 */
package com.brabevel.common.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.jk360.android.core.entity.BaseResponse;

import java.util.List;

/**   用于图文就诊列表
 */
public class ElectronicPrescribingListEntity extends BaseResponse {

    /**
     * Stays null when the response has no returnResult key and may also be an empty list, so
     * callers check both before iterating.
     */
    public List<ReturnResultEntity> returnResult;

    /**
     * One prescription record. Numeric fields default to 0 and refund to false when their key is
     * missing, so a 0 status or amount cannot be told apart from an absent value.
     */
    public static class ReturnResultEntity {
        public String identityCard;
        public int id;
        /**
         * One of two money doubles on this record; prescriptionOrderAmount is the other. Each is
         * filled from its own key, so the two can differ.
         */
        public double amount; //处方金额
        public Object mobile;
        public Object consultation;
        public Object ywqDoctorSignedStamp;
        public String doctorName;
        public Object pageIndex;
        public Object pageNo;
        public int age;
        public String presentMedicalHistory;
        public Object endTimeStr;
        public Object doctorScheduleId;
        public Object ywqDoctorSignedStampPic;
        public Object isStatus;
        public Object startTimeStr;
        public Object endTimeValue;
        public Object videoTime;
        public Object startTime;
        public Object toBeTreated;
        public Object isDoctor;
        public String ywqDoctorUniqueId;
        public Object patientIds;
        public Object endTime;
        public Object schedulingTime;
        public Object patientDescribe;
        public String createTimeStr;
        public Object reviewRemarks;
        public String prescriptionOrderId;
        public int adviceWay;
        public Object cancelReason;
        public Object suggest;
        public int sex;

        public int limitEnd;
        public Object monthTimeStr;
        public Object limitStart;
        public Object prescriptionPickUpCode;
        public Object ywqPharmacistUniqueId;

        public Object doctorTitle;
        public Object hospitalGrade;
        public String prescriptionId;
        public Object ywqBodySign;
        public int tenantId;
        /**
         * Display text paired with the int sex code. The record keeps several such pairs, for
         * example prescriptionStatus with prescriptionStatusName, status with statusName,
         * adviceWay with adviceWayName and prescriptionType with prescriptionTypeName. Both halves
         * come from the response, and nothing here keeps them in step.
         */
        public String sexName;
        public Object reviewPrescriptionStatus;
        /**
         * Drug lines of this record; each entry holds the drug's name, code, specification, usage,
         * frequency, days, number, unit and price.
         */
        public List<PrescriptionListEntity> prescriptionList;
        public String prescriptionStatusName;

        public String createTime;
        public Object orderBy;
        public int isEvaluate;
        public String creator;
        public Object ywqReviewSignedStampPic;
        public Object paymentTimeStr;

        public Object privateAmount;
        public Object whole;
        public Object hospitalName;
        public Object scheduleStartTime;
        public Object doctorCount;
        public Object scheduleEndTime;
        public Object visitTimeValue;
        public Object patientImAccount;
        public String prescriptionAuditTime;
        public Object ywqPharmacistSignedData;
        /**
         * Paging fields such as pageSize, limitEnd, pageIndex and pageNo appear on each record and
         * again on each drug line and on the diagnostic advice.
         */
        public int pageSize;
        public String prescriptionTimeValue;
        public Object fileList;
        public Object updateTime;
        public Object isPrescriptionStatus;
        public String reviewPharmacistName;
        public Object ywqPreSignData;
        public int reviewPharmacistId;
        public int hasPrescription;
        /**
         * The only boolean on this record; other yes/no style values, such as isPrivate,
         * isEvaluate and hasPrescription, are ints.
         */
        public boolean refund;
        public Object isDiagnostic;
        public int countyId;
        public int isPrivate;
        /**
         * Region names come with int ids in provinceId, cityId and countyId, and the id and name
         * of one region are separate keys.
         */
        public String provinceName;
        public String cityName;
        public String countyName;
        public int cityId;
        public String prescriptionTimeName;
        public int inquiringPatientId; //问诊id
        public Object imageUrl;
        public String externalOrderId;
        public Object ywqPharmacistSignedStamp;
        public String auditPharmacistName;
        public Object isAdviceWay;
        public String dateBirth;
        public int status;
        public Object scheduleTime;
        public int paymentPlatform; //平台
        public String adviceWayName;
        public String department;
        public Object doctorImAccount;
        public int prescriptionStatus;
        public String visitTime;
        public Object startTimeValue;
        public Object ywqReviewUniqueId;
        public int prescriptionType;
        public int refundStatus;

        public String pastMedicalHistory;

        public int doctorCrmId;
        public Object toStart;
        public Object count;
        public Object ywqReviewSignedStamp;
        public Object isStatusDoctor;
        public String prescriptionTime;
        public Object updater;
        public Object paymentTimeEnd;
        public Object monthTimeEnd;
        public int auditPharmacistId;
        public Object countDown;
        public String orderId;
        public String name;
        public Object effectiveStatus;
        public Object orderByAsc;
        public Object orderIds;
        public int type;
        public Object paymentTimeValue;
        public Object ywqPharmacistSignedStampPic;
        public String reviewTime;
        public String prescriptionTypeName;

        /**
         * A single nested object, while diagnosticAdviceId and diagnosticAdviceList beside it stay
         * untyped Object.
         */
        public DiagnosticAdviceEntity diagnosticAdvice;

        public Object diagnosticAdviceId;
        public Object diagnosticAdviceList;

        public int costType;
        public String describe;
        public Object doctorCrmIds;
        public Object end;
        public Object fileCode;
        public String historyDrugAllergy;
        /**
         * fastjson fills this field from the JSON key message. The Java name can change freely as
         * long as the annotation keeps that key.
         */
        @JSONField(name = "message")
        public Object messageX;
        public int patientId;
        public String patientMobile;
        public Object paymentTime;
        public double prescriptionOrderAmount;
        public int prescriptionOrderStatus;
        public String prescriptionOrderTime;
        public int provinceId;
        public Object remarks;
        public String statusName;
        public Object ywqDoctorSignedData;
        public Object ywqReviewSignedData;


        /**
         * One drug line. number, days, frequency and amount are ints and price is a double, while
         * usage, instructions, unit and productUnit are free text.
         */
        public static class PrescriptionListEntity {
            public int id;
            public int chargesListId;
            public Object orderBy;
            public String creator;
            public String prescriptionOrderId;
            public String createTime;
            public Object isAntibacterials;
            public Object updater;
            public double price;
            public Object limitStart;
            public String name;
            public int frequency;
            public int limitEnd;
            public String instructions;
            public Object orderByAsc;
            public String specification;
            public int itemId;
            public String drugCode;
            public String usage;
            public int prescriptionId;
            public Object pageNo;
            public int tenantId;
            public int prescriptionType;
            public String prescriptionTypeName;
            /**
             * drugDosageForm and drugDosageFormName are untyped Object here, whereas the drug line
             * in InterrogationDetailEntity declares them as int and String.
             */
            public Object drugDosageFormName;
            public String productUnit;
            public Object pageIndex;
            public Object drugDosageForm;
            public Object updateTime;
            public Object remarks;
            public int number;
            public int days;
            public int skuId;
            public int amount;
            public Object antibacterialsComments;
            public String unit;
            public Object skuIds;
            public int status;
            public int pageSize;
        }

        /**
         * Diagnostic advice attached to a record. Most category, status and name fields are
         * untyped Object, and prescriptionList here is an Object rather than the typed list on the
         * outer record.
         */
        public static class DiagnosticAdviceEntity {
            public Object limitStart;
            public String doctorName;
            public Object isLongDrugName;
            public Object diagnosticAdviceTimeValue;
            public Object pageIndex;
            public Object prescriptionTypeName;
            public int id;
            public int tenantId;
            public Object prescriptionCategoryName;
            public Object classificationDiseases;
            public Object updateTime;
            public Object sex;
            public Object orderBy;
            public Object pageNo;
            public Object orderByAsc;
            public int limitEnd;
            public Object prescriptionType;
            public String preliminary;
            public String department;
            public Object status;
            public Object isLongDrug;
            public Object isMove;
            public String creator;
            public String createTime;
            public String orderId;
            public String diagnosticAdviceTime;
            public Object name;
            public Object isMoveName;
            public Object classificationDiseasesName;
            public Object age;
            public Object prescriptionCategory;
            public Object prescriptionList;
            public int chargesListId;
            public Object updater;
            public Object suggest;
            public int pageSize;
        }
    }
}
