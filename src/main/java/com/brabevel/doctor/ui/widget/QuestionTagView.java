/*
 * Shows a question's disease tags as a wrapping group of buttons, each opening an article list for
 * that tag. setTags stores the list and, when it has entries, renderTags clears the wrap container
 * and inflates one button per tag. Each button gets its own TagClickListener holding the tag. That
 * listener starts LabelArticleListActivity with the tag id, name and type 2, then records a
 * tracking event.
 */
package com.brabevel.doctor.ui.widget;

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
import com.brabevel.doctor.utils.datacollect.CollectParams;
import com.brabevel.doctor.utils.datacollect.DataCollector;

import java.util.ArrayList;
import java.util.List;

/**
 * 问题详情中病种标签
 *
 */
public class QuestionTagView extends LinearLayout implements View.OnClickListener{

	private Context context;
	private List<TagBean.TagBeanOne> tags = new ArrayList<TagBean.TagBeanOne>();
	private List<Button> tagButtons = new ArrayList<Button>();
	private WordWrapView tagWrapView;
	
	public QuestionTagView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}
	public QuestionTagView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}
	/**
	 * 渲染views
	 */
	protected void initViews(){
		LayoutInflater layoutInflater =(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.gz_question_detail_tag_item, this);
		tagWrapView = (WordWrapView)super.findViewById(R.id.view_wordWrap);
	}
	public void setTags(List<TagBean.TagBeanOne> tags){
		this.tags = tags;
		// Null or empty input returns before rendering, so buttons from an earlier call stay on
		// screen even though the field now holds the new list.
		if(this.tags==null||this.tags.size()==0){
			return;
		}
		renderTags();
	}
	private void renderTags() {
		tagWrapView.removeAllViews();
		for(int j =0;j<tags.size();j++){
			// Inflated with no parent, so the layout attributes of the item's root are not applied
			// from this container; the whole item view, not just the button, is added to the wrap
			// view.
			View view = LayoutInflater.from(context).inflate(R.layout.gz_question_detail_tag_item_one, null);
			Button button = (Button)view.findViewById(R.id.btn);
			button.setText(tags.get(j).tag_name);
			// The tag id is also kept on the button via setTag, though the click path reads it
			// from the captured bean.
			button.setTag(tags.get(j).id);
			button.setOnClickListener(new TagClickListener(tags.get(j)));
			tagWrapView.addView(view);
		}
	}

	/**
	 * Empty: tag clicks are handled by the per-button TagClickListener, not by this method.
	 */
	@Override
	public void onClick(View v) {
	}
	
	class TagClickListener implements OnClickListener{
		private TagBean.TagBeanOne tagBean;
		
		public TagClickListener(TagBean.TagBeanOne tagBean) {
			super();
			this.tagBean = tagBean;
		}

		@Override
		public void onClick(View v) {
			
			Intent intent = new Intent(context,LabelArticleListActivity.class);
			intent.putExtra("LABEL_ID", tagBean.id);
			intent.putExtra("LABEL_NAME", tagBean.tag_name);
			intent.putExtra("LABEL_TYPE", 2);
			context.startActivity(intent);
			// Tracked after the activity start is requested; the id is turned into a string with
			// +"" for the tab parameter.
			DataCollector.track(context, "bottom_label1", CollectParams.of("tab",tagBean.id+""));
		}
	}
}
