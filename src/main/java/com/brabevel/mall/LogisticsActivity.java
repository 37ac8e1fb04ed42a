/*
 * Shows the tracking history of one order. onCreate reads the order id, the split order id and an
 * optional status text from the intent extras, then requests the log list from the server. When
 * the response arrives, onRequestSucceeded hides the progress view and parses the JSON into
 * LogisticsInfo. It then either shows the no-data view, or fills the status line and inflates one
 * row per log entry. A non-empty status from the caller takes priority over the status of the
 * first entry.
 */
package com.brabevel.mall;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.base.BaseActivity;
import com.brabevel.mall.base.ApiHelper;
import com.brabevel.mall.bean.orderdetail.LogisticsInfo;

import java.util.List;
import java.util.Map;

public class LogisticsActivity extends BaseActivity {
    public static final String EXTRA_STATUS = "STATUS";
    public static final String EXTRA_LOGISTICS = "LOGISTICS";
    public static final String EXTRA_ORDER_ID = "ORDER_ID";
    public static final String EXTRA_SPLIT_ORDER_ID = "SPLIT_ORDER_ID";

    @Override
    public boolean usePageTracker(){
        return true;
    }
    /**
     * Caller-supplied status, kept in a field because it is used only once the response arrives.
     */
    private String status;
    private TextView statusView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mall_logistics_activity);
        getHeadBar().setTitle("物流查询");
        // getExtras() is used directly, so the activity must be started with an extras bundle.
        String orderId = getIntent().getExtras().getString(EXTRA_ORDER_ID);
        status = getIntent().getExtras().getString(EXTRA_STATUS);
        String splitOrderId = getIntent().getExtras().getString(EXTRA_SPLIT_ORDER_ID);
        statusView = (TextView) findViewById(R.id.order_status);
        requestLogistics(orderId,splitOrderId);

    }

    /**
     * The method name goes into the base params and also as an explicit "method" entry.
     * onRequestSucceeded does not check the action, so any successful response is treated as this
     * log reply.
     */
    private void requestLogistics(String orderId,String splitOrderId){
        Map<String, String> params = ApiHelper.getParams("prescription.logOrder");
        params.put("method","prescription.logOrder");
        params.put("splitOrderId",splitOrderId);
        params.put("orderId",orderId);
        sendRequest(1, ApiHelper.getMethodUrl("prescription.logOrder"), params);
    }

    @Override
    protected void onRequestSucceeded(String result,String action) {
        super.onRequestSucceeded(result,action);
        findViewById(R.id.progressly).setVisibility(View.GONE);
        LogisticsInfo resp = ApiHelper.parseJson(result,LogisticsInfo.class);
        // Relies on data and logInfo being present in the parsed response. An empty list shows the
        // no-data view. Otherwise the header uses the caller's status if it is non-empty, else the
        // status of element 0.
        if(resp.data.logInfo.size()> 0){
            if(!TextUtils.isEmpty(status)){
                statusView.setText(status);
            }else{
                statusView.setText(resp.data.logInfo.get(0).status);
            }
            addLogViews(resp.data.logInfo);
        }else {
            findViewById(R.id.no_data).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Appends one row per entry in list order. Only the first row gets the line_first connector
     * and dark text. Every later row gets line_normal and grey text.
     */
    private void addLogViews(List<LogisticsInfo.LogInfo> logInfoList){
        LinearLayout listLayout = (LinearLayout) findViewById(R.id.log_list);
        boolean isFirst = true;
        for(LogisticsInfo.LogInfo info : logInfoList){
            // Inflating with attachToRoot false keeps the parent's layout params. The row is then
            // added explicitly at the end of the loop.
            View itemView = LayoutInflater.from(this).inflate(R.layout.mall_logistics_item, listLayout, false);
            ((TextView)itemView.findViewById(R.id.log_author)).setText(info.operator);
            ((TextView)itemView.findViewById(R.id.log_split)).setText(info.note);
            ((TextView)itemView.findViewById(R.id.log_time)).setText(info.logTime);
            if(isFirst){
                itemView.findViewById(R.id.line_first).setVisibility(View.VISIBLE);
                itemView.findViewById(R.id.line_normal).setVisibility(View.GONE);
                ((TextView)itemView.findViewById(R.id.log_author)).setTextColor(getResources().getColor(R.color.mall_color_dark));
                ((TextView)itemView.findViewById(R.id.log_split)).setTextColor(getResources().getColor(R.color.mall_color_dark));
                ((TextView)itemView.findViewById(R.id.log_time)).setTextColor(getResources().getColor(R.color.mall_color_dark));
                // Cleared after the first row so every later row takes the grey branch.
                isFirst = false;
            }else{
                itemView.findViewById(R.id.line_first).setVisibility(View.GONE);
                itemView.findViewById(R.id.line_normal).setVisibility(View.VISIBLE);
                ((TextView)itemView.findViewById(R.id.log_author)).setTextColor(getResources().getColor(R.color.mall_color_grey));
                ((TextView)itemView.findViewById(R.id.log_split)).setTextColor(getResources().getColor(R.color.mall_color_grey));
                ((TextView)itemView.findViewById(R.id.log_time)).setTextColor(getResources().getColor(R.color.mall_color_grey));
            }
            listLayout.addView(itemView);
        }
    }

}
