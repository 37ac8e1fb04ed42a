/*
 * Shows order search results and lets the user act on each listed order from its row. search()
 * sends the list query to the general API URL. parseResponse turns a list reply into order rows,
 * and bindItem draws each row, choosing its status label and its two buttons from orderStatus,
 * isPrescription, isShowPay, isCancel and prescriptionId. Button taps send cancel, delete or rebuy
 * requests to their own tag URLs, and onRequestSucceeded routes each reply by tag. The action
 * methods cast the host activity to MyOrderActivity to show and close a progress dialog, so they
 * need that activity as host.
 */
package com.brabevel.mall;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jk360.android.core.util.UiUtils;
import com.jk360.android.core.router.Router;
import com.brabevel.common.logic.PayType;
import com.brabevel.common.login.PayManager;
import com.brabevel.doctor.JKApplication;
import com.brabevel.doctor.R;
import com.brabevel.doctor.config.UrlConfig;
import com.brabevel.doctor.ui.activity.OrderSubmitActivity;
import com.brabevel.doctor.utils.PreferenceUtils;
import com.brabevel.doctor.utils.StringUtils;
import com.brabevel.doctor.utils.OrderCancelDialogUtil;
import com.brabevel.mall.adapter.PhotoAdapter;
import com.brabevel.mall.base.ActivityRouter;
import com.brabevel.mall.base.ApiHelper;
import com.brabevel.mall.base.BaseListFragment;
import com.brabevel.mall.bean.DefaultResult;
import com.brabevel.mall.bean.OrderList;
import com.brabevel.mall.bean.order.ReBuyOrderModel;
import com.brabevel.mall.bean.order.rebuyOrderData;
import com.brabevel.mall.util.PageTracker;
import com.brabevel.sdk.utils.ValidationUtils;

import java.util.List;
import java.util.Map;

/**
 * 订单搜索结果fragment
 * 
 */

public class SearchOrderFragment extends BaseListFragment<OrderList.OrderInfo> {

	/**
	 * Each action request is sent to its own tag URL, so onRequestSucceeded can tell the responses apart
	 * by comparing the tag with these constants.
	 */
	private static final String RECEIPT_TAG = ApiHelper.getMethodUrl("order.orderReceipt");
	private static final String CANCEL_TAG = ApiHelper.getMethodUrl("order.orderCancel");//取消订单
	private static final String REBUY_TAG = ApiHelper.getMethodUrl("order.orderRebuy");//再次购买
	private static final String DELETE_TAG = ApiHelper.getMethodUrl("order.orderDelete");//删除订单
	
	/**
	 * Sent as the orderStatus filter with every search and read by getRedirectTag; the empty
	 * string it starts with selects the unfiltered orders URL there.
	 */
	private String orderStatus = "";

	private static final String ORDER_TYPE_KEY = "ORDER_TYPE";
	/**
	 * Holds the dialog from the latest showCancelDialog call so a successful cancel reply can
	 * close it; it is reset to null after it is dismissed.
	 */
	private Dialog cancelDialog;

	public static SearchOrderFragment newInstance(int orderType) {
		SearchOrderFragment f = new SearchOrderFragment();
		Bundle bundle = new Bundle();
		// The order type is stored in the arguments bundle under ORDER_TYPE_KEY rather than passed
		// to a constructor.
		bundle.putInt(ORDER_TYPE_KEY, orderType);
		f.setArguments(bundle);
		return f;
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		progressView.setProgressView(false);
	}
	
	@Override
	public String getEmptyMessage2() {
		return "抱歉，未搜索到相关订单~";
	}
	
	/**
	 * An empty or null query sends no request and shows the empty state at once, using
	 * emptyMessage when it is set and getEmptyMessage2() otherwise. A non-empty query asks for
	 * page currentPage with 20 rows, filtered by the typed content and by orderStatus.
	 */
	public void search(String content) {
		if(TextUtils.isEmpty(content)) {
			progressView.showEmpty(StringUtils.isEmpty(emptyMessage) ? getEmptyMessage2() : emptyMessage, getEmptyIconRes());
		} else {
			// The list request goes to the general control URL, so its tag matches none of the
			// action tags and its response reaches super.onRequestSucceeded.
			String url = ApiHelper.getApiControlUrl();
			Map<String, String> params = ApiHelper.getParams("prescription.listOrder");
			params.put("method", "prescription.listOrder");
			params.put("searchContent", content);
			params.put("orderStatus", String.valueOf(orderStatus));
			params.put("pageNo", String.valueOf(currentPage));
			params.put("pageSize", "20");
			sendRequest(1, url, params);
		}
	}
	
