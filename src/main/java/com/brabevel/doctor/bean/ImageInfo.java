/*
 * Serializable record of one image. It carries an ordering number, a picture id and compressPath,
 * moiblePath and netPath strings, set through the setters or the three-argument constructor.
 */
package com.brabevel.doctor.bean;

import java.io.Serializable;

/**
 * 装入图片数据实体类
 */

public class ImageInfo implements Serializable {
    /**
     * Fixed id, so serialized copies still load after compatible changes to the class.
     */
    private static final long serialVersionUID = -5305292930880478826L;
    private int no;
    private String compressPath;
    private String moiblePath;

    private String netPath;
    private int picId;


    public int getPicId() {
        return picId;
    }

    public void setPicId(int picId) {
        this.picId = picId;
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public int getNo() {
        return no;
    }

    public void setNo(int no) {
        this.no = no;
    }

    public String getMoiblePath() {
        return moiblePath;
    }

    public void setMoiblePath(String moiblePath) {
        this.moiblePath = moiblePath;
    }

    public String getNetPath() {
        return netPath;
    }

    public void setNetPath(String netPath) {
        this.netPath = netPath;
    }

    public ImageInfo() {
    }

    /**
     * Leaves compressPath null and picId 0; set them afterwards if needed.
     */
    public ImageInfo(int no, String moiblePath, String netPath) {
        this.no = no;
        this.moiblePath = moiblePath;
        this.netPath = netPath;
    }

}
