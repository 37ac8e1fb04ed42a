/*
 * Pairs a display name with an Android View; both are set by the constructor and left public.
 */
package com.brabevel.doctor.bean;

import android.view.View;

import java.io.Serializable;

public class InstructionsKeyBean implements Serializable {
    public InstructionsKeyBean(String name, View view) {
        this.name = name;
        this.view = view;
    }

    public String name;
    public View view;
}
