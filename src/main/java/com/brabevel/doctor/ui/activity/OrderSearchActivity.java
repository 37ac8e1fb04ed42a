/*
 * Hosts a SearchOrderFragment created with 0 in R.id.content, with no title bar, and forwards
 * keywords to it. The search button and the keyboard's search action both pass the raw, untrimmed
 * text to the fragment's search.
 */
package com.brabevel.doctor.ui.activity;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.jk360.android.core.base.CommonActivity;
import com.brabevel.doctor.R;
import com.brabevel.mall.SearchOrderFragment;

public class OrderSearchActivity extends CommonActivity {

    private SearchOrderFragment searchFragment;

    @Override
    protected boolean showTitleBar() {
        return false;
    }

    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.layout_order_search);

        searchFragment = SearchOrderFragment.newInstance(0);

        findViewById(R.id.back_btn).setOnClickListener(v -> onBackPressed());

        EditText searchEt = (EditText) findViewById(R.id.type_keyword_search_et);
        findViewById(R.id.type_keyword_search_btn).setOnClickListener(v -> {
            search(searchEt.getText().toString());
        });

        // Returns true only for IME_ACTION_SEARCH, so other editor actions keep their default
        // handling.
        searchEt.setOnEditorActionListener((v, actionId, event) -> {
            boolean handled = false;
            if(actionId == EditorInfo.IME_ACTION_SEARCH){
                search(v.getText().toString());
                handled = true;
            }
            return handled;
        });

        // commitNowAllowingStateLoss attaches the fragment synchronously, before initViews
        // returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, searchFragment).commitNowAllowingStateLoss();
    }

    private void search(String keyword){
        searchFragment.search(keyword);
    }
}
