/*
 * Fills the product detail screen for a pharmaceutical company's product from data that the base
 * fragment has already loaded. onCreateView keeps the inflater and wraps the root view in a view
 * holder, and both must exist before any response arrives. onRequestSucceeded hides the seller and
 * comment bars, wires the follow button and, only for the product-info response, binds the shop
 * name, vendor card, Q&A card, community section and merchant activity banners. The request-named
 * helpers send no network calls; they only read fields of product or seller and fill or hide
 * views.
 */
package com.brabevel.mall;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jk360.android.core.util.ScreenUtils;
import com.jk360.android.core.util.UiUtils;
import com.jk360.android.core.view.CircleImageView;
import com.jk360.android.core.view.VH;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.brabevel.common.network.image.ImageLoader2;
import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.activity.MainActivity;
import com.brabevel.doctor.ui.activity.WebViewActivity;
import com.brabevel.mall.bean.product.Product;

import java.util.List;

/**
 * 制药商商品详情页面。
 */

public class PharmaceuticalCompanyProductFragment extends ProductDescFragment {

	/**
	 * Assigned in onCreateView and used by every helper that inflates question items, answer
	 * images and tags.
	 */
	private LayoutInflater itemInflater;

	/**
	 * Assigned in onCreateView, so it exists before onRequestSucceeded uses it to set text,
	 * visibility and click handlers.
	 */
	private VH viewHolder;

	/**
	 * Despite its name, this view is the follow toggle, and updateFollowState sets its star icon,
	 * text and color.
	 */
	private TextView shareButton;
	@Override
	protected int getDetailLayoutId() {
		return R.layout.mall_product_main_detail_company;
	}

	@Override
	protected void onRequestSucceeded(String result, final String key) {
		// The base class runs first, so product, productItem and seller are available to
		// everything below.
		super.onRequestSucceeded(result, key);
		//  隐藏商家信息栏和评论栏
		rootView.findViewById(R.id.product_seller_layout).setVisibility(View.GONE);
		rootView.findViewById(R.id.product_comment_ll).setVisibility(View.GONE);


		shareButton = (TextView) rootView.findViewById(R.id.share_btn);
		// The cast and the listener both use the favourite flag and product id held by the hosting
		// ProductActivity. The click re-reads isFavorite each time, so it removes the favourite
		// when one exists and adds it otherwise.
		final ProductActivity productActivity = (ProductActivity) context;
		updateFollowState(productActivity.isFavorite);

		shareButton.setOnClickListener(v -> {
			if (context instanceof ProductActivity) {
				if (productActivity.isFavorite) {
					productActivity.removeFavorite(productActivity.productId);
				} else {
					productActivity.addFavorite(productItem.getMainimg3(), productItem.getId(), productItem.getVenderid(), productItem.getOriginalprice());
				}
			}
		});
		// Sections are bound only for the response whose key matches productInfoKey, and only when
		// product was parsed. Other responses just get the hidden bars and the follow button.
		if (product != null && key.equals(productInfoKey)) {

			// if the merchant name is not empty, bind shop name
			if (!TextUtils.isEmpty(product.drugMerchantName)) {
				viewHolder.setText(R.id.shop_name, product.drugMerchantName);
				viewHolder.setVisible(R.id.bso_parent, true);
			}
			// The order only matters in that each call fills a separate section. Each call either
			// binds its section or hides it when its data is absent.
			requestVenderList();
			requestSeries();
			requestDiscount();
			addMerchantActivities();
		}
	}

	@Override
	protected void bindSellerInfo() {
	}

	/**
	 * It relies on shareButton, which is first assigned in onRequestSucceeded, so a call before
	 * that point has no view to update. When followed, it shows the selected star, "已关注" and color
	 * tc15; otherwise it shows the normal star, "关注" and tc3.
	 */
	public void updateFollowState(boolean isFavorite) {

		shareButton.setCompoundDrawablesWithIntrinsicBounds(
				!isFavorite ? R.mipmap.mall_rating_star_normal_red : R.mipmap.mall_rating_star_sel_red, 0, 0, 0);
		shareButton.setText(isFavorite ? "已关注" : "关注");
		shareButton.setTextColor(isFavorite ? ContextCompat.getColor(context,
				R.color.tc15) : ContextCompat.getColor(context, R.color.tc3));
	}

