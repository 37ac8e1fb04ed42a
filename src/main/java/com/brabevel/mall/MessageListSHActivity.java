/*
 * Shows one category of messages, chosen by the "source_id" intent extra, as a paged list with
 * swipe-to-delete rows. Every resume clears the list and requests page 1. Pull-down also starts
 * over, while pull-up asks for the next page; each non-empty page is appended to messageItems and
 * advances pageNo. The list request is tagged with its URL so onRequestSucceeded can pick out its
 * responses, and each such response stores the current time per source as the next request's
 * lastTime. Rows open their target through the static handleMessageClick. Deletion posts straight
 * to a Volley queue and removes the row once success is confirmed.
 */
package com.brabevel.mall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.brabevel.common.login.util.MyProgressDialog;
import com.brabevel.common.network.image.ImageLoader2;
import com.brabevel.doctor.JKApplication;
import com.brabevel.doctor.R;
import com.brabevel.doctor.adapter.SwipeDeleteAdapter;
import com.brabevel.doctor.ui.activity.MainActivity;
import com.brabevel.doctor.ui.activity.WebViewActivity;
import com.brabevel.doctor.ui.base.SwipeViewBaseActivity;
import com.brabevel.doctor.ui.widget.DeletePopupWindow;
import com.brabevel.doctor.ui.widget.listview.PullToRefreshBase;
import com.brabevel.doctor.utils.PreferenceUtils;
import com.brabevel.doctor.utils.StringUtils;
import com.brabevel.doctor.utils.TimeFormatUtil;
import com.brabevel.doctor.utils.ToastUtil;
import com.brabevel.doctor.utils.ScreenUtils;
import com.brabevel.mall.base.ActivityRouter;
import com.brabevel.mall.base.ApiHelper;
import com.brabevel.mall.bean.BaseModel;
import com.brabevel.mall.bean.message.Message;
import com.brabevel.mall.bean.message.MessageItem;
import com.brabevel.mall.home.LinkRouter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MessageListSHActivity extends SwipeViewBaseActivity {

    /**
     * Serves both as the request URL and as the tag that onRequestSucceeded compares to recognise
     * list responses.
     */
    private String messageListUrl = ApiHelper.getApiControlUrl();
    private Context context;
    /**
     * Next page to request, starting at 1; it only advances after a page with at least one item,
     * so a failed or empty load asks for the same page again.
     */
    public int pageNo = 1;
    /**
     * Set only when a page after the first comes back empty; pull-down and retry clear it.
     */
    private boolean noMoreData = false; //是否已没有更多数据

    /**
     * Message category from the intent, defaulting to 1; it selects the request type, the title,
     * the empty-state icon, the lastTime preference key and the tall image layout for category 3.
     */
    private int sourceId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Created once here and reused by deleteMessage, which shows it and dismisses it when the
        // request ends.
        deleteProgressDialog = MyProgressDialog.show(this);
        onViewsReady();
    }

    @Override
    protected void onViewsReady() {
        try {
            // sourceId has to be read before setTitle, because getTitleForSource depends on it.
            sourceId = getIntent().getIntExtra("source_id", 1);
            setTitle(getTitleForSource());
            adapter = new MessageAdapter(messageItems,this);
            listView.setAdapter(adapter);
        } catch (Exception e) {
        }
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase listView) {
        super.onPullDownToRefresh(listView);

        // Resetting pageNo and noMoreData and emptying the list before the request makes the reply
        // count as page 1, so an empty reply shows the empty view instead of the last-page toast.
        pageNo = 1;
        noMoreData = false;
        messageItems.clear();
        adapter.notifyDataSetChanged();

        requestMessageList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase listView) {
        super.onPullUpToRefresh(listView);
        // Once the end has been reached no request is sent, and onLoadDelayedComplete still
        // finishes the pull-up gesture.
        if (noMoreData) {
            showToast("当前已是最后一页");
            onLoadDelayedComplete();
            return;
        }
        requestMessageList();
    }


    /**
     * Builds the paged query with ten items per page; the reply arrives later in
     * onRequestSucceeded, which reads pageNo again to tell a first page from a later one.
     */
    public void requestMessageList(){
        Map<String,String> params = ApiHelper.getParams("messagebox.messageList");
        params.put("pageNo",String.valueOf(pageNo));
        params.put("pageSize",String.valueOf(10));
        params.put("type",String.valueOf(sourceId));
        // lastTime is the time saved for this source after the previous list response; when none
        // is saved yet, the current time is sent.
        params.put("lastTime",(String)PreferenceUtils.getPreference(this, getLastTimeKey(),TimeFormatUtil.currentDateTime()));
        sendRequest(Request.Method.GET,messageListUrl,params);
    }



    @Override
    protected void onRequestSucceeded(String result, String msgTag) {
        super.onRequestSucceeded(result, msgTag);
        // Responses to other requests that reach this handler are passed to the base class only;
        // just those tagged with the list URL are parsed.
        if(msgTag.equals(messageListUrl)){

            Message t = ApiHelper.parseJson(result, Message.class);
            if(t != null){

                List<MessageItem> messageItem = t.getMessageList();
                // A null or empty list counts as the end of data: on page 1 it shows the empty
                // view, on a later page it sets noMoreData.
                if (messageItem != null && messageItem.size() > 0){
                    /**
                     * 将获取到的消息add至list
                     */
                    messageItems.addAll(messageItem);
                    adapter.notifyDataSetChanged();
                    // Example: after pages 1 and 2 both return items, pageNo is 3, so the next
                    // pull-up asks for page 3.
                    pageNo++;
                    // The base handler is called a second time, with an empty tag, and only for a
                    // non-empty page.
                    super.onRequestSucceeded(result, "");
                }else {
                    // The empty-view text is built from the same title as the header, and the icon
                    // is chosen per source.
                    if (pageNo == 1) {
                        progressView.showEmpty("目前没有" + getTitleForSource(), getEmptyIconRes());
                    } else {
                        noMoreData = true;
                        showToast("当前已是最后一页");
                    }
                }
            }
            else{
                // A null parse result counts as failure; on the first page the error view offers a
                // retry, which leads to onRetryClick.
                if (pageNo == 1) {
                    progressView.showError(true, "获取数据失败，点击重试");
                } else {
                    showToastRes(R.string.gz_load_error);
                }
            }
            // Written after every list response with the matching tag, whether it failed to parse,
            // was empty or carried items.
            PreferenceUtils.putPreference(context, getLastTimeKey(), TimeFormatUtil.currentDateTime());
        }
    }

    /**
     * One key per source; for example sourceId 2 gives MESSAGE_LIST_LAST_TIME_KEY followed by
     * "-2", so categories keep separate timestamps.
     */
    private String getLastTimeKey() {
        return PreferenceUtils.MESSAGE_LIST_LAST_TIME_KEY + "-" + sourceId;
    }

    @Override
    public void onRetryClick() {
        // The same reset as pull-down, plus clearing the progress view's error or empty state
        // before page 1 is reloaded.
        progressView.reset();
        pageNo = 1;
        noMoreData = false;
        messageItems.clear();
        adapter.notifyDataSetChanged();

        requestMessageList();
    }

    MyProgressDialog deleteProgressDialog;

    /**
     * Deletes one message on the server and, only when the reply parses, reports success and has
     * status code 200, removes it from messageItems by equals and refreshes the list. isShowToast
     * controls the success toast, the empty-reply toast and the network-error toast; a reply that
     * fails to parse or reports failure shows its toast either way.
     */
    public void deleteMessage(final MessageItem messageItem,final boolean isShowToast){
        deleteProgressDialog.show();
        showToast("正在删除");
        final  Map<String,String> params = ApiHelper.getParams("messagebox.messageDelete");
        params.put("type",String.valueOf(sourceId));
        params.put("messageId", String.valueOf(messageItem.getId()));
        // A POST StringRequest sends the form fields through the overridden getParams; its URL
        // comes from the method name, not messageListUrl, and its own listeners handle the reply.
        StringRequest request =new StringRequest(Request.Method.POST, ApiHelper.getMethodUrl("messagebox.messageDelete"),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if(deleteProgressDialog.isShowing()){
                            deleteProgressDialog.dismiss();
                        }
                        if(StringUtils.isNotEmpty(response)){
                            BaseModel model = ApiHelper.parseJson(response, BaseModel.class);
                            if(model!=null&&model.issuccessful()&&model.getStatuscode()==200){
                                messageItems.remove(messageItem);
                                adapter.notifyDataSetChanged();
                                if(isShowToast){
                                    showToast("删除成功");
                                }
                                // Once set, RESULT_OK stays in place, telling the caller that at
                                // least one deletion succeeded while this screen was open.
                                setResult(Activity.RESULT_OK);
                            }else{
                                ToastUtil.showToast(context, "删除失败，请稍候重试");
                            }
                        }else{
                            if(isShowToast){
                                ToastUtil.showToast(context, "删除失败，请稍候重试");
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The dialog is dismissed on network errors too, so it does not stay on screen
                // after a failed request.
                if(isShowToast){
                    showToast("删除失败，请稍候重试");
                }
                if(deleteProgressDialog.isShowing()){
                    deleteProgressDialog.dismiss();
                }
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }
        };
        // The request is added to the application's file request queue directly instead of going
        // through sendRequest.
        JKApplication.getFileRequestQueue().add(request);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume, including the first after onCreate, clears the list and reloads page 1, so
        // returning to the screen always shows fresh data.
        onRetryClick();
    }

    /**
     * Maps sourceId 6, 3, 2, 1 and 7 to fixed titles; any other id gets the initial default title.
     */
    private String getTitleForSource() {
        String title = "系统消息";
        if (sourceId == 6) {
            title = "到货提醒";
        } else if (sourceId == 3) {
            title = "促销优惠";
        } else if (sourceId == 2) {
            title = "物流通知";
        } else if (sourceId == 1) {
            title = "帐户信息";
        }else if (sourceId==7){
            title = "咨询消息";
        }
        return title;
    }

    /**
     * Ids 1 and 7 share the default icon; unlike the title, an unknown id falls back to a separate
     * mipmap resource rather than the initial default.
     */
    private int getEmptyIconRes() {
        int res = R.drawable.icon_msg_empty_mine;
        if (sourceId == 6) {
            res = R.drawable.icon_msg_empty_arrived;
        } else if (sourceId == 3) {
            res = R.drawable.icon_msg_empty_promotions;
        } else if (sourceId == 2) {
            res = R.drawable.icon_msg_empty_logistics;
        } else if (sourceId == 1) {
            res = R.drawable.icon_msg_empty_mine;
        } else if (sourceId == 7) {
            res = R.drawable.icon_msg_empty_mine;
        }else {
            res = R.mipmap.gz_ico_nquestion;
        }
        return res;
    }



    /**
     * Opens the target of a message according to its parameter type. Types 2 to 7, 0 and 11 have
     * their own branches. Any other type treats messageParamterName as a URL for the web view and
     * does nothing when the name is null or blank. toHome adds the CLEAR_TOP and NEW_TASK flags to
     * the intents started here and changes how type 11 routes; imgUrl is passed on only for
     * product pages.
     */
    public static void handleMessageClick(Context context, int messageParamterType, String messageParamterName, int triggerType, String triggerValue, boolean toHome, String imgUrl) {
        switch(messageParamterType){
            default:
                if(messageParamterName!=null&&messageParamterName.trim().length()>0){
                    Intent intent = WebViewActivity.createUrlIntent(context, messageParamterName);
                    if(toHome){
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                }
                break;
            // A name that is not a number opens the product with id 0.
            case 2: // 商品详情
                int productId = 0;
                try{ productId= Integer.parseInt(messageParamterName); }
                catch(Exception e){}
                ActivityRouter.openProduct(context, productId, toHome,imgUrl);
                break;
            case 3: // 物流信息
            case 4:
                String orderNo = "";
                String orderId = "";
                // The name may hold "orderNo,orderId"; for example "A100,42" passes "A100" as the
                // order number and "42" as the order id. Without a comma the whole name is the
                // order number and orderId stays empty.
                if(messageParamterName!=null&&messageParamterName.contains(",")){
                    try{
                        String array[] = messageParamterName.split(",");
                        if(array.length>0){
                            orderNo = array [0];
                        }
                        if(array.length>1){
                            orderId = array [1];
                        }
                        messageParamterName =  orderNo;
                    }
                    catch(Exception e){
                    }
                }
                ActivityRouter.openLogistics(context, messageParamterName, orderId, toHome);
                break;
            // Types 5, 6 and 7 all open the coupon screen, with index 0, 1 and 2 respectively.
            case 5: // 优惠券列表
                ActivityRouter.openCoupon(context, 0, toHome);
                break;
            case 6: // 优惠券列表
                ActivityRouter.openCoupon(context, 1, toHome);
                break;
            case 7: // 优惠券列表
                ActivityRouter.openCoupon(context, 2, toHome);
                break;
            // Marks MainActivity's tab 4 before starting it; the message name is not used.
            case 0:
                MainActivity.selectTab(4);
                Intent intent = new Intent(context, MainActivity.class);
                if(toHome){
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                break;
            // Routes by triggerType and triggerValue. With toHome, MainActivity is started first
            // if it is not yet active, then the LinkRouter intent is started on top of it with the
            // push marker; if buildIntent returns null, only MainActivity may have been started.
            // Without toHome, LinkRouter.route navigates directly.
            case 11:    // 按触发类型跳转
                if (toHome) {
                    if(!MainActivity.isActive){ // 还未进入到 MainActivity
                        intent = new Intent(context, MainActivity.class);
                        intent.putExtra("is from push", true);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                    if (messageParamterType == 11) {
                        intent = LinkRouter.buildIntent(context,
                                triggerType, triggerValue, "");
                        if(intent !=null){
                            intent.putExtra("is from push", true);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    }
                } else {
                    LinkRouter.route(context,
                            triggerType, triggerValue, "");
                }
                break;
        }
    }

    /**
     * Binds each MessageItem to a recycled row. The delete button, the long-press popup and the
     * tap all act on the item at the row's position, read again from messageItems when the event
     * fires.
     */
    class MessageAdapter extends SwipeDeleteAdapter<MessageItem>{
        public MessageAdapter(List<MessageItem> list, Context context) {
            super(list, context);
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView  == null) {
                convertView  = View.inflate(context, R.layout.gz_message_item_total ,null);
            }
            // The holder is cached in the view's tag, so findViewById runs only once per inflated
            // row.
            holder= getHolder(convertView);
            holder.swipeView.setOnSwipeStatusChangeListener(MessageListSHActivity.this);
            // Recycled rows may have been left swiped open; closing on every bind keeps a newly
            // bound item from appearing open.
            holder.swipeView.close();
            MessageItem messageItem = messageItems.get(position);
            String time = TimeFormatUtil.formatRelative(0L, messageItem.getSendTime());
            if(TextUtils.isEmpty(time)){
                time = " ";
            }
            holder.timeText.setText(time);
            holder.contentText.setText(messageItem.getContent());
            holder.contentText.setVisibility(View.VISIBLE);
            holder.titleText.setText(messageItem.getTitle());

            String titleImage = messageItem.getImgUrl();

            if(titleImage!=null&&titleImage.trim().length()>0){
                if (sourceId==3){
                    // For category 3 the image gets full width and a height of half of the screen
                    // width minus dip2px(60); for example, a 1080 px screen with dip2px returning
                    // 180 gives (1080 - 180) / 2 = 450 px.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(ScreenUtils.getScreenWidth(MessageListSHActivity.this)- ScreenUtils.dip2px(MessageListSHActivity.this,60.0F))/2);
                    holder.titleImage.setLayoutParams(layoutParams);
                }
                ImageLoader2.loadImageWithCallbacks(context, titleImage, holder.titleImage, R.mipmap.icon_bg_loading_btn, R.mipmap.icon_bg_loading_btn);
                holder.titleImage.setVisibility(View.VISIBLE);
            }else{
                holder.titleImage.setVisibility(View.GONE);
            }
            // The read marker is always hidden, but as INVISIBLE rather than GONE it still takes
            // up its space.
            holder.readStateIcon.setVisibility(View.INVISIBLE);

            holder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteMessage(messageItems.get(position),true);
                }
            });

            holder.messageLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Any swiped-open rows are closed before the popup opens; confirming deletes
                    // this row's item with toasts shown.
                    closeOtherSwipeViews();
                    DeletePopupWindow deletePopupWindow = new DeletePopupWindow(MessageListSHActivity.this,v);
                    deletePopupWindow.setOnDeleteListener(new DeletePopupWindow.OnDeleteListener() {
                        @Override
                        public void onConfirm() {
                            deleteMessage(messageItems.get(position),true);
                        }
                    });
                    return true;
                }
            });

            holder.messageLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MessageItem messageItem = messageItems.get(position);
                    int messageParamterType = messageItem.getMessageParamterType();
                    String messageParamterName = messageItem.getMessageParamterName();
                    // A null trigger type is passed as 0, and this line requires
                    // getMessageParamter to be non-null.
                    int triggerType = messageItem.getMessageParamter().getTriggerType()==null?0:messageItem.getMessageParamter().getTriggerType();
                    String triggerValue = messageItem.getMessageParamter().getTriggerValue();
                    // toHome is false here, so type 11 goes through LinkRouter.route from this
                    // activity.
                    handleMessageClick(MessageListSHActivity.this, messageParamterType, messageParamterName, triggerType, triggerValue, false,messageItem.getImgUrl());
                }
            });
            return convertView;
        }

        /**
         * Shared field overwritten on every getView; the listeners use the position captured per
         * call, not this field.
         */
        MessageViewHolder holder;
        public MessageViewHolder getHolder(View convertView) {
            MessageViewHolder holder = (MessageViewHolder) convertView.getTag();
            if (holder == null) {
                holder = new MessageViewHolder(convertView);
                convertView.setTag(holder);
            }
            return holder;
        }
        /**
         * Adds the message row's own views to the swipe and delete views inherited from
         * SwipeHolder.
         */
        class MessageViewHolder extends SwipeHolder {
            TextView timeText;
            TextView contentText;
            ImageView readStateIcon;
            ImageView titleImage;
            TextView titleText;
            LinearLayout messageLayout;
            public MessageViewHolder(View convertView){
                super(convertView);
                timeText = (TextView) convertView.findViewById(R.id.time_tv);
                contentText = (TextView) convertView.findViewById(R.id.content_tv);
                readStateIcon = (ImageView) convertView.findViewById(R.id.read_state_iv);
                titleImage = (ImageView) convertView.findViewById(R.id.title_img);
                titleText = (TextView) convertView.findViewById(R.id.title_tv);
                messageLayout = (LinearLayout)convertView.findViewById(R.id.message_ly);
            }
        }
    }
    /**
     * Created in onViewsReady over messageItems, the same list that the request and delete code
     * change before notifying the adapter.
     */
    public MessageAdapter adapter;
    public List<MessageItem> messageItems = new ArrayList<>();

}
