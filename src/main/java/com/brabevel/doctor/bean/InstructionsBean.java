/*
 * Models a drug instruction reply. fromJson hands the JSON text to JSONHelper and returns the
 * InstructionsBean it builds, whose int code and string message sit beside one DataEntity. That
 * DataEntity holds the drug's names, flags and leaflet sections. Its flag fields are ints rather
 * than booleans, its long text sections are strings, and its only collection is the untyped
 * crowd_tips list. Every field is private behind a getter and setter pair, and one field,
 * packageX, is renamed for decoding by an annotation.
 */
package com.brabevel.doctor.bean;

import com.google.gson.annotations.SerializedName;
import com.brabevel.doctor.utils.JSONHelper;

import java.util.List;

public class InstructionsBean {

    /**
     * Delegates all parsing to JSONHelper.getObject with this class as the target type. What comes
     * back for empty or malformed text is decided there, so check the result for null before
     * calling getData.
     */
    public static InstructionsBean fromJson(String json) {
        return JSONHelper.getObject(json, InstructionsBean.class);
    }

    /**
     * An int, so a reply without this key leaves code at 0.
     */
    private int code;
    private String message;
    /**
     * Null when the reply carries no data object; callers must check it before reading any drug
     * field.
     */
    private DataEntity data;

    /**
     * The setters only store values; nothing here checks code against any success or failure
     * value.
     */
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

    /**
     * Returns the message text as decoded, which is null when absent.
     */
    public String getMessage() {
        return message;
    }

    public DataEntity getData() {
        return data;
    }

    /**
     * Flat drug record. Ints default to 0 and strings to null for any key the reply omits, so a
     * missing flag reads the same as an explicit 0.
     */
    public static class DataEntity {
        private int id;
        /**
         * tag_id, product_no and related_drug_count are plain ints, and none is range-checked
         * here.
         */
        private int tag_id;
        private String name;
        /**
         * pinyin is kept beside name as a separate string; nothing here derives one from the
         * other.
         */
        private String pinyin;
        private String english_name;
        private String brand_name;
        private String generic_name;
        private String usual_name;
        private String approval_number;
        private String drug_image;
        private String indications;
        /**
         * An int, so a product number with more digits than an int can hold cannot be stored here.
         */
        private int product_no;
        /**
         * The is_ flags are ints, not booleans, so read them by comparing values; a missing flag
         * reads as 0.
         */
        private int is_imported;
        private int is_western;
        private int is_medicare;
        private int is_basic;
        //是否是处方药， 0=>非处方药，1=>处方药
        private int is_prescription;
        /**
         * Reads 0 when absent, so a zero count and a missing one look the same.
         */
        private int related_drug_count;
        /**
         * The fields from how_to_use down to reminder are free text sections. Each is null when
         * absent, so check it before displaying it or measuring its length.
         */
        private String how_to_use;
        private String using_tips;
        private String ingredient;
        private String shape;
        private String specifications;
        private String usage_dosage;
        private String adverse_reactions;
        private String taboo;
        private String matters_attention;
        private String drug_interaction;
        private String pharmacology_toxicology;
        private String pharmacokinetics;
        private String pregnant_use;
        private String pediatric_use;
        private String elderly_use;
        private String drug_overdose;
        private String store;
        /**
         * package is a Java keyword, so the field is named packageX and Gson's SerializedName maps
         * the JSON key package onto it. Removing the annotation makes Gson look for a key named
         * packageX instead.
         */
        @SerializedName("package")
        private String packageX;
        private String validity;
        private String implementation_standards;
        private String reminder;
        /**
         * The element type is unknown, so callers get untyped objects and must check each
         * element's type before casting.
         */
        private List<?> crowd_tips;
        private String drug_company_name;

        public int getIs_prescription() {
            return is_prescription;
        }

        public void setIs_prescription(int is_prescription) {
            this.is_prescription = is_prescription;
        }

        public String getDrug_company_name() {
            return drug_company_name;
        }

        public void setDrug_company_name(String drug_company_name) {
            this.drug_company_name = drug_company_name;
        }

        /**
         * Each setter and getter that follows touches one field with no checks, so any value,
         * including null text, is accepted.
         */
        public void setId(int id) {
            this.id = id;
        }

