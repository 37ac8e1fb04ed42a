/*
 * Builds the feedback screen from two fragments. The feedback fragment always fills the top
 * container. The suggestions fragment fills the lower container only for a logged-in user, and
 * that container is hidden otherwise.
 */
package com.brabevel.doctor.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import com.umeng.analytics.MobclickAgent;
import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.base.BaseActivity;
import com.brabevel.doctor.ui.fragment.FeedbackFragment;
import com.brabevel.doctor.ui.fragment.SuggestionsFragment;

public class FeedBackActivity extends BaseActivity {
    private FeedbackFragment feedbackFragment;
    private SuggestionsFragment suggestionsFragment;
    private FrameLayout belowLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.suggestions_layout);
        // initView looks up views, so it must run after setContentView.
        initView();
    }


    @Override
    protected void initView() {
        setTitle("意见反馈");
        belowLayout = (FrameLayout) findViewById(R.id.below_layout);
        setFragment();
    }

    /**
     * Both replacements go into one transaction committed at the end, so the screen appears in a
     * single step.
     */
    protected void setFragment() {
        feedbackFragment = new FeedbackFragment();
        suggestionsFragment = new SuggestionsFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                .beginTransaction();
        fragmentTransaction.replace(R.id.top_layout, feedbackFragment);
        if (isUserLoggedIn()) {
            fragmentTransaction.replace(R.id.below_layout, suggestionsFragment);
        } else {
            belowLayout.setVisibility(View.GONE);
        }
        fragmentTransaction.commit();

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
