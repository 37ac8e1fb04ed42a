/*
 * Serves a fixed list of fragments to a ViewPager through FragmentStatePagerAdapter, which may
 * destroy off-screen fragments and keep only their saved state, and titles page i with titles[i],
 * so the array needs at least as many entries as the list.
 */
package com.brabevel.doctor.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class LabelPagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragments;
    private String[] titles;

    public LabelPagerAdapter(FragmentManager fm, List<Fragment> fragments,
                             String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles=titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.titles[position];
    }
    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * A null argument is ignored, so the previous titles stay in use.
     */
    public void  setTitles(String[] titles){
        if(titles!=null){
             this.titles=titles;
        }
    }
}
