/*
 * Hosts the reading screen: a ViewPager of five NewsListFragment categories under a tab strip,
 * with a top bar holding search and scan entries. onCreateView binds the views and calls
 * setupPages, which creates each child page once, gives it the shared scrollCallback and binds the
 * pager to the tabs. Scroll signals from the children run showTopBar or hideTopBar, which slide
 * the top bar, tabs and pager together. A page change posts an IndexBean on the EventBus and logs
 * a tab event.
 */
package com.brabevel.doctor.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.sdk.report.QHStatAgent;
import com.brabevel.doctor.R;
import com.brabevel.doctor.adapter.LabelPagerAdapter;
import com.brabevel.doctor.bean.IndexBean;
import com.brabevel.doctor.ui.base.BaseFragment;
import com.brabevel.doctor.ui.widget.PagerSlidingTabStrip;
import com.brabevel.doctor.ui.widget.PopularLabelMenu;
import com.brabevel.doctor.utils.datacollect.DataCollector;
import com.brabevel.doctor.utils.ListScrollHelper;
import com.brabevel.mall.SearchActivity;
import com.brabevel.mall.widget.com.example.qr_codescan.MipcaActivityCapture;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 说明：阅读界面
 */
public class ReadingFragment extends BaseFragment
        implements ViewPager.OnPageChangeListener,View.OnClickListener {
    private Context context;
    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    private ImageView rightImage;
    private PopularLabelMenu loadingView;
    /**
     * Public flag that stays true until the user first changes page.
     */
    public boolean initialState=true;

    /**
     * Its order matches titles in setupPages: the page at index i gets the tab title at index i.
     */
    private ArrayList<Fragment> fragments;
    private NewsListFragment hotFragment;
    private NewsListFragment guideFragment;
    private NewsListFragment famousDoctorFragment;
    private NewsListFragment rumorFragment;
    private NewsListFragment mostLikedFragment;
    private QuestionListFragment questionFragment;

    private LinearLayout topLayout;
    private TextView scanButton;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context=activity;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
        View bodyView = inflater.inflate(R.layout.gz_fragment_reading,container,false);
        viewPager = (ViewPager) bodyView.findViewById(R.id.vPager);
        tabStrip = (PagerSlidingTabStrip) bodyView.findViewById(R.id.reading_tabs);
        rightImage = (ImageView) bodyView.findViewById(R.id.right_image);
        topLayout = (LinearLayout) bodyView.findViewById(R.id.top_layout);
        scanButton = (TextView) bodyView.findViewById(R.id.scan_btn);
        // searchLayout is declared further down but is assigned here before use.
        searchLayout = (RelativeLayout) bodyView.findViewById(R.id.search_main_layout);

        // The search icon and the search bar both open SearchActivity, the icon through
        // searchClickListener and the bar through onClick.
        rightImage.setOnClickListener(searchClickListener);
        viewPager.addOnPageChangeListener(this);
        scanButton.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        setupPages();
        return bodyView;
    }

    private RelativeLayout searchLayout;
    private View.OnClickListener searchClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(getActivity(), SearchActivity.class);
            startActivity(intent);
        }
    };

    private void setupPages() {
        String[] titles={"健康热点","导医导药","名医说","破谣言","最多人赞"};
        // Each null check reuses a fragment created earlier by this ReadingFragment, so running
        // onCreateView again builds no new child instances.
        if(hotFragment==null){
            hotFragment = NewsListFragment.newInstance(1, true);
            hotFragment.setScrollListener(scrollCallback);
        }
        if(guideFragment==null){
            guideFragment=NewsListFragment.newInstance(2, true);
            guideFragment.setScrollListener(scrollCallback);
        }
        if(famousDoctorFragment==null){
            famousDoctorFragment=NewsListFragment.newInstance(3, true);
            famousDoctorFragment.setScrollListener(scrollCallback);
        }
        if(rumorFragment==null){
            rumorFragment=NewsListFragment.newInstance(4, true);
            rumorFragment.setScrollListener(scrollCallback);
        }
        if(mostLikedFragment==null){
            mostLikedFragment=NewsListFragment.newInstance(5, true);
            mostLikedFragment.setScrollListener(scrollCallback);
        }
        fragments=new ArrayList<Fragment>();
        fragments.add(hotFragment);
        fragments.add(guideFragment);
        fragments.add(famousDoctorFragment);
        fragments.add(rumorFragment);
        fragments.add(mostLikedFragment);
        // The child fragment manager ties the pages' lifecycle to this fragment rather than the
        // activity.
        LabelPagerAdapter pagerAdapter=new LabelPagerAdapter(getChildFragmentManager(),fragments,titles);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        // Must follow setAdapter, since the tab strip builds its tabs from the pager's adapter.
        tabStrip.setViewPager(viewPager);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        initialState=false;
        EventBus.getDefault().post(new IndexBean(position, true));
        if(position==0){
            DataCollector.onEvent(context, "top_tab_article");
        }else if(position==1){
            DataCollector.onEvent(context, "top_tab_daogou");
        }else if(position==2){
            DataCollector.onEvent(context, "top_tab_bianmin");
        }else{
            DataCollector.onEvent(context, "top_tab_question");
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onResume() {
        super.onResume();
        QHStatAgent.onPageStart(getActivity(), "ReadingFragment");//在需要统计页面id的地方调用
    }

    @Override
    public void onPause() {
        super.onPause();
        QHStatAgent.onPageEnd(getActivity(), "ReadingFragment");//在需要统计页面id的地方调用
    }

    @Override
    protected boolean hasMessageDot(){
        return true;
    }

    /**
     * At most one of the two sets runs at a time, because each method cancels the other's running
     * set first.
     */
    private AnimatorSet showAnimator, hideAnimator;
    public void showTopBar(){
        if (hideAnimator != null
                && hideAnimator.isRunning()) {
            hideAnimator.cancel();
        }
        // A new set is built only when none of this kind is running, so repeated calls during the
        // 300 ms run do not restart it. Each animator starts from the view's current translationY,
        // so a set cancelled partway resumes from there.
        if (showAnimator == null || !showAnimator.isRunning()) {
            showAnimator = new AnimatorSet();
            ObjectAnimator anim1 = ObjectAnimator.ofFloat(topLayout, "translationY",
                    topLayout.getTranslationY(), 0);
            ObjectAnimator anim2 = ObjectAnimator.ofFloat(tabStrip, "translationY",
                    tabStrip.getTranslationY(), 0);
            ObjectAnimator anim3 = ObjectAnimator.ofFloat(viewPager, "translationY",
                    viewPager.getTranslationY(), 0);
            ArrayList<Animator> list = new ArrayList<Animator>();
            list.add(anim1);
            list.add(anim2);
            list.add(anim3);
            showAnimator.setDuration(300);
            showAnimator.playTogether(list);
            showAnimator.start();
        }
    }
    public void hideTopBar(){
        if (showAnimator != null
                && showAnimator.isRunning()) {
            showAnimator.cancel();
        }
        if (hideAnimator == null || !hideAnimator.isRunning()) {
            hideAnimator = new AnimatorSet();
            // All three views move up by the top bar's height; for a 120 px bar, each ends at a
            // translationY of -120, so the tabs and pager stay flush under the hidden bar.
            ObjectAnimator anim1 = ObjectAnimator.ofFloat(topLayout, "translationY",
                    topLayout.getTranslationY(), -topLayout.getHeight());
            ObjectAnimator anim2 = ObjectAnimator.ofFloat(tabStrip, "translationY",
                    tabStrip.getTranslationY(), -topLayout.getHeight());
            ObjectAnimator anim3 = ObjectAnimator.ofFloat(viewPager, "translationY",
                    viewPager.getTranslationY(), -topLayout.getHeight());
            ArrayList<Animator> list = new ArrayList<Animator>();
            list.add(anim1);
            list.add(anim2);
            list.add(anim3);
            hideAnimator.setDuration(200);
            hideAnimator.playTogether(list);
            hideAnimator.start();
        }
    }
    /**
     * Built at construction, before onCreateView, so setupPages can hand it to each child. A
     * child's onShow runs hideTopBar and its onHide runs showTopBar.
     */
    private ListScrollHelper.ScrollToggleListener scrollCallback = new ListScrollHelper.ScrollToggleListener() {
        @Override
        public void onShow() {
            hideTopBar();
        }

        @Override
        public void onHide() {
            showTopBar();
        }
    };

    @Override
    public void onClick(View view){
        switch (view.getId()){
            case R.id.scan_btn:
                startActivity(new Intent(context, MipcaActivityCapture.class));
                break;
            case R.id.search_main_layout:
                startActivity(new Intent(context, SearchActivity.class));
                break;
        }
    }
}
