/*
 * Lists the medicines saved in the user's box, twenty per page, loading more only by pulling up
 * from the end of the list. The list request and the delete request both go through the base
 * class's sendRequest, and onRequestSucceeded and onRequestError route each reply by comparing its
 * URL. The page counter, the lastPage flag and the shared boxDrugs list advance on success and are
 * reset by onRetryClick. A delete records the row index in selectedPosition before sending, and
 * the success branch removes that index, so one delete at a time is expected.
 */
package com.brabevel.doctor.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Request;
import com.brabevel.doctor.R;
import com.brabevel.doctor.adapter.DrugListAdapter;
import com.brabevel.doctor.adapter.SwipeDeleteAdapter;
import com.brabevel.doctor.bean.BaseBean;
import com.brabevel.doctor.bean.MedicineBoxBean;
import com.brabevel.doctor.ui.base.ShadowBaseActivity;
import com.brabevel.doctor.ui.widget.listview.PullToRefreshBase;
import com.brabevel.doctor.utils.AppUtil;
import com.brabevel.doctor.utils.JSONHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyCaseActivity extends ShadowBaseActivity {

    private BoxDrugAdapter adapter;

    private List<MedicineBoxBean> boxDrugs = new ArrayList<>();

    /**
     * Index of the row whose delete is in flight. The row's delete click sets it, and the delete
     * reply reads it.
     */
    private int selectedPosition = 0;

    private int page = 1;
    private boolean lastPage = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        subjectName.setText("我的药箱");
        // Only pull-up from the end is enabled, so there is no pull-down refresh. Reloading from
        // scratch happens only through onRetryClick.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        requestBoxDrugs();

    }

    private void requestBoxDrugs() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", getLoginUserId());
        params.put("page", String.valueOf(page));
        params.put("row", String.valueOf(20));
        params.put("token", AppUtil.buildSignWithUser(MyCaseActivity.this));
        sendRequest(Request.Method.GET, "http://api.example/AppApi/api1_5/UCenter/getBoxDrugList", params);
    }

    /**
     * Binds the adapter to the shared boxDrugs list.
     */
    @Override
    protected void onListInit() {
        adapter = new BoxDrugAdapter(MyCaseActivity.this, boxDrugs);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onRequestSucceeded(String result, String url) {
        super.onRequestSucceeded(result, url);

        if (url.equals("http://api.example/AppApi/api1_5/UCenter/getBoxDrugList")) {
            MedicineBoxBean medicineBoxBeen = JSONHelper.getObject(result, MedicineBoxBean.class);
            // A page counts only if the bean is non-null, coded 200 and holds at least one item.
            // Anything else after page 1 is treated as the end, so a failed page 3 sets lastPage
            // just as an empty one does.
            if (medicineBoxBeen != null && medicineBoxBeen.getCode() == 200 && medicineBoxBeen.data != null && !medicineBoxBeen.data.isEmpty()) {
                boxDrugs.addAll(medicineBoxBeen.data);
                adapter.notifyDataSetChanged();
                // The progress view is hidden only once the first page has rows.
                if (page == 1) {
                    progressView.setVisibility(View.GONE);
                }
                page++;
            } else {
                // Past page 1 the end is marked and the method returns. On page 1 the empty-box
                // message is shown with retry enabled.
                if (page !=1){
                    lastPage = true;
                    showToast("当前已是最后一页");
                    return;
                }
                progressView.showMessage(true,"您还没有添加任何药品哦……");
            }
        } else if (url.equals("http://api.example/AppApi/api1_5/UCenter/deleteBoxDrug")) {
            BaseBean base = JSONHelper.getObject(result, BaseBean.class);
            if (base != null && base.getCode() == 200) {
                showToast("删除成功");
                // Removes by the stored index rather than by object, so the list must not change
                // between the delete click and this reply. When the last item goes, the empty
                // message returns.
                boxDrugs.remove(selectedPosition);
                adapter.notifyDataSetChanged();
                if (boxDrugs.isEmpty()){
                    progressView.showMessage(true,"您还没有添加任何药品哦……");
                }
            } else {
                showToast("删除失败，请稍候重试");
            }
        }
    }

    @Override
    protected void onRequestError(String result, String url) {
        super.onRequestError(result, url);
        // Any error on a URL other than the list endpoint is reported as a delete failure.
        if (url.equals("http://api.example/AppApi/api1_5/UCenter/getBoxDrugList")) {
            if (page == 1) {
                progressView.showMessage(true,"加载失败，点此重试");
            } else {
                showToast("加载失败，稍后重试");
            }
        } else {
            showToast("删除失败，请稍候重试");
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        super.onPullUpToRefresh(refreshView);
        if (lastPage) {
            showToast("当前已是最后一页");
            onLoadDelayedComplete();
            return;
        }
        requestBoxDrugs();
    }

    @Override
    public void onRetryClick() {
        // Restarts from page 1 with an empty list. This also handles taps on the failure or empty
        // message shown by progressView.
        progressView.reset();
        page = 1;
        lastPage = false;
        boxDrugs.clear();
        requestBoxDrugs();
    }

    /**
     * Sends the entry's box_id, not its drug_id, as id. The reply is handled in the delete branch
     * of onRequestSucceeded.
     */
    private void deleteBoxDrug(MedicineBoxBean item) {
        Map<String,String> params = new HashMap<>();
        params.put("user_id", getLoginUserId());
        params.put("id", String.valueOf(item.getBox_id()));
        params.put("token", AppUtil.buildSignWithUser(MyCaseActivity.this));
        sendRequest(Request.Method.POST, "http://api.example/AppApi/api1_5/UCenter/deleteBoxDrug", params);
    }

    /**
     * Keeps a reference to the activity's own list, so count, item and view lookups all see
     * boxDrugs as the activity changes it.
     */
    class BoxDrugAdapter extends SwipeDeleteAdapter {

        private List<MedicineBoxBean> boxDrugs = new ArrayList<>();

        public BoxDrugAdapter(Context context, List<MedicineBoxBean> boxDrugs) {
            super(boxDrugs, context);
            this.boxDrugs = boxDrugs;
        }

        @Override
        public int getCount() {
            return boxDrugs.size();
        }

        @Override
        public Object getItem(int position) {
            return boxDrugs.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids, so the ids of later rows shift when a row is removed.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(MyCaseActivity.this, R.layout.shadow_delete_layout, null);
            }
            BoxDrugViewHolder holder = getHolder(convertView);

            holder.swipeView.setOnSwipeStatusChangeListener(MyCaseActivity.this);
            holder.swipeView.close();


            final MedicineBoxBean item = boxDrugs.get(position);
            // The same formatted title shown in the row is passed to the drug page, so the two
            // match.
            String drugName = DrugListAdapter.DrugNameFormatter.buildTitle(item.getName(), item.getBrand_name(), item.getGeneric_name());
            holder.nameView.setText(drugName);

            final String finalDrugName = drugName;
            holder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records which index the delete reply should remove.
                    selectedPosition = position;
                    deleteBoxDrug(item);
                }
            });

            holder.contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (swipeViews.size() > 0) {
                        closeOtherSwipeViews();
                    }
                    // Closes any open swipe first, then opens the drug page for this entry's drug
                    // id and product number.
                    startActivity(DrugMainPageActivity.createIntent(context, item.getDrug_id(), item.getProduct_no(), finalDrugName));
                }
            });
            return convertView;
        }

        public BoxDrugViewHolder getHolder(View convertView) {
            BoxDrugViewHolder holder = (BoxDrugViewHolder) convertView.getTag();
            if (holder == null) {
                holder = new BoxDrugViewHolder(convertView);
                convertView.setTag(holder);
            }
            return holder;
        }

        class BoxDrugViewHolder extends SwipeHolder {
            TextView nameView;

            public BoxDrugViewHolder(View convertView) {
                super(convertView);
                this.nameView = (TextView) convertView.findViewById(R.id.sick_name);
            }
        }
    }


}
