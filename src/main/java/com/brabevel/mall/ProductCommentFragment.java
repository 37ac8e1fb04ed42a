/*
 * Hosts the product page's comment tabs: a ViewPager of four ProductCommentReviewFragment pages,
 * one per rating category, shown under a PagerSlidingTabStrip. setupViewPager builds the pages,
 * the adapter and a page listener. It runs from onCreateView and again on the first refresh call.
 * Selecting a page asks that page's fragment to loadOnce. updateTabTitles appends counts to the
 * four titles, and getCurrentPosition reports the selected page.
 */
package com.brabevel.mall;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.brabevel.doctor.R;
import com.brabevel.doctor.adapter.LabelPagerAdapter;
import com.brabevel.doctor.ui.base.BaseFragment;
import com.brabevel.doctor.ui.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class ProductCommentFragment extends BaseFragment implements ProductActivity.Refreshable{

    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;

    /**
     * Limits refresh to a single rebuild of the pager. onCreateView does not set it.
     */
    private boolean dataLoaded = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.mall_product_comment_fragment, container, false);
        viewPager = (ViewPager) mView.findViewById(R.id.vPager);
        tabStrip = (PagerSlidingTabStrip) mView.findViewById(R.id.reading_tabs);

        setupViewPager();
        return mView;
    }

    @Override
    public void refresh() {
        if(!dataLoaded){
            setupViewPager();
            dataLoaded = true;
        }
    }

    private void setupViewPager() {
        // The array order fixes the page indices: 0 all, 1 good, 2 medium, 3 bad. Each index goes
        // to newInstance and matches the positions that updateTabTitles writes.
        final String[] pages = new String[] {"全部", "好评", "中评", "差评"};
        final List<Fragment> fragments = new ArrayList<>();
        for (int lc = 0; lc < pages.length; lc++) {
            fragments.add(ProductCommentReviewFragment.newInstance(this, lc));
        }
        viewPager.setAdapter(new LabelPagerAdapter(getChildFragmentManager(), fragments, pages));
        // A limit equal to the page count keeps all four pages alive, so switching tabs does not
        // recreate them.
        viewPager.setOffscreenPageLimit(pages.length);
        viewPager.setCurrentItem(0);
        // Each selection calls loadOnce on that page's fragment. Any exception from the cast or
        // the call is printed and ignored.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                try {
                    ((ProductCommentReviewFragment) fragments.get(position)).loadOnce();
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        });
        tabStrip.setViewPager(viewPager);
    }

    public int getCurrentPosition(){
        return viewPager.getCurrentItem();
    }

    /**
     * Titles follow the page order. For example, totals 10 and goods 7 give the labels 全部 10 and
     * 好评 7.
     */
    public void updateTabTitles(int totals, int goods, int medium, int bad){
        tabStrip.setTabTitle(0,"全部 "+totals);
        tabStrip.setTabTitle(1,"好评 "+goods);
        tabStrip.setTabTitle(2,"中评 "+medium);
        tabStrip.setTabTitle(3,"差评 "+bad);
    }

}
