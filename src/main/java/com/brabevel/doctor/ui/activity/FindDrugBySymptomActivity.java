/*
 * Reuses the drug list for a symptom, taking the id from the extras set by createSymptomIntent.
 * Because getRequestUrl returns the symptom URL, FindDrugActivity collapses its header and sends
 * symptom_id rather than disease_id.
 */
package com.brabevel.doctor.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 按症状查找用药
 */
public class FindDrugBySymptomActivity extends FindDrugActivity{

    public static final Intent createSymptomIntent(Context context, int symptomId,
                                  String symptomName) {
        Intent i = new Intent(context, FindDrugBySymptomActivity.class);
        i.putExtra("symptom_id", symptomId);
        i.putExtra("symptom_name", symptomName);
        return i;
    }
    private int symptomId;
    private String symptomName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            // The extras are read before the parent's onCreate, and a missing id defaults to 0.
            // The title is set after it, because FindDrugActivity.onCreate blanks the title; any
            // exception here is swallowed.
            symptomId = getIntent().getIntExtra("symptom_id", 0);
            symptomName = getIntent().getStringExtra("symptom_name");
            super.onCreate(savedInstanceState);
            setTitle(symptomName + "");
        }catch (Exception e){

        }
    }

    @Override
    public String getRequestUrl() {
        return "http://api.example/AppApi/api1_5/Symptom/getRecommendDrugsList";
    }
    @Override
    public String getHeadUrl(){
        return "http://api.example/AppApi/api1_5/Symptom/getSymptomForHead";
    }
    @Override
    public String getTargetId(){
        // Sent by the parent's buildRequestParams as symptom_id.
        return String.valueOf(symptomId);

    }
}
