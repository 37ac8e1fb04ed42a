/*
 * Sets the shared layout in onCreate, so a subclass calls super.onCreate before it touches
 * R.id.top_layout and then puts its form there through setFragment. setOtherBtnText places a
 * labelled button on the right of the BaseActivity header bar.
 */
package com.brabevel.doctor.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.base.BaseActivity;

/**
 * Base of the older account screens (login, password): a fragment container (R.id.top_layout)
 * under the header bar, a text button on the right of the bar, and the third-party login fragment
 * that receives activity results.
 */
public class UserBaseActivity extends BaseActivity {
    /** The third-party login fragment shown with the form, if any; it gets the activity results. */
    protected Fragment thirdLoginFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_base_activity);
    }

    /** Shows the screen's fragment in R.id.top_layout; the subclasses put theirs there. */
    protected void setFragment() {
    }

    /**
     * RegisterActivity uses this for its login button, passing itself as the listener.
     */
    protected void setOtherBtnText(String text, View.OnClickListener listener) {
        getHeadBar().setRightTextWithListener(text, listener);
    }
}
