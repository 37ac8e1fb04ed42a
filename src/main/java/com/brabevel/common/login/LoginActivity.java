/*
 * Login screen with two tabs, ordinary and quick login, each a LoginFragment inside a ViewPager
 * tied to a tab strip. initViews sets the layout, wraps it in a VH and then builds the pager, with
 * tabTitles and the fragments list paired by index. Activity results are forwarded only to the
 * quick-login fragment.
 */
package com.brabevel.common.login;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.jk360.android.core.view.VH;
import com.brabevel.common.p.LoginPresenter;
import com.brabevel.common.v.LoginView;
import com.brabevel.doctor.R;
import com.brabevel.doctor.adapter.LabelPagerAdapter;
import com.brabevel.doctor.ui.base.BaseActivity;
import com.brabevel.doctor.ui.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class LoginActivity extends BaseActivity {
    public static final String LOGIN_USER_INFO_EXTRA = "LOGIN_USER_INFO";
    /**
     * Index 0 titles the common-login fragment and index 1 the fast-login one, matching the order
     * in which setupPager adds them.
     */
    public String[] tabTitles = {"普通登录", "快捷登录"};
    private List<Fragment> fragments = new ArrayList<>();
    private VH viewHolder;

    @Override
    protected boolean showTitleBar() {
        return true;
    }

    @Override
    protected boolean useHeadBar() {
        return false;
    }


    private void setupPager() {
        // This adding order fixes the indexes that setCurrentItem and onActivityResult rely on.
        fragments.add(LoginFragment.newInstance(LoginPresenter.LOGIN_TYPE.COMMON_LOGIN));
        fragments.add(LoginFragment.newInstance(LoginPresenter.LOGIN_TYPE.FAST_LOGIN));

        ViewPager vPager = (ViewPager) viewHolder.getView(R.id.vPager);
        LabelPagerAdapter adapter = new LabelPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        vPager.setAdapter(adapter);
        // Opens on index 1, the fast-login tab.
        vPager.setCurrentItem(1);
        vPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Clears the fields of the page just selected; a fragment that is not a LoginView
                // throws ClassCastException, which is caught and printed.
                try {
                    ((LoginView) fragments.get(position))
                            .clearText();
                } catch (Exception e) {
                    com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        PagerSlidingTabStrip pagerSlidingTabStrip = (PagerSlidingTabStrip) viewHolder.getView(R.id.login_pager);
        pagerSlidingTabStrip.setViewPager(vPager);
    }

    @Override
    protected void initViews() {
        super.initViews();
        mTitleBarManager.setTitle("");
        mTitleBarManager.hideLine();
        // The layout must be set before VH wraps getRootView. The holder must exist before
        // setupPager looks up the pager views.
        setContentView(R.layout.layout_new_login);
        viewHolder = new VH(this, getRootView());
        setupPager();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Index 1 is the fast-login fragment added in setupPager; the common-login fragment never
        // receives results from here.
        fragments.get(1).onActivityResult(requestCode, resultCode, data);
    }

}