	/**
	 * 商家活动
	 */
	private void addMerchantActivities() {
		// A null or empty list hides the whole activity block. Otherwise each entry becomes one
		// full-width image, spaced by the dimension L, whose tap opens that entry's url titled
		// with its own title.
		List<Product.MerchantActivityListBean> merchantActivityList = product.merchantActivityList;
		if (merchantActivityList == null || merchantActivityList.isEmpty()) {
			viewHolder.setVisible(R.id.activity_outSize_parent, false);
		} else {
			ViewGroup container = (ViewGroup) rootView.findViewById(R.id.activity_container);

			viewHolder.setOnClickListener(R.id.activity_more, v -> {

				Intent intent = WebViewActivity.createUrlIntentWithTitle(context, product.merchantActivityMore, "会员活动");
				startActivity(intent);

			});
			int n = merchantActivityList.size();
			for (int i = 0; i < n; i++) {
				ImageView imageView = new ImageView(context);
				ImageLoader2.loadRoundedImage(context, imageView, merchantActivityList.get(i).imageUrl, 10);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				// The images are added in list order, so for three entries the container gains
				// three stacked images with the same top margin.
				lp.topMargin = (int) context.getResources().getDimension(R.dimen.L);
				final Product.MerchantActivityListBean bean = merchantActivityList.get(i);
				final String url = bean.url;
				imageView.setOnClickListener(v -> {
					Intent intent = WebViewActivity.createUrlIntentWithTitle(context, url, bean.title);
					startActivity(intent);
				});
				container.addView(imageView, lp);
			}
		}
	}

	/**
	 * The whole community block depends on interactionQuestionList. When it is null or empty, the
	 * block is hidden and neither the tag row nor the question list is built.
	 */
	private void requestDiscount() {
		List<Product.InteractionQuestionListBean> interactionQuestionList = product.interactionQuestionList;
		if (interactionQuestionList == null || interactionQuestionList.isEmpty() ) {
			viewHolder.setVisible(R.id.community_outSize_parent, false);
		} else {

			viewHolder.setOnClickListener(R.id.company_more,v->{
				Intent intent = WebViewActivity.createUrlIntentWithTitle(context,product.interactionMore,"互助社区");
				intent.putExtra("hasSubmitQuestion",true);
				startActivity(intent);
			});

			// requestPromotion runs only on this branch, so it can read interactionQuestionList
			// without a null check.
			requestCombo();

			requestPromotion();
		}
	}

	private void requestPromotion() {


		ViewGroup containerView = (ViewGroup) rootView.findViewById(com.faceunity.R.id.container);

		List<Product.InteractionQuestionListBean> interactionQuestionList = product.interactionQuestionList;

		// Each non-null question inflates one community item, which is appended to the container
		// in list order.
		int n = interactionQuestionList.size();

		for (int i = 0; i < n; i++) {

			final Product.InteractionQuestionListBean question = interactionQuestionList.get(i);

			// Null entries are skipped, so the number of views shown can be smaller than the list
			// size.
			if (question == null) {
				continue;
			}

			View aView = itemInflater.inflate(R.layout.mall_product_company_community_item, containerView, false);

			TextView questionTitle = (TextView) aView.findViewById(R.id.doctor_question);
			TextView answerContent = (TextView) aView.findViewById(R.id.doctor_answer);
			CircleImageView userHeaderImgView = (CircleImageView) aView.findViewById(R.id.doctor_img_small);
			TextView userTypeNameTextView = (TextView) aView.findViewById(R.id.consult_answer_doctor);
			TextView userNameTextView = (TextView) aView.findViewById(R.id.consult_post_time);

			questionTitle.setText(question.title);
			answerContent.setText(question.content);
			userTypeNameTextView.setText(question.questionerNiceName);
			userNameTextView.setText(question.questionShowTime);

			// Images and tags are added only when the question has a non-empty list; otherwise
			// their containers stay as inflated.
			if (question.pictures != null && !question.pictures.isEmpty()) {
				addAnswerImages(aView, question.pictures);
			}

			if (question.tagNames != null && !question.tagNames.isEmpty()) {
				addQuestionTags(aView, question.tagNames);
			}

			ImageLoader2.loadImage(context, question.questionerImg, userHeaderImgView);

			// The item becomes tappable only when qaDetail exists, because the detail URL takes
			// its shopId from qaDetail.merchantId and its path from the question's questionId.
			if (product.qaDetail != null) {
				final String qaDetailUrl = String.format("http://pe.mall.example/mall/interaction/qa/%s.html?shopId=%s",
						String.valueOf(question.questionId),
						product.qaDetail.merchantId);

				aView.setOnClickListener(v -> {


					startActivity(WebViewActivity.createUrlIntentWithTitle(context, qaDetailUrl, question.title));

				});
			}

			containerView.addView(aView);
		}

	}

