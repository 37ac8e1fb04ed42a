/*
 * Hosts ReadingFragment in a plain container under a fixed title.
 */
package com.brabevel.doctor.ui.activity;

import android.os.Bundle;

import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.base.BaseActivity;
import com.brabevel.doctor.ui.fragment.ReadingFragment;

/**
 * The reading tab of the diagnose page on a screen of its own: ReadingFragment with its article and
 * question tabs.
 */
public class ReadingActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gz_activity_fragment_container);
        setTitle("阅读");
        // Added only on first creation; after recreation the fragment manager restores the
        // existing fragment, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, new ReadingFragment())
                    .commit();
        }
    }
}
