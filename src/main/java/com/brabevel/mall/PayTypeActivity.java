/*
 * Shows a picker of payment modes. onCreate hides every row, then reveals those whose bank code is
 * in the payMode extra, or Alipay alone when the list is null or empty. It then checks the stored
 * DEFAULT_PAY_TYPE. Tapping a visible row saves its code as the new default, returns RESULT_OK and
 * finishes, while the close view only finishes.
 */
package com.brabevel.mall;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.base.BaseActivity;
import com.brabevel.doctor.utils.ShareUtils;
import com.brabevel.mall.bean.order.paymode.PayModeBean;
import com.brabevel.mall.util.SharedPrefs;

import java.util.List;

public class PayTypeActivity extends BaseActivity
{
	public static String PAY_MODE_EXTRA = "payMode";

	/**
	 * Compared against PayModeBean.getBankCode and stored under DEFAULT_PAY_TYPE; ALIPAY_CODE is
	 * the fallback when nothing is stored.
	 */
	public static int ALIPAY_CODE = 500;
	public static int UNIONPAY_CODE = 505;
	public static int WECHAT_CODE = 605;

	public static String ALIPAY_TYPE = "1";
	public static String UNIONPAY_TYPE = "40";
	public static String WECHAT_TYPE = "46";

	@Override
	public boolean usePageTracker()
	{
		return true;
	}


	private RadioButton alipayCheck;
	private RadioButton unionpayCheck;
	private RadioButton weichatCheck;
	private LinearLayout alipayLayout;
	private LinearLayout unionpayLayout;
	private LinearLayout weichatLayout;
	/** The stored default pay code that onCreate checks. */
	protected int defaultBankCode;

	/**
	 * A subclass may return another layout, but it must contain every id looked up in onCreate,
	 * because the visibility calls there run outside the try block.
	 */
	public int getLayoutId()
	{
		return R.layout.mall_pay_type_activity;
	}
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());		
		setHeadBarVisible(false);
		defaultBankCode = (Integer)SharedPrefs.getValue(this, "DEFAULT_PAY_TYPE", ALIPAY_CODE);
		alipayCheck = (RadioButton)findViewById(R.id.alipay_check);
		unionpayCheck = (RadioButton)findViewById(R.id.unionpay_check);
		weichatCheck = (RadioButton)findViewById(R.id.weichat_check);
		alipayLayout = (LinearLayout)findViewById(R.id.alipay_ll);
		unionpayLayout = (LinearLayout)findViewById(R.id.unionpay_ll);
		weichatLayout = (LinearLayout)findViewById(R.id.weichat_ll);
		// All rows start hidden, so only modes that showPayModes accepts ever become visible.
		alipayCheck.setVisibility(View.GONE);
		unionpayCheck.setVisibility(View.GONE);
		weichatCheck.setVisibility(View.GONE);
		alipayLayout.setVisibility(View.GONE);
		unionpayLayout.setVisibility(View.GONE);
		weichatLayout.setVisibility(View.GONE);		
		try
		{
			// A missing extra gives null, which showPayModes treats as Alipay only; a value of
			// another type throws ClassCastException, and the catch skips all the listener wiring.
			List<PayModeBean> payModes = (List<PayModeBean>) getIntent().getSerializableExtra(PAY_MODE_EXTRA);
			showPayModes(payModes);
			
			// This runs after showPayModes. When WeChat is the default but not installed, its row
			// stays hidden and no radio is checked.
			checkDefaultPayType(defaultBankCode);
			
			alipayLayout.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{					
					// Saving the code here makes it the default that checkDefaultPayType checks
					// next time.
					SharedPrefs.putValue(PayTypeActivity.this, "DEFAULT_PAY_TYPE", ALIPAY_CODE);
					alipayCheck.setChecked(true);
					setResult(RESULT_OK);
					finish();
				}
			});
			
			unionpayLayout.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{							
					SharedPrefs.putValue(PayTypeActivity.this, "DEFAULT_PAY_TYPE", UNIONPAY_CODE);
					unionpayCheck.setChecked(true);
					setResult(RESULT_OK);
					finish();
				}
			});
			
			weichatLayout.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{	
					SharedPrefs.putValue(PayTypeActivity.this, "DEFAULT_PAY_TYPE", WECHAT_CODE);
					weichatCheck.setChecked(true);
					setResult(RESULT_OK);
					finish();
				}
			});	
			
			findViewById(R.id.alipay_close).setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{	
					finish();
				}
			});		
		}
		catch(Exception e)
		{
			
		}
	}
	
	/**
	 * Any code other than the three constants leaves every radio unchecked.
	 */
	public void checkDefaultPayType(int defaultBankCode)
	{
		if(defaultBankCode == ALIPAY_CODE)
		{
			alipayCheck.setChecked(true);
		}
		else if(defaultBankCode == UNIONPAY_CODE)
		{
			unionpayCheck.setChecked(true);
		}
		else if(defaultBankCode == WECHAT_CODE)
		{
			if(!isWeichatInstalled()) return;
			weichatCheck.setChecked(true);
		}
	}
	
	/**
	 * When WeChat is not installed, this also hides the WeChat row and radio, a side effect both
	 * callers rely on.
	 */
	private boolean isWeichatInstalled() 
	{
		boolean isWx = ShareUtils.createWxApi(this).isWXAppInstalled();
		if (!isWx)
		{
			findViewById(R.id.weichat_ll).setVisibility(View.GONE);
			findViewById(R.id.weichat_check).setVisibility(View.GONE);
		}
		return isWx;
	}
	
	/**
	 * Duplicate modes only repeat the same visibility change. Unknown codes are skipped, so a
	 * non-empty list of only unknown codes shows no row at all.
	 */
	public void showPayModes(List<PayModeBean> payModes)
	{
		if(payModes != null && payModes.size() > 0)
		{
			for(PayModeBean payMode : payModes)
			{
				if(payMode.getBankCode() == ALIPAY_CODE)
				{
					alipayCheck.setVisibility(View.VISIBLE);
					alipayLayout.setVisibility(View.VISIBLE);
				}
				else if(payMode.getBankCode() == UNIONPAY_CODE)
				{
					unionpayCheck.setVisibility(View.VISIBLE);
					unionpayLayout.setVisibility(View.VISIBLE);
				}
				else if(payMode.getBankCode() == WECHAT_CODE)
				{
					if(!isWeichatInstalled()) continue;
					weichatCheck.setVisibility(View.VISIBLE);
					weichatLayout.setVisibility(View.VISIBLE);
				}
			}
		}	
		else
		{
			alipayCheck.setVisibility(View.VISIBLE);
			alipayLayout.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public int getAnimationStyle()
	{
		return R.style.gz_anim_bottom;
	}
}
