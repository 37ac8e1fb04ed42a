/*
 * Turns a health search result that was already fetched, passed as a JSON string in the arguments,
 * into a tabbed pager. There is one SearchResult_TabFragment per category that has data, plus a
 * leading "全部" tab. loadTabs runs from onCreateView, parses the JSON, fills the parallel fragments
 * and tabTitles lists and attaches TabPagerAdapter, which reads both lists directly. Tab selection
 * is logged by title, and an Integer posted on the EventBus switches to the tab at that index. The
 * fragment registers with the bus in onCreateView and unregisters in onDestroy.
 */
package com.brabevel.doctor.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brabevel.doctor.R;
import com.brabevel.doctor.bean.SearchResultBean;
import com.brabevel.doctor.ui.base.BaseFragment;
import com.brabevel.doctor.ui.widget.PagerSlidingTabStrip;
import com.brabevel.doctor.ui.widget.Progressly;
import com.brabevel.doctor.utils.JSONHelper;
import com.brabevel.doctor.utils.StringUtils;
import com.brabevel.doctor.utils.datacollect.DataCollector;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SearchHealthResultFragment extends BaseFragment {

    /**
     * Argument key naming which category a tab page loads: "all", "baike", "guahao", "tezhen" or
     * "hospital".
     */
    public static final String LOAD_TYPE_KEY = "LOAD_TYPE";

    private Context context;

    private String pageName;
    private String keyWords;
    private String keyWordsUrl;
    /**
     * JSON text of the search response; when it is null or empty, loadTabs builds no tabs and
     * changes no views.
     */
    private String searchResult;

    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;
    private TabPagerAdapter pagerAdapter;
    private Progressly progressView;
    private TextView noResultView;

    /**
     * fragments and tabTitles are parallel lists: index i of each describes the same tab, and
     * getPageTitle relies on that. The adapter holds this same list object, so clearing and
     * refilling it changes what the adapter reports.
     */
    private ArrayList<SearchResult_TabFragment> fragments = new ArrayList<SearchResult_TabFragment>();
    private List<String> tabTitles = new ArrayList<String>();

    @Override
    public void onAttach(Context mActivity) {
        super.onAttach(mActivity);
        context = mActivity;
        Bundle bundle = getArguments();
        keyWords = bundle.getString("KEY_WORDS");
        pageName = bundle.getString("PAGE_NAME");
        searchResult = bundle.getString("SEARCH_RESULT");
        keyWordsUrl = bundle.getString("KEY_WORDS_URL");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.gz_search_result_health, container, false);
        tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.search_result_tabstrip);
        viewPager = (ViewPager) view.findViewById(R.id.search_result_pager);
        progressView = (Progressly) view.findViewById(R.id.progress);
        noResultView = (TextView) view.findViewById(R.id.no_result_tv);
        // Uses the child fragment manager to host the tab pages.
        pagerAdapter = new TabPagerAdapter(SearchHealthResultFragment.this, fragments);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

                // Each tab title maps to its own analytics event; the size check guards against a
                // position outside the title list.
                if (tabTitles != null && tabTitles.size() > position) {
                    if (tabTitles.get(position).equals("全部")) {
                        DataCollector.logEvent(context, "search_all");
                    } else if (tabTitles.get(position).equals("百科")) {
                        DataCollector.logEvent(context, "search_encyclopedia");
                    } else if (tabTitles.get(position).equals("挂号")) {
                        DataCollector.logEvent(context, "search_register");
                    } else if (tabTitles.get(position).equals("特诊")) {
                        DataCollector.logEvent(context, "search_VIP");
                    } else if (tabTitles.get(position).equals("医院")) {
                        DataCollector.logEvent(context, "search_hospital");
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The check avoids registering twice when the view is recreated while the fragment
        // instance lives on.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        loadTabs();
        return view;
    }

    /**
     * Called by EventBus with a tab index, and index 0 is ignored. For example, with tabs 全部, 百科
     * and 医院, an event of 2 selects 医院 and logs "hospital_all". The event is logged only when the
     * index lies inside tabTitles.
     */
    public void onEvent(Integer result) {
        if (result != 0) {
            viewPager.setCurrentItem(result);
            if (tabTitles != null && tabTitles.size() > result) {
                if (tabTitles.get(result).equals("百科")) {
                    DataCollector.logEvent(context, "encyclopedia_all");
                } else if (tabTitles.get(result).equals("挂号")) {
                    DataCollector.logEvent(context, "register_all");
                } else if (tabTitles.get(result).equals("特诊")) {
                    DataCollector.logEvent(context, "VIP_all");
                } else if (tabTitles.get(result).equals("医院")) {
                    DataCollector.logEvent(context, "hospital_all");
                }
            }
        }
    }

    private void loadTabs() {
        // Clearing both lists first keeps them parallel and stops tabs from an earlier view being
        // repeated.
        if (fragments.size() > 0) {
            fragments.removeAll(fragments);
        }
        if (tabTitles.size() > 0) {
            tabTitles.removeAll(tabTitles);
        }

        if (StringUtils.isNotEmpty(searchResult)) {
            // The response must parse, and every category's data list must be non-null, because
            // their sizes are read without checks.
            SearchResultBean bean = JSONHelper.getObject(searchResult, SearchResultBean.class);

            // The "全部" tab appears when a keyword URL exists or any category has data. Only this
            // tab also gets PAGE_NAME and KEY_WORDS_URL.
            if (StringUtils.isNotEmpty(keyWordsUrl) || bean.getData().getHealth_report().getData().size() > 0
                    || bean.getData().getGuahao().getData().size() > 0
                    || bean.getData().getTezhen().getData().size() > 0
                    || bean.getData().getHospital().getData().size() > 0) {
                SearchResult_TabFragment fragment = new SearchResult_TabFragment();
                Bundle bundle = new Bundle();
                bundle.putString("KEY_WORDS", keyWords);
                bundle.putString("PAGE_NAME", pageName);
                bundle.putString("KEY_WORDS_URL", keyWordsUrl);
                bundle.putString(LOAD_TYPE_KEY, "all");
                fragment.setArguments(bundle);
                fragments.add(fragment);
                tabTitles.add(new String("全部"));
            }

            // The category tabs follow in a fixed order (百科, 挂号, 特诊, 医院), each added only when its
            // data list is non-empty, so tab positions shift with what the response holds.
            if (bean.getData().getHealth_report().getData().size() > 0) {
                SearchResult_TabFragment fragment = new SearchResult_TabFragment();
                Bundle bundle = new Bundle();
                bundle.putString("KEY_WORDS", keyWords);
                fragment.setArguments(bundle);
                bundle.putString(LOAD_TYPE_KEY, "baike");
                fragments.add(fragment);
                tabTitles.add(new String("百科"));

            }

            if (bean.getData().getGuahao().getData().size() > 0) {
                SearchResult_TabFragment fragment = new SearchResult_TabFragment();
                Bundle bundle = new Bundle();
                bundle.putString("KEY_WORDS", keyWords);
                bundle.putString(LOAD_TYPE_KEY, "guahao");
                fragment.setArguments(bundle);
                fragments.add(fragment);
                tabTitles.add(new String("挂号"));
            }
            if (bean.getData().getTezhen().getData().size() > 0) {
                SearchResult_TabFragment fragment = new SearchResult_TabFragment();
                Bundle bundle = new Bundle();
                bundle.putString("KEY_WORDS", keyWords);
                bundle.putString(LOAD_TYPE_KEY, "tezhen");
                fragment.setArguments(bundle);
                fragments.add(fragment);
                tabTitles.add(new String("特诊"));
            }
            if (bean.getData().getHospital().getData().size() > 0) {
                SearchResult_TabFragment fragment = new SearchResult_TabFragment();
                Bundle bundle = new Bundle();
                bundle.putString("KEY_WORDS", keyWords);
                bundle.putString(LOAD_TYPE_KEY, "hospital");
                fragment.setArguments(bundle);
                fragments.add(fragment);
                tabTitles.add(new String("医院"));
            }
            // Progress is hidden once the tabs are decided, whether or not any were built.
            progressView.setProgressView(false);

            // With no tabs, the keyword is echoed in a no-result message and the strip and pager
            // are hidden.
            if (fragments.size() == 0) {
                noResultView.setVisibility(View.VISIBLE);
                noResultView.setText("没有搜索到 ' " + keyWords + " ' 相关的内容");
                tabStrip.setVisibility(View.GONE);
                viewPager.setVisibility(View.GONE);
            } else {
                noResultView.setVisibility(View.GONE);
                tabStrip.setVisibility(View.VISIBLE);
                viewPager.setVisibility(View.VISIBLE);
                pagerAdapter.notifyDataSetChanged();
                viewPager.setAdapter(pagerAdapter);
                // At most five tabs exist, so a limit of 5 keeps every tab page alive once it has
                // been created.
                viewPager.setOffscreenPageLimit(5);
                tabStrip.setViewPager(viewPager);
                tabStrip.setShouldExpand(true);
            }

        }
    }


    /**
     * Pager adapter over the shared fragment list; page titles come from the outer tabTitles list.
     */
    private class TabPagerAdapter extends FragmentPagerAdapter {

        private ArrayList<SearchResult_TabFragment> fragmentList;

        public TabPagerAdapter(Fragment fragment) {
            super(fragment.getChildFragmentManager());
        }

        public TabPagerAdapter(Fragment fragment, ArrayList<SearchResult_TabFragment> fragmentList) {
            super(fragment.getChildFragmentManager());
            this.fragmentList = fragmentList;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles.get(position).toString();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            SearchResult_TabFragment fragment = (SearchResult_TabFragment) super.instantiateItem(container,
                    position);
            return fragment;
        }
        @Override
        public int getItemPosition(Object object)
        {
            // POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged,
            // so it rebuilds the pages after the lists are refilled.
            return POSITION_NONE;
        }
        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (fragments.size() > 0) {
            for (SearchResult_TabFragment activity : fragments) {
                fragments.remove(null);
            }
        }
        System.gc();
        // Unregisters from EventBus, matching the registration made in onCreateView.
        EventBus.getDefault().unregister(this);

    }
}
