/*
 * Lists the articles attached to the live item shown by the hosting LiveDetailActivity, whose
 * getLiveId supplies the videoId parameter. The list base class drives it: loadData sends the
 * request, parseResponse takes "articleList" from the reply, and bindItem fills each row with
 * cover, title and publish day. A row click opens the article page built by
 * LiveActivity.articleUrl in WebViewActivity, and both pull directions are disabled.
 */
package com.brabevel.mall.hcv;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabevel.common.network.image.ImageLoader2;
import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.activity.WebViewActivity;
import com.brabevel.mall.base.BaseListFragment;
import com.brabevel.mall.util.JsonUtils;
import com.brabevel.mall.util.MiscUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class LiveArticleFragment extends BaseListFragment<JSONObject> {

    @Override
    public List<JSONObject> parseResponse(String responseData) {
        JSONObject result = JsonUtils.parseObject(responseData);
        // A reply without "articleList" yields whatever JsonUtils.getObjectList returns for a
        // missing key.
        return JsonUtils.getObjectList(result, "articleList");
    }

    @Override
    public void loadData() {
        Map<String, String> params = new HashMap<>();
        // The cast requires this fragment to be attached to a LiveDetailActivity.
        int videoId = ((LiveDetailActivity) getActivity()).getLiveId();
        params.put("videoId", String.valueOf(videoId));
        sendRequest(1, "http://live.pharmacy.example/api/live/getArticleList", params);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.hcv_live_article_item;
    }

    @Override
    public void bindItem(JSONObject item, View itemView) {
        ImageView coverImage = (ImageView) itemView.findViewById(com.faceunity.R.id.image);
        String coverUrl = JsonUtils.getString(item, "imagePath");
        // The loading-banner image is passed as a placeholder for the cover while imagePath loads.
        ImageLoader2.loadImageWithCallbacks(getContext(), coverUrl, coverImage, 0, R.mipmap.icon_bg_loading_banner);
        TextView titleView = (TextView) itemView.findViewById(com.faceunity.R.id.title);
        titleView.setText(JsonUtils.getString(item, "title"));
        TextView timeView = (TextView) itemView.findViewById(com.faceunity.R.id.time);
        timeView.setText(MiscUtil.formatDay(JsonUtils.getLong(item, "publishTime")));
        // Read once at bind time and captured, so the listener opens this row's article when
        // clicked.
        final int articleId = JsonUtils.getInt(item, "id");
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = WebViewActivity.createUrlIntent(getContext(), LiveActivity.articleUrl(articleId));
                if (intent != null) {
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected boolean canPullFromEnd() {
        return false;
    }

    @Override
    protected boolean canPullFromStart() {
        return false;
    }
}
