/*
 * Shows the diagnosis tool: a DiagnoseFragment placed in fragment_content under an empty title,
 * with a header search button that opens the mall search page.
 */
package com.brabevel.doctor.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.base.BaseActivity;
import com.brabevel.doctor.ui.fragment.DiagnoseFragment;
import com.brabevel.mall.SearchActivity;

/**
 * Description: 诊断工具 activity
 */
public class DiagnoseActivity extends BaseActivity {
    private Context context;
    private DiagnoseFragment diagnoseFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.diagnose_layout);
        context = this;
        setTitle("");
        setHeadBarButton(R.mipmap.icon_search_btn, new SearchClickListener(this));   // 右上角搜索图标
        resetHeadBar();
        diagnoseFragment = new DiagnoseFragment();
        // Replaced on each onCreate. Allowing state loss lets the commit go through even if the
        // state was already saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_content, diagnoseFragment).commitAllowingStateLoss();

    }

    /**
     * As an inner class it starts the search page through the activity's startActivity; the stored
     * context only builds the intent.
     */
    private class SearchClickListener implements View.OnClickListener {
        private Context context;

        public SearchClickListener(Context context) {
            this.context = context;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, SearchActivity.class);
            startActivity(intent);
        }
    }
}
