/*
 * Shows the order confirmation screen: a presenter built from the intent extras supplies price,
 * project name and a pay countdown through the OrderSubmitView callbacks. The user picks Alipay or
 * WeChat Pay and pays through the presenter. initView registers with EventBus and builds the VH,
 * initData starts the presenter and preselects Alipay, and onDestroy stops the timer and
 * unregisters. A true BRABEVEL.PayResult event opens PaySuccessActivity with the presenter's pay
 * info and closes this screen; an expired countdown shows a dialog that closes it.
 */
package com.brabevel.doctor.ui.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jk360.android.core.util.DateUtils;
import com.jk360.android.core.util.WeChatUtils;
import com.jk360.android.core.util.StringUtils;
import com.jk360.android.core.util.UiUtils;
import com.jk360.android.core.router.Router;
import com.jk360.android.core.view.VH;
import com.jk360.android.core.vp.YYActivity;
import com.jk360.android.core.widget.CountdownTimer;
import com.brabevel.cobra.PaySuccessActivity;
import com.brabevel.common.p.OrderSubmitPresent;
import com.brabevel.common.v.OrderSubmitView;
import com.brabevel.doctor.R;
import com.brabevel.mall.bean.eventbus.EventBusBean;

import de.greenrobot.event.EventBus;

import org.greenrobot.eventbus.Subscribe;

/**
 * @Desc: 确认订单页面
 */

public class OrderSubmitActivity extends YYActivity<OrderSubmitPresent> implements View.OnClickListener, OrderSubmitView {
    private VH viewHolder;
    private CountdownTimer countDown;
    private Dialog timeoutDialog;
    /**
     * Set by any pay-method click; toPay refuses to pay until it is true.
     */
    private boolean payMethodSelected;
    private static final int TEXT_SIZE = 30;

    @Override
    public Object newP() {
        return createPresent();
    }

    @Override
    protected void initView() {
        // EventBus rejects a second registration of the same subscriber, hence the check;
        // onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        setTitle(getString(R.string.submit_order_title));
        viewHolder = new VH(this, getRootView());

        // Must run after viewHolder is built, since the WeChat row is hidden through it.
        hideWeChatPayIfMissing();
    }

    private void hideWeChatPayIfMissing() {
        if(!WeChatUtils.isWeChatInstalled(this)){
            viewHolder.setVisible(R.id.we_chart_pay_parent, false);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getP().prepare();
        viewHolder.setClientListener(R.id.we_chart_pay_parent, this);
        viewHolder.setClientListener(R.id.ali_pay_parent, this);
        // Listeners are set just above, so this click runs onClick, selecting Alipay and setting
        // payMethodSelected.
        findViewById(R.id.ali_pay_parent).performClick();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_submit_order;
    }

    public OrderSubmitPresent createPresent() {
        return new OrderSubmitPresent(getExtras());
    }

    @Override
    public void handleCountDown(int countDown) {
        // The timer is fetched once and reused; each call restarts it with the new second count.
        if (this.countDown == null) {
            this.countDown = CountdownTimer.getInstance();
        }

        this.countDown.start(countDown, new CountdownTimer.CountdownListener() {
            @Override
            public void onTick(int second) {
                // Each tick rewrites the label as the localized prefix, a space and the formatted
                // remaining seconds.
                String surplusTime = getString(R.string.surplus_time_to_pay);
                OrderSubmitActivity.this.viewHolder.setText(R.id.surplus_time_to_pay, StringUtils.concat(surplusTime, " ", DateUtils.formatDuration(second)));
            }

            @Override
            public void onFinish() {
                // The only button dismisses the dialog and closes the screen, so the order must be
                // placed again.
                timeoutDialog = UiUtils.showSingleButtonDialog(OrderSubmitActivity.this, "温馨提示", "支付超时，请重新下单", new String[]{"重新下单"}, view -> {
                    timeoutDialog.dismiss();
                    finish();
                });
            }
        });
    }

    @Override
    public void showPayPrice(String price) {
        if (!TextUtils.isEmpty(price)) {
            viewHolder.setTextSetSpanByTextSize(R.id.order_price, TEXT_SIZE, StringUtils.concat(getString(R.string.RMB), price), 1);
            // ~price.length() + 1 equals -price.length(); for "12.50" that is ~5 + 1 = -5.
            viewHolder.setTextSetSpanByTextSize(R.id.toPay, TEXT_SIZE, StringUtils.concat(getString(R.string.submit_pay), price), ~price.length() + 1);
        }
    }

    @Override
    public void showProject(String projectName) {
        if (!TextUtils.isEmpty(projectName)) {
            viewHolder.setText(R.id.pay_project, projectName);
        }else {
            // An empty name hides the project row instead of leaving it blank.
            viewHolder.setVisible(R.id.pay_project,false);
        }
    }

    @Override
    public void showErrorDialog() {
        UiUtils.showShortToast(this, getString(R.string.params_error_toast));
        finish();
    }

    @Override
    public void setMainTitle(String title) {
        viewHolder.setText(R.id.surplus_time_to_pay, title);
    }

    @Override
    protected boolean showTitleBar() {
        return true;
    }

    public void toPay(View view) {
        if (!payMethodSelected) {
            UiUtils.showShortToast(this, "请选择支付方式");
            return;
        }

        getP().pay();
    }

    @Subscribe
    public void onEventMainThread(EventBusBean event) {
        // Only a true result acts; getData() is converted with toString, so it must not be null.
        if ("BRABEVEL.PayResult".equals(event.getINDENTIFY()) && Boolean.parseBoolean(event.getData().toString())) {
            Router.newIntent(this).to(PaySuccessActivity.class)
                    .putParcelable("common_extra_key", getP().getPayInfo()).launch();
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        payMethodSelected = true;

        ViewGroup aliLayout = (ViewGroup) viewHolder.getView(R.id.ali_pay_parent);
        ViewGroup wxLayout = (ViewGroup) viewHolder.getView(R.id.we_chart_pay_parent);

        // The clicked row's tag must hold an integer or parseInt throws; the value is stored in
        // the pay info's amount.
        int payMethod = Integer.parseInt(String.valueOf(v.getTag()));
        getP().getPayInfo().amount = payMethod;

        // Both rows are redrawn, so only the clicked one shows the enabled check icon.
        setPayCheckIcon(aliLayout, v == aliLayout, R.mipmap.icon_alipay);
        setPayCheckIcon(wxLayout, v == wxLayout, R.mipmap.icon_we_pay);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Marks the timer finished and cancels its underlying timer so the countdown stops with
        // the screen.
        if (null != countDown) {
            countDown.finished = true;
            if (countDown.timer != null) {
                countDown.timer.cancel();
            }
        }

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Expects the row's first child to be the TextView holding the icons; other layouts are left
     * unchanged. The pay icon goes on the left and the check state on the right.
     */
    private void setPayCheckIcon(View payLayout, boolean checked, int payIcon) {

        if (payLayout instanceof ViewGroup) {
            View view = ((ViewGroup) payLayout).getChildAt(0);
            if (view instanceof TextView) {
                TextView textView = (TextView) view;

                if (checked) {
                    textView.setCompoundDrawablesWithIntrinsicBounds(payIcon, 0, R.mipmap.icon_pay_check_enable, 0);
                } else {
                    textView.setCompoundDrawablesWithIntrinsicBounds(payIcon, 0, R.mipmap.icon_pay_check_disable, 0);
                }
            }
        }
    }
}
