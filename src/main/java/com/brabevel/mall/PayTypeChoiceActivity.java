/*
 * Turns the picker into a checkout screen: a tap on a mode row only records payType. The pay
 * button saves payType as the default and asks pay.pay for a payment string for the order. The
 * reply starts UnionPay, WeChat or Alipay according to payType; Alipay outcomes return through the
 * PayCallback methods, and a result for request code 10 returns through onActivityResult.
 * Available modes come from SessionState.payModes, fetched through pay.paymode when it is null.
 * The inherited onCreate runs first, and its row listeners and its showPayModes call are replaced
 * here.
 */
package com.brabevel.mall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;
import com.brabevel.doctor.R;
import com.brabevel.doctor.config.SessionState;
import com.brabevel.mall.base.ActivityRouter;
import com.brabevel.mall.base.ApiHelper;
import com.brabevel.mall.bean.order.pay.PayData;
import com.brabevel.mall.bean.order.pay.PayModel;
import com.brabevel.mall.bean.order.paymode.PayModeBean;
import com.brabevel.mall.bean.order.paymode.PayModeData;
import com.brabevel.mall.util.AlipayManager;
import com.brabevel.mall.util.PageTracker;
import com.brabevel.mall.util.SharedPrefs;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayTypeChoiceActivity extends PayTypeActivity implements AlipayManager.PayCallback
{
	public static final String EXTRA_PAY_TYPE = "PAY_TYPE";
	public static final String EXTRA_PAY_MONEY = "PAY_MONEY";
	public static final String EXTRA_ORDER_ID = "ORDER_ID";

	/**
	 * Compared with apiName to tell the payment reply from the pay-mode reply.
	 */
	private static final String PAY_API_KEY = ApiHelper.getMethodUrl("pay.pay");

	@Override
	public int getLayoutId()
	{
		// The inherited onCreate reads this, so the base class looks up its rows in this layout,
		// which must use the same view ids.
		return R.layout.mall_pay_type_choice_activity;
	}

	private int payType;
	private String payMoney;
	private String orderId;
	private RadioButton alipayRadio;
	private RadioButton unionpayRadio;
	private RadioButton weichatRadio;
	private LinearLayout alipayLayoutView;
	private LinearLayout unionpayLayoutView;
	private LinearLayout weichatLayoutView;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// The base onCreate has already hidden all rows and, through dynamic dispatch, called this
		// class's empty showPayModes, so nothing is visible until the block below supplies modes.
		super.onCreate(savedInstanceState);
		setHeadBarVisible(true);
		getHeadBar().setTitle("选择支付方式");

		try
		{
			// Without a pay type in the intent, the stored default that the base onCreate checked
			// (Alipay when none is stored) is paid with until the user taps an option.
			payType = getIntent().getIntExtra(EXTRA_PAY_TYPE, defaultBankCode);
			payMoney = getIntent().getStringExtra(EXTRA_PAY_MONEY);
			orderId = getIntent().getStringExtra(EXTRA_ORDER_ID);

			((TextView) findViewById(R.id.pay_money)).setText(payMoney);
			((TextView) findViewById(R.id.pay_money_2)).setText(payMoney);

			alipayRadio = (RadioButton) findViewById(R.id.alipay_check);
			unionpayRadio = (RadioButton) findViewById(R.id.unionpay_check);
			weichatRadio = (RadioButton) findViewById(R.id.weichat_check);
			alipayLayoutView = (LinearLayout) findViewById(R.id.alipay_ll);
			unionpayLayoutView = (LinearLayout) findViewById(R.id.unionpay_ll);
			weichatLayoutView = (LinearLayout) findViewById(R.id.weichat_ll);

			// SessionState.payModes is static, so once it is filled no pay-mode request is sent.
			if (SessionState.payModes == null)
			{
				requestPayModes();
			}
			else
			{
				// Calling super.showPayModes skips the empty override, so the base logic reveals
				// the rows.
				super.checkDefaultPayType(payType);
				super.showPayModes(SessionState.payModes);
			}

			// This replaces the base listener that saved, returned and finished; here a tap only
			// records payType until the pay button is pressed.
			alipayLayoutView.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					payType = ALIPAY_CODE;
					if (!alipayRadio.isChecked())
					{
						alipayRadio.setChecked(true);
					}
				}
			});

			unionpayLayoutView.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					payType = UNIONPAY_CODE;
					if (!unionpayRadio.isChecked())
					{
						unionpayRadio.setChecked(true);
					}
				}
			});

			weichatLayoutView.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					payType = WECHAT_CODE;
					if (!weichatRadio.isChecked())
					{
						weichatRadio.setChecked(true);
					}
				}
			});

			findViewById(R.id.alipay_close).setVisibility(View.GONE);

			findViewById(R.id.pay_button).setOnClickListener(new OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					// Saving before the request makes the chosen mode the default even if payment
					// fails later.
					SharedPrefs.putValue(PayTypeChoiceActivity.this, "DEFAULT_PAY_TYPE", payType);
					setResult(RESULT_OK);
					startPay(payType);
				}
			});
		}
		catch (Exception e)
		{

		}
	}

	private void requestPayModes()
	{
		Map<String, String> params = ApiHelper.getParams("pay.paymode");
		// Sent to the control URL rather than a method URL, so its reply is handled in the branch
		// for every URL other than PAY_API_KEY.
		sendRequest(1, ApiHelper.getApiControlUrl(), params);
	}

	@Override
	protected void onRequestSucceeded(final String jsonData, String apiName)
	{
		if (apiName.equals(PAY_API_KEY))
		{
			dismissProgressDialog();
			PayModel payModel = ApiHelper.parseJson(jsonData, PayModel.class);
			PayData payData = payModel == null ? null : payModel.getData();
			final String returnStr = payData == null ? null : payData.getReturnStr();
			// A missing model, missing data or blank returnStr ends here with a toast; no payment
			// SDK starts and the tracking event is skipped.
			if (returnStr == null || returnStr.trim().length() == 0)
			{
				showToast("生成支付链接失败，请稍候在试");
				return;
			}

			// payType is read when the reply arrives, so the mode current at that moment decides
			// which SDK runs.
			if (UNIONPAY_CODE == payType)
			{
				UPPayAssistEx.startPay(PayTypeChoiceActivity.this, null, null, returnStr, "00");
			}
			else
			{
				if (WECHAT_CODE == payType)
				{
					IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
					api.registerApp("YOUR_WECHAT_APP_ID");
					PayReq req = new PayReq();

					try
					{
						// returnStr must be a JSON object with these seven keys. If any key is
						// missing, JSONException is thrown and caught below, and no request is
						// sent.
						JSONObject parameters = new JSONObject(returnStr);
						req.appId = parameters.getString("appid");
						req.partnerId = parameters.getString("partnerid");
						req.prepayId = parameters.getString("prepayid");
						req.nonceStr = parameters.getString("noncestr");
						req.timeStamp = parameters.getString("timestamp");
						req.packageValue = parameters.getString("package");
						req.sign = parameters.getString("sign");
						req.extData = "app data"; // optional
						api.sendReq(req);
					}
					catch (JSONException e)
					{
						e.printStackTrace();
					}
				}
				else
				{
					// Alipay receives the raw returnStr, and its outcome comes back through this
					// activity's PayCallback methods.
					new AlipayManager(this, this).pay(returnStr);
				}
			}
			PageTracker.trackEvent(PayTypeChoiceActivity.this, "event_shoppublishpay");
		}
		else
		{
			// Fully qualified because the imported PayModel is the one used for payment replies.
			com.brabevel.mall.bean.order.paymode.PayModel payModeModel = ApiHelper.parseJson(jsonData, com.brabevel.mall.bean.order.paymode.PayModel.class);
			if (payModeModel != null)
			{
				PayModeData payModeData = payModeModel.getData();
				if (payModeData != null)
				{
					// Caches the list for the session, then checks the default before revealing
					// rows; a default of WeChat that is not installed stays unchecked.
					SessionState.payModes = payModeData.getPaymodes();
					super.checkDefaultPayType(payType);
					super.showPayModes(SessionState.payModes);
				}
			}
		}
	}

	/**
	 * Left empty so that the call inside the inherited onCreate, made with the intent's list,
	 * shows nothing; this class calls super.showPayModes itself once SessionState.payModes is
	 * known.
	 */
	@Override
	public void showPayModes(List<PayModeBean> payModes)
	{
	}

	@Override
	public int getAnimationStyle()
	{
		// Replaces the base class's gz_anim_bottom style with 0.
		return 0;
	}

	/**
	 * 发起支付
	 */
	private void startPay(int payType)
	{
		showProgressDialog("请稍候...");

		Map<String, String> params = ApiHelper.getParams("pay.pay");
		params.put("method", "pay.pay");
		params.put("orderId", orderId);
		// The numeric code is sent as text; for WeChat it is "605".
		params.put("payBankCode", String.valueOf(payType));
		params.put("cashierCode", "");
		params.put("realIp", ApiHelper.getLocalIp());
		params.put("payversion", "2");
		params.put("siteId", "102");
		params.put("subSiteId", "7");
		params.put("siteName", "android");
		params.put("siteVersion", ApiHelper.getVersionName());

		sendRequest(1, PAY_API_KEY, params);

	}

	@Override
	public void onPaySuccess()
	{
		// Finishing after routing removes this screen from the back stack.
		ActivityRouter.openPaySuccess(this, orderId);
		finish();
	}

	@Override
	public void onPayFailure()
	{
		showToast("支付失败");
	}

	public void onPayCancel()
	{
		showToast("您已取消了本次订单的支付");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Reads pay_result for request code 10; success, fail and cancel map to the three outcome
		// methods, and any other value does nothing.
		if (requestCode == 10)
		{
			if (data == null)
				return;
			/*
			 * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
			 */
			String str = data.getExtras().getString("pay_result");
			if (str.equalsIgnoreCase("success"))
			{
				onPaySuccess();
			}
			else if (str.equalsIgnoreCase("fail"))
			{
				onPayFailure();
			}
			else if (str.equalsIgnoreCase("cancel"))
			{
				onPayCancel();
			}
		}
	}
}