	/**
	 * At most three pictures are shown. With five pictures, imageSize becomes 3, and each view
	 * gets weight 1 and a 10dp right margin so the three share the row. With one picture, its
	 * width is fixed at a third of the screen width. Every view is 65dp high, cropped to fill and
	 * drawn with rounded corners.
	 */
	private void addAnswerImages(final View aView, final List<String> pictures) {

		int imageSize = pictures.size();

		if (imageSize > 3) {
			imageSize = 3;
		}

		ViewGroup imageContainer = (ViewGroup) aView.findViewById(R.id.answer_image);

		for (int i = 0; i < imageSize; i++) {

			View aImageView = itemInflater.inflate(R.layout.answer_img_item, imageContainer, false);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) aImageView.getLayoutParams();

			if (imageSize > 1) {
				params.rightMargin = UiUtils.dpToPx(10);
				params.weight = 1;
			} else {
				params.width = ScreenUtils.getScreenWidth() / 3;
			}

			params.height = UiUtils.dpToPx(65);


			ImageView photoView = (ImageView) aImageView.findViewById(R.id.answer_img);

			photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);

			ImageLoader2.loadRoundedImage(context, photoView, pictures.get(i), 20);

			imageContainer.addView(aImageView);
		}
	}

	private void addQuestionTags(final View aView, final List<String> tagNames) {

		TagFlowLayout tagContainer =
				(TagFlowLayout) aView.findViewById(R.id.question_tag);
		// Each tag name inflates item_question_flow_tag, and the adapter returns the TextView
		// found inside it, with the tag name as its text, rather than the inflated root.
		TagAdapter adapter = new TagAdapter<String>(tagNames) {
			@Override
			public View getView(FlowLayout parent, int position, String visitedDrug) {
				return createQuestionTag(parent, position, visitedDrug);
			}

			public View createQuestionTag(FlowLayout parent, int position, String visitedDrug) {


				View runningDrugItem = itemInflater.inflate(R.layout.item_question_flow_tag,
						parent, false);
				TextView tagTextView = (TextView) runningDrugItem.findViewById(R.id.item_tag_id);

				tagTextView.setText(visitedDrug);

				return tagTextView;
			} };

		tagContainer.setAdapter(adapter);

	}

	private void requestCombo() {

		TagFlowLayout diseaseTagLayout =
				(TagFlowLayout) rootView.findViewById(R.id.disease_tag);
		// The tag row uses interactionTagList, a separate list from the questions. Each tag
		// inflates item_flow_tag and returns its inner TextView showing tagName.
		TagAdapter adapter = new TagAdapter<Product.InteractionTagListBean>(product.interactionTagList) {
			@Override
			public View getView(FlowLayout parent, int position, Product.InteractionTagListBean visitedDrug) {
				return createDiseaseTag(parent, position, visitedDrug);
			}

			public View createDiseaseTag(FlowLayout parent, int position, Product.InteractionTagListBean visitedDrug) {


				View runningDrugItem = itemInflater.inflate(R.layout.item_flow_tag,
						parent, false);
				TextView tagTextView = (TextView) runningDrugItem.findViewById(R.id.item_tag_id);

				tagTextView.setText(visitedDrug.tagName);

				return tagTextView;
			} };

		// The tap handler reads product.qaDetail and does nothing when it is null. For example,
		// merchantId 7 and tagId 3 give
		// "...taglist?merchantId=7&tagId=3&shopId=7".
		diseaseTagLayout.setOnTagClickListener((view, position, parent) -> {

			// The tapped position indexes the same interactionTagList that the adapter was built
			// from.
			Product.InteractionTagListBean visitedDrug = product.interactionTagList.get(position);

			if (product.qaDetail == null) {
				return false;
			}
			String shopId = String.valueOf(product.qaDetail.merchantId);

			String url = String.format("http://pe.mall.example/mall/interaction/qa/taglist?merchantId=%s&tagId=%s&shopId=%s", shopId, visitedDrug.tagId, shopId);

			startActivity(WebViewActivity.createUrlIntentWithTitle(context, url, visitedDrug.tagName));

			// Both exits return false.
			return false;
		});

		diseaseTagLayout.setAdapter(adapter);
	}


	/**
	 * With qaDetail present, it fills the question, answer, answer time and answerer; otherwise it
	 * hides the whole consult block. The pharmacist card, including the chat button that passes
	 * xiaoNengId to MainActivity.startCustomerChat, is bound only when pharmacist is non-null.
	 */
	private void requestSeries() {

		Product.QaDetailBean qaDetail = product.qaDetail;
		if (qaDetail != null) {


			viewHolder.setText(R.id.doctor_question, qaDetail.questionTitle);
			viewHolder.setText(R.id.doctor_answer, qaDetail.answerContent);
			viewHolder.setText(R.id.consult_post_time, qaDetail.answerCreateTime);
			viewHolder.setText(R.id.consult_answer_doctor, qaDetail.answerPerson);

			final Product.QaDetailBean.PharmacistBean data = qaDetail.pharmacist;

			if (data != null) {
				viewHolder.setClientListener(R.id.btn_action, (view -> {
					MainActivity.startCustomerChat(context, "", data.xiaoNengId);
				}));
				viewHolder.setText(R.id.doctor_name, data.docName);
				viewHolder.setText(R.id.official_certification, data.merchantName);
				viewHolder.setText(R.id.consult_answer_content, data.merchantName);
				viewHolder.setText(R.id.star_level, String.valueOf(data.durScore));
				// For example, a serCount of 12 shows as "咨询量12".
				viewHolder.setText(R.id.consulting_the_number, "咨询量" + String.valueOf(data.serCount));
				viewHolder.setRating(R.id.rat, data.statScore);


				ImageLoader2.loadRoundedImage(context, (ImageView) viewHolder.getView(R.id.doctor_img),
						data.picUrl, 10);

				ImageLoader2.loadDefaultDoctorImage(context, qaDetail.questionerImg,
						(ImageView) viewHolder.getView(R.id.doctor_img_small));
			}


		} else {

			viewHolder.setVisible(R.id.consult_outSize_parent,false);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		// The inflater is stored before super.onCreateView, so it is ready however early the base
		// class starts loading.
		itemInflater = inflater;
		View rootView = super.onCreateView(inflater, container, savedInstanceState);
		viewHolder = new VH(context, rootView);
		return rootView;
	}

	private void requestVenderList() {

		// Without seller, the vendor card is left exactly as inflated.
		if (seller != null) {

			// A null logo URL shows the loading placeholder resource instead of calling the image
			// loader.
			if (seller.getShopLogo() == null) {
				viewHolder.setImageResource(R.id.product_seller_logo, R.mipmap.icon_bg_loading_rect);
			} else {
				ImageLoader2.loadImage(context, seller.getShopLogo(),
						(ImageView) viewHolder.getView(R.id.product_seller_logo));
			}
			viewHolder.setText(R.id.company_name, seller.getVenderName());
			viewHolder.setOnClickListener(R.id.company_info, (view) -> {

				/**
				 * 跳转H5页面
				 */
				startActivity(WebViewActivity.createIntentShowTitle(context, seller.getShopUrl(), false));

			});

			// Each score is turned into a string and placed into its format resource. The matching
			// level labels come from the LowOrTop values.
			viewHolder.setText(R.id.shop_desc_score, String.format(getString(R.string.shop_desc_title),
					String.valueOf(seller.getShopDescScore())));
			viewHolder.setText(R.id.shop_consult_score, String.format(getString(R.string.shop_consult_title),
					String.valueOf(seller.getShopConsultScore())));
			viewHolder.setText(R.id.shop_speed_score, String.format(getString(R.string.shop_speed_title),
					String.valueOf(seller.getShopSpeedScore())));
			setShopLevelText((TextView) viewHolder.getView(R.id.shop_speed_level), seller.getShopSpeedLowOrTop());
			setShopLevelText((TextView) viewHolder.getView(R.id.shop_consult_level), seller.getShopConsultLowOrTop());
			setShopLevelText((TextView) viewHolder.getView(R.id.shop_desc_level), seller.getShopDescLowOrTop());
		}
	}

	/**
	 * Only the sign of res matters, so -2 shows "低", 0 shows "平" and 5 shows "高".
	 */
	private void setShopLevelText(TextView tv, int res) { //“高”:“平”：“低”   1:0:-1
		if (res < 0) {
			tv.setText("低");
		} else if (res == 0) {
			tv.setText("平");
		} else {
			tv.setText("高");
		}
	}
}
