/*
 * Hosts the full reply list for one review: it sets the mall_reply_activity layout, titles the
 * header bar "All replies" and turns page tracking off.
 */
package com.brabevel.mall;

import android.os.Bundle;

import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.base.BaseActivity;

public class ProductCommentReviewReplyActivity extends BaseActivity{

    @Override
    public boolean usePageTracker() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mall_reply_activity);
        getHeadBar().setTitle("全部回复");
    }
}
