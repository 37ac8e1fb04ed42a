/*
 * Lets the user review one product that arrives as JSON. The review holds a whole-star grade,
 * optional effect and symptom labels, text of 5 to 300 characters, sex, age, usage time and three
 * shop scores. Age and usage time are picked in AgeActivity and HourActivity, and their results
 * return through onActivityResult into the age, hour and useDays fields. The submit click checks
 * the text, joins the selected label ids and posts everything to the common control URL. On result
 * 1, onRequestSucceeded sets RESULT_OK and closes, which ReviewActivity uses to reload.
 */
package com.brabevel.mall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import com.brabevel.common.network.image.ImageLoader2;
import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.base.BaseActivity;
import com.brabevel.doctor.ui.widget.WordWrapView;
import com.brabevel.mall.base.ApiHelper;
import com.brabevel.mall.bean.DefaultResult;
import com.brabevel.mall.bean.review.CommentLabel;
import com.brabevel.mall.bean.review.Product;
import com.brabevel.mall.widget.AgeActivity;
import com.brabevel.mall.widget.HourActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ReviewProductActivity extends BaseActivity {
	/**
	 * Key for the product JSON that ReviewActivity puts into the start intent and onCreate parses
	 * back.
	 */
	public static final String EXTRA_REVIEW_PRODUCT = "REVIEW_PRODUCT";

	/**
	 * Each key carries the current value out to its picker and reads the picked value back from
	 * the result.
	 */
	public static final String EXTRA_AGE = "EXTRA_AGE";
	public static final String EXTRA_HOUR = "EXTRA_HOUR";

	private static final int REQUEST_CODE_AGE = 3011;
	private static final int REQUEST_CODE_HOUR = 3012;

	private Product product;

	/**
	 * -1 means not picked yet. Age is only sent when it is between 0 and 120, and useDays only
	 * when it is above 0.
	 */
	private int age = -1;
	private int hour = -1;
	private int useDays = -1;

	private TextView ageTextView;
	private TextView hourTextView;

	/**
	 * Holds every label button made by createLabelView, in creation order; submit scans it for the
	 * selected ones.
	 */
	private List<Button> labelButtons = new ArrayList<Button>();
	
	@Override
	public boolean usePageTracker() {
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.mall_review_product_activity);

		getHeadBar().setTitle("商品评价");

		try {
			Bundle bundle = getIntent().getExtras();
			String json = bundle.getString(EXTRA_REVIEW_PRODUCT, "");
			product = ApiHelper.parseJson(json, Product.class);
		} catch (Exception e) {
		}
		
		ImageView goodImage = (ImageView) findViewById(R.id.good_image);
		ImageLoader2.loadImageWithCallbacks(this, product.getMainimg6(), goodImage, com.brabevel.sdk.R.mipmap.icon_bg_loading, com.brabevel.sdk.R.mipmap.icon_bg_loading);
		TextView text = (TextView) findViewById(R.id.good_c1);
		text.setText(product.getProductName());

		final RatingBar productRatingBar = (RatingBar) findViewById(R.id.star_product);
		productRatingBar.setRating(5);
		// A drag below one star snaps back to 1.0, so the grade sent is 1 to 5.
		productRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				if (rating < 1) {
					ratingBar.setRating(1.0f);
				}
			}
		});
		
		// Each label group is hidden when its list is null or empty. Both groups add their
		// unselected buttons to labelButtons through createLabelView.
		List<CommentLabel> effects = product.getEffects();
		LinearLayout effectLayoutParent = (LinearLayout) findViewById(R.id.effect_layout_parent);
		if (effects == null || effects.isEmpty()) {
			effectLayoutParent.setVisibility(View.GONE);
		} else {
			WordWrapView effectLayout = (WordWrapView)findViewById(R.id.effect_layout);
			for (CommentLabel label : effects) {
				effectLayout.addView(createLabelView(label, false));
			}

			effectLayoutParent.setVisibility(View.VISIBLE);
		}
		
		List<CommentLabel> symptoms = product.getSymptoms();
		LinearLayout symptomsLayoutParent = (LinearLayout) findViewById(R.id.symptoms_layout_parent);
		if (symptoms == null || symptoms.isEmpty()) {
			symptomsLayoutParent.setVisibility(View.GONE);
		} else {
			WordWrapView symptomsLayout = (WordWrapView)findViewById(R.id.symptoms_layout);
			for (int i = 0; i < symptoms.size(); i++) {
				symptomsLayout.addView(createLabelView(symptoms.get(i), false));
			}

			symptomsLayoutParent.setVisibility(View.VISIBLE);
		}

		View effectSymptomsLine = findViewById(R.id.effect_symptoms_line);
		// The divider shows when at least one label group is visible and hides when both are gone.
		effectSymptomsLine.setVisibility(effectLayoutParent.getVisibility() == View.VISIBLE || 
				symptomsLayoutParent.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
		
		final TextView lessNumber = (TextView) findViewById(R.id.less_number);
		final EditText reviewContent = (EditText) findViewById(R.id.review_content);
		reviewContent.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Counts down from 300 with no floor: 12 characters show 288 and 310 show -10. The
				// real limit is only checked on submit.
				int left = 300 - s.length();
				lessNumber.setText(String.valueOf(left));
			}
		});
		
		final RadioButton sexMale = (RadioButton) findViewById(R.id.sex_male);
		final RadioButton sexFemale = (RadioButton) findViewById(R.id.sex_female);
		final RadioButton sexUnknown = (RadioButton) findViewById(R.id.sex_unknow);
		// Unknown is the preset choice, which maps to sex code 2 on submit.
		sexUnknown.setChecked(true);
		
		findViewById(R.id.age_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ReviewProductActivity.this, AgeActivity.class);
				// The picker receives the current age, which is -1 before any pick.
				intent.putExtra(EXTRA_AGE, age);
				startActivityForResult(intent, REQUEST_CODE_AGE);
			}
		});
		ageTextView = (TextView) findViewById(R.id.age_textview);
		
		findViewById(R.id.hour_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ReviewProductActivity.this, HourActivity.class);
				// Works like the age picker: the current hour code goes out and the new one comes
				// back in onActivityResult.
				intent.putExtra(EXTRA_HOUR, hour);
				startActivityForResult(intent, REQUEST_CODE_HOUR);
			}
		});
		hourTextView = (TextView) findViewById(R.id.hour_textview);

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
		
		// Checks the trimmed text first. Empty text asks for a review, fewer than 5 or more than
		// 300 characters shows the range message, and only 5 to 300 reaches the request.
		findViewById(R.id.product_review).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String content = reviewContent.getText().toString().trim();
				int len = content.length();
				if (len == 0) {
					showToast("请写下您的评价");
				} else if (len < 5 || len > 300) {
					showToast("评论内容长度在5-300字之间");
				} else {
					// Joins the tags of the selected labels with commas, so ids 3 and 7 give
					// "3,7". The parameter is left out when none are selected.
					StringBuffer productFeatureIds = new StringBuffer();
					for (Button button : labelButtons) {
						if (button.isSelected()) {
							if (productFeatureIds.length() > 0) {
								productFeatureIds.append(",");
							}
							productFeatureIds.append(button.getTag());
						}
					}

					Map<String, String> params = ApiHelper.getParams("review.productReviewsUpdateV14");
					// Age stays out while it is -1 or outside 0 to 120.
					if (age >= 0 && age <= 120) {
						params.put("age", String.valueOf(age));
					}
					params.put("content", content);
					params.put("grade", String.valueOf((int)productRatingBar.getRating()));
					params.put("nickName", ApiHelper.getNickName());
					params.put("operatingType", "1");
					params.put("orderDetailId", String.valueOf(product.getOrderDetailId()));
					params.put("orderID", product.getOrderId());
					params.put("pId", String.valueOf(product.getpId()));
					if (productFeatureIds.length() > 0) {
						params.put("productFeatureIds", productFeatureIds.toString());
					}
					// Sex codes are 0 for male, 1 for female and 2 for anything else.
					if (sexMale.isChecked()) {
						params.put("sex", "0");
					} else if (sexFemale.isChecked()) {
						params.put("sex", "1");
					} else {
						params.put("sex", "2");
					}
					// Star values are cast to int, so a 4.5 rating is sent as 4.
					params.put("shopConsultScore", String.valueOf((int)consultRatingBar.getRating()));
					params.put("shopDescScore", String.valueOf((int)descRatingBar.getRating()));
					params.put("shopServiceScore", String.valueOf((int)deliverRatingBar.getRating()));
					if (useDays > 0) {
						params.put("useDay", String.valueOf(useDays));
					}

					sendRequest(1, ApiHelper.getApiControlUrl(), params);
				}
			}
		});

		View reviewScroll = findViewById(R.id.review_scroll);
		// Touching the scroll area hides the keyboard; returning false lets the scroll view still
		// handle the touch.
		reviewScroll.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				hideKeyboard(reviewContent.getWindowToken());
				return false;
			}
		});
	}

	@Override
	protected void onRequestSucceeded(String result, String url) {
		super.onRequestSucceeded(result, url);

		// Success needs result 1. Otherwise the server description or a default text is shown, and
		// the screen stays open for another try.
		DefaultResult defaultResult = ApiHelper.parseJson(result, DefaultResult.class);
		if (defaultResult != null && defaultResult.getResult() == 1) {
			showToast("评价成功");
			setResult(RESULT_OK);
			finish();
		} else {
			String message = (defaultResult == null ? null : defaultResult.getResultDescription());
			if (message == null || message.trim().length() == 0) {
				message = "评价失败，请稍候再试";
			}
			showToast(message);
		}
	}

	/**
	 * Inflates one label chip, tags its button with the label id as an Integer for the submit
	 * join, and registers the button in labelButtons. A click toggles selected on the inflated
	 * root. A ViewGroup passes setSelected on to its children, so the button follows that state,
	 * and submit reads it from the button.
	 */
	private View createLabelView(CommentLabel model, boolean selected) {
		String text = model.getName();
		LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		final View view = inflater.inflate(R.layout.mall_word, null);
		Button button = (Button) view.findViewById(R.id.text_button);
		button.setText(text);
		button.setTag(Integer.valueOf(model.getId()));
		labelButtons.add(button);
		
		view.setSelected(selected);

		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				view.setSelected(!view.isSelected());
			}
		});

		return view;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_CODE_AGE && resultCode == RESULT_OK) {
			// A missing extra falls back to 20.
			age = data.getIntExtra(EXTRA_AGE, 20);
			ageTextView.setText(age + " 岁");
		}
		if (requestCode == REQUEST_CODE_HOUR && resultCode == RESULT_OK) {
			hour = data.getIntExtra(EXTRA_HOUR, 0);
			// Maps the hour code to a label and a day count: code 2, for example, gives useDays
			// 10, which is sent as useDay. Codes outside 0 to 4 reset to the unset text with
			// useDays -1, which keeps useDay out of the request. A missing extra reads as code 0,
			// which gives 1 day.
			String hourText = null;
			if (hour == 4) {
				hourText = "一年以上";
				useDays = 1000;
			} else if (hour == 3) {
				hourText = "一年以内";
				useDays = 100;
			} else if (hour == 2) {
				hourText = "一个月以内";
				useDays = 10;
			} else if (hour == 1) {
				hourText = "一周以内";
				useDays = 5;
			} else if (hour == 0) {
				hourText = "三天以内";
				useDays = 1;
			} else {
				hourText = "请选择";
				useDays = -1;
			}
			hourTextView.setText(hourText);
		}
		// Unlike ReviewActivity, this calls super for every result, including the two handled
		// above.
		super.onActivityResult(requestCode, resultCode, data);
	}
}
