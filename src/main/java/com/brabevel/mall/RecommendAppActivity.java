/*
 * Shows a fixed layout under the title 应用推荐; it loads no data and does nothing beyond setting the
 * content and the title.
 */
package com.brabevel.mall;

import android.os.Bundle;

import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.base.BaseActivity;

/**
 * 应用推荐 (the user centre's "recommended apps" entry). The app names no source of
 * recommendations, so the screen says that there are none.
 */
public class RecommendAppActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_app);
        setTitle("应用推荐");
    }
}
