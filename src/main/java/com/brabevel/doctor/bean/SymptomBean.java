/*
 * A plain serializable holder read through getters, with its ids kept as strings; the pair of
 * fields an entry doesn't use keeps its default of null unless set.
 */
package com.brabevel.doctor.bean;

import java.io.Serializable;

/**
 * A symptom of a disease (name, symptom_id), or, in a symptom's page, a disease it points to
 * (disease_name, disease_id).
 */
public class SymptomBean implements Serializable {
    public String name;
    public String symptom_id;
    public String disease_name;
    public String disease_id;

    public String getName() {
        return name;
    }

    public String getSymptom_id() {
        return symptom_id;
    }

    public String getDisease_name() {
        return disease_name;
    }

    public String getDisease_id() {
        return disease_id;
    }
}
