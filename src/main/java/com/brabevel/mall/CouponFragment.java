/*
 * Shows one status of the user's coupons (unused, used or expired), loaded from the
 * coupon.couponList API in one page of up to 200. The status comes from the argument index through
 * types. isReady defers the first request so that, inside CouponActivity, only the inner tab on
 * show loads at once. parseResponse reads the list and, on page 1, pushes the three status counts
 * to CouponActivity and toggles the footer note. bindItem fills each row and, for unused coupons,
 * wires the use button to a search or product screen by trigger type.
 */
package com.brabevel.mall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabevel.common.network.image.ImageLoader2;
import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.activity.SearchResultActivity;
import com.brabevel.mall.base.ActivityRouter;
import com.brabevel.mall.base.ApiHelper;
import com.brabevel.mall.base.BaseListFragment;
import com.brabevel.mall.base.JsonWrapper;
import com.brabevel.mall.bean.coupon.Coupon;

import java.util.List;
import java.util.Map;

/**
 * 优惠券列表Fragment
 */
public class CouponFragment extends BaseListFragment<Coupon> {
	public static final int TYPE_DEFAULT = 0;
	// 未使用
	public static final int TYPE_UNUSED = 1;
	// 已使用
	public static final int TYPE_USED = 2;
	
	/**
	 * Maps tab index 0..2 to server status 1..3; for example, index 2 gives status 3, expired.
	 */
	private int[] types = new int[] {1, 2, 3};
	private int couponStatus = TYPE_UNUSED;
	private TextView messageview;

	private LayoutInflater layoutInflater;

	
	/**
	 * False until the fragment may request; loadData turns it on at its first call when it starts
	 * false.
	 */
	private boolean isReady = false;

