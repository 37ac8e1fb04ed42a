/*
 * Configures the shared condition-page screen as a nearby-doctor list: it supplies the request
 * URL, menu types, a page size of 50, and a NearbyDoctorAdapter. Results are counted in two
 * places, the doctors list and the adapter's own rows, and getItemCount adds them together. After
 * each successful reply, adapter.loadNextPage decides hasMore. If that call returns true, more
 * pages are assumed. Otherwise hasMore is true only when the total is a whole multiple of the page
 * size. Pulling up first serves pending rows from the adapter, and only sends a new network
 * request through requestData when nothing is pending.
 */
package com.brabevel.doctor.ui.activity;

import android.content.Context;
import android.widget.BaseAdapter;

import com.brabevel.common.log.Logger;
import com.brabevel.doctor.R;
import com.brabevel.doctor.adapter.NearbyDoctorAdapter;
import com.brabevel.doctor.bean.NearbyDoctorBean;
import com.brabevel.doctor.ui.widget.listview.PullToRefreshBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BaseDoctorsActivity extends ConditionPageBaseActivity {
    /**
     * Kept for starting the doctor detail screen from onDoctorClick.
     */
    private Context context3;
    private List<NearbyDoctorBean.DataEntity> doctors;
    private NearbyDoctorAdapter adapter;


    @Override
    public BaseAdapter getListAdapter() {
        return getDoctorAdapter();
    }

    @Override
    protected void onViewsReady() {
        super.onViewsReady();
        // The nearby option is turned off for doctors but on for hospitals.
        setNearbyEnabled(false);
        setTitle("附近医生");
        doctors = new ArrayList<>();
        adapter = new NearbyDoctorAdapter(this, doctors);
        // isDistanceShown is false here; subclasses can override it to change the flag passed to
        // setFamous.
        adapter.setFamous(isDistanceShown());
        context3 = this;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.gz_nearby;
    }

    @Override
    protected void onRequestSucceeded(String json, String url) {
        super.onRequestSucceeded(json, url);
        Logger.log("附近请求成功");
        NearbyDoctorBean bean = NearbyDoctorBean.fromJson(json);
        if (bean != null && bean.getCode() == 200) {
            // On page 1 both stores are cleared, so the count in getItemCount starts again from
            // zero.
            if (currentPage == 1) {
                doctors.clear();
                adapter.clear();
            }
            List<NearbyDoctorBean.DataEntity> data = bean.getData();
            if (data != null) {
                doctors.addAll(data);
            }
            // The return value tells whether the adapter still had rows to add, which the hasMore
            // rule below relies on.
            boolean someLoaded = adapter.loadNextPage();
            adapter.notifyDataSetChanged();
            // Example: 100 rows gives 100 % 50 == 0, so hasMore is true; 73 rows gives false. An
            // empty result (0) also yields true.
            int totalCount = getItemCount();
            if (someLoaded) {
                /**
                 * adapter中还有存余的数据，那么一定有更多数据
                 */
                setHasMore(true);
            } else {
                /**
                 * 总数正好是整页时认为可能还有更多数据
                 */
                setHasMore((totalCount % pageSize2) == 0);
            }

            // The empty message appears only when both stores are empty after the first page.
            if (currentPage == 1 && totalCount == 0) {
                progressView.showMessage(true, "暂无数据");
            }
            if (currentPage > 1 && (data == null || data.size() == 0)) {
                showToast("没有更多数据了");
            }
        } else {
            // Runs when parsing returns null or the code is not 200, and shows a tap-to-retry
            // message.
            showToast("加载失败，请稍候再试");
            progressView.showMessage(true, "加载失败，点此重试");
        }
    }

    @Override
    protected void onRequestError(String msg, String url) {
        super.onRequestError(msg, url);
    }


    /**
     * Sent as the page-size parameter through getPageSizeParam and used as the divisor in the
     * hasMore rule.
     */
    private int pageSize2 = 50;

    private int getItemCount() {
        // Sums the raw list and the adapter count; both are cleared together on page 1 and on
        // selection change.
        return doctors.size() + adapter.getCount();
    }

    @Override
    protected boolean shouldShowErrorPage() {
        // 如果为0则说明还没有任何数据,需要显示
        return getItemCount() == 0;
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        super.onPullUpToRefresh(refreshView);
        if (!hasMore) {
            showToast("没有更多数据了");
            onLoadDelayedComplete();
        } else {
            // The worker thread only posts back to the UI thread, so all adapter work and
            // requestData run on the UI thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Pending rows are shown after 100 ms without any network call, and
                            // the load spinner is then completed.
                            if (adapter.hasPending()) {
                                pullToRefreshListView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        adapter.loadNextPage();
                                        adapter.notifyDataSetChanged();
                                        onLoadDelayedComplete();
                                    }
                                }, 100);
                            } else {
                                requestData();
                            }
                        }
                    });
                }
            }).start();
        }
    }

    @Override
    public String getRequestUrl() {
        return "http://api.example/AppApi/api1_5/Doctor/searchDoctorList";
    }

    @Override
    public String getPageSizeParam() {
        return String.valueOf(pageSize2);
    }

    @Override
    public BaseAdapter createAdapter() {
        return adapter;
    }

    @Override
    public String[] getMenuTypes() {
        return new String[]{
                "type_First",
                "type_Doctors",
                "NEARBY_MENU_TYPE_TEXT"
        };
    }

    public NearbyDoctorAdapter getDoctorAdapter() {
        return adapter;
    }

    protected boolean isDistanceShown() {
        return false;
    }

    @Override
    public void onDoctorClick(NearbyDoctorBean.DataEntity entity) {
        super.onDoctorClick(entity);
        int doctorId = entity.getDoctor_global_id();
        DoctorDetailActivity.start(context3, doctorId);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onSelectionChanged(String accessType, HashMap<String, String> requestParams) {
        /**
         * 类型改变,需要清除原adapter的数据
         */
        doctors.clear();
        // Both stores are cleared and redrawn before the base class receives the new filter.
        adapter.clear();
        adapter.notifyDataSetChanged();
        super.onSelectionChanged(accessType, requestParams);
    }

    @Override
    public int getTotalCount() {
        // Returns -1 before onViewsReady has created the list.
        return doctors == null ? -1 : getItemCount();
    }

    @Override
    public void setLocationResolved(boolean transparent) {
        super.setLocationResolved(transparent);
        // Distance display follows whether the location was resolved.
        adapter.setShowDistance(transparent);
    }


}
