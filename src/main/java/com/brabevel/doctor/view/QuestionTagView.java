/*
 * Displays a question's tags as a wrapping row of buttons. Tapping a button opens the article list
 * for that tag. init supplies the tags, initData builds one button per tag, and each button's
 * ClickListener carries its tag into the launched activity.
 */
package com.brabevel.doctor.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.brabevel.doctor.R;
import com.brabevel.doctor.bean.TagBean;
import com.brabevel.doctor.ui.activity.LabelArticleListActivity;
import com.brabevel.doctor.ui.widget.WordWrapView;

import java.util.ArrayList;
import java.util.List;

/**
 * 问答详情tag
 * */
public class QuestionTagView extends LinearLayout implements
		View.OnClickListener {

	private List<TagBean.TagBeanOne> tagOneList = new ArrayList<TagBean.TagBeanOne>(); // 二级标签列表
	private WordWrapView wordWrapView;

	private Context mContext;

	private List<Button> btnBoxs = new ArrayList<Button>();

	public QuestionTagView(Context context) {
		super(context);
		mContext = context;
		initView();

	}

	public QuestionTagView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
	}

	/**
	 * Inflates the layout and finds the container straight away in the constructor, so
	 * wordWrapView is ready as soon as the view exists.
	 */
	protected void initView() {
		LayoutInflater factory = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		factory.inflate(R.layout.question_detail_tag_item, this);
		wordWrapView = (WordWrapView) findViewById(R.id.view_wordWrap);
	}

	/**
	 * A null or empty list returns early and leaves any buttons already shown unchanged.
	 */
	public void init(List<TagBean.TagBeanOne> tagList) {
		this.tagOneList = tagList;
		if (tagOneList == null || tagOneList.size() == 0) {
			return;
		}
		initData();
	}

	/**
	 * Removes old buttons first, so calling init again replaces the tags instead of appending to
	 * them. Each button is labelled with the tag name.
	 */
	private void initData() {
		wordWrapView.removeAllViews();

		for (int i = 0; i < tagOneList.size(); i++) {
			View item = LayoutInflater.from(mContext).inflate(
					R.layout.question_detail_tag_item_one, null);
			Button btn = (Button) item.findViewById(R.id.btn);
			btn.setText(tagOneList.get(i).tag_name);
			btn.setTag(tagOneList.get(i).id);

			btn.setOnClickListener(new ClickListener(tagOneList.get(i)));
			wordWrapView.addView(item);
		}
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * Holds the tag it was created for, so a tap opens that tag's list without reading the
	 * button's own view tag.
	 */
	class ClickListener implements OnClickListener {
		private TagBean.TagBeanOne tagOne;

		public ClickListener(TagBean.TagBeanOne tagOne) {
			this.tagOne = tagOne;
		}

		/**
		 * Passes the tag's id and name, plus a fixed type of 2, as extras to
		 * LabelArticleListActivity, then starts it from the stored context.
		 */
		@Override
		public void onClick(View v) {

			// 进行到文章列表界面

			Intent intent = new Intent(mContext, LabelArticleListActivity.class);
			intent.putExtra("LABEL_ID", tagOne.id);
			intent.putExtra("LABEL_NAME", tagOne.tag_name);
			intent.putExtra("LABEL_TYPE", 2);
			mContext.startActivity(intent);
		}
	}

}
