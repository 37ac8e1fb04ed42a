/*
 * Groups doctors under one banner name; getDoctorInfoList returns the held list itself, not a
 * copy, and it may be null.
 */
package com.brabevel.mall.bean.home;

import java.util.List;

public class DoctorTop {

    private String bannerName;
    private List<DoctorInfo> doctorInfoList;

    public String getBannerName() {
        return bannerName;
    }

    public List<DoctorInfo> getDoctorInfoList() {
        return doctorInfoList;
    }
}
