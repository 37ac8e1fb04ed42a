/*
 * Holds the parsed reply of the health search as plain public fields with getters. The reply's
 * data splits into four sections. The registration, special-clinic and hospital sections reuse
 * nested entity types from their own beans. The article section is defined here, with its total
 * and its article list. Every class implements Serializable, so a result or a single article can
 * be put into an Intent or a Bundle.
 */
package com.brabevel.doctor.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Reply of the health search: one section each for encyclopedia articles (health_report),
 * registration doctors (guahao), special-clinic doctors (tezhen) and hospitals.
 */
public class SearchResultBean extends BaseBean {
    /**
     * Has no initial value, unlike HealthReportBean.data, so it stays null until something sets
     * it; check getData() before reading a section.
     */
    public SearchContentBean data;

    public SearchContentBean getData() {
        return data;
    }

    public static class SearchContentBean implements Serializable {
        public HealthReportBean health_report;
        public GuaHaoBean.DataEntity.GuahaoEntity guahao;
        public TeZhenBean.DataEntity.TezhenEntity tezhen;
        public HospitalBean.DataEntity.HospitalEntity hospital;

        public HealthReportBean getHealth_report() {
            return health_report;
        }

        public GuaHaoBean.DataEntity.GuahaoEntity getGuahao() {
            return guahao;
        }

        public TeZhenBean.DataEntity.TezhenEntity getTezhen() {
            return tezhen;
        }

        public HospitalBean.DataEntity.HospitalEntity getHospital() {
            return hospital;
        }

        public static class HealthReportBean implements Serializable {
            /**
             * A count of its own, not derived from data.size(), so it can differ from the number
             * of articles held.
             */
            public int total;
            /**
             * Starts as an empty list, so getData() returns a list rather than null until
             * something replaces it.
             */
            public List<BaiKeBean> data = new ArrayList<BaiKeBean>();

            public List<BaiKeBean> getData() {
                return data;
            }

            /** One article: type_id 1 is an encyclopedia page (page_url), 2 a question (id). */
            public static class BaiKeBean implements Serializable {
                public int id;
                public int type_id;
                public String title;
                public String content;
                /**
                 * Kept as text, unlike id and type_id, so it is shown as given rather than parsed.
                 */
                public String help_count;
                public String page_url;

                public int getId() {
                    return id;
                }

                public int getType_id() {
                    return type_id;
                }

                public String getTitle() {
                    return title;
                }

                public String getContent() {
                    return content;
                }

                public String getHelp_count() {
                    return help_count;
                }

                public String getPage_url() {
                    return page_url;
                }
            }
        }
    }
}
