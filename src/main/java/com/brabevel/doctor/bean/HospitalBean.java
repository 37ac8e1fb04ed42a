/*
 * Reuses NearbyHospitalBean's hospital rows, so the search tab and the nearby list share one row
 * type.
 */
package com.brabevel.doctor.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Reply of the search's hospital tab: data.hospital holds one page of hospitals and their total.
 */
public class HospitalBean extends BaseBean {
    public DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity implements Serializable {
        public HospitalEntity hospital;

        public HospitalEntity getHospital() {
            return hospital;
        }

        public static class HospitalEntity implements Serializable {
            /**
             * The total over all matches, while data holds only the current page.
             */
            public int total;
            /**
             * Starts as an empty list, so an empty page need not be null-checked when the parser
             * leaves the list alone.
             */
            public List<NearbyHospitalBean.DataEntity> data = new ArrayList<NearbyHospitalBean.DataEntity>();

            public List<NearbyHospitalBean.DataEntity> getData() {
                return data;
            }
        }
    }
}
