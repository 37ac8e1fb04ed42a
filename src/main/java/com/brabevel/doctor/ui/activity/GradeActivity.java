/*
 * Lists the signed-in user's own doctor evaluations page by page, with swipe-to-delete rows.
 * Pull-down and retry reset paging and reload from page 1, and pull-up asks for the next page.
 * onRequestSucceeded appends results and advances page only when a page is non-empty. page and
 * noMoreData are the shared paging state: an empty later page sets noMoreData, after which
 * pull-ups stop at a toast. Deletion posts separately and, on a 200 code, removes the row from
 * grades, the list the adapter also reads.
 */
package com.brabevel.doctor.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.brabevel.common.network.image.ImageLoader2;
import com.brabevel.doctor.JKApplication;
import com.brabevel.doctor.R;
import com.brabevel.doctor.adapter.SwipeDeleteAdapter;
import com.brabevel.doctor.bean.BaseBean;
import com.brabevel.doctor.bean.GradeBean;
import com.brabevel.doctor.ui.base.SwipeViewBaseActivity;
import com.brabevel.doctor.ui.widget.listview.PullToRefreshBase;
import com.brabevel.doctor.utils.AppUtil;
import com.brabevel.doctor.utils.JSONHelper;
import com.brabevel.doctor.utils.StringUtils;
import com.brabevel.doctor.utils.TimeFormatUtil;
import com.brabevel.doctor.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GradeActivity extends SwipeViewBaseActivity {
    private Context context;
    private List<GradeBean> grades = new ArrayList<>();
    private GradeAdapter gradeAdapter;
    /**
     * Next page number to request; it starts at 1 and grows by one for each non-empty page
     * appended.
     */
    private int page = 1;
    /**
     * Set once a page after the first returns no items; cleared whenever paging resets.
     */
    private boolean noMoreData = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // The adapter must be attached here, because onResume, which runs after onCreate, calls
        // onRetryClick, and that notifies gradeAdapter.
        onViewsReady();
    }

    @Override
    protected void onViewsReady() {
        setTitle("我的评价");
        gradeAdapter = new GradeAdapter(grades, context);
        listView.setAdapter(gradeAdapter);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        super.onPullDownToRefresh(refreshView);
        page = 1;
        noMoreData = false;
        // Clearing the rows before loading keeps page 1 results from being appended after the old
        // ones.
        grades.clear();
        gradeAdapter.notifyDataSetChanged();
        loadEvaluations();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        super.onPullUpToRefresh(refreshView);
        if (noMoreData) {
            showToast("当前已是最后一页");
            onLoadDelayedComplete();
        } else {
            loadEvaluations();
        }
    }

    @Override
    protected void onRequestSucceeded(String result, String tag) {
        // The body is parsed before anything else; a parse that yields null is handled like a
        // non-200 code below.
        GradeBean baseBean = JSONHelper.getObject(result, GradeBean.class);
        super.onRequestSucceeded(result, tag);
        if (baseBean != null && baseBean.getCode() == 200) {
            // Example: on page 2 a reply of 10 items is appended and page becomes 3; an empty
            // reply instead sets noMoreData, so the next pull-up only shows the toast.
            if (!baseBean.data.isEmpty()) {
            	grades.addAll(baseBean.data);
            	gradeAdapter.notifyDataSetChanged();
                page ++;
                super.onRequestSucceeded(result, "");
            } else {
                // page is still 1 only if no page has arrived since the last reset, so an empty
                // reply here means the user has no evaluations at all.
                if (page == 1) {
                    progressView.showEmpty("你还没有任何评论", R.mipmap.gz_ico_npl);
                } else {
                    noMoreData = true;
                    showToast("当前已是最后一页");
                }
            }
        } else {
            // On page 1 the whole view switches to the retry error; on later pages the loaded rows
            // stay and only a toast is shown.
            if (page == 1) {
                progressView.showError(true, "获取数据失败，点击重试");
            } else {
                showToastRes(R.string.gz_load_error);
            }
        }
    }

    @Override
    protected void onRequestError(String msg, String url) {
        super.onRequestError(msg, url);
        // Same page split as a bad code: a network failure on the first page replaces the view
        // with the retry error.
        if (page == 1) {
            progressView.showError(true, "获取数据失败，点击重试");
        } else {
            showToastRes(R.string.gz_load_error);
        }
    }

    /** A failure code on page 1 shows the retry from onRequestSucceeded, so its listener stays. */
    @Override
    protected boolean isRetryEnabled() {
        return true;
    }

    @Override
    public void onRetryClick() {
        // Shares the pull-down reset, with the loading view shown first, and also runs from
        // onResume and from the retry error.
        progressView.showLoading();
        page = 1;
        noMoreData = false;
        grades.clear();
        gradeAdapter.notifyDataSetChanged();
        loadEvaluations();
    }

    private void loadEvaluations() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", getLoginUserId());
        params.put("token", AppUtil.buildSignWithUser(context));
        params.put("page", String.valueOf(page));
        // Ten rows per page, with page taken from the field at call time.
        params.put("row", "10");
        sendRequest(0, "https://api.example/AppApi/api1_5/UCenter/userDoctorEvaluateList", params);
    }
    /**
     * showMessage decides whether success or failure gives a toast; the row is removed from grades
     * only when the reply parses with code 200.
     */
    private void deleteEvaluation(final GradeBean bean,final boolean showMessage){
        Map<String, String> params = new HashMap<>();
        params.put("user_id", getLoginUserId());
        params.put("token", AppUtil.buildSignWithUser(context));
        params.put("doctor_global_id", bean.doctor_global_id);
        params.put("evaluate_id", bean.id);
        params.put("update_type", "1");
        StringRequest request = new StringRequest(Request.Method.POST, "https://api.example/AppApi/api1_5/UCenter/updateUserDoctorEvaluate", new Response.Listener() {
            @Override
            public void onResponse(Object response) {
               // An empty body skips parsing and counts as a failure.
               BaseBean result = StringUtils.isNotEmpty((String)response)
                       ? JSONHelper.getObject((String) response,BaseBean.class) : null;
               if(result != null && result.getCode()== 200){
                   // grades is the same list the adapter reads, so the row vanishes on the notify;
                   // page is left unchanged.
                   grades.remove(bean);
                   gradeAdapter.notifyDataSetChanged();
                   if(showMessage){
                       showToast("删除成功");
                   }
               }else {
                   if(showMessage){
                    ToastUtil.showToast(context,"删除失败，请稍候重试");
                   }
               }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if(showMessage){
                    showToast("删除失败，请稍候重试");
                }
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Returns the params map built above, sent as the POST form fields.
                return params;
            }
        };

        // This goes through the application's file queue rather than sendRequest, so its result
        // never reaches onRequestSucceeded or changes paging.
        JKApplication.getFileRequestQueue().add(request);
    }


    @Override
    public void onResume() {
        super.onResume();
        // The list is rebuilt from page 1 each time this screen resumes.
        onRetryClick();
    }

    /**
     * Binds GradeBean rows from grades into the swipe-delete layout and routes row taps to delete,
     * the doctor page, or closing open swipes.
     */
    class GradeAdapter extends SwipeDeleteAdapter {
        GradeViewHolder holder;

        public GradeAdapter(List<GradeBean> datas, Context context) {
            super(datas, context);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if(convertView == null){
                convertView = View.inflate(context, R.layout.gz_grade_item,null);
            }
            holder = getHolder(convertView);
            holder.swipeView.setOnSwipeStatusChangeListener(GradeActivity.this);
            // Recycled rows are closed on bind, so an open swipe state does not carry over to
            // another item.
            holder.swipeView.close();
            final GradeBean bean = grades.get(position);
            ImageLoader2.loadDefaultDoctorImage(context, bean.doctor_image, holder.doctorImage);
            holder.doctorName.setText(bean.real_name);
            holder.doctorTitle.setText(bean.job_title);
            holder.gradeContent.setText(bean.common);
            holder.time.setText(TimeFormatUtil.formatDate(bean.add_time));
            holder.sickName.setText(bean.disease_name);
            // treat_evaluate and attitude_evaluate map 1, 2 and 3 to three satisfaction labels;
            // any other value leaves the text empty, so 0 shows a blank field.
            String effectContent = "",attitudeContent = "";
            switch (bean.treat_evaluate){
                case 1:
                    effectContent += "很满意";
                    break;
                case 2:
                    effectContent += "满意";
                    break;
                case 3:
                    effectContent += "不满意";
                    break;
            }
            switch (bean.attitude_evaluate){
                case 1:
                    attitudeContent += "很满意";
                    break;
                case 2:
                    attitudeContent += "满意";
                    break;
                case 3:
                    attitudeContent += "不满意";
                    break;
            }
            holder.effect.setText(effectContent);
            holder.attitude.setText(attitudeContent);
            holder.time.setText(TimeFormatUtil.formatDate(bean.add_time));
            holder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteEvaluation(bean,true);
                }
            });
            holder.doctorPage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any open swipe rows are closed before the tap is handled.
                    if(swipeViews.size() > 0){
                        closeOtherSwipeViews();
                    }
                    if(StringUtils.isNotEmpty(bean.page_url)){
                        // bean.id must be a decimal integer string here, because Integer.parseInt
                        // throws on anything else; an empty page_url shows a toast instead.
                        startActivity(WebViewActivity.createIntentWithSource(context,bean.page_url,
                                20,Integer.parseInt(bean.id)));
                    }else {
                        showToast("暂无链接");
                    }

                }
            });
            holder.contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(swipeViews.size() > 0){
                        closeOtherSwipeViews();
                    }
                }
            });

            return convertView;
        }

        public GradeViewHolder getHolder(View convertView){
              // The holder is cached in the view's tag, so findViewById runs only the first time a
              // view is inflated.
              holder = (GradeViewHolder) convertView.getTag();
                if(holder == null){
                    holder = new GradeViewHolder(convertView);
                    convertView.setTag(holder);
                }
            return holder;
        }

        class GradeViewHolder extends SwipeDeleteAdapter.SwipeHolder{
            ImageView doctorImage;
            TextView doctorName;
            TextView doctorTitle;
            TextView gradeContent;
            TextView doctorPage;
            TextView sickName;
            TextView effect;
            TextView attitude;
            TextView time;

            public GradeViewHolder(View convertView) {
                super(convertView);
                doctorImage =(ImageView) convertView.findViewById(R.id.doctor_image);
                doctorName =(TextView) convertView.findViewById(R.id.doctor_name);
                doctorTitle =(TextView) convertView.findViewById(R.id.doctor_title);
                gradeContent =(TextView) convertView.findViewById(R.id.garde_content);
                doctorPage =(TextView) convertView.findViewById(R.id.doctor_page);
                sickName =(TextView) convertView.findViewById(R.id.sick_name);
                effect =(TextView) convertView.findViewById(R.id.effect);
                attitude =(TextView) convertView.findViewById(R.id.attitude);
                time =(TextView) convertView.findViewById(R.id.time);
            }
        }
    }
}
