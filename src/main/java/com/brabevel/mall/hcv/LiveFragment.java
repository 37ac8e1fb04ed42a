/*
 * Lists videos two to a row. With a non-zero column id, loadData requests one page of that column
 * and parseResponse pairs the reply's liveList into rows. With id 0, it sends no request and
 * passes LiveActivity's stored response through the same success path. bindItem fills each half of
 * a row, sizing the thumbnail to half the screen and opening the video page on tap.
 */
package com.brabevel.mall.hcv;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabevel.common.network.image.ImageLoader2;
import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.activity.WebViewActivity;
import com.brabevel.doctor.utils.ScreenUtils;
import com.brabevel.mall.base.BaseListFragment;
import com.brabevel.mall.util.JsonUtils;
import com.brabevel.mall.util.MiscUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class LiveFragment extends BaseListFragment<JSONObject[]> {

    /**
     * Bundle key written by newInstance and read back in onAttach.
     */
    private static final String COLUMN_ID_KEY = "COLUMN_ID";
    /**
     * Stays 0 without arguments; 0 disables pulling and makes loadData use the host activity's
     * data instead of a request.
     */
    private int columnId = 0;
    /**
     * Kept from onAttach for thumbnail sizing and image loading in bindItem.
     */
    private Context context;

    public static LiveFragment newInstance(int columnId){
        LiveFragment liverFragment = new LiveFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(COLUMN_ID_KEY, columnId);
        liverFragment.setArguments(bundle);
        return liverFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        emptyMessage = "没有相关直播~";
        Bundle args = getArguments();
        if (args != null) {
            columnId = args.getInt(COLUMN_ID_KEY, 0);
        }
        this.context = context;
    }

    @Override
    protected boolean canPullFromEnd() {
        // Pull-to-refresh and load-more work only in column mode, since id-0 mode has no request
        // to repeat.
        return columnId != 0;
    }

    @Override
    protected boolean canPullFromStart() {
        return columnId != 0;
    }

    @Override
    public List<JSONObject[]> parseResponse(String result) {
        JSONObject jo = JsonUtils.parseObject(result);
        if (!JsonUtils.getBoolean(jo, "result")) {
            showToast("接口异常");
            return null;
        }
        jo = JsonUtils.getObject(jo, "videoColumn");
        List<JSONObject> jarray = JsonUtils.getObjectList(jo, "liveList");
        if (jarray == null || jarray.isEmpty()) {
            return null;
        }
        // Rounds up so an odd count still gets a last row; for example, 5 items give 3 rows, the
        // last being {item 4, null}.
        int count = (jarray.size() + 1) / 2;
        List<JSONObject[]> ret = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            JSONObject left = jarray.get(i * 2);
            // A null marks an empty right slot, which bindItem hides.
            JSONObject right = (i * 2 + 1 < jarray.size()) ? jarray.get(i * 2 + 1) : null;
            ret.add(new JSONObject[]{left, right});
        }
        return ret;
    }

    @Override
    public void loadData() {
        // Instead of requesting, this delivers whatever getResponseData returns. That is null
        // if the cast or the call throws.
        if (columnId == 0) {
            String lgId = null;
            try {
                // The cast expects a LiveActivity host; any exception leaves lgId null.
                lgId = ((LiveActivity) getActivity()).getResponseData();
            }
            catch (Exception ex) {
            }
            super.onRequestSucceeded(lgId, "");
        }
        else { // 列表
            Map<String, String> params = new HashMap<>();
            params.put("columnId", String.valueOf(columnId));
            // Passes 10 to putPagingParams as the page size; the reply comes back under request
            // code 1.
            putPagingParams(params, 10);
            sendRequest(1, "http://live.shop.example/api/live/getColumnList", params);
        }
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.hcv_live_item;
    }

    @Override
    public void bindItem(final JSONObject[] dataItem, View recyclerItemView) {
        View left = recyclerItemView.findViewById(R.id.left);
        View right = recyclerItemView.findViewById(R.id.right);
        View[] columns = new View[]{left, right};
        // Each row holds exactly two slots, as built by parseResponse.
        for (int i = 0; i < dataItem.length; i++) {
            final JSONObject item = dataItem[i];
            View v = columns[i];
            if (item == null) {
                // INVISIBLE rather than GONE, so a lone left item keeps half the width instead of
                // stretching.
                v.setVisibility(View.INVISIBLE);
                continue;
            }
            ImageView imageView = (ImageView) v.findViewById(R.id.image);
            // Two columns share the screen width minus 26dp; for example, 1080 px at density 3
            // gives (1080-78)/2 = 501 px wide and 5*501/8 = 313 px tall.
            int containerWidth = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 26.0F)) / 2;
            int imageHeight = 5 * (containerWidth) / 8;
            ViewGroup.LayoutParams imageParams = imageView.getLayoutParams();
            imageParams.width = containerWidth;
            imageParams.height = imageHeight;
            imageView.setLayoutParams(imageParams);
            ImageLoader2.loadImageWithCallbacks(context,
                    LiveActivity.toHttpUrl(JsonUtils.getString(item, "imagePath")),
                    imageView, R.mipmap.icon_bg_loading_rect, R.mipmap.icon_bg_loading_rect);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent it = WebViewActivity.createUrlIntent(LiveFragment.this.getActivity(),
                            LiveActivity.liveUrl(JsonUtils.getInt(item, "id")));
                    if (it != null) {
                        startActivity(it);
                    }
                }
            });
            ((TextView) v.findViewById(R.id.title)).setText(JsonUtils.getString(item, "title"));
            int viewCount = JsonUtils.getInt(item, "concernCount");
            ((TextView) v.findViewById(R.id.view)).setText(String.valueOf(viewCount));
            // recordDuration is in seconds and may be fractional; it is converted to whole
            // milliseconds for formatDuration.
            double duration = JsonUtils.getDouble(item, "recordDuration");
            TextView dt = (TextView) v.findViewById(R.id.time);
            dt.setText(MiscUtil.formatDuration((int) (1000 * duration)));
            dt.setVisibility(View.VISIBLE);
            int status = JsonUtils.getInt(item, "status");
            String s = getStatusText(status);
            TextView st = (TextView) v.findViewById(R.id.status);
            // Statuses other than 1 and 2 give null, which hides the label.
            if (s == null || s.trim().length() == 0) {
                st.setVisibility(View.GONE);
            }
            else {
                st.setText(s);
                st.setVisibility(View.VISIBLE);
            }
            v.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Maps 2 to the replay label and 1 to the live label; any other value returns null.
     */
    private String getStatusText(int status) { //  状态 1 直播  2 录播
        if (status == 2) {
            return "精彩回放";
        }
        if (status == 1) {
            return "直播中...";
        }
        return null;
    }
}
