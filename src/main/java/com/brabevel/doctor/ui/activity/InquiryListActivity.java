/*
 * Builds four tabs from TAB_TITLES, each a new InquiryListFragment keyed by its index. After the
 * pager is set up, it asks for counts and adds them to the tab labels. The order of TAB_TITLES is
 * tied to the order of the counts in loadUnreadCount and to the status each tab's fragment
 * requests, so all three must change together.
 */
package com.brabevel.doctor.ui.activity;

import com.jk360.android.core.base.CommonFragment;
import com.jk360.android.core.base.ViewPagerActivity;
import com.jk360.android.core.entity.ViewPagerConfig;
import com.brabevel.common.bean.InquiryListUnReadEntity;
import com.brabevel.common.logic.InquiryApi2;
import com.brabevel.common.network.EntityCallback;
import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.fragment.InquiryListFragment;

import java.util.List;

/**
 * 我的问诊: one InquiryListFragment a tab. A tab's pager position goes to the fragment as
 * "common_extra_key" and on to interrogation.myList as its status filter; position "0" is the
 * unpaid tab, where tapping a row pays. The optional "type" extra is the inquiry type sent with
 * every list and count request. The tab titles carry the counts of interrogation.count.
 */
public class InquiryListActivity extends ViewPagerActivity {

    private static final String[] TAB_TITLES = {"待支付", "问诊中", "待评价", "全部"};

    @Override
    protected void initViews() {
        setTitle(getString(R.string.my_inquiry_record_str));
        super.initViews();
        // Comes after super.initViews(), because loadUnreadCount rewrites titles in configList and
        // refreshes mTabStrip.
        loadUnreadCount();
    }

    @Override
    protected void getViewPagerConfig(List<ViewPagerConfig> cs) {
        for (int i = 0; i < TAB_TITLES.length; i++) {
            // The index goes in as text, so the first tab gets "0", the unpaid filter.
            cs.add(ViewPagerConfig.config(CommonFragment.newInstance(String.valueOf(i), InquiryListFragment.class), TAB_TITLES[i]));
        }
    }

    @Override
    protected boolean showTabStrip() {
        return true;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.layout_inquiry_list_view_pager;
    }

    /**
     * The inquiry type of this list: the "type" extra, or "" for every type.
     */
    public String getCurrentType() {
        String type = getStringValue("type");
        // Null becomes "", so the list and count requests always send a type.
        return type == null ? "" : type;
    }

    /**
     * Asks interrogation.count and shows each tab's count in its title, e.g. "待支付(2)".
     */
    public void loadUnreadCount() {
        new InquiryApi2().getInterrogationCount(getCurrentType(), new EntityCallback<InquiryListUnReadEntity>(this) {
            @Override
            public void onSuccess(InquiryListUnReadEntity entity) {
                // A missing result, or a screen that is closing, leaves the titles as they were.
                if (entity == null || entity.returnResult == null || isFinishing()) {
                    return;
                }
                InquiryListUnReadEntity.UnRead unRead = entity.returnResult;
                // This order must match TAB_TITLES: unpaid, in progress, to evaluate, all.
                String[] counts = {unRead.noPay, unRead.inquisition, unRead.noEvaluate, unRead.all};
                // Stops at whichever is shorter, the counts or the configured tabs, so fewer tabs
                // can't overrun.
                for (int i = 0; i < counts.length && i < configList.size(); i++) {
                    // Each title is rebuilt from TAB_TITLES, so repeated calls don't stack counts.
                    // A noPay of "2" gives 待支付(2); "0" or "abc" gives plain 待支付.
                    configList.get(i).title = TAB_TITLES[i] + (isPositive(counts[i]) ? "(" + counts[i] + ")" : "");
                }
                mTabStrip.notifyDataSetChanged();
            }

            @Override
            public boolean isShowNotice() {
                return false;
            }
        });
    }

    /**
     * Surrounding spaces are allowed, so " 3 " counts as positive; null, non-numeric text and
     * values outside the int range give false.
     */
    private static boolean isPositive(String count) {
        try {
            return count != null && Integer.parseInt(count.trim()) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
