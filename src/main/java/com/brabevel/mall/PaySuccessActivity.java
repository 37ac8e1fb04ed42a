/*
 * Runs the post-payment screen: it takes the order id from the launch extras, sets the targets of
 * the two buttons from the page type and a cart preference, and sends three requests when an id
 * exists. onRequestSucceeded tells the replies apart by their API URL. The share-info reply stores
 * orderShareInfo, reveals the red-packet icon and opens the red-packet dialog. The recommendation
 * reply fills a two-column product grid, and the OTC reply shows or hides the order note.
 */
package com.brabevel.mall;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.activity.ShareActivity;
import com.brabevel.doctor.ui.base.BaseActivity;
import com.brabevel.doctor.utils.ScreenUtils;
import com.brabevel.mall.base.ActivityRouter;
import com.brabevel.mall.base.ApiHelper;
import com.brabevel.mall.bean.home.RecommendTagProduct;
import com.brabevel.mall.bean.home.RecommendTagProductData;
import com.brabevel.mall.bean.order.OrderShareModel;
import com.brabevel.mall.bean.product.ProductBean;
import com.brabevel.mall.bean.share.ShareBean;
import com.brabevel.mall.util.PageTracker;
import com.brabevel.mall.util.SharedPrefs;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen shown after payment. It reads the order id from the "PAY_SUCCESS_ORDER" extra and wires
 * the order and mall/cart buttons. With an order id, it fires the share-info, recommendation and
 * OTC requests, which all return through onRequestSucceeded.
 */
public class PaySuccessActivity extends BaseActivity
{

	/**
	 * Null when the extras lack PAY_SUCCESS_ORDER; then none of the three requests is sent.
	 */
	private String orderId;

	/**
	 * Set only from a share-info reply whose isCanShare is true, and otherwise null;
	 * showRedPacketDialog reads getPlayerLimit from it.
	 */
	private OrderShareModel.OrderShareInfo orderShareInfo;

	/**
	 * These URLs also serve as reply keys: onRequestSucceeded and onRequestError compare the name
	 * they receive against these fields.
	 */
	private final String orderShareInfoApi = ApiHelper.getMethodUrl("order.orderShareInfo");
	private final String orderHasOtcApi = ApiHelper.getMethodUrl("order.orderHasOtc");
	// 推荐标签专用（支付成功）api
	private final String recommendByProductApi = ApiHelper.getMethodUrl("recommend.recommendByProduct");

	/* 红包 */
	private Dialog redPacketDialog;
	private TextView redCountView;
	/**
	 * Its visibility is changed only by a share-info reply that allows sharing; taps go to
	 * shareRedPacket.
	 */
	protected ImageView sendRedView;
	/**
	 * Shown or hidden by the hasOtc flag in the order.orderHasOtc reply.
	 */
	private TextView orderContentView;

	@Override
	public boolean usePageTracker()
	{
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mall_order_success_activity);
		getHeadBar().setTitle("订单支付成功");

