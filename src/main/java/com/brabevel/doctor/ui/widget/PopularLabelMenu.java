/*
 * A popup menu that fetches the hot tags with a GET request and lays them out as buttons in a
 * WordWrapView, using a Progressly view for the loading, empty and error states.
 * requestLabels(showAll, listener) stores the selection listener and then runs the fetch. A
 * successful reply replaces the label list, prefixed with a "全部" entry with id "0" when showAll is
 * set, and rebuilds the buttons. Each button's click listener keeps its index into labels, reports
 * that label to the listener and highlights only that button. The Progressly refresh action
 * fetches again with showAll set to true.
 */
package com.brabevel.doctor.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ScrollView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.brabevel.doctor.JKApplication;
import com.brabevel.doctor.R;
import com.brabevel.doctor.bean.PopLabelBean;
import com.brabevel.doctor.ui.base.menu.PopupMenu;
import com.brabevel.doctor.utils.AppUtil;
import com.brabevel.doctor.utils.JSONHelper;
import com.brabevel.doctor.utils.NetworkUtils;
import com.brabevel.doctor.utils.ScreenUtils;
import com.brabevel.doctor.utils.StringUtils;
import com.brabevel.doctor.utils.ToastUtil;
import com.brabevel.doctor.utils.datacollect.CollectParams;
import com.brabevel.doctor.utils.datacollect.DataCollector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 热门标签
 */
public class PopularLabelMenu extends PopupMenu {

    public static final String HOT_LABEL_TAG = "HOT_LABEL";
    private WordWrapView wordWrapView;
    private ScrollView scrollView;
    /**
     * Button i in wordWrapView is built from labels.get(i), so the list and the child order must
     * stay in step. Both are rebuilt together after each successful fetch.
     */
    private List<PopLabelBean.Label> labels = new ArrayList<>();
    private int labelType;
    private int pageIndex;
    private OnLabelSelectedListener listener;
    private Progressly progress;
    private Context context;


    @Override
    protected int getLayoutResId() {
        return R.layout.gz_popular_disease_layout;
    }

