/*
 * Hosts a SearchMedicineFragment in fragment_content of cart_layout and hides the base class's
 * headBar. The fragment is added only on a fresh start, because after recreation the fragment
 * manager restores it.
 */
package com.brabevel.doctor.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.base.BaseActivity;
import com.brabevel.doctor.ui.fragment.SearchMedicineFragment;

public class SearchMedicineActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cart_layout);
        if (savedInstanceState == null) {
            SearchMedicineFragment fragment = new SearchMedicineFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fragment_content, fragment);
            transaction.commitAllowingStateLoss();
        }
        // Runs on every creation, including after recreation.
        headBar.setVisibility(View.GONE);
    }
}
