/*
 * Mirrors a department reply in three parts under data, each parsed into its own nested type. The
 * doctors reuse NearbyDoctorBean's row type. Only doctor_data starts as an empty list; keShi_data
 * and disease_data are null when the reply leaves them out.
 */
package com.brabevel.doctor.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Reply of a hospital department's page: the department (keShi_data), its common diseases
 * (disease_data) and one page of its doctors (doctor_data).
 */
public class KeshiBean extends BaseBean {
    public MainData data;

    public MainData getData() {
        return data;
    }

    public static class MainData implements Serializable {
        public KeshiDetail keShi_data;
        public List<DiseaseBean> disease_data;
        /**
         * Starts empty, so the page of doctors can be looped over even when the parser leaves the
         * list alone.
         */
        public List<NearbyDoctorBean.DataEntity> doctor_data = new ArrayList<NearbyDoctorBean.DataEntity>();

        public KeshiDetail getKeShi_data() {
            return keShi_data;
        }

        public List<DiseaseBean> getDisease_data() {
            return disease_data;
        }

        public List<NearbyDoctorBean.DataEntity> getDoctor_data() {
            return doctor_data;
        }

        public static class DiseaseBean implements Serializable {
            /**
             * 0 when the reply leaves out the id.
             */
            public int disease_id;
            public String name;

            public int getDisease_id() {
                return disease_id;
            }

            public String getName() {
                return name;
            }
        }

        public static class KeshiDetail implements Serializable {
            public String type_name;
            public String description;
            /**
             * The nested hospital object is null when absent, so getHospital_data().getName()
             * needs a check first.
             */
            public HospitalData hospital_data;

            public String getType_name() {
                return type_name;
            }

            public String getDescription() {
                return description;
            }

            public HospitalData getHospital_data() {
                return hospital_data;
            }

            /** The hospital the department belongs to. */
            public static class HospitalData implements Serializable {
                public String name;

                public String getName() {
                    return name;
                }
            }
        }
    }
}
