/*
 * Groups chosen labels into disease, symptom, renqun and health lists, each starting empty so
 * callers can add to it without a null check.
 */
package com.brabevel.doctor.bean;

import java.util.ArrayList;

/**
 * 勾选的四种类别
 */
public class LabelListBean {
    public ArrayList<LabelBean> disease = new ArrayList<LabelBean>();
    public ArrayList<LabelBean> symptom = new ArrayList<LabelBean>();

    public ArrayList<LabelBean> renqun = new ArrayList<LabelBean>();
    public ArrayList<LabelBean> health = new ArrayList<LabelBean>();
}
