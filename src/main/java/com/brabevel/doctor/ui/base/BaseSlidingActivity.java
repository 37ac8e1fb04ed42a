/*
 * Builds a screen of swipeable pages with a tab strip above them. onCreate inflates the layout,
 * creates a fragment pager adapter from getTabTitles, binds it to the ViewPager and then hands the
 * pager to the tab strip, whose page-change events reach three overridable hooks. Subclasses
 * supply each page through createFragment. They also supply either a title array, whose length
 * sets the page count, or an empty one, in which case getPageCount sets the count and each tab
 * shows its position number.
 */
package com.brabevel.doctor.ui.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.widget.PagerSlidingTabStrip;

/**
 * 
 * 描述：Tab页面和ViewPager的基类可以直接继承，通过重写相关方法来完成功能
 */
public class BaseSlidingActivity extends ExtendBaseActivity {
    private static final String TAG3 = "BaseSlidingActivity";

    protected PagerSlidingTabStrip tabStrip;
    protected ViewPager viewPager;

    protected PagerAdapter pagerAdapter;

    protected int getContentLayoutId() {
        return R.layout.base_pager_sliding_tab;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentLayoutId());
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.sliding);
        viewPager = (ViewPager) findViewById(R.id.pager);
        tabStrip.setOnPageChangeListener(new PageChangeListener());

        // getTabTitles is read only once, here; changing the titles later needs a new adapter.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(),
                getTabTitles());
        viewPager.setAdapter(pagerAdapter);

        tabStrip.setViewPager(viewPager);
        tabStrip.setShouldExpand(true);
    }

    /**
     * Tab的标题，为空时标题使用页码
     * 
     * @return
     */
    protected String[] getTabTitles() {

        // An empty array makes the adapter fall back to getPageCount, which returns 0 by default,
        // so a subclass must override one of the two for any page to appear.
        return new String[0];
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            onSlidingPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            onSlidingPageSelected(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            onSlidingPageScrollStateChanged(state);
        }
    }

    protected void onSlidingPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    protected void onSlidingPageSelected(int position) {

    }

    protected void onSlidingPageScrollStateChanged(int state) {

    }

    protected int getPageCount() {
        return 0;
    }

    protected Fragment createFragment(int position) {
        // FragmentPagerAdapter calls this through getItem only when the fragment manager holds no
        // fragment for that position yet, so it is not called again on every swipe.
        return null;
    }

    private class TitlePagerAdapter extends FragmentPagerAdapter {
        private String[] titles;

        public TitlePagerAdapter(FragmentManager fm, String[] titles) {
            super(fm);
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int i) {
            return createFragment(i);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Example: with no titles, positions start at 0, so the first tab reads "0" and the
            // third reads "2".
            return isTitleEmpty() ? String.valueOf(position) : titles[position];
        }

        @Override
        public int getCount() {
            // With titles, getPageCount is ignored: three titles always give three pages.
            return isTitleEmpty() ? getPageCount() : titles.length;
        }

        private boolean isTitleEmpty() {
            return titles == null || titles.length == 0;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

    }

    /**
     * 
     * 描述：继承{@link TitlePagerAdapter}初始化标题栏
     * 
     */
    public class TabPagerAdapter extends TitlePagerAdapter {
        public TabPagerAdapter(FragmentManager fm, String[] titles) {
            super(fm, titles);
        }
    }

}
