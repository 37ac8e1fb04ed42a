/*
 * Wraps a response whose data holds a health_report section. That section has a total and a list
 * of SearchResultBean entries, nested as DataEntity and HealthReportEntity with plain getters and
 * setters.
 */
package com.brabevel.doctor.bean;

import java.util.List;

public class BaiKeBean extends BaseBean {

    private DataEntity data;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        private HealthReportEntity health_report;

        public void setHealth_report(HealthReportEntity health_report) {
            this.health_report = health_report;
        }

        public HealthReportEntity getHealth_report() {
            return health_report;
        }

        public static class HealthReportEntity {
            /**
             * Stored as given, not derived from the size of data.
             */
            private int total;
            private List<SearchResultBean.SearchContentBean.HealthReportBean.BaiKeBean> data;

            public void setTotal(int total) {
                this.total = total;
            }

            public void setData(List<SearchResultBean.SearchContentBean.HealthReportBean.BaiKeBean> data) {
                this.data = data;
            }

            public int getTotal() {
                return total;
            }

            public List<SearchResultBean.SearchContentBean.HealthReportBean.BaiKeBean> getData() {
                return data;
            }
        }
    }
}