	public static CouponFragment newInstance(int couponStatus) {
		CouponFragment couponFragment = new CouponFragment();
		Bundle extras = new Bundle();
		extras.putInt(ActivityRouter.EXTRA_COUPON_TYPE, couponStatus);
		couponFragment.setArguments(extras);
		return couponFragment;
	}

	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		Bundle extras = getArguments();
		int index = 0;
		if (extras != null) {
			index = extras.getInt(ActivityRouter.EXTRA_COUPON_TYPE, 0);
			// Out-of-range indices fall back to 0, the unused status.
			if (index < 0 || index >= types.length) {
				index = 0;
			}
		}
		couponStatus = types[index];
		FragmentActivity fr = getActivity();
		// Inside CouponActivity, only the fragment for the inner tab shown now starts ready. The
		// others are marked ready on their first loadData and load on the next call.
		if (fr instanceof CouponActivity) {
			int type = ((CouponActivity) fr).getSelectedStatusIndex();
			// Example: with inner tab 1 shown, only the fragment with index 1 (used) starts ready.
			if (index == type) {
				isReady = true;
			}
		} else {
			isReady = true;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Kept so onViewCreated can inflate the footer.
		layoutInflater = inflater;
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		// Used and expired lists get a footer note, hidden until a page-1 response has items.
		if (couponStatus == TYPE_USED || couponStatus == 3) {
			messageview = (TextView) layoutInflater.inflate(R.layout.mall_coupon_message, getListView(), false);
			messageview.setVisibility(View.GONE);
			if (couponStatus == TYPE_USED) {
				messageview.setText("以上是您近期已使用的优惠券");
			} else if (couponStatus == 3) {
				messageview.setText("以上是您近期已过期的优惠券");
			}
			getListView().addFooterView(messageview);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Every resume calls loadData, so a ready fragment reloads each time it comes back.
		loadData();
	}

	public void load() {
		loadData();
	}

	@Override
	protected boolean canPullFromEnd() {
		return false;
	}

	@Override
	public void loadData() {	// 第一次调用只标记就绪,之后才请求数据
		if (!isReady) {
			isReady = true;
		} else {
			loadCoupons();
		}
	}

	private void loadCoupons() {
		String url = ApiHelper.getApiControlUrl();
		Map<String, String> params = ApiHelper.getParams("coupon.couponList");
		params.put("method", "coupon.couponList");
		params.put("queryType", "1");
		params.put("status", String.valueOf(couponStatus)); // 优惠券的状态 1未使用;2已使用;3已过期
		// currentPage comes from the base list fragment; reloadFromFirstPage resets it to 1.
		params.put("pageNo", String.valueOf(currentPage));
		// Pull from end is disabled, so this single page of up to 200 is all that loads.
		params.put("pageSize", "200");

		sendRequest(1, url, params);
	}

	/**
	 * Skips the isReady gate and sends the request at once.
	 */
	public void reloadFromFirstPage() {
		currentPage = 1;
		loadCoupons();
	}

	@Override
	public List<Coupon> parseResponse(String response) {
		JsonWrapper jw = new JsonWrapper(response);
		// Expects data.couponListInfo holding datas and the three count fields.
		jw = jw.getData().getJsonWrapper("couponListInfo");
		List<Coupon> coupons = jw.getList("datas", Coupon.class);
		if (currentPage == 1) {
			FragmentActivity activity = getActivity();
			// 更新Tab 个数
			if (activity instanceof CouponActivity) {
				int unusedCount = jw.getInt("unusedCount");
				int usedCount = jw.getInt("usedCount");
				int overdueCount = jw.getInt("overdueCount");
				((CouponActivity) activity).updateTabCounts(unusedCount, usedCount, overdueCount, 0, couponStatus);
			}
			if ((couponStatus == TYPE_USED || couponStatus == 3) && messageview != null) {
				// The footer appears only when the list is non-empty.
				messageview.setVisibility(coupons != null && coupons.size() > 0 ? View.VISIBLE : View.GONE);
			}
		}
		return coupons;
	}

	@Override
	public int getItemLayoutId() {
		// Only unused coupons use the normal layout; used and expired ones render grey.
		return couponStatus == TYPE_UNUSED ? R.layout.mall_coupon_normal: R.layout.mall_coupon_grey;
	}

	@Override
	public void bindItem(final Coupon coupon, View convertView) {
		// 包含商家名称,就显示商家名称
		String sellerName = coupon.getVenderName();
		boolean hasSeller = sellerName != null && sellerName.trim().length() > 0;
		
		ImageView imageView = (ImageView) convertView.findViewById(R.id.coupon_seller_logo);
		String shopUrl = coupon.getImage();
		// With a seller name, the loader is called even for a blank URL. Without a seller name, a
		// blank URL shows the bundled coupon icon.
		if (hasSeller || (shopUrl != null && shopUrl.trim().length() > 0)) {
			ImageLoader2.loadImageWithCallbacks(getActivity(), shopUrl, imageView, R.mipmap.icon_bg_loading_shop,R.mipmap.icon_bg_loading_shop);
		} else {
			imageView.setImageResource(R.mipmap.mall_coupon_icon);
		}
		
		// 固定面值
		String price = coupon.getPriceStr();
		TextView priceView = (TextView) convertView.findViewById(R.id.coupon_price);
		priceView.setText(price);
		
		// 最低金额
		String priceLimit = coupon.getLimitPrice();
		priceView = (TextView) convertView.findViewById(R.id.coupon_limit_price);
		priceView.setText(priceLimit);
		
		// 使用信息
		String limitInfo = coupon.getLimitInfo();
		limitInfo = (limitInfo == null ? "" : limitInfo);
		priceView = (TextView) convertView.findViewById(R.id.coupon_use_info);
		priceView.setText(limitInfo + "                                              ");
		
		// 设置商家名称
		{
			TextView sellerView = (TextView) convertView.findViewById(R.id.coupon_seller_name);
			if (sellerName == null || sellerName.trim().length() == 0) {
				sellerView.setVisibility(View.GONE);
			} else {
				sellerView.setText(sellerName);
				sellerView.setVisibility(View.VISIBLE);
			}
		}
		
		// 时间
		String time = coupon.getTime();
		TextView timeView = (TextView) convertView.findViewById(R.id.coupon_time);
		timeView.setText(time);
		
		View photoTicket = convertView.findViewById(R.id.ticket_phone_only);
		photoTicket.setVisibility(coupon.getIsOnlyMobile() == 1 ? View.VISIBLE : View.GONE);
		
		// 未使用状态
		if (couponStatus == TYPE_UNUSED) {
			final int triggerType = coupon.getTriggerType();
			final String triggerValue = coupon.getTriggerValue();
			final String couponInfo = coupon.getCouponInfo();
			convertView.findViewById(R.id.coupon_use_bt).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (triggerType == 7) {	// 搜索交互
						Intent i = new Intent(getActivity(), SearchResultActivity.class);
						i.putExtra("COUPON_CODE", triggerValue);
						i.putExtra("COUPON_INFO", couponInfo);
						startActivity(i);
					} else if (triggerType == 2) {	// 商品ID交互
						int productId = 0;
						try {
							// A non-numeric value leaves productId at 0, so nothing opens.
							productId = Integer.parseInt(triggerValue);
						} catch (Exception e) {}
						if (productId > 0) {
							ActivityRouter.openProduct(getContext(), productId, null);
						}
					}
				}
			});
		}
	}

	@Override
	public String getRedirectTag() {
		// Each status maps to its own redirect tag.
		return couponStatus == TYPE_UNUSED ? ActivityRouter.fakeCouponUrlUnused : 
					( couponStatus == TYPE_USED ? ActivityRouter.fakeCouponUrlUsed : 
						( couponStatus == 3 ? ActivityRouter.fakeCouponUrlOverdue : null));
	}
}