    @Override
    protected void setupContentView(Context context, View view) {
        // The fields bound here are used by requestLabels and the state helpers, so a fetch must
        // not start before this has run.
        super.setupContentView(context, view);
        progress = (Progressly) view.findViewById(R.id.progress);
        wordWrapView = (WordWrapView) view.findViewById(R.id.view_wordWrap);
        scrollView = (ScrollView) view.findViewById(R.id.popular_scroll);
        progress.setOnRefreshAction(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A retry always passes true, so it adds the "全部" entry even when the first
                // request didn't.
                requestLabels(true);
            }
        });
    }

    public PopularLabelMenu(Context context, View anchorView) {
        super(context, anchorView);
        this.context = context;
    }

    public void requestLabels(boolean showAll, OnLabelSelectedListener listener){
        // The listener is stored before the fetch. The one-argument overload keeps whichever
        // listener was stored last.
        this.listener = listener;
        requestLabels(showAll);
    }


    /**
     * 热门标签的网络请求
     */
    public void requestLabels(final boolean showAll) {
        pageIndex = 0;
        // Hides the tag area while loading, and showState later decides whether it comes back.
        showLoading();

        // When offline, showState(false) brings back the buttons from an earlier fetch if there
        // are any. Otherwise it shows the retry message.
        if (!NetworkUtils.isNetworkAvailable(context)){
            ToastUtil.showToast(context,"网络连接失败，请联网后重试");
            showState(false);
        }else {
            final Map<String, String> params = new HashMap<>();

            params.put("is_hot", "1");
            // Because the request is a GET, the parameters are appended to the URL by
            // AppUtil.buildQuery. This token is the sign without a user.
            params.put("token", AppUtil.buildSign());//token
            params.put("imei", ScreenUtils.getImei(context));

            StringRequest req = new StringRequest(Request.Method.GET, "https://api.doctorapp.example/AppApi/api1_5/Index/getTagList" + AppUtil.buildQuery(params),
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // An empty body is treated like a network failure.
                            if (StringUtils.isEmpty(response)){
                                showState(false);
                            } else {
                                PopLabelBean label = JSONHelper.getObject(response, PopLabelBean.class);
                                if (label != null && label.getCode() == 200) {
                                    if (label.getData() != null && label.getData().size() > 0) {
                                        // removeAll with the list itself as argument empties it,
                                        // so each successful fetch replaces the labels and doesn't
                                        // append to them.
                                        labels.removeAll(labels);
                                        PopLabelBean.Label allLabel = new PopLabelBean.Label();
                                        // The "全部" entry is at index 0, so button 0 reports id "0"
                                        // and every real tag moves down one index.
                                        if (showAll){
                                            allLabel.setTag_name("全部");
                                            allLabel.setId("0");
                                            labels.add(allLabel);
                                        }
                                        labels.addAll(label.getData());
                                        isDebouncing();
                                        showState(true);
                                    } else {
                                        // When the data is empty, only the message is shown, and
                                        // the tag area stays hidden from showLoading.
                                        progress.showMessage(true, "暂无热门标签");
                                    }
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    showState(false);
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    return params;
                }
            };
            JKApplication.getRequestQueue().add(req);
        }
    }

    private void showLoading(){
        progress.setVisibility(View.VISIBLE);
        progress.setErrorMode(false);
        wordWrapView.setVisibility(View.GONE);
    }

    private void showState(boolean isSuccess){
        // Failure falls back to the retry message only when no buttons exist. For example, a
        // failed refresh after a successful load takes the else branch and shows the old buttons
        // again.
        if ((!isSuccess) && wordWrapView.getChildCount() <= 0){
            progress.setVisibility(View.VISIBLE);
            progress.setErrorMode(true);
            progress.showMessage(true,"加载失败，点此重试");
        }else {
            progress.setVisibility(View.GONE);
            wordWrapView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds every button from labels in list order, giving each one a listener bound to its
     * index, then makes the tag area visible.
     */
    public void isDebouncing() {
        wordWrapView.removeAllViews();
        progress.setVisibility(View.GONE);
        for (int i = 0; i < labels.size(); i++) {
            // Inflated with no parent, so the item's root layout attributes aren't applied and
            // WordWrapView arranges it.
            View item = LayoutInflater.from(context).inflate(R.layout.gz_word_warp_item, null);
            Button btn = (Button) item.findViewById(R.id.btn);
            ImageButton delete = (ImageButton) item.findViewById(R.id.delete);
            btn.setText(labels.get(i).getTag_name());
            //设置监听
            btn.setOnClickListener(new LabelClickListener(i));

            wordWrapView.addView(item);
        }

        showState(true);
    }

    /**
     * 高亮选中的标签项
     *
     * @param position 选中项下标
     */
    private void highlightSelected(int position) {
        // Marks exactly one button as selected, the one at the given index, and clears the rest.
        // An index past the end clears them all.
        for (int i = 0; i < wordWrapView.getChildCount(); i++) {
            View itemView = wordWrapView.getChildAt(i);
            Button btn = (Button) itemView.findViewById(R.id.btn);

            if (i == position) {
                btn.setSelected(true);
            } else {
                btn.setSelected(false);
            }
        }
    }

    /**
     * The index is fixed when the button is built. A later fetch rebuilds every button with new
     * listeners, so the stored index always refers to the current list.
     */
    class LabelClickListener implements View.OnClickListener {
        private int position;

        public LabelClickListener(int index) {
            this.position = index;
        }

        @Override
        public void onClick(View view) {
            // The event is collected only when a listener is set, but the highlight happens on
            // every click. The tag value is the label's toString text.
            if (listener != null) {
                listener.onLabelSelected(labels.get(position));
                DataCollector.collect(context, "choose_label", CollectParams.of("tag", labels.get(position) + ""));
            }

            highlightSelected(position);
        }
    }

    /**
     * 点击选项后的监听器
     */
    public interface OnLabelSelectedListener {
        /**
         * 选中了某个标签
         * @param label 选中的标签项
         */
        void onLabelSelected(PopLabelBean.Label label);
    }

}
