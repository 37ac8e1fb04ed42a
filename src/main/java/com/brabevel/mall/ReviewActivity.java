/*
 * Shows a shop rating page for one order: it loads the order's shop scores and products from
 * review.venderReview, then either lets the user give the shop three star scores or shows the
 * already-rated state. Replies from both calls come back through onRequestSucceeded, which tells
 * them apart by URL. The scoreSubmitted flag is set by a load that already has scores or by an
 * accepted score post, and product rows refuse to open ReviewProductActivity until it is set. A
 * successful product review triggers a fresh load so each row's reviewed mark is redrawn.
 */
package com.brabevel.mall;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.brabevel.common.network.image.ImageLoader2;
import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.base.BaseActivity;
import com.brabevel.mall.base.ActivityRouter;
import com.brabevel.mall.base.ApiHelper;
import com.brabevel.mall.bean.DefaultResult;
import com.brabevel.mall.bean.review.Product;
import com.brabevel.mall.bean.review.ReviewData;
import com.brabevel.mall.bean.review.ReviewModel;
import com.brabevel.mall.bean.review.ShopComment;

import java.util.List;
import java.util.Map;

public class ReviewActivity extends BaseActivity {
	/**
	 * Matches the product-review result in onActivityResult, so only that screen's success causes
	 * a reload.
	 */
	private static final int REQUEST_CODE_REVIEW_PRODUCT = 4921;

	private String orderId;
	private String splitOrderId;
	private String venderId;
	private View reviewBody;
	private View reviewLayout;
	private View reviewEdLayout;
	private View goodsLayout;

	/**
	 * Kept as fields because onRequestSucceeded compares the reply's url against these exact
	 * strings to pick a handler.
	 */
	private String venderReviewApi = ApiHelper.getMethodUrl("review.venderReview");
	private String venderScoreApi = ApiHelper.getMethodUrl("review.venderScore");

	/**
	 * Gates the review button of every product row; it starts false and is never reset during the
	 * page's life.
	 */
	private boolean scoreSubmitted = false;

	@Override
	public boolean usePageTracker() {
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.mall_review_activity);

		getHeadBar().setTitle("店铺评价");

