/*
 * Lists one doctor's reviews with paging: loadComments posts comment.commentList for page pageNo,
 * appends the returned rows to comments and refreshes the adapter. The scroll listener calls
 * loadComments whenever the last row comes into view. The loading flag and the totalCount guard
 * keep those repeated calls from sending overlapping or useless requests. pageNo, totalCount and
 * loading are shared between the scroll listener, the answer callback and onRequestError, all on
 * the main thread.
 */
package com.brabevel.cobra;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.base.BaseActivity;
import com.brabevel.mall.base.ApiHelper;
import com.brabevel.mall.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 全部评价: every review of one doctor ("id" extra, the doctor's crm id), a page of comment.commentList
 * at a time; scrolling to the end loads the next page until totalCount reviews are shown. The
 * doctor's average score comes with the "avgScore" extra. Rows are the doctor page's review rows.
 */
public class AppraiseListActivity extends BaseActivity {

    /**
     * Rows asked for per page; with 25 reviews, pages 1, 2 and 3 are fetched (10, 10, 5).
     */
    private static final int PAGE_SIZE = 10;

    private int doctorId;
    /**
     * The next page to ask for; it only advances after a page that brought rows.
     */
    private int pageNo = 1;
    /**
     * -1 means no answer has come yet, so the first load is never blocked by the size check.
     */
    private int totalCount = -1;
    /**
     * True while a page request is out; it is cleared by the answer, by onRequestError, or when no
     * request was sent.
     */
    private boolean loading;
    private final List<JSONObject> comments = new ArrayList<>();
    private BaseAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cobra_activity_appraise_list);
        setTitle("全部评价");
        doctorId = getIntent().getIntExtra("id", 0);
        String avgScore = getIntent().getStringExtra("avgScore");
        TextView avgScoreView = (TextView) findViewById(R.id.avgScore);
        // Without an avgScore extra the label is left blank rather than showing the prefix alone.
        avgScoreView.setText(TextUtils.isEmpty(avgScore) ? "" : "综合评分 " + avgScore);

        ListView listView = (ListView) findViewById(R.id.appraise_list);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return comments.size();
            }

            @Override
            public Object getItem(int position) {
                return comments.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled rows are reused as they are; every field is set again below, so no
                // value from an earlier row stays visible.
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.cobra_item_appraise, parent, false);
                }
                JSONObject it = comments.get(position);
                ((TextView) convertView.findViewById(R.id.userName)).setText(JsonUtils.getString(it, "userName"));
                ((TextView) convertView.findViewById(R.id.patientReviewTime)).setText(JsonUtils.getString(it, "patientReviewTime"));
                ((RatingBar) convertView.findViewById(R.id.rat)).setRating(JsonUtils.getInt(it, "patientScore"));
                ((TextView) convertView.findViewById(R.id.patientReview)).setText(JsonUtils.getString(it, "patientReview"));
                return convertView;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires when the last row is on screen: with firstVisibleItem 5, visibleItemCount
                // 5 and 10 rows, 5 + 5 >= 10 loads the next page. The totalItemCount > 0 check
                // stops an empty list from triggering here; the first page is asked for by
                // onCreate instead.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    loadComments();
                }
            }
        });
        loadComments();
    }

    private void loadComments() {
        // Stops once every known review is loaded: with totalCount 25 and 25 rows held, no further
        // request is made.
        if (loading || (totalCount >= 0 && comments.size() >= totalCount)) {
            return;
        }
        loading = true;
        Map<String, String> map = ApiHelper.getParams("comment.commentList");
        map.put("crmDoctorId", String.valueOf(doctorId));
        map.put("pageNo", String.valueOf(pageNo));
        map.put("pageSize", String.valueOf(PAGE_SIZE));
        // A null from postRequest is treated as no request in flight, so the flag is cleared here
        // rather than in the callback.
        if (postRequest(map, result -> {
            loading = false;
            JSONObject data = JsonUtils.getObject(JsonUtils.parseObject(result), "data");
            // totalCount is taken again from every answer, so a change on the server moves the end
            // point.
            totalCount = JsonUtils.getInt(data, "totalCount");
            List<JSONObject> list = JsonUtils.getObjectList(data, "list");
            // An empty page ends paging: setting totalCount to the current size makes the guard in
            // loadComments refuse every later call.
            if (list == null || list.isEmpty()) {
                // nothing more to load
                totalCount = comments.size();
            } else {
                comments.addAll(list);
                // pageNo only moves on after rows arrive, so a failed request asks for the same
                // page next time.
                pageNo++;
            }
            adapter.notifyDataSetChanged();
        }) == null) {
            loading = false;
        }
    }

    @Override
    protected void onRequestError(String msg, String url) {
        super.onRequestError(msg, url);
        // Without this, one failed request would leave loading true and block every later page.
        loading = false;
    }
}
