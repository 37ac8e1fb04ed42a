/*
 * Shows a wrapping set of text labels in a WordWrapView next to an SProgressly loading view.
 * onRefresh shows the progress view, and setLabels, removeLabel and setCheckedLable switch back to
 * the labels. In the underline style the selected label is drawn in red with its underline shown.
 * A tap reports the tapped LabelItem to OnLabelItemClickListener and then rebuilds every row with
 * that label selected. The nested LabelBean, LabelGroup and LabelItem classes are the data model
 * for the labels.
 */
package com.brabevel.doctor.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabevel.doctor.R;
import com.brabevel.doctor.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class UnderlineLabelGroup extends LinearLayout implements SProgressly.OnRefreshListener{
	private List<LabelBean.LabelItem> labels = new ArrayList<LabelBean.LabelItem>();
	private WordWrapView wrapView;
	private SProgressly progress;
	private Context context;
	private OnLabelItemClickListener itemClickListener;
	/**
	 * Response bean whose data holds one LabelGroup, an id plus its list of LabelItem entries.
	 */
	public static class LabelBean extends BaseBean{
		private LabelGroup data;

		public LabelGroup getData() {
			return data;
		}

		public void setData(LabelGroup data) {
			this.data = data;
		}

		public static class LabelGroup{
			private int id;
			private List<LabelItem> items;

			public int getId() {
				return id;
			}

			public void setId(int id) {
				this.id = id;
			}

			public List<LabelItem> getItems() {
				return items;
			}

			public void setItems(List<LabelItem> items) {
				this.items = items;
			}

		}

		public static class LabelItem{
			private int id;
			private String text;
			public int getId() {
				return id;
			}
			public void setId(int id) {
				this.id = id;
			}
			public String getText() {
				return text;
			}
			public void setText(String text) {
				this.text = text;
			}

		}


	}

	public interface OnLabelItemClickListener{
		void onItemClick(LabelBean.LabelItem item);
	}

	public void setOnLabelItemClickListener(OnLabelItemClickListener itemClickListener){
		this.itemClickListener = itemClickListener;
	}

	public UnderlineLabelGroup(Context context) {
		super(context);
		this.context = context;
		this.initView();
		onFinishInflate();
	}

	public UnderlineLabelGroup(Context context, AttributeSet attrs) {
		super(context,attrs);
		this.context = context;
		this.initView();
	}

	private void initView(){
		// progress and wrapView are only looked up in onFinishInflate, which runs when this view
		// is inflated from XML and is called by the single-argument constructor. Every method
		// below depends on them.
		inflate(getContext(), R.layout.gz_wrap_viewgroup_layout, this);
	}

	public void setLabels(List<LabelBean.LabelItem> labels) {
		// The given list is kept itself, not copied, so the remove in removeLabel also changes the
		// caller's list; the first label starts out selected.
		this.labels = labels;
		progress.setVisibility(View.GONE);
		wrapView.setVisibility(View.VISIBLE);
		wrapView.removeAllViews();
		for(int i = 0;i<this.labels.size();i++){
			View v = LayoutInflater.from(context).inflate(R.layout.gz_underline_label_item_layout, null);

			LinearLayout lable_layout = (LinearLayout) v.findViewById(R.id.lable_layout);
			TextView label_tv = (TextView) v.findViewById(R.id.label_tv);
			Button underline_img = (Button) v.findViewById(R.id.underline_img);
			label_tv.setText(this.labels.get(i).getText());

			if(i == 0){
				label_tv.setTextColor(context.getResources().getColor(R.color.text_red));
				underline_img.setVisibility(View.VISIBLE);
			}else{
				label_tv.setTextColor(context.getResources().getColor(R.color.title_black));
				underline_img.setVisibility(View.INVISIBLE);
			}


			// Each listener keeps the index of its row and reads labels at click time, so row
			// order and list order have to stay aligned.
			lable_layout.setOnClickListener(new LabelClickListener(i));
			wrapView.addView(v);
		}
	}


    /**
     * Click handler for one row; setSelectView runs after the listener call even when no listener
     * is set.
     */
    class LabelClickListener implements OnClickListener{
        private int position;
        public LabelClickListener(int position){
            this.position = position;
        }
        @Override
        public void onClick(android.view.View view) {
			if(itemClickListener != null){
				itemClickListener.onItemClick(labels.get(position));
			}
			setSelectView(position);
        }
    }

	/**
	 * Rebuilds all rows rather than restyling them, giving each fresh view a new listener; a page
	 * outside 0..size-1 leaves every label unselected.
	 */
	public void setSelectView(int page){
		wrapView.removeAllViews();
		for(int i = 0;i<this.labels.size();i++){

			View v = LayoutInflater.from(context).inflate(R.layout.gz_underline_label_item_layout, null);
			LinearLayout lable_layout = (LinearLayout) v.findViewById(R.id.lable_layout);
			TextView label_tv = (TextView) v.findViewById(R.id.label_tv);
			Button underline_img = (Button) v.findViewById(R.id.underline_img);
			label_tv.setText(this.labels.get(i).getText());
			if(page == i){
				label_tv.setTextColor(context.getResources().getColor(R.color.text_red));
				underline_img.setVisibility(View.VISIBLE);

			}else{
				label_tv.setTextColor(context.getResources().getColor(R.color.title_black));
				underline_img.setVisibility(View.INVISIBLE);
			}


			lable_layout.setOnClickListener(new LabelClickListener(i));
			wrapView.addView(v);
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		progress = (SProgressly) findViewById(R.id.wrap_viewpage_progress);
		wrapView = (WordWrapView) findViewById(R.id.wrap_viewpage);
		// Children of wrapView fade in over 500 ms, in child order, whenever the layout animation
		// runs.
		AlphaAnimation anim = new AlphaAnimation(0.0f,1.0f);
		anim.setDuration(500);
		LayoutAnimationController controller = new LayoutAnimationController(anim);
		controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
		wrapView.setLayoutAnimation(controller);

		progress.setOnRefreshListener(this);
	}



	@Override
	public void onRefresh() {
		progress.setVisibility(View.VISIBLE);
		wrapView.setVisibility(View.GONE);
	}

	public void removeLabel(int index){
		progress.setVisibility(View.GONE);
		wrapView.setVisibility(View.VISIBLE);
		// The item is removed from the current list before that list is copied into a new
		// ArrayList, so labels stops sharing the caller's list only after this removal.
		labels.remove(index);
		List<LabelBean.LabelItem> tempList = new ArrayList<LabelBean.LabelItem>();
		wrapView.removeViewAt(index);
		for(LabelBean.LabelItem item : labels){
			tempList.add(item);
		}
		this.labels = tempList;
		// Only rows from the removed index onward shift, so only their listeners are rebound. For
		// example, labels A, B, C with removeLabel(1) leave A, C, and C's row gets position 1.
		// Rows built by setCheckedLable have no lable_layout, hence the fallback to their btn.
		for(int i = index;i<wrapView.getChildCount();i++){
			View clickable = wrapView.getChildAt(i).findViewById(R.id.lable_layout);
			if(clickable == null){
				clickable = wrapView.getChildAt(i).findViewById(R.id.btn);
			}
			clickable.setOnClickListener(new LabelClickListener(i));
		}
	}


	/**
	 * Builds rows in the chip layout instead of the underline layout; only the row at checked gets
	 * the selected background and white text. Tapping one goes through LabelClickListener, whose
	 * setSelectView call redraws all rows in the underline style.
	 */
	public void setCheckedLable(int checked){
		wrapView.removeAllViews();
		progress.setVisibility(View.GONE);
		wrapView.setVisibility(View.VISIBLE);
		for(int i = 0;i<labels.size();i++){
			View v = LayoutInflater.from(context).inflate(R.layout.gz_word_warp_item, null);
			Button btn = (Button) v.findViewById(R.id.btn);
			ImageButton delete = (ImageButton) v.findViewById(R.id.delete);
			if(i == checked){
				btn.setBackgroundResource(R.drawable.gz_bg_label_seleted);
				btn.setTextColor(getResources().getColor(R.color.white));
			}
			btn.setText(labels.get(i).getText());
			btn.setOnClickListener(new LabelClickListener(i));
			wrapView.addView(v);
		}
	}
}
