/*
 * A tag picker panel that lists tags as toggle buttons in a WordWrapView and posts the chosen tag
 * ids to a subscribe endpoint. Tags come in through setTags or setTagsWithCallback, which rebuild
 * the buttons. Each button's TagClickListener flips the button's selected state and updates
 * selectedCount, and the confirm button is enabled only while that count is above zero. Confirm
 * gathers the selected buttons' ids, tells the callback, sends a Volley POST and records an event,
 * while cancel just tells the callback. show and hide slide the panel in from the top and fade a
 * separate shadow view in or out.
 */
package com.brabevel.doctor.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.brabevel.doctor.JKApplication;
import com.brabevel.doctor.R;
import com.brabevel.doctor.bean.BaseBean;
import com.brabevel.doctor.bean.TagBean;
import com.brabevel.doctor.utils.AppUtil;
import com.brabevel.doctor.utils.CallbackContracts;
import com.brabevel.doctor.utils.PreferenceUtils;
import com.brabevel.doctor.utils.ScreenUtils;
import com.brabevel.doctor.utils.ToastUtil;
import com.brabevel.doctor.utils.datacollect.CollectParams;
import com.brabevel.doctor.utils.datacollect.DataCollector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DetailTogTagView extends LinearLayout implements View.OnClickListener {

    private WordWrapView tagContainer;
    private Button confirmButton;
    private Button cancelButton;
    private CallbackContracts.ActionCallback callback;
    private RequestQueue requestQueue;
    /**
     * The setters replace this reference with the list they are given. A null or empty list leaves
     * the old buttons on screen.
     */
    private List<TagBean.TagBeanOne> tags = new ArrayList<TagBean.TagBeanOne>();
    private Context context;
    /**
     * Number of tag buttons now selected, and it decides whether confirm is enabled. Example:
     * select two tags and deselect one, and it is 1, so confirm stays enabled.
     */
    private int selectedCount = 0;

    public DetailTogTagView(Context context) {
        super(context);
        this.context = context;
        initView();
        // Inflating from XML makes the framework call onFinishInflate, but creating the view in
        // code does not. So this constructor calls it to look up the buttons and attach their
        // listeners.
        onFinishInflate();
    }

    public DetailTogTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Here the framework calls onFinishInflate after XML inflation, so this constructor does
        // not call it.
        initView();
    }

    protected void initView() {
        requestQueue = JKApplication.getRequestQueue();
        inflate(getContext(), R.layout.gz_detail_tag_view, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tagContainer = (WordWrapView) this.findViewById(R.id.view_wordWrap);
        cancelButton = (Button) this.findViewById(R.id.cancel_btn);
        confirmButton = (Button) this.findViewById(R.id.confirm_btn);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        confirmButton.setEnabled(false);
        // Swallow clicks so they do not reach views underneath
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Builds the buttons first and then stores the callback. The callback must be set before
     * cancel or confirm is pressed, because onClick uses it without a null check.
     */
    public void setTagsWithCallback(List<TagBean.TagBeanOne> tags, CallbackContracts.ActionCallback callback) {
        this.tags = tags;
        if (this.tags != null && this.tags.size() != 0) {
            renderTags();
        }
        this.callback = callback;
    }

    public void setTags(List<TagBean.TagBeanOne> tags) {
        this.tags = tags;
        if (this.tags != null && this.tags.size() != 0) {
            renderTags();
        }
    }

    public void setAction(CallbackContracts.ActionCallback callback) {
        this.callback = callback;
    }

    /**
     * Clears the container and inflates one button per tag. Each button gets its own
     * TagClickListener, and the tag id is stored as the button's tag so submitSubscription can
     * read it back.
     */
    private void renderTags() {
        tagContainer.removeAllViews();
        for (int i = 0; i < tags.size(); i++) {
            View taView = LayoutInflater.from(context).inflate(R.layout.gz_word_warp_item, null);
            Button tagButton = (Button) taView.findViewById(R.id.btn);
            tagButton.setText(tags.get(i).tag_name);
            tagButton.setTag(Integer.valueOf(tags.get(i).id));
            tagButton.setOnClickListener(new TagClickListener(tags.get(i)));
            tagContainer.addView(taView);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_btn:
                callback.onCancel();
                break;
            case R.id.confirm_btn:
                submitSubscription();
                break;
            default:
                break;
        }
    }

    /**
     * Walks the container's children rather than the tags list, so the ids sent are those of the
     * selected buttons on screen. Example: buttons for ids 3, 5 and 7 with 3 and 7 selected give
     * tabIds [3, 7]. Nothing happens when the container has no children.
     */
    private void submitSubscription() {
        if (tagContainer != null && tagContainer.getChildCount() > 0) {
            ArrayList<String> tabIds = new ArrayList<String>();
            for (int i = 0; i < tagContainer.getChildCount(); i++) {
                Button historyButton = (Button) tagContainer.getChildAt(i).findViewById(R.id.btn);
                if (historyButton != null && historyButton.isSelected()) {
                    tabIds.add(historyButton.getTag().toString());
                }
            }
            // The callback runs before the request is queued, so it does not wait for the server's
            // answer, and the result is shown only as a toast.
            callback.onConfirm();
            postSubscribeTags("http://api.example/AppApi/api1_5/UCenter/subscribeTag", tabIds);
            DataCollector.recordEvent(context, "subscribe_confirm", CollectParams.build("tab", tabIds.toString()));
        }
    }

    private void postSubscribeTags(String url, ArrayList<String> tags) {
        final Map<String, String> params = new HashMap<String, String>();
        // ArrayList.toString wraps the items in brackets and joins them with a comma and a space.
        // So ids 3 and 7 give "[3, 7]", and the substring below turns that into tag_id "3, 7".
        String tab = String.valueOf(tags);
        // Logged-in users send their own id and a sign built with their user data. Others send
        // user_id 0 and a sign built without a user.
        if (AppUtil.isLogin()) {
            params.put("user_id", AppUtil.getUserId(context));
            params.put("token", AppUtil.buildSignWithUser(context));
        } else {
            params.put("user_id", "0");
            params.put("token", AppUtil.buildSign());
        }
        // strip the surrounding brackets of the list's string form
        params.put("tag_id", tab.substring(1, tab.length() - 1));
        params.put("imei", ScreenUtils.getImei(context));
        params.put("is_reset", "0");
        final StringRequest request = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // An unparseable response leaves code at -1, so it reaches the failure
                        // toast like any other non-200 code.
                        BaseBean base = BaseBean.fromJson(response);
                        int code = -1;
                        if (base != null) {
                            code = base.getCode();
                        }
                        if (code == 200) {
                            ToastUtil.showToast(context, "订阅成功");
                            // The preference flag is set only on a 200 code, marking that the
                            // subscribed labels changed.
                            PreferenceUtils.putBoolean(context, "LABEL_CHANGED", true);
                        } else {
                            ToastUtil.showToast(context, "操作失败");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ToastUtil.showToast(context, "订阅失败，请稍候再试");
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }
        };
        requestQueue.add(request);
    }

    /**
     * Works as a toggle: if shadowView is already shown, it calls hide instead. When showing, the
     * shadow fades in over 500 ms while the panel slides down over 300 ms.
     */
    public void show(View shadowView) {
        if (!shadowView.isShown()) {
            AlphaAnimation alphaAnin1 = new AlphaAnimation(0.1f, 1.0f);
            alphaAnin1.setDuration(500);
            shadowView.startAnimation(alphaAnin1);
            shadowView.setVisibility(View.VISIBLE);

            // Y moves from -1 to 0 parent heights, so the panel starts one full parent height
            // above its place and drops into it.
            TranslateAnimation tl = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f,
                    Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, -1f,
                    Animation.RELATIVE_TO_PARENT, 0f);
            tl.setDuration(300);
            startAnimation(tl);
            setVisibility(View.VISIBLE);
        } else {
            hide(shadowView);
        }
    }

    /**
     * Does nothing when shadowView is not shown. Otherwise the panel slides up from 0 to -1 parent
     * heights and the shadow fades from full to zero alpha.
     */
    public void hide(View shadowView) {
        if (shadowView.isShown()) {
            TranslateAnimation tl = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f,
                    Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, -1f);
            tl.setDuration(300);
            startAnimation(tl);
            this.setVisibility(View.GONE);

            AlphaAnimation alphaAnin = new AlphaAnimation(1.0f, 0.0f);
            alphaAnin.setDuration(500);
            shadowView.startAnimation(alphaAnin);
            shadowView.setVisibility(View.GONE);

        }

    }

    /**
     * This is not the View.OnClickListener method; the host passes the clicked view and the
     * shadow. right_image toggles the panel through show, shadow_layout hides it, and other ids
     * are ignored.
     */
    public void onClick(View source, View shadowView) {
        switch (source.getId()) {
            case R.id.right_image:
                show(shadowView);
                break;
            case R.id.shadow_layout:
                hide(shadowView);
                break;

            default:
                break;
        }

    }

    /**
     * One listener per tag button, holding that button's tag. It flips the clicked view's selected
     * state and adjusts the enclosing view's shared selectedCount.
     */
    class TagClickListener implements View.OnClickListener {
        private TagBean.TagBeanOne tagBean;

        public TagClickListener(TagBean.TagBeanOne tagBean) {
            this.tagBean = tagBean;
        }

        @Override
        public void onClick(View v) {
            if (v.isSelected()) {
                v.setSelected(false);
                selectedCount--;
            } else {
                v.setSelected(true);
                selectedCount++;
            }
            if (selectedCount > 0) {
                confirmButton.setEnabled(true);
            } else {
                confirmButton.setEnabled(false);
            }
            String condition = this.tagBean.status + this.tagBean.id;
        }
    }
}
