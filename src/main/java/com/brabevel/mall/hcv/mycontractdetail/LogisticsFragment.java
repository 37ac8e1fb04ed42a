/*
 * Logistics tab of DetailActivity: a nested two-page pager with a signing page and an
 * international page, each with a tab view. Tab views and fragments share an index order. A swipe
 * updates the tab highlight, and a tap moves the pager and updates the highlight.
 */
package com.brabevel.mall.hcv.mycontractdetail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class LogisticsFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hcv_logistics_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 顶部tab view
        List<View> tabViews = new ArrayList<>();
        // Index 0 is the signing tab and index 1 the international tab; this order must match the
        // fragments list below.
        View signingTab = view.findViewById(R.id.signing);
        View internationalTab = view.findViewById(R.id.international);
        tabViews.add(signingTab);
        tabViews.add(internationalTab);
        // Marks the first tab because the pager opens on page 0 and no onPageSelected fires for
        // it.
        signingTab.setSelected(true);

        // ViewPager 页面Fragment
        List<Fragment> fragments = new ArrayList<>();
        // Index order matches tabViews: SigningFragment at 0 and InternationalFragment at 1.
        fragments.add(new SigningFragment());
        fragments.add(new InternationalFragment());

        final ViewPager pager = (ViewPager) view.findViewById(R.id.vPager);
        // Uses the child fragment manager because this pager sits inside a fragment that is itself
        // a page of DetailActivity's pager.
        FragmentStatePagerAdapter pagerAdapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        };

        pager.setAdapter(pagerAdapter);
        // A limit of 2 covers the only other page, so both logistics fragments are created
        // together and kept alive.
        pager.setOffscreenPageLimit(2);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                // Keeps the tab highlight in step with swipes; only the tab at the new position
                // stays selected.
                for (int i = 0; i < tabViews.size(); i++) {
                    tabViews.get(i).setSelected(i == position);
                }
            }
        });

        // Bounded by both lists, so only tabs that have a matching page get a click handler.
        for (int i = 0; i < fragments.size() && i < tabViews.size(); i++) {
            final int tabIndex = i;
            tabViews.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The highlight is also set here because tapping the tab that is already
                    // current changes no page and fires no onPageSelected.
                    pager.setCurrentItem(tabIndex);
                    for (int i = 0; i < tabViews.size(); i++) {
                        tabViews.get(i).setSelected(i == tabIndex);
                    }
                }
            });
        }
    }
}
