/*
 * Shows five favorites lists as tabs over a pager, with the header bar hidden and a back image
 * that closes the page. onPrepareContent finds the views and builds the pages. The order in which
 * fragments are added fixes each page index, and both the tracking check and getPageName rely on
 * that order. getPageName reports the activity class plus the fragment of the current page.
 */
package com.brabevel.doctor.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.brabevel.doctor.R;
import com.brabevel.doctor.adapter.LabelPagerAdapter;
import com.brabevel.doctor.ui.base.BaseActivity;
import com.brabevel.doctor.ui.fragment.ContentFragment;
import com.brabevel.doctor.ui.fragment.MedicineFragment;
import com.brabevel.doctor.ui.fragment.SickFragment;
import com.brabevel.doctor.ui.widget.NoScrollViewPager;
import com.brabevel.doctor.ui.widget.PagerSlidingTabStrip;
import com.brabevel.mall.MallFavoritesFragment;
import com.brabevel.mall.MallVenderFavoritesFragment;
import com.brabevel.mall.util.PageTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏
 */
public class CollectionActivity extends BaseActivity {
    private PagerSlidingTabStrip tabs;
    private NoScrollViewPager pager;
    /**
     * One title per page, index for index with the fragments list; all of them are empty strings.
     */
    private final String[] titles = new String[]{"", "", "", "", ""};

    /**
     * Filled by initPages; its order is the pager's page order.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private Fragment sickFragment;  // 疾病/症状
    private Fragment medicineFragment;  // 药品说明书
    private Fragment contentFragment;  // 患者说
    private Fragment mallFavoritesFragment; // 商城收藏
    private Fragment mallVenderFragment; // 商家收藏

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gz_collection_layout);
        setHeadBarVisible(false);
    }


    @Override
    protected void onPrepareContent() {
        // This activity is the click listener, and onClick finishes on any click, so only the back
        // image is registered.
        findViewById(R.id.back_image).setOnClickListener(this);
        pager = (NoScrollViewPager) findViewById(R.id.collection_pager);
        tabs = (PagerSlidingTabStrip) findViewById(R.id.collection_tabs);
        initPages();
    }

    @Override
    public void onClick(View v) {
        finish();
    }


    private void initPages() {
        // Each page fragment is created only if not yet built.
        if (contentFragment == null) {
            contentFragment = new ContentFragment();
        }
        if (sickFragment == null) {
            sickFragment = new SickFragment();
        }
        if (medicineFragment == null) {
            medicineFragment = new MedicineFragment();
        }
        if (mallFavoritesFragment == null) {
            mallFavoritesFragment = new MallFavoritesFragment();
        }
        if (mallVenderFragment == null) {
            mallVenderFragment = new MallVenderFavoritesFragment();
        }
        // Index 0 is the mall favorites page, 1 the vendor favorites page, then content, sick and
        // medicine; onPageSelected and getPageName depend on these positions.
        fragments.add(mallFavoritesFragment);
        fragments.add(mallVenderFragment);
        fragments.add(contentFragment);
        fragments.add(sickFragment);
        fragments.add(medicineFragment);

        pager.setAdapter(new LabelPagerAdapter(getSupportFragmentManager(), fragments, titles));
        pager.setCurrentItem(0);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Only moving to page 0 (mall favorites) sends a tracking event; the other pages
                // send nothing.
                if (position == 0)
                {   // 收藏 商城
                    PageTracker.trackEvent(CollectionActivity.this, "event_favoritemall");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Bound after the adapter is set, because the strip reads its tabs from the pager's
        // adapter.
        tabs.setViewPager(pager);
    }

    @Override
    public String getPageName()
    {
        // For example, while on page 0 this yields the activity's full class name followed by
        // "#MallFavoritesFragment".
        StringBuffer buffer = new StringBuffer();
        buffer.append(getClass().getName());
        try
        {   // pager(收藏页)中的fragment
            // If the pager is not set up yet or the index has no fragment, the exception is
            // swallowed and only the class name is returned.
            buffer.append("#" + fragments.get(pager.getCurrentItem()).getClass().getSimpleName());
        } catch (Exception ignored) {
        }
        return buffer.toString();
    }
}