		try {
			Bundle bundle = getIntent().getExtras();
			orderId = bundle.getString("ORDER_ID", "");
			splitOrderId = bundle.getString("SPLIT_ORDER_ID", "");
			venderId = bundle.getString("VENDER_ID", "");

			reviewBody = findViewById(R.id.review_body);
			reviewBody.setVisibility(View.GONE);
			reviewLayout = findViewById(R.id.review_ll);
			reviewEdLayout = findViewById(R.id.review_ed);
			goodsLayout = findViewById(R.id.goods_ll);

			requestVenderReview();
		} catch (Exception e) {
		}
	}

	/**
	 * Fetches the shop comment and product list for the order; it runs again after a product
	 * review succeeds so the rows are rebuilt.
	 */
	private void requestVenderReview() {
		Map<String, String> params = ApiHelper.getParams("review.venderReview");
		params.put("orderID", orderId);
		params.put("splitOrderId", splitOrderId);
		params.put("venderID", venderId);
		sendRequest(1, venderReviewApi, params);
	}

	/**
	 * Posts the three whole-star scores with the current user as buyer; the reply lands in the
	 * venderScoreApi branch.
	 */
	private void submitVenderScore(int descScore, int consultScore, int serviceScore) {
		Map<String, String> params = ApiHelper.getParams("review.venderScore");
		params.put("buyerId", String.valueOf(ApiHelper.getUserId()));
		params.put("orderId", orderId);
		params.put("shopDescScore", String.valueOf(descScore));
		params.put("shopConsultScore", String.valueOf(consultScore));
		params.put("shopServiceScore", String.valueOf(serviceScore));
		params.put("venderID", venderId);
		sendRequest(1, venderScoreApi, params);
	}

	@Override
	protected void onRequestSucceeded(String result, String url) {
		super.onRequestSucceeded(result, url);

		if (url.equals(venderReviewApi)) {
			ReviewModel reviewModel = ApiHelper.parseJson(result, ReviewModel.class);
			// Each level may be null. A missing shop comment closes the screen with a toast, while
			// a missing product list only leaves the product section out.
			ReviewData data = (reviewModel == null ? null : reviewModel.getData());
			ShopComment shopComment = (data == null ? null : data.getShopComment());
			List<Product> products = (data == null ? null : data.getProducts());
			if (shopComment == null) {
				showToast("加载店铺评价信息失败，请稍候再试");
				finish();
			} else {
				bindReviewData(shopComment, products);
			}
		} else if (url.equals(venderScoreApi)) {
			DefaultResult defaultResult = ApiHelper.parseJson(result, DefaultResult.class);
			// Only result 1 counts as success; it switches to the rated view and unlocks product
			// reviews. Otherwise the server's description is shown, or a default text when it is
			// null or blank.
			if (defaultResult != null && defaultResult.getResult() == 1) {
				reviewLayout.setVisibility(View.GONE);
				reviewEdLayout.setVisibility(View.VISIBLE);
				scoreSubmitted = true;
			} else {
				String message = (defaultResult == null ? null : defaultResult.getResultDescription());
				if (message == null || message.trim().length() == 0) {
					message = "评价失败，请稍候再试";
				}
				showToast(message);
			}
		}
	}

	/**
	 * Scores of 0, 0 and 0 mean the shop is not rated yet, so the three bars start at five stars
	 * and the button posts their values. Any non-zero score shows the rated layout instead and
	 * sets scoreSubmitted. Products are then drawn as rows.
	 */
	private void bindReviewData(ShopComment shopComment, List<Product> goods) {
		double descScore = shopComment.getShopDescScore();
		double consultScore = shopComment.getShopConsultScore();
		double serviceScore = shopComment.getShopServiceScore();
		if (descScore == 0 && consultScore == 0 && serviceScore == 0) {
			// Keep every rating at one star or more
			RatingBar.OnRatingBarChangeListener listener = new RatingBar.OnRatingBarChangeListener() {
				@Override
				public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
					if (rating < 1) {
						ratingBar.setRating(1.0f);
					}
				}
			};

			final RatingBar descRatingBar = (RatingBar) findViewById(R.id.star_desc);
			descRatingBar.setRating(5);
			descRatingBar.setOnRatingBarChangeListener(listener);

			final RatingBar consultRatingBar = (RatingBar) findViewById(R.id.star_consult);
			consultRatingBar.setRating(5);
			consultRatingBar.setOnRatingBarChangeListener(listener);

			final RatingBar deliverRatingBar = (RatingBar) findViewById(R.id.star_deliver);
			deliverRatingBar.setRating(5);
			deliverRatingBar.setOnRatingBarChangeListener(listener);

			findViewById(R.id.shop_review).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// getRating returns a float and the cast drops the fraction, so 4.5 stars is
					// sent as 4.
					submitVenderScore((int) descRatingBar.getRating(), (int) consultRatingBar.getRating(), (int) deliverRatingBar.getRating());
				}
			});
		} else {
			reviewLayout.setVisibility(View.GONE);
			reviewEdLayout.setVisibility(View.VISIBLE);
			scoreSubmitted = true;
		}

		if (goods != null && goods.size() > 0) {
			LinearLayout productList = (LinearLayout) findViewById(R.id.goods_list);
			// Cleared first because a reload after a product review calls this method again and
			// would otherwise append the rows a second time.
			productList.removeAllViews();

			for (final Product product : goods) {
				View view = LayoutInflater.from(this).inflate(R.layout.mall_review_item, productList, false);
				ImageView image = (ImageView) view.findViewById(R.id.good_image);
				ImageLoader2.loadImageWithCallbacks(this, product.getMainimg6(), image, com.brabevel.sdk.R.mipmap.icon_bg_loading, com.brabevel.sdk.R.mipmap.icon_bg_loading);
				TextView text = (TextView) view.findViewById(R.id.good_c1);
				text.setText(product.getProductName());
				text = (TextView) view.findViewById(R.id.good_c2);
				text.setText("");

				View review = view.findViewById(R.id.good_review);
				View reviewEd = view.findViewById(R.id.good_review_ed);
				// An isCommented of 1 shows the reviewed mark and wires no click; any other value
				// wires the review button.
				if (product.getIsCommented() == 1) {
					review.setVisibility(View.GONE);
					reviewEd.setVisibility(View.VISIBLE);
				} else {
					review.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (!scoreSubmitted) {
								showToast("请先对店铺进行评分");
							} else {
								Intent intent = new Intent(ReviewActivity.this, ReviewProductActivity.class);
								String json = ApiHelper.toJson(product);
								intent.putExtra(ReviewProductActivity.EXTRA_REVIEW_PRODUCT, json);
								// The product travels as JSON, and the request code lets
								// onActivityResult reload on RESULT_OK.
								startActivityForResult(intent, REQUEST_CODE_REVIEW_PRODUCT);
							}
						}
					});
					review.setVisibility(View.VISIBLE);
					reviewEd.setVisibility(View.GONE);
				}

				// Tapping the row outside its review button opens the product page by id and
				// image.
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ActivityRouter.openProduct(ReviewActivity.this, product.getpId(), product.getMainimg6());
					}
				});
				productList.addView(view);
			}

			goodsLayout.setVisibility(View.VISIBLE);
		}

		// Revealed only after binding, because onCreate hid it before the request.
		reviewBody.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Other results go to the base class; a cancelled product review changes nothing here.
		if (requestCode == REQUEST_CODE_REVIEW_PRODUCT && resultCode == RESULT_OK) {
			requestVenderReview();
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
}