	@Override
	public boolean shouldShowEmptyView() {
		return false;
	}
	
	private View emptyView;
	@Override
	public void onEmptyWithoutView() {
		if(emptyView == null && activity != null) {
			emptyView = LayoutInflater.from(activity).inflate(R.layout.empty_view, null);
			pullToRefreshListView.setEmptyView(emptyView);
		}
	}
	
	@Override
	public void onFirstPageLoaded() {
		if(emptyView != null) {
			pullToRefreshListView.removeView(emptyView);
		}
	}

	@Override
	public List<OrderList.OrderInfo> parseResponse(String responseString) {
		OrderList result = ApiHelper.parseJson(responseString, OrderList.class);
		return result.data.orderInfo;
	}
	
	@Override
	public void loadData() {
		
	}
	
	@Override
	public int getItemLayoutId() {
		return R.layout.mall_my_order_item;
	}
	
	@Override
	public void bindItem(final OrderList.OrderInfo orderInfo , final View view) {
		// The product photos are shown in a horizontal RecyclerView backed by a PhotoAdapter over
		// the order's orderItems.
		RecyclerView productList = (RecyclerView) view.findViewById(R.id.productList);
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		productList.setLayoutManager(layoutManager);
		PhotoAdapter photoAdapter = new PhotoAdapter(getActivity(),orderInfo.orderItems);
		productList.setAdapter(photoAdapter);
		
		TextView orderId = (TextView) view.findViewById(R.id.orderId);
		TextView orderTag = (TextView) view.findViewById(R.id.orderTag);
		TextView payStatus = (TextView) view.findViewById(R.id.payStatus);
		TextView totalMount = (TextView) view.findViewById(R.id.productCount);
		TextView totalMoney = (TextView) view.findViewById(R.id.totalMoney);
		TextView btnLeft = (TextView) view.findViewById(R.id.btnLeft);
		TextView btnRight = (TextView) view.findViewById(R.id.btnRight);
		
	    // With fewer than 3 items, taps on the photo strip count as taps on the whole row: a click
	    // on photoListRl calls performClick on the row view, and the strip's touch listener clicks
	    // photoListRl on ACTION_UP. Returning false leaves the touch for the RecyclerView to
	    // handle as well. With 2 items the forwarding is set; with 3 or more it is not.
	    if(orderInfo.orderItems.size() < 3){
	    	final RelativeLayout  photoListRl = (RelativeLayout) view.findViewById(R.id.photoListRl);
	    	photoListRl.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					view.performClick();					
				}
			});
	    	productList.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					  if (event.getAction() == MotionEvent.ACTION_UP) {
						  photoListRl.performClick();
					 }
		             return false;
				}
			});
	    }
		
		// theAllMoney is converted to a double and formatted by ValidationUtils.formatDecimal
		// before display.
		totalMoney.setText(ValidationUtils.formatDecimal(orderInfo.theAllMoney.doubleValue()));
		totalMount.setText("共" + orderInfo.packageCount + "个包裹");
		orderId.setText("订单：" + orderInfo.orderId);
		if (TextUtils.isEmpty(orderInfo.prescriptionId)) { //判断订单是否关联了处方单
			orderTag.setVisibility(View.GONE);
		} else {
			orderTag.setVisibility(View.VISIBLE);
		}
		
		// The status color is reset to the light color before the switch; only an unpaid
		// non-prescription order (status 0, isPrescription 0) sets it to red.
		payStatus.setTextColor(getResources().getColor(R.color.mall_color_light));
		// An orderStatus with no case here, outside 0 to 6, leaves the status text and both
		// buttons untouched.
		switch (orderInfo.orderStatus) {
			case 0:
				// Status 0 on a prescription order shows the pending-review label and one
				// cancel-reservation button, which opens the cancel dialog.
				if(orderInfo.isPrescription == 1){	
					payStatus.setText("待审核");
					btnLeft.setVisibility(View.VISIBLE);
					btnLeft.setText("取消预定");
					btnLeft.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							showCancelDialog(orderInfo.orderId);
						}
					});
					btnRight.setVisibility(View.GONE);
				}else if(orderInfo.isPrescription == 0){
					payStatus.setText("待付款");
					payStatus.setTextColor(getResources().getColor(R.color.mall_color_red));
					btnLeft.setVisibility(View.VISIBLE);
					btnLeft.setText("取消订单");
					btnLeft.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							showCancelDialog(orderInfo.orderId);
						}
					});
					//0:不需要支付 1:需要支付
					//是否显示支付按钮
					if(orderInfo.isShowPay == 1){
						// When isShowPay is 1, the right button offers payment; when it is neither
						// 0 nor 1, the right button's visibility is not changed.
						btnRight.setVisibility(View.VISIBLE);
						btnRight.setText("立即支付");
						btnRight.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								//立即支付
			       				PayManager.PayRequestParam requestParam = new PayManager.PayRequestParam();
			       				// Payment starts only when orderId is non-empty. The request
			       				// carries the order id, the PRESCRIPTION_PAY type and the total
			       				// money as text in payerId, and goes to OrderSubmitActivity under
			       				// the common_extra_key extra.
			       				if (!TextUtils.isEmpty(orderInfo.orderId)){
			       					requestParam.orderId = orderInfo.orderId;
			       					requestParam.payType = PayType.PRESCRIPTION_PAY;
			       					requestParam.payerId = orderInfo.theAllMoney + "";
			       					Router.newIntent(getActivity()).putParcelable("common_extra_key",requestParam)
			       						  .to(OrderSubmitActivity.class).launch();
			       					}
							}
						});
					}else if(orderInfo.isShowPay == 0){
						btnRight.setVisibility(View.GONE);
					}
				}
				break;
			// Statuses 1, 2 and 3 show only a label and hide both buttons; for 1 and 3 the label
			// depends on isPrescription.
			case 1:
				if(orderInfo.isPrescription == 1){
					payStatus.setText("审核通过");
				}else if(orderInfo.isPrescription == 0){
					payStatus.setText("付款成功");
				}
				btnLeft.setVisibility(View.GONE);
				btnRight.setVisibility(View.GONE);
				break;
			case 2:
				payStatus.setText("备货中");
				btnLeft.setVisibility(View.GONE);
				btnRight.setVisibility(View.GONE);
				break;
			case 3: 
				if(orderInfo.isPrescription == 1){
					payStatus.setText("已预订");
				}else if(orderInfo.isPrescription == 0){
					payStatus.setText("待收货");
				}
				btnLeft.setVisibility(View.GONE);
				btnRight.setVisibility(View.GONE);
				break;	
			case 4:
				// For statuses 4 and 5, an order with no prescriptionId gets a delete button on
				// the left and a rebuy button on the right, whose label depends on isPrescription
				// and whose tap logs event_orderlistbuyagain. An order with a prescriptionId gets
				// no buttons.
				payStatus.setText("已完成");
				if(orderInfo.isPrescription == 1){
					if (TextUtils.isEmpty(orderInfo.prescriptionId)){
						btnLeft.setVisibility(View.VISIBLE);
						btnLeft.setText("删除订单");
						btnRight.setVisibility(View.VISIBLE);
						btnRight.setText("再次预定");
						btnLeft.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								deleteOrder(orderInfo.orderId);
							}
						});
						btnRight.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								PageTracker.trackEvent(getActivity(), "event_orderlistbuyagain");
								rebuyOrder(orderInfo.orderId);
							}
						});
					}else{
						btnLeft.setVisibility(View.GONE);
						btnRight.setVisibility(View.GONE);
					}

				}else if(orderInfo.isPrescription == 0){
					if (TextUtils.isEmpty(orderInfo.prescriptionId)){
						btnLeft.setVisibility(View.VISIBLE);
						btnLeft.setText("删除订单");
						btnRight.setVisibility(View.VISIBLE);
						btnRight.setText("再次购买");
						btnLeft.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								deleteOrder(orderInfo.orderId);
							}
						});
						btnRight.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								PageTracker.trackEvent(getActivity(), "event_orderlistbuyagain");
								rebuyOrder(orderInfo.orderId);
							}
						});
					}else{
						btnLeft.setVisibility(View.GONE);
						btnRight.setVisibility(View.GONE);
					}
				}
				break;	
			// Same button rules as status 4, shown under the cancelled label.
			case 5:
				payStatus.setText("已取消");
				if(orderInfo.isPrescription == 1){
					if (TextUtils.isEmpty(orderInfo.prescriptionId)) {
						btnLeft.setVisibility(View.VISIBLE);
						btnLeft.setText("删除订单");
						btnRight.setVisibility(View.VISIBLE);
						btnRight.setText("再次预定");
						btnLeft.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								deleteOrder(orderInfo.orderId);
							}
						});
						btnRight.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								PageTracker.trackEvent(getActivity(), "event_orderlistbuyagain");
								rebuyOrder(orderInfo.orderId);
							}
						});
					}else{
						btnLeft.setVisibility(View.GONE);
						btnRight.setVisibility(View.GONE);
					}

				}else if(orderInfo.isPrescription == 0){
					if (TextUtils.isEmpty(orderInfo.prescriptionId)) {
						btnLeft.setVisibility(View.VISIBLE);
						btnLeft.setText("删除订单");
						btnRight.setVisibility(View.VISIBLE);
						btnRight.setText("再次购买");
						btnLeft.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								deleteOrder(orderInfo.orderId);
							}
						});
						btnRight.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								PageTracker.trackEvent(getActivity(), "event_orderlistbuyagain");
								rebuyOrder(orderInfo.orderId);
							}
						});
					}else{
						btnLeft.setVisibility(View.GONE);
						btnRight.setVisibility(View.GONE);
					}
				}
				break;
			case 6:
				// In status 6, only a prescription order can show a cancel button, and only when
				// isCancel is 1; every other order hides both buttons.
				if(orderInfo.isPrescription == 1){
					payStatus.setText("审核中");
					if(orderInfo.isCancel==1){
						btnLeft.setVisibility(View.VISIBLE);
						btnLeft.setText("取消预定");
						btnLeft.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								showCancelDialog(orderInfo.orderId);
							}
						});
					}else if(orderInfo.isCancel==0) {
						btnLeft.setVisibility(View.GONE);
					}
					btnRight.setVisibility(View.GONE);
				} else {
					btnLeft.setVisibility(View.GONE);
					btnRight.setVisibility(View.GONE);
				}
				break;
		}

		// Tapping the row opens OrderDetailActivity with the order id passed under "id".
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Router.newIntent(getActivity()).putString("id",
						orderInfo.orderId).to(OrderDetailActivity.class).launch();
			}
		});
	}
	
	@Override
	public String getRedirectTag () {
		// Maps the status filter to a redirect URL: "" gives ordersUrl, "1" ordersPendingPayUrl,
		// "3" ordersStatus3Url and "7" ordersStatus4Url. Any other value, for example "2", returns
		// null.
		if(orderStatus.equals("")) {
			return UrlConfig.ordersUrl;
		} else if (orderStatus.equals("1")) {
			return UrlConfig.ordersPendingPayUrl;
		} else if (orderStatus.equals("3")) {
			return UrlConfig.ordersStatus3Url;
		} else if (orderStatus.equals("7")) {
			return UrlConfig.ordersStatus4Url;
		} else {
			return null;
		}
	}
	
	// 取消订单
	private void cancelOrder(String orderId , String reasonCode ,String reason) {
		((MyOrderActivity)getActivity()).showProgressDialog("取消订单中...");
		// The reason code and text come from the cancel dialog's callback. Concatenating with ""
		// turns a null reasonCode into the text "null", and explain is always sent as the literal
		// text "null".
		Map<String, String> params = ApiHelper.getParams("order.orderCancel");
		params.put("method", "order.orderCancel");
		params.put("orderId", orderId);
		params.put("reasonCode", ""+reasonCode);
		params.put("reason", reason);
		params.put("explain", "null");
		sendRequest(1, CANCEL_TAG, params);
	}
		
	// 删除订单
	private void deleteOrder(String orderId) {
		// The refresh flag is written before the request is sent, so it stays true even if the
		// deletion fails.
		notifyOrderRefresh(true);
		((MyOrderActivity)getActivity()).showProgressDialog("删除订单中...");
		Map<String, String> params = ApiHelper.getParams("order.orderDelete");
		params.put("method", "order.orderDelete");
		params.put("orderId", orderId);
		sendRequest(1, DELETE_TAG, params);
	}
	// 再次购买
	private void rebuyOrder(String orderId) {
		notifyOrderRefresh(true);
		((MyOrderActivity)getActivity()).showProgressDialog("请稍候...");
		Map<String, String> params = ApiHelper.getParams("order.orderRebuy");
		params.put("method", "order.orderRebuy");
		params.put("orderId", orderId);
		sendRequest(1, REBUY_TAG, params);
	}
		
	// 确认收货
	private void confirmReceipt(String splitOrderId) {
		((MyOrderActivity)getActivity()).showProgressDialog("确认收货中...");
		// Only splitOrderId is added to the base parameters here, and the reply is matched by
		// RECEIPT_TAG.
		Map<String, String> params = ApiHelper.getParams("order.orderReceipt");
		params.put("splitOrderId", splitOrderId);
		sendRequest(1, RECEIPT_TAG, params);
	}
		
	@Override
	protected boolean canPullFromStart() {
		return false;
	}
	
	@Override
	protected void onRequestError(String msg, String tag) {
		super.onRequestError(msg, tag);
		// Clears the list progress after the base class has handled the error, for list and action
		// requests alike.
		dismissProgress();
	}
	
	@Override
	protected void onRequestSucceeded(String response, String tag) {
		// dismissProgress runs for every reply; each action branch also closes the progress dialog
		// its request opened on MyOrderActivity.
		dismissProgress();
		if (tag.equals(RECEIPT_TAG)) {
			((MyOrderActivity) getActivity()).dismissProgressDialog();
			DefaultResult ret = ApiHelper.parseJson(response, DefaultResult.class);
			// A parsed result of 1 counts as success. Otherwise the toast shows the server's
			// description, or the fallback text when the description is null or blank; for
			// example, a description of "  " shows the fallback.
			if(ret!=null && ret.getResult() == 1) {
				showToast("已确认收货");
				loadData();
			} else{
				String resultDescription = ret==null?null:ret.getResultDescription();
				showToast(resultDescription == null || resultDescription.trim().length() == 0 ? "确认收货失败，请稍候再试" : resultDescription);
			}
		} else if (tag.equals(CANCEL_TAG)) {
			((MyOrderActivity)getActivity()).dismissProgressDialog();
			DefaultResult ret = ApiHelper.parseJson(response, DefaultResult.class);
			if(ret!=null && ret.getResult() == 1) {
				showToast("订单已取消");
				// The cancel dialog is closed only on success, so after a failed cancel it stays
				// on screen.
				if(cancelDialog!=null && cancelDialog.isShowing()){
					cancelDialog.dismiss();
					cancelDialog = null;
				}
				loadData();
			} else {
				String resultDescription = ret==null?null:ret.getResultDescription();
				showToast(resultDescription == null || resultDescription.trim().length() == 0 ? "取消订单失败，请稍候再试" : resultDescription);
			}
		} else if(tag.equals(DELETE_TAG)){
			((MyOrderActivity)getActivity()).dismissProgressDialog();
			// Deletion reports success only when the response result is 1.
			DefaultResult ret = ApiHelper.parseJson(response, DefaultResult.class);
			if(ret!=null && ret.getResult() == 1) {
				showToast("删除订单成功");
				loadData();
			} else {
				String resultDescription = ret==null?null:ret.getResultDescription();
				showToast(resultDescription == null || resultDescription.trim().length() == 0 ? "删除订单失败，请稍候再试" : resultDescription);
			}
		}else if(tag.equals(REBUY_TAG)){
			((MyOrderActivity) getActivity()).dismissProgressDialog();
			// The rebuy reply picks the destination by cartType: 2 opens the prescription URL, 1
			// opens the cart, 3 opens the seller cart URL from the reply, and any other value
			// shows a failure toast. A null model or null data shows nothing.
			ReBuyOrderModel data = ApiHelper.parseJson(response, ReBuyOrderModel.class);
			if (data != null) {
				rebuyOrderData rData = data.getData();
				if (rData != null) {
					if (rData.getCartType() == 2) {
						ActivityRouter.openUrl(getActivity(), ActivityRouter.fakePrescriptionUrl);
					} else if (rData.getCartType() == 1) {
						ActivityRouter.openCart(getActivity());
					} else if (rData.getCartType() == 3) {
						String rebuySellerId = rData.getSellerCartUrl();
						ActivityRouter.openUrl(getActivity(), rData.getSellerCartUrl());

					} else {
						showToast("再次购买失败");
					}
				}
			}
		}else {
			// Tags that match no action, such as the list query from search(), are handled by the
			// base class.
			super.onRequestSucceeded(response, tag);
		}
	}
	
	/*** 发送通知 :我的预定/我的订单页面，列表需要刷新。标记为true */
	public void notifyOrderRefresh(final boolean flag){
		// Writes the flag under the orderRefresh preference while the fragment is attached. When
		// it is detached, it shows the params_error_toast string through the application context
		// instead.
		if(getActivity()!= null){
			PreferenceUtils.putBoolean(getActivity(), "orderRefresh", flag);
		}else{
			UiUtils.showLongToast(JKApplication.getInstance(), getString(R.string.params_error_toast));
		}
	}
	
	private void showCancelDialog(final String orderId) {
		// The refresh flag is set as soon as the dialog is built, before the user confirms.
		notifyOrderRefresh(true);
		cancelDialog = OrderCancelDialogUtil.createCancelDialog(activity ,orderId, new OrderCancelDialogUtil.SuccessCallBack() {
            @Override
            public void onCancel(String orderNo,String reasonCode,String reason) {
                // The dialog's orderNo argument is not used; cancelOrder gets the orderId captured
                // when the dialog was created.
                cancelOrder(orderId , reasonCode ,reason);
            }
        });
	}

}
