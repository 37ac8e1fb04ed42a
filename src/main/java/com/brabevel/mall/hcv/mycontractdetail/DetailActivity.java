/*
 * Contract detail screen with four tabs (contract, report, expert advice, logistics) that page
 * through one ViewPager. Tab views, fragments and titles share one index order, and every
 * selection change, whether by swipe or tap, updates the selected tab and the header title. The
 * child fragments read the "id" and "code" extras from this activity's intent. The header's right
 * button opens TeamListActivity.
 */
package com.brabevel.mall.hcv.mycontractdetail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.brabevel.cobra.TeamListActivity;
import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class DetailActivity extends BaseActivity {

    /**
     * Created once in onCreate and handed out by the adapter; position i must match tabViews index
     * i and titles index i.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<View> tabViews;
    private ViewPager pager;

    @Override
    public boolean usePageTracker() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hcv_my_contract_detail_activity);
        getHeadBar().setTitle("我的合同");
        getHeadBar().setRightText("我的群组", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DetailActivity.this, TeamListActivity.class);
                startActivity(intent);
            }
        });

        // Header title for each page position, in the same order as the tabs and fragments.
        final String[] titles = {"我的合同", "我的报告", "专家建议", "物流查询"};

        // 顶部选项卡
        tabViews = new ArrayList<>();
        View wdhtTab = findViewById(R.id.wdht);
        View wdbgTab = findViewById(R.id.wdbg);
        View zjjyTab = findViewById(R.id.zjjy);
        View wlcxTab = findViewById(R.id.wlcx);
        tabViews.add(wdhtTab);
        tabViews.add(wdbgTab);
        tabViews.add(zjjyTab);
        tabViews.add(wlcxTab);
        // Marks the first tab because the pager opens on page 0 and onPageSelected does not fire
        // for that first page.
        wdhtTab.setSelected(true);

        // 四个子fragment
        fragments.add(new ContractFragment());
        fragments.add(new ReportFragment());
        fragments.add(new ExpertAdviceFragment());
        fragments.add(new LogisticsFragment());

        // PagerAdapter
        pager = (ViewPager) findViewById(R.id.vPager);
        // getItem returns the prebuilt instances instead of making new ones, so each page keeps
        // one fragment object.
        FragmentStatePagerAdapter pagerAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        };

        // ViewPager
        pager.setAdapter(pagerAdapter);
        // A limit of 4 covers all three other pages, so all four fragments are created when the
        // screen opens and stay alive, and each one's network request runs then.
        pager.setOffscreenPageLimit(4);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                // Keeps the tab highlight in step with swipes; exactly one tab, the one at the new
                // position, ends up selected.
                for (int i = 0; i < tabViews.size(); i++) {
                    tabViews.get(i).setSelected(i == position);
                }
                getHeadBar().setTitle(titles[position]);
            }
        });

        // 选项卡点击事件
        for (int i = 0; i < fragments.size() && i < tabViews.size(); i++) {
            final int tabIndex = i;
            tabViews.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selection and title are set here as well because tapping the tab that is
                    // already current changes no page and fires no onPageSelected.
                    pager.setCurrentItem(tabIndex);
                    for (int i = 0; i < tabViews.size(); i++) {
                        tabViews.get(i).setSelected(i == tabIndex);
                    }
                    getHeadBar().setTitle(titles[tabIndex]);
                }
            });
        }
    }
}
