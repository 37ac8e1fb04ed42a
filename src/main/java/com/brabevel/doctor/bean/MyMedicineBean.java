/*
 * Plain holder for a scanned medicine record, with public fields set directly or through its three
 * constructors.
 */
package com.brabevel.doctor.bean;

public class MyMedicineBean {

    public int id;
    public int drug_id;// 药品id
    public int product_no = 0;// 货号或厂商ID
    public long scan_time;// 扫描时间
    public String drug_name;

    public MyMedicineBean() {
    }

    public MyMedicineBean(int drug_id, int product_no, long scan_time,
                          String drug_name) {
        this.drug_id = drug_id;
        this.product_no = product_no;
        this.scan_time = scan_time;
        this.drug_name = drug_name;
    }

    /**
     * Leaves scan_time at 0. Neither this nor the four-argument constructor sets id, so id stays 0
     * until assigned.
     */
    public MyMedicineBean(int drug_id, int product_no, String drug_name) {
        this.drug_id = drug_id;
        this.product_no = product_no;
        this.drug_name = drug_name;
    }
}
