/*
 * Shows the comment list of the current live item together with its concern and like counts, and
 * lets the user like the item or post a comment. onViewCreated reads liveId from the hosting
 * LiveDetailActivity before the base setup runs, then wires the like and submit buttons. The first
 * loadData also starts a Timer that reloads the comments every 5 seconds while the host's tab
 * index is 0; onDestroy cancels that task and clears the flag. onRequestSucceeded routes like and
 * add-comment replies by request URL and passes all other replies to the base class.
 */
package com.brabevel.mall.hcv;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brabevel.doctor.R;
import com.brabevel.mall.base.BaseListFragment;
import com.brabevel.mall.util.JsonUtils;
import com.brabevel.mall.util.MiscUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class LiveCommentFragment extends BaseListFragment<JSONObject> {

    private TextView concernCountView;
    private TextView likeCountView;
    private EditText commentInput;
    private int liveId;

    @Override
    protected int getLayoutResId() {
        return R.layout.hcv_live_comment_fragment;
    }

    @Override
    public List<JSONObject> parseResponse(String responseData) {
        JSONObject data = JsonUtils.parseObject(responseData);
        // parseResponse also fills the header counts, so it relies on onViewCreated having found
        // these views first.
        concernCountView.setText(JsonUtils.getString(data, "concernCount"));
        likeCountView.setText(JsonUtils.getString(data, "likeCount"));

        return JsonUtils.getObjectList(data, "commentList");
    }

    private TimerTask refreshTask;

    /**
     * Keeps timers from stacking. loadData is re-entered by the timer task and after a comment is
     * posted, and without this flag each call would schedule another repeating task.
     */
    private boolean refreshScheduled = false;
    private Timer timer = new Timer();

    @Override
    public void loadData() {
        // Every reload starts again from page 1.
        currentPage = 1;
        Map<String, String> params = new HashMap<>();
        params.put("videoId", String.valueOf(liveId));
        sendRequest(1, "http://live.pharmacy.example/api/live/getCommentList", params);

        if (!refreshScheduled) {
            if (refreshTask != null) {
                refreshTask.cancel();
                refreshTask = null;
            }

            refreshTask = new TimerTask() {
                @Override
                public void run() {
                    LiveDetailActivity activity = (LiveDetailActivity) getActivity();
                    // The host's tab index is checked on every tick, so no reload is sent while
                    // another tab is selected.
                    if (activity.getCurrentTabIndex() == 0) {
                        loadData();
                    }
                }
            };
            // Timer.schedule throws if the timer was cancelled or the task was already scheduled.
            // Such an exception is swallowed here, and refreshScheduled is still set to true.
            try {
                timer.schedule(refreshTask, 5000, 5000);
            } catch (Exception e) {
                // ignore
            }
            refreshScheduled = true;
        }
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.hcv_live_comment_item;
    }

    @Override
    public void bindItem(JSONObject item, View itemView) {
        TextView reviewerView = (TextView) itemView.findViewById(R.id.reviewer);
        reviewerView.setText(JsonUtils.getString(item, "reviewer"));
        TextView contentView = (TextView) itemView.findViewById(R.id.content);
        contentView.setText(JsonUtils.getString(item, "content"));
    }

    @Override
    protected boolean canPullFromEnd() {
        return false;
    }

    @Override
    protected boolean canPullFromStart() {
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Set before super.onViewCreated, so liveId is already available if the base setup
        // triggers loadData.
        liveId = ((LiveDetailActivity) getActivity()).getLiveId();

        super.onViewCreated(view, savedInstanceState);

        concernCountView = (TextView) view.findViewById(R.id.concernCount);
        likeCountView = (TextView) view.findViewById(R.id.likeCount);
        commentInput = (EditText) view.findViewById(R.id.content);
        view.findViewById(R.id.likeBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> params = new HashMap<>();
                params.put("videoId", String.valueOf(liveId));
                sendRequest(1, LIKE_URL, params);
            }
        });

        view.findViewById(R.id.submit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or whitespace-only input is ignored: nothing is sent and the keyboard
                // stays open.
                String content = commentInput.getText().toString().trim();
                if (content.length() > 0) {
                    MiscUtil.hideKeyboard(getActivity(), commentInput.getWindowToken());
                    Map<String, String> params = new HashMap<>();
                    // The add-comment request sends the id as liveId, while the list and like
                    // requests send it as videoId.
                    params.put("liveId", String.valueOf(liveId));
                    params.put("commentContent", content);
                    sendRequest(1, ADD_COMMENT_URL, params);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        refreshTask.cancel();
        refreshTask = null;
        refreshScheduled = false;
    }


    private static final String LIKE_URL = "http://live.pharmacy.example/api/live/giveTheThumbsUp";

    private static final String ADD_COMMENT_URL = "http://live.pharmacy.example/api/live/addComment";

    @Override
    protected void onRequestSucceeded(String responseData, String requestUrl) {
        // Replies are told apart by URL, because all three requests use request id 1.
        if (requestUrl.equals(LIKE_URL)) {
            JSONObject data = JsonUtils.parseObject(responseData);
            boolean b = JsonUtils.getBoolean(data, "result");
            if (b) {
                // On success the shown like count is replaced by the server's likeCount.
                likeCountView.setText(JsonUtils.getString(data, "likeCount"));
            } else {
                showToast("点赞失败");
            }
        } else if (requestUrl.equals(ADD_COMMENT_URL)) {
            JSONObject data = JsonUtils.parseObject(responseData);
            boolean b = JsonUtils.getBoolean(data, "result");
            if (b) {
                // After a successful post the input is cleared and the list reloads from page 1.
                commentInput.setText("");
                loadData();
            } else {
                showToast("发表失败");
            }
        } else {
            // Comment-list replies fall through to the base class's list handling.
            super.onRequestSucceeded(responseData, requestUrl);
        }
    }

    @Override
    public String getEmptyMessage2() {
        return "还没有相关评论";
    }
}
