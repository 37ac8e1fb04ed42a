/*
 * Hosts the product detail tabs in a ViewPager with a tab strip. The description tab is always
 * first; callers may later add a drug-instruction tab and a merchant-qualification tab, each at
 * most once. titles and fragments are parallel lists: each add appends to both, then builds the
 * pager adapter or gives it the new title array and notifies it. The tab bar stays hidden until a
 * second tab exists, and refresh forwards to the description fragment's loadData.
 */
package com.brabevel.mall;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brabevel.doctor.R;
import com.brabevel.doctor.adapter.LabelPagerAdapter;
import com.brabevel.doctor.ui.base.BaseFragment;
import com.brabevel.doctor.ui.fragment.DrugMainPageFragment;
import com.brabevel.doctor.ui.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailFragment extends BaseFragment implements ProductActivity.Refreshable {

    private LabelPagerAdapter pagerAdapter;
    private ProductDetailDescFragment descFragment;
    private ProductCertFragment certFragment;

    /**
     * Must stay index-aligned with fragments, because getTitleArray gives the adapter the titles
     * by position.
     */
    private List<String> titles = new ArrayList<String>();
    private List<Fragment> fragments = new ArrayList<Fragment>();

    private ViewPager pager;
    private PagerSlidingTabStrip tabStrip;
    private DrugMainPageFragment drugFragment;
    /**
     * Set to the tab count just before the drug tab is appended. It stays 0 if the drug tab is
     * never added, so selectDrugTab then shows the description tab.
     */
    private int drugTabIndex = 0;
    private int certTabIndex = 0;
    private View tabLayout;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mall_product_comment_fragment, container, false);

        pager = (ViewPager) view.findViewById(R.id.vPager);
        tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.reading_tabs);

        tabLayout = view.findViewById(R.id.tab_ll);

        // On first creation the lists are still empty, so the bar is hidden. When the view is
        // recreated with two or more tabs already present, it is shown.
        tabLayout.setVisibility(fragments.size() > 1 ? View.VISIBLE : View.GONE);

        // Tab fragments live in fields and outlive the view, so a recreated view only rebuilds the
        // pager instead of adding the description tab again.
        if (descFragment == null) {
            addDescTab();
        } else {
            setupPager();
        }
        return view;
    }

    @Override
    public void refresh() {
        descFragment.loadData();
    }

    private void addDescTab() {
        titles.add("商品介绍");
        descFragment = new ProductDetailDescFragment();
        fragments.add(descFragment);
        setupPager();
    }



    /**
     * Runs only while the fragment is added, because it needs the child fragment manager. An
     * offscreen limit of 3 keeps the at most three tabs alive while switching between them.
     */
    private void setupPager() {
        if (isAdded()) {
            pagerAdapter = new LabelPagerAdapter(getChildFragmentManager(), fragments, getTitleArray());
            pager.setAdapter(pagerAdapter);
            pager.setOffscreenPageLimit(3);
            pager.setCurrentItem(0);
            tabStrip.setViewPager(pager);
        }
    }

    /**
     * Later calls do nothing once the drug tab exists. It uses tabLayout without a null check, so
     * the view must already exist. With only the description tab present, the drug tab lands at
     * index 1. If there is no adapter yet and no activity, the tab stays in the lists and appears
     * when setupPager next runs.
     */
    public void addDrugTab(int productId) {
        if (drugFragment == null){
            tabLayout.setVisibility(View.VISIBLE);
            drugTabIndex = titles.size();
            drugFragment = new DrugMainPageFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("product_id", productId);
            drugFragment.setArguments(bundle);
            fragments.add(drugFragment);
            titles.add("用药说明");
            if(pagerAdapter == null) {
                if(getActivity() == null) {
                    return;
                } else {
                    setupPager();
                }
            }
            pagerAdapter.setTitles(getTitleArray());
            pagerAdapter.notifyDataSetChanged();
            tabStrip.notifyDataSetChanged();
        }
    }

    /**
     * Same flow as addDrugTab, except that tabLayout is null-checked. The three image values go to
     * ProductCertFragment under the keys IMAGE_1 to IMAGE_3.
     */
    public void addCertTab(String img1,String img2,String img3) {
        if (certFragment == null) {
            if (tabLayout != null){
                tabLayout.setVisibility(View.VISIBLE);
            }
            certTabIndex = titles.size();
            certFragment = new ProductCertFragment();
            Bundle bundle = new Bundle();
            bundle.putString("IMAGE_1",img1);
            bundle.putString("IMAGE_2",img2);
            bundle.putString("IMAGE_3",img3);
            certFragment.setArguments(bundle);
            fragments.add(certFragment);
            titles.add("商家资质");
            if (pagerAdapter == null) {
                if (getActivity() == null) {
                    return;
                } else {
                    setupPager();
                }
            }
            pagerAdapter.setTitles(getTitleArray());
            pagerAdapter.notifyDataSetChanged();
            tabStrip.notifyDataSetChanged();
        }
    }

    private String[] getTitleArray() {
        String[] result = new String[titles.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = titles.get(i);
        }
        return result;
    }

    private void setCurrentTab(int position) {
        pager.setCurrentItem(position);
    }

    public void selectDrugTab() {
        setCurrentTab(drugTabIndex);
    }

    /**
     * Forwards clicks to the drug tab only while that fragment exists and is not detached;
     * otherwise the click is ignored.
     */
    public void onViewClick(View view) {
        if(drugFragment != null && !drugFragment.isDetached()) {
            drugFragment.onViewClick(view);
        }
    }
}
