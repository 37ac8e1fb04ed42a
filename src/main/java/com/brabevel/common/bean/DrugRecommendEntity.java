/*
 * Response holder whose returnResult.data reuses InterrogationDetailEntity.Data. A recommendation
 * is therefore read with the same fields as an interrogation detail, including its
 * electronicRecipeList of drug lines.
 */
package com.brabevel.common.bean;

import com.jk360.android.core.entity.ResponseData;

/**
 * 文件描述：辅药推荐数据对象
 */
public class DrugRecommendEntity  extends ResponseData{

    /**
     * returnResult : {"data":{"adviceWay":null,"age":0,"amount":null,"classificationDiseases":null,"createTime":null,"createTimeStr":null,"department":null,"description":null,"doctorCrmId":0,"doctorImAccount":null,"doctorName":null,"electronicRecipeList":[{"createTime":null,"creator":null,"days":null,"drugCode":null,"drugDosageForm":"0","frequency":0,"instructions":null,"number":0,"remarks":null,"specifications":0,"status":null,"unit":0,"updateTime":null,"updater":null,"usage":null}],"endTimeStr":null,"identityCard":null,"name":null,"orderId":null,"patientId":"0","patientMobile":null,"preliminary":null,"prescriptionCategory":null,"prescriptionType":"2","reviewPharmacistName":null,"sex":0,"startTimeStr":null,"status":"0","suggest":null}}
     */

    public ReturnResultBean returnResult;

    /**
     * Because data is typed as InterrogationDetailEntity.Data, any field added to or changed in
     * that class changes what this response can hold. The sample above lists the keys it carries,
     * including drug entries with dosage form, frequency, number, specifications and unit.
     */
    public static class ReturnResultBean {
        /**
         * data : {"adviceWay":null,"age":0,"amount":null,"classificationDiseases":null,"createTime":null,"createTimeStr":null,"department":null,"description":null,"doctorCrmId":0,"doctorImAccount":null,"doctorName":null,"electronicRecipeList":[{"createTime":null,"creator":null,"days":null,"drugCode":null,"drugDosageForm":"0","frequency":0,"instructions":null,"number":0,"remarks":null,"specifications":0,"status":null,"unit":0,"updateTime":null,"updater":null,"usage":null}],"endTimeStr":null,"identityCard":null,"name":null,"orderId":null,"patientId":"0","patientMobile":null,"preliminary":null,"prescriptionCategory":null,"prescriptionType":"2","reviewPharmacistName":null,"sex":0,"startTimeStr":null,"status":"0","suggest":null}
         */

        public InterrogationDetailEntity.Data data;

    }

}
