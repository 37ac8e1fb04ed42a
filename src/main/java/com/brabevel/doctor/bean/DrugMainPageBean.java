/*
 * Holds the parsed response for a drug's main page. fromJson turns a JSON string into this object
 * through JSONHelper, and callers read it top-down: getData() gives a DataEntity, whose lists
 * carry articles, diseases and related drugs, and whose getDrug_data() gives the drug's own
 * details. No step checks or fills in values, so anything the input leaves out stays at its Java
 * default, which is null for objects and lists and 0 for ints. Callers must null-check each level
 * before going deeper, as in getData().getDrug_data().getName().
 */
package com.brabevel.doctor.bean;

import com.brabevel.doctor.utils.JSONHelper;

import java.util.List;

public class DrugMainPageBean {

    /**
     * Status code and message of the response are stored as given, and nothing in this class acts
     * on them.
     */
    private int code;
    private String message;
    private DataEntity data;

    /**
     * Parses s into a new instance in one call. What comes back for malformed or empty input
     * depends on JSONHelper.getObject, because this method adds no checks of its own around that
     * call.
     */
    public static DrugMainPageBean fromJson(String s) {
        return JSONHelper.getObject(s, DrugMainPageBean.class);
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataEntity getData() {
        return data;
    }

    /**
     * Payload of the response. The three lists have no initializer, so each is null, not empty,
     * until it is set. The getters hand back the stored list itself, so a change a caller makes to
     * it shows up in this object.
     */
    public static class DataEntity {
        private List<ArticleBean> article_list;
        private List<DrugDiseaseBean> disease_list;
        private List<DrugBean> related_drug_list;
        private DrugDataEntity drug_data;
        /**
         * Int flag read through getNo_data. It stays 0 unless the input or setNo_data sets it, and
         * nothing here gives any value a meaning.
         */
        private int no_data;

        public void setDrug_data(DrugDataEntity drug_data) { this.drug_data = drug_data; }

        public void setRelated_drug_list(List<DrugBean> related_drug_list) {this.related_drug_list = related_drug_list; }

        public int getNo_data() { return no_data; }

        public void setNo_data(int no_data) { this.no_data = no_data; }

        public void setDisease_list(List<DrugDiseaseBean> disease_list) {this.disease_list = disease_list; }

        public void setArticle_list(List<ArticleBean> article_list) { this.article_list = article_list; }

        public DrugDataEntity getDrug_data() { return drug_data; }

        public List<DrugBean> getRelated_drug_list() { return related_drug_list; }

        public List<DrugDiseaseBean> getDisease_list() { return disease_list; }

        public List<ArticleBean> getArticle_list() { return article_list; }

        /**
         * Details of one drug. The fields are declared in several blocks between the accessors,
         * and in Java that placement has no effect, so a new field can go anywhere. Each new field
         * needs its own getter and setter like the others.
         */
        public static class DrugDataEntity {
            private int id;
            private int tag_id;
            private String name;
            private String brand_name;
            private String generic_name;
            private String usual_name;
            private String approval_number;
            private String drug_company_name;

            /**
             * Accessors for drug_company_name sit among the field declarations and work the same
             * way as the ones further down.
             */
            public String getDrug_company_name() {
                return drug_company_name;
            }

            public void setDrug_company_name(String drug_company_name) {
                this.drug_company_name = drug_company_name;
            }

            private String drug_image;
            private String indications;
            private int product_no;
            /**
             * is_imported and is_western are kept as ints rather than booleans, like is_medicare,
             * is_prescription and is_basic below. Each defaults to 0 and is passed through
             * unchanged.
             */
            private int is_imported;
            private int is_western;

            public void setId(int id) {
                this.id = id;
            }

            public void setTag_id(int tag_id) {
                this.tag_id = tag_id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setBrand_name(String brand_name) {
                this.brand_name = brand_name;
            }

            public void setGeneric_name(String generic_name) {
                this.generic_name = generic_name;
            }

            public void setUsual_name(String usual_name) {
                this.usual_name = usual_name;
            }

            public void setApproval_number(String approval_number) {
                this.approval_number = approval_number;
            }

            public void setDrug_image(String drug_image) {
                this.drug_image = drug_image;
            }

            public void setIndications(String indications) {
                this.indications = indications;
            }

            public void setProduct_no(int product_no) {
                this.product_no = product_no;
            }

            public void setIs_imported(int is_imported) {
                this.is_imported = is_imported;
            }

            public void setIs_western(int is_western) {
                this.is_western = is_western;
            }

            public void setIs_medicare(int is_medicare) {
                this.is_medicare = is_medicare;
            }

            public void setIs_prescription(int is_prescription) {
                this.is_prescription = is_prescription;
            }

            public void setIs_basic(int is_basic) {
                this.is_basic = is_basic;
            }

            /**
             * Both counts are stored apart from any list. side_effects_count is never derived from
             * side_effects_data, so the two can disagree, and a caller who needs the list length
             * should take it from the list.
             */
            public void setSide_effects_count(int side_effects_count) {
                this.side_effects_count = side_effects_count;
            }

            public void setRelated_drug_count(int related_drug_count) {
                this.related_drug_count = related_drug_count;
            }

            public void setHow_to_use(String how_to_use) {
                this.how_to_use = how_to_use;
            }

            public void setUsing_tips(String using_tips) {
                this.using_tips = using_tips;
            }

            public void setSide_effects_data(List<DrugEffectsBean> side_effects_data) {
                this.side_effects_data = side_effects_data;
            }

            /**
             * crowd_tips holds plain strings, unlike side_effects_data, which holds
             * DrugEffectsBean objects. Both lists are null until set.
             */
            public void setCrowd_tips(List<String> crowd_tips) {
                this.crowd_tips = crowd_tips;
            }

            private int is_medicare;
            private int is_prescription;
            private int is_basic;
            private int side_effects_count;
            private int related_drug_count;
            private String how_to_use;
            private String using_tips;

            public int getId() {
                return id;
            }

            public int getTag_id() {
                return tag_id;
            }

            public String getName() {
                return name;
            }

            public String getBrand_name() {
                return brand_name;
            }

            public String getGeneric_name() {
                return generic_name;
            }

            public String getUsual_name() {
                return usual_name;
            }

            public String getApproval_number() {
                return approval_number;
            }

            public String getDrug_image() {
                return drug_image;
            }

            public String getIndications() {
                return indications;
            }

            public int getProduct_no() {
                return product_no;
            }

            public int getIs_imported() {
                return is_imported;
            }

            public int getIs_western() {
                return is_western;
            }

            public int getIs_medicare() {
                return is_medicare;
            }

            public int getIs_prescription() {
                return is_prescription;
            }

            public int getIs_basic() {
                return is_basic;
            }

            public int getSide_effects_count() {
                return side_effects_count;
            }

            public int getRelated_drug_count() {
                return related_drug_count;
            }

            public String getHow_to_use() {
                return how_to_use;
            }

            public String getUsing_tips() {
                return using_tips;
            }

            /**
             * Returns the stored list, not a copy. It is null when side effect data was never set.
             */
            public List<DrugEffectsBean> getSide_effects_data() {
                return side_effects_data;
            }

            public List<String> getCrowd_tips() {
                return crowd_tips;
            }

            private List<DrugEffectsBean> side_effects_data;
            private List<String> crowd_tips;
        }
    }
}
