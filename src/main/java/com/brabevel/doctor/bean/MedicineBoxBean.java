/*
 * Serves both as a reply holding a list of drug rows in data and as one such row, since data nests
 * MedicineBoxBean objects. Each row carries three separate ints, id, box_id and drug_id, plus
 * names, an approval number, counts and int flags for imported, western, medicare, prescription
 * and basic status. Fields are private behind getter and setter pairs, and some are declared after
 * the methods that use them, which Java allows.
 */
package com.brabevel.doctor.bean;

import java.util.ArrayList;
import java.util.List;

public class MedicineBoxBean extends BaseBean {


    /**
     * Public and starts empty, so an outer reply can be iterated at once. Each nested row also has
     * its own data list, empty unless filled.
     */
    public List<MedicineBoxBean> data = new ArrayList<MedicineBoxBean>();
    /**
     * Held as a string while related_drug_count is an int, so parse it before comparing or adding
     * counts.
     */
    private String side_effects_count;
    private String pinyin;       //拼音
    /**
     * A third id beside box_id and drug_id; the three are stored independently and none is derived
     * from another here.
     */
    private int id;

    /**
     * Returns 0 when box_id was never set, the same as a real box id of 0.
     */
    public int getBox_id() {
        return box_id;
    }

    public void setBox_id(int box_id) {
        this.box_id = box_id;
    }

    private int box_id;   //收藏的药品盒子 id
    private int tag_id;
    private String name;  //药品名
    private String brand_name; //商品名
    private String generic_name;  //通用名
    private String usual_name; // 俗名
    private String approval_number;  // 批准文号
    private String drug_image;   // 图标
    private String indications;   //药品用途
    /**
     * Reads 0 when absent, so a missing count and a real zero look the same.
     */
    private int related_drug_count;
    private int product_no;        //商品代号

    public int getDrug_id() {
        return drug_id;
    }

    public void setDrug_id(int drug_id) {
        this.drug_id = drug_id;
    }

    private int drug_id;   //药品的id
    /**
     * The is_ flags below are ints, so an unset flag reads 0; compare values rather than treating
     * them as booleans.
     */
    private int is_imported;    //是否进口
    private int is_western;   //是否西药
    private int is_medicare;   //是否是医保
    private int is_prescription; // 是否是处方药
    private int is_basic;      //是否是基本药物
    private String drug_company_name; //药品公司名称

    public int getRelated_drug_count() {
        return related_drug_count;
    }

    public void setRelated_drug_count(int related_drug_count) {
        this.related_drug_count = related_drug_count;
    }

    public String getSide_effects_count() {
        return side_effects_count;
    }

    public void setSide_effects_count(String side_effects_count) {
        this.side_effects_count = side_effects_count;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getDrug_company_name() {
        return drug_company_name;
    }

    public void setDrug_company_name(String drug_company_name) {
        this.drug_company_name = drug_company_name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTag_id() {
        return tag_id;
    }

    public void setTag_id(int tag_id) {
        this.tag_id = tag_id;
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

    public String getGeneric_name() {
        return generic_name;
    }

    public void setGeneric_name(String generic_name) {
        this.generic_name = generic_name;
    }

    public String getUsual_name() {
        return usual_name;
    }

    public void setUsual_name(String usual_name) {
        this.usual_name = usual_name;
    }

    public String getApproval_number() {
        return approval_number;
    }

    public void setApproval_number(String approval_number) {
        this.approval_number = approval_number;
    }

    public String getDrug_image() {
        return drug_image;
    }

    public void setDrug_image(String drug_image) {
        this.drug_image = drug_image;
    }

    public String getIndications() {
        return indications;
    }

    public void setIndications(String indications) {
        this.indications = indications;
    }

    public int getProduct_no() {
        return product_no;
    }

    public void setProduct_no(int product_no) {
        this.product_no = product_no;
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

    /**
     * Stores any int; nothing here restricts the flag to 0 or 1.
     */
    public void setIs_prescription(int is_prescription) {
        this.is_prescription = is_prescription;
    }

    public int getIs_basic() {
        return is_basic;
    }

    public void setIs_basic(int is_basic) {
        this.is_basic = is_basic;
    }

}
