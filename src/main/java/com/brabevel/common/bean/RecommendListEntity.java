/*
 * Response whose returnResult.data is a list of
 * ElectronicPrescribingListEntity.ReturnResultEntity, starting as null until assigned.
 */
package com.brabevel.common.bean;

import com.jk360.android.core.entity.ResponseData;

import java.util.List;

public class RecommendListEntity extends ResponseData {

    public ReturnResultBean returnResult;

    public static class ReturnResultBean {
        public List<ElectronicPrescribingListEntity.ReturnResultEntity> data = null;
    }

}
