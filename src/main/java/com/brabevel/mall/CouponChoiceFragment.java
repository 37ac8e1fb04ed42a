/*
 * Lists the coupons a caller passes in the COUPON_LIST and COUPON_SELECTED extras and returns the
 * one the user taps, without any network request. onAttach parses both extras. loadData feeds a
 * placeholder through the base success path, so parseResponse builds the list from the parsed data
 * with the selected coupon first. bindItem fills each row and marks the selected one, and a tap on
 * an effective coupon returns it as JSON in the activity result and finishes.
 */
package com.brabevel.mall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabevel.common.login.util.CommonUtils;
import com.brabevel.common.network.image.ImageLoader2;
import com.brabevel.doctor.R;
import com.brabevel.mall.base.ApiHelper;
import com.brabevel.mall.base.BaseListFragment;
import com.brabevel.mall.bean.checkorder.Coupon;
import com.brabevel.mall.bean.checkorder.CouponRemoteList;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券选择列表.
 */
public class CouponChoiceFragment extends BaseListFragment<Coupon> {
	
	private CouponRemoteList couponList;
	private Coupon selectedCoupon;
	/**
	 * Icon of the row last bound as selected; the click handler compares against it to detect a
	 * tap on the selected row.
	 */
	private ImageView selectedView;			/* 用于记录当前的选中状态*/
	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		// If parsing throws, the fields stay null. parseResponse then returns null when couponList
		// is null, and no row is marked when selectedCoupon is null.
		try {
			couponList = ApiHelper.parseJson(getActivity().getIntent().getStringExtra("COUPON_LIST"), CouponRemoteList.class);
			selectedCoupon  = ApiHelper.parseJson(getActivity().getIntent().getStringExtra("COUPON_SELECTED"), Coupon.class);
		} catch (Exception e) {
		}
	}
	 /**
	  * Both pulls are off because the list is fixed by the caller.
	  */
	 @Override
	protected boolean canPullFromEnd() {
		return false;
	}
	 @Override
	protected boolean canPullFromStart() {
		return false;
	}
	@Override
	public int getItemLayoutId() {
		currentEffect  = getItems().get(position).isEffect();
		// Coupons that are not effective use the grey row layout.
		return  !currentEffect? R.layout.mall_coupon_grey: R.layout.mall_coupon_normal;
	}
	@Override
	public void loadData() {
		// Passes a placeholder through onRequestSucceeded so parseResponse runs on the intent data.
		// parseResponse ignores the response text.
		super.onRequestSucceeded("nothing",null);
	}
			
	private boolean currentEffect;
	@Override
	public List<Coupon> parseResponse(String response) {
		if (couponList != null) {
			List<Coupon> list = couponList.getCouponList();
			// A null or blank selected code returns the list as given.
			String code = selectedCoupon == null ? null : selectedCoupon.getCode();
			if (code != null && code.trim().length() != 0) {
				List<Coupon> items = new ArrayList<Coupon>();
				// Example: list A, B, C with B selected gives B, A, C. Items with B's code are
				// skipped, so it appears once.
				items.add(selectedCoupon); // 选中的券排在最前面
				for (Coupon item : list) {
					if (code.equals(item.getCode())) {
						continue;
					} else {
						items.add(item);
					}
				}
				return items;
			} else {
				return list;
			}
		}
		return null;
	}
	/**
	 * 装载和切换
	 */
	@Override
	public void bindItem(final Coupon coupon, View convertView) {
		String shopUrl = coupon.getImage();
		ImageView imageView = (ImageView) convertView.findViewById(R.id.coupon_seller_logo);
		// A null or blank image falls back to the bundled coupon icon.
		if (shopUrl == null || shopUrl.trim().length() <= 0) {
			imageView.setImageResource(R.mipmap.mall_coupon_icon);
		} else {
			ImageLoader2.loadImageWithCallbacks(getContext(), shopUrl, imageView,R.mipmap.icon_bg_loading_shop,R.mipmap.icon_bg_loading_shop);
		}
		
		// 固定面值
		String price = CommonUtils.formatDecimalTrimmed(coupon.getDenomination());
		TextView priceView = (TextView) convertView.findViewById(R.id.coupon_price);
		priceView.setText(price);
		
		// 最低金额
		String priceLimit = "满" + CommonUtils.formatDecimalTrimmed(coupon.getLimitprice()) + "元可用";
		priceView = (TextView) convertView.findViewById(R.id.coupon_limit_price);
		priceView.setText(priceLimit);
		
		// 使用信息
		String limitInfo = coupon.getIslimituseinfo();
		priceView = (TextView) convertView.findViewById(R.id.coupon_use_info);
		priceView.setText(limitInfo);
		
			// 隐藏商家名称
			TextView sellerView = (TextView) convertView.findViewById(R.id.coupon_seller_name);
			sellerView.setVisibility(View.GONE);
	
		// 时间
		String time = coupon.getTime();
		TextView timeView = (TextView) convertView.findViewById(R.id.coupon_time);
		timeView.setText(time);
		View verView = convertView.findViewById(R.id.ticket_phone_only);
		verView.setVisibility(coupon.getIsOnlyMobile() == 1 ? View.VISIBLE : View.GONE);
		
		// The use button is hidden, since this list is for choosing rather than using.
		convertView.findViewById(R.id.coupon_use_bt).setVisibility(View.GONE);
		final ImageView selectedIcon = (ImageView) convertView.findViewById(R.id.coupon_selected);
		
		// Matching is by code, so the row holding the selected coupon shows the tick wherever it
		// sits.
		if (selectedCoupon != null && coupon.getCode() != null && coupon.getCode().equals(selectedCoupon.getCode())) {
			selectedView = selectedIcon;
			if (selectedIcon != null) {
				selectedIcon.setVisibility(View.VISIBLE);
			}
		} else {
			if (selectedIcon != null) {
				selectedIcon.setVisibility(View.GONE);
			}
		}
		
		convertView.setOnClickListener(new View.OnClickListener() {
			boolean notify = false;
			public void onClick(View v) {
				// Taps on coupons that are not effective do nothing.
				if (coupon.isEffect()) {
					// notify becomes false when the tapped row is the one already marked, and true
					// otherwise. The caller receives it under ViewDataIndentify.
					if (selectedView != null && selectedView == selectedIcon) {
						selectedView.setVisibility(View.GONE);
						selectedView = selectedIcon;
						notify = false;
					} else {
						notify = true;
						if (selectedIcon != null) {
							selectedIcon.setVisibility(View.VISIBLE);
						}
					}
					
					Activity activity = getActivity();
					Intent data = new Intent();
					data.putExtra("COUPON_SELECTED", ApiHelper.toJson(coupon));
					data.putExtra("ViewDataIndentify", notify);
					// The result code follows the effect flag of the tapped coupon.
					activity.setResult(coupon.isEffect()  ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
					activity.finish();
				}
			}
		});
	}
}
