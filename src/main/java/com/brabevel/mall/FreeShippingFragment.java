/*
 * Shows a fixed list of products handed over in the fragment arguments as JSON, rather than
 * loading them from the network, and lets the user add any of them to the cart. loadData parses
 * the JSON once and fills both the instructions text and the list. Each bound row opens the
 * product page on tap, and its add button posts a cart request through sendRequest.
 * onRequestSucceeded then either asks the hosting FreeShippingActivity to request its products
 * again or shows an error toast. When the host is not a FreeShippingActivity, freeShippingActivity
 * stays null and every step that uses it is skipped.
 */
package com.brabevel.mall;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.brabevel.common.login.util.CommonUtils;
import com.brabevel.common.network.image.ImageLoader2;
import com.brabevel.doctor.R;
import com.brabevel.doctor.utils.ScreenUtils;
import com.brabevel.mall.base.ActivityRouter;
import com.brabevel.mall.base.ApiHelper;
import com.brabevel.mall.base.BaseListFragment;
import com.brabevel.mall.bean.DefaultResult;
import com.brabevel.mall.bean.cart.LocalShoppingCartItem;
import com.brabevel.mall.bean.cart.freeshipping.FreeProduct;
import com.brabevel.mall.bean.cart.freeshipping.ProductBeanS;
import com.brabevel.mall.util.PageTracker;

import java.util.List;
import java.util.Map;

public class FreeShippingFragment extends BaseListFragment<ProductBeanS> {

	@Override
	protected int getLayoutResId() {
		return R.layout.mall_free_shipping_fragment;
	}

	private TextView instructionsView;

	private FreeShippingActivity freeShippingActivity;
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// The view is looked up before super.onViewCreated runs, because loadData writes to
		// it.
		instructionsView = (TextView) view.findViewById(R.id.fs_stru_con);
		// The host is cast only when it really is a FreeShippingActivity; otherwise the field
		// stays null and the instructions text keeps its layout visibility.
		FragmentActivity fa = getActivity();
		if (fa instanceof FreeShippingActivity) {
			freeShippingActivity = (FreeShippingActivity) fa;

			// The instructions are hidden when the host reports isFreeShipping and shown
			// otherwise.
			instructionsView.setVisibility(freeShippingActivity.isFreeShipping() ? View.GONE : View.VISIBLE);
		}
		super.onViewCreated(view, savedInstanceState);
	}
	
	@Override
	public List<ProductBeanS> parseResponse(String json) {
		// No response is ever parsed here; loadData supplies the items.
		return null;
	}
	
	/**
	 * 不从网络加载，使用传入的列表作为列表数据
	 */
	@Override
	public void loadData() {
		// Any failure stops the remaining steps, so replaceItems and hiding progressView are
		// skipped. Examples are missing arguments, a missing "free_product_list" entry or JSON
		// that does not map to FreeProduct (Gson returns null for a null string, so the next call
		// throws). The exception is only printed.
		try {
			Bundle arguments = getArguments();
			String productListJson = arguments.getString("free_product_list");
			FreeProduct bean = new Gson().fromJson(productListJson, FreeProduct.class);
			instructionsView.setText(bean.getPacketInstructions());// 赠品使用说明
			replaceItems(bean.getProductBeanS());
			progressView.setVisibility(View.GONE);
		} catch (Exception e) {
			com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
		}
	}

	@Override
	public int getItemLayoutId() {
		return R.layout.mall_free_shipping_item;
	}

	@Override
	public void bindItem(final ProductBeanS product, View view) {
		// image
		ImageView imageView = (ImageView) view.findViewById(R.id.fsi_image);
		ImageLoader2.loadImageWithCallbacks(getContext(), product.getImage(), imageView,
				R.mipmap.icon_bg_loading_rect, R.mipmap.icon_bg_loading_rect);
		// title
		TextView titleView = (TextView) view.findViewById(R.id.fsi_title);
		titleView.setText(product.getProductName());
		// price
		TextView priceView = (TextView) view.findViewById(R.id.fsi_price);
		priceView.setText(CommonUtils.formatYuanFromString(product.getPrice()));
		// click
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The product page is opened with the item id, while addToCart sends the SKU id.
				ActivityRouter.openProduct(getContext(), product.getItemId(), product.getImage());
			}
		});
		// add to shopping cart
		View addView = view.findViewById(R.id.fsi_add2cart);
		addView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				addToCart(product);
			}
		});
	}
	
	/**
	 * Both pull directions are disabled because the list never comes from a paged request.
	 */
	@Override
	protected boolean canPullFromEnd() {
		return false;
	}
	
	@Override
	protected boolean canPullFromStart() {
		return false;
	}
	
	/**
	 * Builds a one-unit cart entry for the product's SKU, carrying its limit and stock counts. The
	 * vender id is null when the fragment is not hosted by FreeShippingActivity.
	 */
	private void addToCart(ProductBeanS product) {
		// 添加到购物车
		LocalShoppingCartItem item = new LocalShoppingCartItem();
		item.setItemNum(1);
		item.setItemId(product.getSkuId());
		item.setLimitCount(product.getLimitCount());
		item.setStockCount(product.getStock());
		item.setVenderId(freeShippingActivity == null ? null : freeShippingActivity.getVenderId());
		item.setItemType(1);
		
		if (freeShippingActivity != null) {
			freeShippingActivity.showProgressDialog("请稍候...");
		}
		// The request uses code 1 and the shared API control URL. The tracking event fires as soon
		// as the request is sent, not after it succeeds.
		Map<String, String> params = ApiHelper.getParams("shoppingcart.freeShoppingCartAdd");
		params.put("cartId", ScreenUtils.getCartId(getActivity()));
		params.put("shoppingCartItem", ApiHelper.toJson(item));
		sendRequest(1, ApiHelper.getApiControlUrl(), params);
		PageTracker.trackEvent(getActivity(), "event_shopaddprescriptioncart");
	}
	
	@Override
	protected void onRequestSucceeded(String responseInfo, String url) {
		DefaultResult result = ApiHelper.parseJson(responseInfo, DefaultResult.class);
		// Only a parsed result equal to 1 counts as success.
		if (result != null && result.getResult() == 1) {
			showToast("加入购物车成功");
	
			if (freeShippingActivity != null) {
				// On success the progress dialog is not dismissed here; the host is asked to
				// request the free-shipping products again.
				freeShippingActivity.requestFreeShippingProducts();
			}
		} else {
			if (freeShippingActivity != null) {
				freeShippingActivity.dismissProgressDialog();
			}
			// The error text falls back to a default message when the response can't be parsed or
			// its description is null or blank.
			String errorText = result != null ? result.getResultDescription() : null;
			if (errorText == null || errorText.trim().length() == 0) {
				errorText = "加入购物车失败，请稍候重试";
			}
			showToast(errorText);
		}
	}
}
