/*
 * Plain holder pairing a doctor id with an int free-question flag.
 */
package com.brabevel.common.bean;

/**
 * 文件描述：免费提问医生统计
 */
public class AskFreeDoctorStatisticsEntity {
    /**
     * 是否可以免费提问
     */
    public int isFree;
    public String doctorId;
}