        public void setTag_id(int tag_id) {
            this.tag_id = tag_id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPinyin(String pinyin) {
            this.pinyin = pinyin;
        }

        public void setEnglish_name(String english_name) {
            this.english_name = english_name;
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

        public void setIs_basic(int is_basic) {
            this.is_basic = is_basic;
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

        public void setIngredient(String ingredient) {
            this.ingredient = ingredient;
        }

        public void setShape(String shape) {
            this.shape = shape;
        }

        public void setSpecifications(String specifications) {
            this.specifications = specifications;
        }

        public void setUsage_dosage(String usage_dosage) {
            this.usage_dosage = usage_dosage;
        }

        public void setAdverse_reactions(String adverse_reactions) {
            this.adverse_reactions = adverse_reactions;
        }

        public void setTaboo(String taboo) {
            this.taboo = taboo;
        }

        public void setMatters_attention(String matters_attention) {
            this.matters_attention = matters_attention;
        }

        public void setDrug_interaction(String drug_interaction) {
            this.drug_interaction = drug_interaction;
        }

        public void setPharmacology_toxicology(String pharmacology_toxicology) {
            this.pharmacology_toxicology = pharmacology_toxicology;
        }

        public void setPharmacokinetics(String pharmacokinetics) {
            this.pharmacokinetics = pharmacokinetics;
        }

        public void setPregnant_use(String pregnant_use) {
            this.pregnant_use = pregnant_use;
        }

        public void setPediatric_use(String pediatric_use) {
            this.pediatric_use = pediatric_use;
        }

        public void setElderly_use(String elderly_use) {
            this.elderly_use = elderly_use;
        }

        public void setDrug_overdose(String drug_overdose) {
            this.drug_overdose = drug_overdose;
        }

        public void setStore(String store) {
            this.store = store;
        }

        /**
         * The setter and getter keep the packageX name, so callers use getPackageX even though the
         * reply key is package.
         */
        public void setPackageX(String packageX) {
            this.packageX = packageX;
        }

        public void setValidity(String validity) {
            this.validity = validity;
        }

        public void setImplementation_standards(String implementation_standards) {
            this.implementation_standards = implementation_standards;
        }

        public void setReminder(String reminder) {
            this.reminder = reminder;
        }

        /**
         * Stores the list reference as given, so later changes the caller makes to that list show
         * through getCrowd_tips.
         */
        public void setCrowd_tips(List<?> crowd_tips) {
            this.crowd_tips = crowd_tips;
        }

        /**
         * Returns 0 when the reply omitted id, which callers cannot tell apart from a real id of
         * 0.
         */
        public int getId() {
            return id;
        }

        public int getTag_id() {
            return tag_id;
        }

        public String getName() {
            return name;
        }

        public String getPinyin() {
            return pinyin;
        }

        public String getEnglish_name() {
            return english_name;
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

        public int getIs_basic() {
            return is_basic;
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

        public String getIngredient() {
            return ingredient;
        }

        public String getShape() {
            return shape;
        }

        public String getSpecifications() {
            return specifications;
        }

        public String getUsage_dosage() {
            return usage_dosage;
        }

        public String getAdverse_reactions() {
            return adverse_reactions;
        }

        public String getTaboo() {
            return taboo;
        }

        public String getMatters_attention() {
            return matters_attention;
        }

        public String getDrug_interaction() {
            return drug_interaction;
        }

        public String getPharmacology_toxicology() {
            return pharmacology_toxicology;
        }

        public String getPharmacokinetics() {
            return pharmacokinetics;
        }

        public String getPregnant_use() {
            return pregnant_use;
        }

        public String getPediatric_use() {
            return pediatric_use;
        }

        public String getElderly_use() {
            return elderly_use;
        }

        public String getDrug_overdose() {
            return drug_overdose;
        }

        public String getStore() {
            return store;
        }

        public String getPackageX() {
            return packageX;
        }

        public String getValidity() {
            return validity;
        }

        public String getImplementation_standards() {
            return implementation_standards;
        }

        public String getReminder() {
            return reminder;
        }

        /**
         * Returns the stored list itself, not a copy, so edits by the caller change this record.
         */
        public List<?> getCrowd_tips() {
            return crowd_tips;
        }
    }
}
