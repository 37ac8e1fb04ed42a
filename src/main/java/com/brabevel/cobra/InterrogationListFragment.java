/*
 * Lists the user's consultations page by page from "interrogation.list" and binds each record to a
 * row whose buttons depend on its status code. Tapping a row opens InterrogationDetailActivity
 * when prescriptionStatus is 0 and ElectronicPrescribingActivity otherwise. Paying stores the
 * record in pendingObject and opens PayTypeActivity for a result; on RESULT_OK the stored record
 * and a pay code go to InterrogationPayHelper. pendingObject is saved in the instance state so it
 * outlives the fragment being recreated. Cancelling a record, or a later resume while logged in,
 * reloads from the first page.
 */
package com.brabevel.cobra;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jk360.android.core.router.Router;
import com.brabevel.common.login.util.CommonUtils;
import com.brabevel.doctor.R;
import com.brabevel.doctor.config.SessionState;
import com.brabevel.doctor.ui.base.BaseActivity;
import com.brabevel.doctor.utils.AppUtil;
import com.brabevel.mall.PayTypeActivity;
import com.brabevel.mall.base.ApiHelper;
import com.brabevel.mall.base.BaseListFragment;
import com.brabevel.mall.bean.order.paymode.PayModeBean;
import com.brabevel.mall.util.JsonUtils;
import com.brabevel.mall.util.SharedPrefs;
import com.brabevel.mall.OrderActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class InterrogationListFragment extends BaseListFragment<JSONObject> {

    @Override
    public List<JSONObject> parseResponse(String content) {
        final JSONObject obj = JsonUtils.parseObject(content);
        final JSONObject data = JsonUtils.getObject(obj, "data");
        return JsonUtils.getObjectList(data, "list");
    }

    @Override
    public void loadData() {
        final Map<String, String> params = ApiHelper.getParams("interrogation.list");
        // pageNo comes from getRequestOffset, which is one less than currentPage.
        params.put("pageNo", String.valueOf(getRequestOffset()));
        params.put("pageSize",pageSize);
        sendRequest(1, ApiHelper.getApiControlUrl(), params);
    }

    /**
     * Lets onResume skip its first call, which comes right after creation; only later resumes
     * reload.
     */
    private boolean	firstResume	= true;

    @Override
    public void onResume() {
        super.onResume();
        if (firstResume) {
            firstResume = false;
        } else if (AppUtil.isLogin()) {
            resetToFirstPage();
        }
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.cobra_item_interrogation;
    }

    @Override
    public void bindItem(final JSONObject interrogation, final View item) {
        // Read once here and captured by the click lambdas below.
        final int id = JsonUtils.getInt(interrogation, "id");
        final String orderId = JsonUtils.getString(interrogation, "orderId");
        final int status = JsonUtils.getInt(interrogation, "status");
        final int prescriptionStatus = JsonUtils.getInt(interrogation, "prescriptionStatus");
        final int isEvaluate = JsonUtils.getInt(interrogation, "isEvaluate");
        final int crmId = JsonUtils.getInt(interrogation, "doctorCrmId");

        ((TextView) item.findViewById(R.id.orderId)).setText(orderId);
        ((TextView) item.findViewById(R.id.status)).setText(getStatusText(status));
        ((TextView) item.findViewById(com.netease.nim.R.id.name)).setText(JsonUtils.getString(interrogation, "name"));
        ((TextView) item.findViewById(R.id.sex)).setText(getSexText(JsonUtils.getInt(interrogation, "sex")));
        ((TextView) item.findViewById(R.id.age)).setText(String.valueOf(JsonUtils.getInt(interrogation, "age")));
        ((TextView) item.findViewById(R.id.description)).setText(JsonUtils.getString(interrogation, "description"));
        ((TextView) item.findViewById(R.id.price)).setText(CommonUtils.formatTwoDecimals(JsonUtils.getDouble(interrogation, "amount")));
        ((TextView) item.findViewById(R.id.zxys)).setText(JsonUtils.getString(interrogation,"doctorName"));
        ((TextView) item.findViewById(R.id.zxTime)).setText(JsonUtils.getString(interrogation,"createTimeStr"));
        final TextView talk = (TextView) item.findViewById(R.id.talk);
        final View cancel = item.findViewById(R.id.cancel);
        final View pay = item.findViewById(R.id.pay);
        final View appraise = item.findViewById(R.id.appraise);
        final View line = item.findViewById(R.id.line);
        final View buttons = item.findViewById(com.netease.nim.R.id.buttons);
        final int isPrivate = JsonUtils.getInt(interrogation,"isPrivate");
        int adviceWay = JsonUtils.getInt(interrogation,"adviceWay");
        String adviceWayName = JsonUtils.getString(interrogation,"adviceWayName");
        ((TextView) item.findViewById(R.id.zxfs)).setText(adviceWayName);
        // Only adviceWay 3 shows the service time box, filled as startTimeStr + "~" + endTimeStr.
        if (adviceWay == 3) {
            item.findViewById(R.id.timeBox).setVisibility(View.VISIBLE);
            String startTime = JsonUtils.getString(interrogation,"startTimeStr");
            String endTime = JsonUtils.getString(interrogation,"endTimeStr");
            String timeStart = startTime + "~" + endTime;
            ((TextView) item.findViewById(R.id.fwsj)).setText(timeStart);
        } else {
            item.findViewById(R.id.timeBox).setVisibility(View.GONE);
        }
        if (isPrivate == 1) {//是否私密问诊  不展示金额
            item.findViewById(R.id.priceT).setVisibility(View.GONE);
        }else {
            item.findViewById(R.id.priceT).setVisibility(View.VISIBLE);
        }

        // Set when any action button is shown; at the end it decides whether the divider and
        // button bar appear.
        boolean flag = false;
        // Status 1 or 2 opens an IM session with doctorImAccount, status 3 opens the doctor's
        // detail page by doctorCrmId, and any other status hides this button.
        if (status == 1 || status == 2) {
            talk.setText("立即咨询");
            talk.setOnClickListener((final View button) -> {
                CobraImHelper.startP2PSession(getActivity(), JsonUtils.getString(interrogation, "doctorImAccount"));
            });
            talk.setVisibility(View.VISIBLE);
            flag = true;
        } else if (status == 3) {
            talk.setText("再次咨询");
            talk.setOnClickListener((final View button) -> {
                final Intent intent = new Intent(getContext(), DoctorDetailActivity.class);
                intent.putExtra("id", crmId);
                startActivity(intent);
            });
            talk.setVisibility(View.VISIBLE);
            flag = true;
        } else {
            talk.setVisibility(View.GONE);
        }

        // Status 0 is the only one that shows cancel, and likewise pay below.
        if (status == 0) {
            cancel.setOnClickListener((final View button) -> {
                final Map<String, String> params = ApiHelper.getParams("interrogation.cancel");
                params.put("id", String.valueOf(id));

                // The callback shows the toast and reloads the list from page one.
                postParams(params, content -> {
                    showToast("问诊已取消");
                    resetToFirstPage();
                });

            });
            cancel.setVisibility(View.VISIBLE);
            flag = true;
        } else {
            cancel.setVisibility(View.GONE);
        }


        if (status == 0) {
            pay.setOnClickListener((final View button) -> openPayType(interrogation));
            pay.setVisibility(View.VISIBLE);
            flag = true;
        } else {
            pay.setVisibility(View.GONE);
        }

        // Appraise shows only for status 3 with isEvaluate 0, and it passes the whole record to
        // AppraiseActivity as JSON text.
        if (status == 3 && isEvaluate==0) {
            appraise.setOnClickListener((final View button) -> {
                final Intent intent = new Intent(getContext(), AppraiseActivity.class);
                intent.putExtra("dataList", String.valueOf(interrogation));
                startActivity(intent);
            });
            appraise.setVisibility(View.VISIBLE);
            flag = true;
        } else {
            appraise.setVisibility(View.GONE);
        }
        // Example: status 5 sets no button, so flag stays false and both line and bar are hidden.
        if (flag) {
            line.setVisibility(View.VISIBLE);
            buttons.setVisibility(View.VISIBLE);
        } else {
            line.setVisibility(View.GONE);
            buttons.setVisibility(View.GONE);
        }

        // Both targets get id and prescriptionStatus; only the detail screen also gets isWzd.
        item.setOnClickListener((final View button) -> {
                boolean flg = true;//默认无处方单为true 有处方单false
                if (prescriptionStatus == 0) {
                    flg = true;//无处方单
                } else {
                    flg = false;//有处方单
                }
            Router router = Router.newIntent(getActivity())
                    .putInt("id", id)
                    .putInt("prescriptionStatus",prescriptionStatus);

                if(flg){
                    router.putBoolean("isWzd",flg).to(InterrogationDetailActivity.class);
                }else{
                    router.to(ElectronicPrescribingActivity.class);
                }
                router.launch();
        });
    }

    /**
     * Also used by InterrogationDetailActivity. Only 1 and 2 have their own labels; every other
     * code gives 未知.
     */
    public static String getSexText(int sex) {
        return sex == 1 ? "男" :
                sex == 2 ? "女" : "未知";
    }

    /**
     * Several codes share a label: 4, 6 and 9 give 已取消, and 7, 8, 10 and 11 give 已退诊. An unlisted
     * code shows as "=(" + status + ")=", so 12 gives "=(12)=".
     */
    private String getStatusText(int status) {
        return status == 0 ? "未支付" :
                status == 1 ? "已支付" :
                        status == 2 ? "咨询中" :
                                status == 3 ? "已完成" :
                                        status == 4 || status == 6 || status == 9 ? "已取消" :
                                                status == 5 ? "待接诊" :
                                                        status == 7 || status == 8 || status == 10 || status == 11 ? "已退诊" :
                                                                "=(" + status + ")=";
    }

    /**
     * Record awaiting payment. openPayType sets it, onActivityResult reads it, and it is kept as
     * JSON text in the saved state.
     */
    private JSONObject	pendingObject;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the record when the fragment is recreated with saved state holding it.
        if (savedInstanceState != null && savedInstanceState.containsKey("pendingObject")) {
            pendingObject = JsonUtils.parseObject(savedInstanceState.getString("pendingObject"));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (pendingObject != null) {
            outState.putString("pendingObject", pendingObject.toString());
        }
    }

    private void openPayType(final JSONObject interrogation) {
        this.pendingObject = interrogation;
        final Intent intent = new Intent(getContext(), PayTypeActivity.class);
        final List<PayModeBean> payModes = new ArrayList<PayModeBean>();
        // Only the alipay and wechat modes from the session list are offered. The new list is an
        // ArrayList, which is why the Serializable cast holds.
        for (final PayModeBean pm : SessionState.payModes) {
            if (pm.getBankCode() == PayTypeActivity.ALIPAY_CODE || pm.getBankCode() == PayTypeActivity.WECHAT_CODE) {
                payModes.add(pm);
            }
        }

        intent.putExtra(PayTypeActivity.PAY_MODE_EXTRA, (Serializable) payModes);
        startActivityForResult(intent, OrderActivity.REQUEST_PAY_TYPE_CHOICE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code, or a result other than RESULT_OK, goes to the base class.
        if (requestCode == OrderActivity.REQUEST_PAY_TYPE_CHOICE && resultCode == Activity.RESULT_OK) {
            final Context context = getContext();
            if (context != null) {
                // The choice is read from SharedPrefs, not from data, with ALIPAY_CODE as the
                // default. A stored WECHAT_CODE maps to 20 and any other value to 10.
                final Object value = SharedPrefs.getValue(context, "DEFAULT_PAY_TYPE", Integer.valueOf(PayTypeActivity.ALIPAY_CODE));
                if (value instanceof Integer) {
                    final int payType_ = ((Integer) value).intValue();
                    final int payType = payType_ == PayTypeActivity.WECHAT_CODE ? 20 : 10;

                    // pendingObject may be the copy restored in onCreate.
                    InterrogationPayHelper.pay((BaseActivity) getActivity(), pendingObject, payType);
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public int getEmptyIconRes() {
        return R.mipmap.cobra_nodata_interrogation;
    }

    @Override
    public String getEmptyMessage2() {
        return "暂无问诊记录";
    }

    @Override
    protected int getRequestOffset() {
        // Example: currentPage 1 sends pageNo 0.
        return currentPage - 1;
    }
}
