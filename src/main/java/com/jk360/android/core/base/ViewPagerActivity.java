/*
 * Activity base that hosts fragments in a ViewPager with an optional tab strip. initViews sets the
 * layout, then initData asks the subclass for ViewPagerConfig entries (fragment instance, title,
 * badge), builds a static or dynamic adapter and restores the selected page. Each adapter records
 * the FragmentManager tag of every fragment it instantiates in fragmentTags, keyed by position.
 * getItem returns a fragment found under that tag before falling back to the config's instance.
 * fragmentTags and the current position are saved in onSaveInstanceState and read back in
 * setPager.
 */
package com.jk360.android.core.base;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.jk360.android.core.R;
import com.jk360.android.core.entity.ViewPagerConfig;
import com.jk360.android.core.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class ViewPagerActivity extends CommonActivity {
    private static final String POSITION_KEY = "position";
    private static final String TAG_KEY = "tag";
    protected List<ViewPagerConfig> configList = new ArrayList<>();
    /**
     * Maps page position to fragment tag. A HashMap is Serializable, so the whole map can go into
     * the saved Bundle.
     */
    private HashMap<Integer, String> fragmentTags;
    protected PagerAdapter mAdapter;
    /**
     * Kept current by the page-change listener, so the saved position is the page last selected.
     */
    protected int mCurrentPosition = 0;
    protected ViewPager mPager;
    protected PagerSlidingTabStrip mTabStrip;
    /**
     * Taken once in initData; setFragments does not update it.
     */
    protected int pageCount;
    /**
     * Set only in dynamic mode and null otherwise. It points to the same object as mAdapter.
     */
    protected ViewPagerSwitch pagerSwitch;

    public interface ViewPagerSwitch {
        void setFragments(List<ViewPagerConfig> list);
    }

    @Override
    protected void initViews() {
        int layoutRes = getLayoutRes();
        // Zero means the default layout is used. A custom layout must still contain view_pager and
        // pager_tab_strip, because the tab strip is used on the next lines without a null check.
        if (layoutRes == 0) {
            layoutRes = R.layout.layout_view_pager;
        }
        setContentView(layoutRes);
        this.mPager = (ViewPager) findViewById(R.id.view_pager);
        this.mTabStrip = (PagerSlidingTabStrip) findViewById(R.id.pager_tab_strip);
        this.mTabStrip.setIsWithBadge(showBadge());
        // mPager and mTabStrip must already be assigned, because initData passes them to the
        // adapter and the tab strip.
        initData();
        // A null or empty title leaves the title bar unchanged.
        String configTitleBar = configTitleBar();
        if (!TextUtils.isEmpty(configTitleBar)) {
            this.mTitleBarManager.setTitle(configTitleBar);
        }
    }

    protected PagerSlidingTabStrip.Type showBadge() {
        return PagerSlidingTabStrip.Type.NONE;
    }

    protected int getLayoutRes() {
        return 0;
    }

    protected boolean showTabStrip() {
        return false;
    }

    protected void initData() {
        // The subclass fills the given list in place, so configList keeps its identity.
        getViewPagerConfig(this.configList);
        this.pageCount = this.configList.size();
        setPager();
        // The tab strip is made visible and tied to the pager only when showTabStrip returns true.
        if (showTabStrip()) {
            this.mTabStrip.setVisibility(View.VISIBLE);
            this.mTabStrip.setViewPager(this.mPager);
        }
    }

    @SuppressLint({"UseSparseArrays"})
    protected void setPager() {
        // On recreation, the saved tag map and position replace the defaults. On a fresh start,
        // the first page comes from the intent extra "position", defaulting to 0.
        if (this.savedInstanceState != null) {
            this.fragmentTags = (HashMap) this.savedInstanceState.getSerializable(TAG_KEY);
            this.mCurrentPosition = this.savedInstanceState.getInt(POSITION_KEY);
        } else {
            // pageCount is only the initial capacity; the map grows as pages are instantiated.
            this.fragmentTags = new HashMap<>(this.pageCount);
            this.mCurrentPosition = getIntent().getIntExtra(POSITION_KEY, 0);
        }
        if (isDynamic()) {
            DynamicPagerAdapter dynamicPagerAdapter = new DynamicPagerAdapter(getSupportFragmentManager());
            this.pagerSwitch = dynamicPagerAdapter;
            this.mAdapter = dynamicPagerAdapter;
        } else {
            this.mAdapter = new StaticPagerAdapter(getSupportFragmentManager());
        }
        this.mPager.setAdapter(this.mAdapter);
        // Called after setAdapter so the position applies to the new adapter. ViewPager limits it
        // to the valid page range.
        this.mPager.setCurrentItem(this.mCurrentPosition);
        // Updating mCurrentPosition here means onSaveInstanceState saves the page the user is on.
        this.mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                ViewPagerActivity.this.mCurrentPosition = position;
            }
        });
    }

    protected boolean isDynamic() {
        return false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(TAG_KEY, this.fragmentTags);
        outState.putInt(POSITION_KEY, this.mCurrentPosition);
    }

    protected String configTitleBar() {
        return "";
    }

    protected abstract void getViewPagerConfig(List<ViewPagerConfig> list);

    /**
     * Built on FragmentStatePagerAdapter, which removes off-screen fragments and keeps only their
     * saved state. setFragments can replace the whole page list.
     */
    public class DynamicPagerAdapter extends FragmentStatePagerAdapter implements ViewPagerSwitch {
        private DynamicPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public void setFragments(List<ViewPagerConfig> configList) {
            // Replaces the list reference, so getCount and getItem read the new entries once the
            // pager refreshes.
            ViewPagerActivity.this.configList = configList;
            notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int position) {
            // If no tag is stored for this position, the lookup finds no fragment and the config's
            // instance is used.
            String tag = ViewPagerActivity.this.fragmentTags.get(position);
            Fragment fragment = ViewPagerActivity.this.getSupportFragmentManager().findFragmentByTag(tag);
            return fragment == null ? ViewPagerActivity.this.configList.get(position).instance : fragment;
        }

        // POSITION_NONE: always recreate pages after a data change
        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return ViewPagerActivity.this.configList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // A null or empty title becomes "" so the tab strip always gets a string.
            String title = ViewPagerActivity.this.configList.get(position).title;
            if (TextUtils.isEmpty(title)) {
                title = "";
            }
            return title;
        }

        @Override
        @NonNull
        public Object instantiateItem(ViewGroup container, int position) {
            // super creates or restores the fragment; its tag is then recorded under this position
            // for getItem and for saving.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            ViewPagerActivity.this.fragmentTags.put(position, fragment.getTag());
            return fragment;
        }
    }

    public class StaticPagerAdapter extends FragmentPagerAdapter {
        public String num;

        private StaticPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // After recreation, the restored map gives the tag of the page's earlier fragment, for
            // example tag T at position 1. getItem(1) then returns the fragment the
            // FragmentManager restored under T instead of the config's fresh instance.
            String tag = ViewPagerActivity.this.fragmentTags.get(position);
            Fragment fragment = ViewPagerActivity.this.getSupportFragmentManager().findFragmentByTag(tag);
            return fragment == null ? ViewPagerActivity.this.configList.get(position).instance : fragment;
        }

        @Override
        public int getCount() {
            return ViewPagerActivity.this.configList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String title = ViewPagerActivity.this.configList.get(position).title;
            if (TextUtils.isEmpty(title)) {
                title = "";
            }
            return title;
        }

        /**
         * Returns the config's badge text, or "" when it is missing or empty.
         */
        public String getBadge(int position) {
            String badge = ViewPagerActivity.this.configList.get(position).badge;
            if (TextUtils.isEmpty(badge)) {
                badge = "";
            }
            return badge;
        }

        @Override
        @NonNull
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // The tag is recorded for each instantiated page and saved with the activity state.
            ViewPagerActivity.this.fragmentTags.put(position, fragment.getTag());
            return fragment;
        }
    }
}