		try
		{
			// getExtras() returns null when the intent carries no extras; the exception is caught
			// below, and every later step in this block, including the send_red listener, is
			// skipped.
			orderId = getIntent().getExtras().getString("PAY_SUCCESS_ORDER");
			orderContentView = (TextView) findViewById(R.id.order_content);

			findViewById(R.id.btn_order).setOnClickListener(new OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					PageTracker.trackEvent(PaySuccessActivity.this, "event_paysuccesstoorder");
					// getPageType returns 2 in this class, so this opens the order detail; a
					// subclass returning 3 opens the order list with 0 instead.
					if (getPageType() == 3)
						ActivityRouter.openMyOrders(PaySuccessActivity.this, 0);
					else
						ActivityRouter.openOrderDetail(PaySuccessActivity.this, orderId, null, false);
				}
			});

			// The cart branch runs only for page type 2 with the stored CART_HAS_UNSELECT_PRODUCT
			// flag true (false when unset); otherwise the button keeps its layout text and opens
			// the first tab.
			if (getPageType() == 2 && (Boolean) SharedPrefs.getValue(PaySuccessActivity.this, "CART_HAS_UNSELECT_PRODUCT", false))
			{
				Button tomallBtn = (Button) findViewById(R.id.btn_tomall);
				tomallBtn.setText("继续结算");
				tomallBtn.setOnClickListener(new OnClickListener()
				{

					@Override
					public void onClick(View v)
					{
						PageTracker.trackEvent(PaySuccessActivity.this, "event_paysuccesstocart");
						ActivityRouter.openCart(PaySuccessActivity.this);
					}
				});
			}
			else
			{
				findViewById(R.id.btn_tomall).setOnClickListener(new OnClickListener()
				{

					@Override
					public void onClick(View v)
					{
						PageTracker.trackEvent(PaySuccessActivity.this, "event_paysuccesstomall");
						ActivityRouter.openTab1(PaySuccessActivity.this);
					}
				});
			}

			// Both helpers put orderId into their params, and their replies arrive later in
			// onRequestSucceeded.
			if (orderId != null)
			{
				// 请求分享信息
				requestOrderShareInfo();
				requestRecommendAndOtc();
			}
			sendRedView = (ImageView) findViewById(R.id.send_red);
			sendRedView.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					shareRedPacket();
				}
			});
		}
		catch (Exception e)
		{
			// 暂不处理
		}
	}

	private void shareRedPacket()
	{
		// Until a share-info reply allows sharing, orderShareInfo is null, so taps on the icon or
		// the dialog do nothing.
		if (orderShareInfo != null)
		{
			ShareBean shareBean = new ShareBean();
			shareBean.activityName = orderShareInfo.getActivityName();
			shareBean.cmsUrl = orderShareInfo.getShareUrl();
			shareBean.content_pyq = orderShareInfo.getContent_pyq();
			shareBean.content_qq = orderShareInfo.getContent_qq();
			shareBean.content_sina = orderShareInfo.getContent_sina();
			shareBean.content_wx = orderShareInfo.getContent_wx();
			shareBean.imgUrl = orderShareInfo.getImgUrl();

			Intent intent = ShareActivity.buildRedBeanIntent(this, 1, shareBean);
			startActivity(intent);
		}
	}

	/**
	 * 请求order.orderShareInfo
	 */
	private void requestOrderShareInfo()
	{
		Map<String, String> params = ApiHelper.getParams("order.orderShareInfo");
		// The null guard would send an empty id, but onCreate calls this only after checking
		// orderId.
		params.put("orderId", orderId == null ? "" : orderId);
		sendRequest(1, orderShareInfoApi, params);
	}

	private void requestRecommendAndOtc()
	{
		// 猜你喜欢
		Map<String, String> params = ApiHelper.getParams("recommend.recommendByProduct");
		// With this class's page type the value sent is "2".
		params.put("pageType", String.valueOf(getPageType()));
		params.put("orderId", orderId);
		sendRequest(1, recommendByProductApi, params);

		// 是否有OTC商品
		Map<String, String> otcParams = ApiHelper.getParams("order.orderHasOtc");
		otcParams.put("orderId", orderId);
		sendRequest(1, orderHasOtcApi, otcParams);
	}

	public int getPageType()
	{
		return 2;
	}

	@Override
	protected void onRequestError(String msg, String apiUrl)
	{

		// Share-info failures never reach the base handler; only the other two requests get its
		// error handling.
		if (!apiUrl.equals(orderShareInfoApi))
		{
			super.onRequestError(msg, apiUrl);
		}
	}

	@Override
	protected void onRequestSucceeded(String jsonData, String apiName)
	{
		// The base handler runs first for every reply, before this method branches on the URL.
		super.onRequestSucceeded(jsonData, apiName);
		if (apiName.equals(orderShareInfoApi))
		{
			OrderShareModel orderShareModel = ApiHelper.parseJson(jsonData, OrderShareModel.class);
			// A missing model, data or share-info object leaves orderShareInfo and the icon
			// unchanged.
			if (orderShareModel != null && orderShareModel.getData() != null && orderShareModel.getData().getOrderShareInfo() != null)
			{
				if (orderShareModel.getData().getOrderShareInfo().isCanShare() == true)
				{
					orderShareInfo = orderShareModel.getData().getOrderShareInfo();
					sendRedView.setVisibility(orderShareInfo.isCanShare() ? View.VISIBLE : View.GONE);

					// Every qualifying reply calls showRedPacketDialog, which builds the dialog
					// once and only re-shows it after that.
					if (orderShareInfo.isCanShare())
					{
						// 初始化可分享红包弹层
						showRedPacketDialog();
					}
				}
			}
		}

		/**
		 * 推荐标签数据（支付成功）
		 */
		if (recommendByProductApi.equals(apiName))
		{
			RecommendTagProduct recommendTagProduct = ApiHelper.parseJson(jsonData, RecommendTagProduct.class);
			if (recommendTagProduct != null)
			{
				RecommendTagProductData data = recommendTagProduct.getData();
				if (data != null)
				{
					List<ProductBean> itemList = data.getItemList();
					if (itemList != null && itemList.size() != 0)
					{

						LinearLayout maybeLayout = (LinearLayout) findViewById(R.id.success_title);
						maybeLayout.findViewById(R.id.cmsTitleLayout).setVisibility(View.VISIBLE);
						((TextView) maybeLayout.findViewById(R.id.cmsTitleText)).setText("猜你喜欢");
						LinearLayout maybeLayoutList = (LinearLayout) findViewById(R.id.success_list);
						// Clearing first makes a repeated reply replace the grid instead of adding
						// to it.
						maybeLayoutList.removeAllViews();
						// Builds one row per pair of products: i steps by 2, and j picks the left
						// cell (i) or the right cell (i+1). With 5 items, rows start at 0, 2 and
						// 4, and index 5 in the last row is past the end, so that right cell is
						// set INVISIBLE and still takes up its space.
						for (int i = 0; i < itemList.size(); i += 2)
						{
							final LinearLayout item = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.mall_order_success_item, maybeLayoutList, false);
							int[] ids = new int[] { R.id.success_left, R.id.success_right };
							for (int j = 0; j < ids.length; j++)
							{
								RelativeLayout layout = (RelativeLayout) item.findViewById(ids[j]);
								layout.removeAllViews();
								if (i + j < itemList.size())
								{

									// Copies productName, mainimg3 and itemId into name, image and
									// id before the bean goes to MallFragment.createProductView.
									itemList.get(i + j).setName(itemList.get(i + j).getProductName());
									itemList.get(i + j).setImage(itemList.get(i + j).getMainimg3());
									itemList.get(i + j).setId(itemList.get(i + j).getItemId());
									// The last argument is the 1-based position: item index 4 is
									// tracked as "5" under event_paysuccessrecommend.
									layout.addView(MallFragment.createProductView(this, R.layout.mall_product_2, itemList.get(i + j), layout, "event_paysuccessrecommend", String.valueOf(i + j + 1)));
									layout.setVisibility(View.VISIBLE);
								}
								else
								{
									layout.setVisibility(View.INVISIBLE);
								}
							}
							maybeLayoutList.addView(item);
						}
						maybeLayoutList.setVisibility(View.VISIBLE);

						// Only a non-empty list reaches this line, so an empty or missing list
						// leaves success_view as the layout set it.
						this.findViewById(R.id.success_view).setVisibility(View.VISIBLE);
					}
				}
			}
		}
		else if (orderHasOtcApi.equals(apiName))
				// 是否有otc商品
				try
				{
					JSONObject jsonObject = new JSONObject(jsonData);
					if (jsonObject == null)
						return;
					// getJSONObject and getBoolean throw JSONException when data or hasOtc is
					// missing; the catch leaves orderContentView unchanged.
					JSONObject data = jsonObject.getJSONObject("data");
					if (data == null)
						return;
					boolean hasOtc = data.getBoolean("hasOtc");
					{
						if (hasOtc)
							orderContentView.setVisibility(View.VISIBLE);
						else
							orderContentView.setVisibility(View.GONE);
					}
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
	}

	@Override
	protected void onDestroy()
	{
		// Dismissing before super.onDestroy keeps a showing dialog's window from outliving the
		// activity.
		if (redPacketDialog != null && redPacketDialog.isShowing())
		{
			redPacketDialog.dismiss();
		}
		super.onDestroy();
	}

	/**
	 * 显示红包弹层
	 */
	private void showRedPacketDialog()
	{
		// The count text is fixed when the dialog is first built, from that first getPlayerLimit
		// value.
		if (redPacketDialog == null)
		{
			redPacketDialog = new Dialog(this, R.style.CustomRedDialog);
			View view = LayoutInflater.from(this).inflate(R.layout.red_share_dialog, null);
			redPacketDialog.setContentView(view);
			WindowManager.LayoutParams params = redPacketDialog.getWindow().getAttributes();
			params.windowAnimations = R.style.dialog_animation_expand;

			String count = "恭喜获得" + orderShareInfo.getPlayerLimit() + "个红包";
			SpannableString spanText = new SpannableString(count);
			// The span starts at index 4, right after the four-character prefix, and covers the
			// digits of the count. With a limit of 12 the text is 恭喜获得12个红包, and characters 4 to 5
			// are drawn at 20dp.
			spanText.setSpan(new AbsoluteSizeSpan(ScreenUtils.dip2px(this, 20)), 4, 4 + ("" + orderShareInfo.getPlayerLimit()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			redCountView = (TextView) view.findViewById(R.id.red_count);
			redCountView.setText(spanText);
			View lay = view.findViewById(R.id.red_lay);
			// Size scales with screen width: on a 1080-pixel screen the box is 720 wide and
			// 1080*2*671/1590 = 911 high (integer division).
			lay.getLayoutParams().width = getResources().getDisplayMetrics().widthPixels * 2 / 3;
			lay.getLayoutParams().height = getResources().getDisplayMetrics().widthPixels * 2 * 671 / 1590;

			view.findViewById(R.id.icon_close).setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					redPacketDialog.dismiss();
				}
			});
			view.findViewById(R.id.red_back).setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					shareRedPacket();
				}
			});
		}
		// The check stops show() from being called again while the dialog is already open.
		if (!redPacketDialog.isShowing())
		{
			redPacketDialog.show();
		}

	}

}
