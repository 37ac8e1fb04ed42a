/*
 * Wraps the server reply for qualification info. data holds a QualificationData whose only field
 * is a QualificationRequestBean, and either level may be null until set.
 */
package com.brabevel.mall.bean.qualification;

import com.brabevel.mall.bean.BaseModel;

public class RspQualification extends BaseModel {

    private QualificationData data;

    public QualificationData getData() {
        return data;
    }

    public void setData(QualificationData data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so each instance is tied to an outer RspQualification and must be
     * built through one, as outer.new QualificationData().
     */
    public class QualificationData {

        private QualificationRequestBean qualificationInfo;

        public QualificationRequestBean getQualificationInfo() {
            return qualificationInfo;
        }

        public void setQualificationInfo(QualificationRequestBean qualificationInfo) {
            this.qualificationInfo = qualificationInfo;
        }
    }
}
