/*
 * Models a response holding one DataBean that describes a single drug: names, images, price and
 * promotion values, text sections, integer flags, counts and three nested lists. Every member only
 * stores or returns a value. Nothing is computed, checked or kept in step, so side_effects_count
 * and related_drug_count are separate numbers from the sizes of side_effects_data and the related
 * lists.
 */
package com.brabevel.doctor.bean;

import java.util.List;

public class SearchSideEffectBean extends BaseBean {
    /**
     * Null until setData or a parser fills it; getData returns it as stored.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }


    /**
     * Static nested class, so it can be created without an enclosing SearchSideEffectBean.
     */
    public static class DataBean {

        private int id;
        private String name;
        private String brand_name;
        /**
         * Held as an int, unlike the String productNo of RecommendProductByLabel.ItemListEntity,
         * so a value from one cannot be assigned to the other without a conversion.
         */
        private int product_no;
        private String generic_name;
        private String drug_image;
        private String drug_company_name;
        private int promotionCut;
        private int promotionSend;
        /**
         * rebatePercent and sale_price are text, not numbers, so any arithmetic or comparison on
         * them needs parsing first, and that parsing can fail on non-numeric content.
         */
        private String rebatePercent;
        private int focus;
        private int comment_count;
        private int mobile_cheaper;
        private String sale_image;
        private String sale_price;
        private String indications;
        private String adverse_reactions;
        private String matters_attention;
        /**
         * The is_ fields are ints rather than booleans, so a test must compare against a number.
         * Their accessors keep the prefix, as in getIs_imported.
         */
        private int is_imported;
        private int is_western;
        private int is_medicare;
        private int is_prescription;
        private int is_basic;
        private int side_effects_count;
        private int related_drug_count;
        /**
         * The three lists are null until set and are kept by reference, so a list passed to a
         * setter is the same object that the getter later returns.
         */
        private List<DrugEffectsBean> side_effects_data;
        private List<DrugBean> related_drug_list_1;
        /**
         * Both related lists hold DrugBean items but are separate fields; nothing here merges them
         * or removes duplicates between them.
         */
        private List<DrugBean> related_drug_list_2;
        private int sale_count;

        public int getSale_count() {
            return sale_count;
        }

        public void setSale_count(int sale_count) {
            this.sale_count = sale_count;
        }

        public String getPinyin() {
            return pinyin;
        }

        public void setPinyin(String pinyin) {
            this.pinyin = pinyin;
        }

        /**
         * Declared below its accessors. Java lets methods use a field declared later, so this is
         * an ordinary instance field and can be moved freely.
         */
        private String pinyin;

        public String getSale_image() {
            return sale_image;
        }

        public void setSale_image(String sale_image) {
            this.sale_image = sale_image;
        }

        public String getSpecifications() {
            return specifications;
        }

        public void setSpecifications(String specifications) {
            this.specifications = specifications;
        }

        /**
         * Also declared after its accessors, like pinyin.
         */
        private String specifications;

        public String getSale_price() {
            return sale_price;
        }

        public void setSale_price(String sale_price) {
            this.sale_price = sale_price;
        }

        public int getComment_count() {
            return comment_count;
        }

        public void setComment_count(int comment_count) {
            this.comment_count = comment_count;
        }

        public int getPromotionCut() {
            return promotionCut;
        }

        public void setPromotionCut(int promotionCut) {
            this.promotionCut = promotionCut;
        }

        public int getPromotionSend() {
            return promotionSend;
        }

        public void setPromotionSend(int promotionSend) {
            this.promotionSend = promotionSend;
        }

        public String getRebatePercent() {
            return rebatePercent;
        }

        public void setRebatePercent(String rebatePercent) {
            this.rebatePercent = rebatePercent;
        }

        public int getFocus() {
            return focus;
        }

        public void setFocus(int focus) {
            this.focus = focus;
        }

        public int getMobile_cheaper() {
            return mobile_cheaper;
        }

        public void setMobile_cheaper(int mobile_cheaper) {
            this.mobile_cheaper = mobile_cheaper;
        }

        public List<DrugEffectsBean> getSide_effects_data() {
            return side_effects_data;
        }

        public void setSide_effects_data(List<DrugEffectsBean> side_effects_data) {
            this.side_effects_data = side_effects_data;
        }


        public List<DrugBean> getRelated_drug_list_1() {
            return related_drug_list_1;
        }

        public void setRelated_drug_list_1(List<DrugBean> related_drug_list_1) {
            this.related_drug_list_1 = related_drug_list_1;
        }

        public List<DrugBean> getRelated_drug_list_2() {
            return related_drug_list_2;
        }

        public void setRelated_drug_list_2(List<DrugBean> related_drug_list_2) {
            this.related_drug_list_2 = related_drug_list_2;
        }


        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getBrand_name() {
            return brand_name;
        }

        public void setBrand_name(String brand_name) {
            this.brand_name = brand_name;
        }

        public int getProduct_no() {
            return product_no;
        }

        public void setProduct_no(int product_no) {
            this.product_no = product_no;
        }

        public String getGeneric_name() {
            return generic_name;
        }

        public void setGeneric_name(String generic_name) {
            this.generic_name = generic_name;
        }

        public String getDrug_image() {
            return drug_image;
        }

        public void setDrug_image(String drug_image) {
            this.drug_image = drug_image;
        }

        public String getDrug_company_name() {
            return drug_company_name;
        }

        public void setDrug_company_name(String drug_company_name) {
            this.drug_company_name = drug_company_name;
        }

        public String getIndications() {
            return indications;
        }

        public void setIndications(String indications) {
            this.indications = indications;
        }

        public String getAdverse_reactions() {
            return adverse_reactions;
        }

        public void setAdverse_reactions(String adverse_reactions) {
            this.adverse_reactions = adverse_reactions;
        }

        public String getMatters_attention() {
            return matters_attention;
        }

        public void setMatters_attention(String matters_attention) {
            this.matters_attention = matters_attention;
        }

        public int getIs_imported() {
            return is_imported;
        }

        public void setIs_imported(int is_imported) {
            this.is_imported = is_imported;
        }

        public int getIs_western() {
            return is_western;
        }

        public void setIs_western(int is_western) {
            this.is_western = is_western;
        }

        public int getIs_medicare() {
            return is_medicare;
        }

        public void setIs_medicare(int is_medicare) {
            this.is_medicare = is_medicare;
        }

        public int getIs_prescription() {
            return is_prescription;
        }

        public void setIs_prescription(int is_prescription) {
            this.is_prescription = is_prescription;
        }

        public int getIs_basic() {
            return is_basic;
        }

        public void setIs_basic(int is_basic) {
            this.is_basic = is_basic;
        }

        /**
         * Stored as given and not computed from side_effects_data, so code that shows both must
         * not assume they match.
         */
        public int getSide_effects_count() {
            return side_effects_count;
        }

        public void setSide_effects_count(int side_effects_count) {
            this.side_effects_count = side_effects_count;
        }

        /**
         * Likewise independent of the sizes of related_drug_list_1 and related_drug_list_2.
         */
        public int getRelated_drug_count() {
            return related_drug_count;
        }

        public void setRelated_drug_count(int related_drug_count) {
            this.related_drug_count = related_drug_count;
        }


    }
}
