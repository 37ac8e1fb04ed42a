/*
 * Hosts the prescription list fragment and sets the page title from the list_type extra, which the
 * fragment also reads through listType.
 */
package com.brabevel.cobra;

import android.os.Bundle;
import android.text.TextUtils;

import com.jk360.android.core.base.CommonActivity;
import com.brabevel.doctor.R;

/**
 * 电子处方列表页
 */
public class ElectronicPrescribingListActivity extends CommonActivity {
    public static final String LIST_TYPE_KEY = "list_type";
    public String listType;
    /**
     * Both values are matched with TextUtils.equals, here and in the fragment.
     */
    public static final String PRESCRIPTION_LIST = "prescrition_list";
    public static final String RECOMMENDED_LIST = "recommended_list";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so listType is already set during any setup that the base
        // onCreate performs.
        listType = getStringValue(LIST_TYPE_KEY);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();

        setContentView(R.layout.item_electronic_prescribing_list);
        // Any other list type leaves the title unset.
        if (TextUtils.equals(listType, PRESCRIPTION_LIST)) {
            setTitle(getString(R.string.my_electronic_prescribing_title));
        } else if (TextUtils.equals(listType, RECOMMENDED_LIST)) {
            setTitle(getString(R.string.recommended_list));
        }

    }
}
