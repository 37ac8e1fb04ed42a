/*
 * Shows removable items as buttons in a WordWrapView, with an SProgressly view shown instead
 * during onRefresh. A tap on an item reports it to OnItemClickListener, removes it from the list
 * and rebuilds every row through setItems, so each tap deletes the tapped item. addItem and
 * addItemView append one row whose listener holds the new last index. removeItem removes one row
 * and rebinds the remaining listeners to their new positions.
 */
package com.brabevel.doctor.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.brabevel.doctor.R;

import java.util.ArrayList;
import java.util.List;

public class WrapViewGroup extends LinearLayout implements SProgressly.OnRefreshListener{
	private List<WrapItem> items = new ArrayList<WrapItem>();
	private WordWrapView wrapView;
	private SProgressly progress;
	private Context context;
	private OnItemClickListener itemClickListener;
	public static class WrapItem{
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

	public interface OnItemClickListener{
		void onItemClick(WrapItem item);
	}

	public void setOnItemClickListener(OnItemClickListener itemClickListener){
		this.itemClickListener = itemClickListener;
	}

	public WrapViewGroup(Context context) {
		super(context);
		this.context = context;
		this.initView();
		onFinishInflate();
	}

	public WrapViewGroup(Context context, AttributeSet attrs) {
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
	
	public void setItems(List<WrapItem> items) {
		// The given list is kept, not copied, so clicks and addItem change the caller's list until
		// removeItem replaces it with a copy.
		this.items = items;
		progress.setVisibility(View.GONE);
		wrapView.setVisibility(View.VISIBLE);
		wrapView.removeAllViews();
		for(int i = 0;i<this.items.size();i++){
			View v = LayoutInflater.from(context).inflate(R.layout.gz_word_warp_item, null);
			FrameLayout label_layout = (FrameLayout) v.findViewById(R.id.label_layout);
			Button btn = (Button) v.findViewById(R.id.cb_department_item);
			ImageButton delete = (ImageButton) v.findViewById(R.id.delete);
			btn.setText(this.items.get(i).getText());
			// Only the button is clickable; the delete ImageButton gets no listener here.
			btn.setOnClickListener(new ItemClickListener(i));
			wrapView.addView(v);
		}
	}

	public void addItem(WrapItem item) {
		this.items.add(item);
		progress.setVisibility(View.GONE);
		wrapView.setVisibility(View.VISIBLE);
		View v = LayoutInflater.from(context).inflate(R.layout.gz_word_warp_item, null);
		Button btn = (Button) v.findViewById(R.id.cb_department_item);
		ImageButton delete = (ImageButton) v.findViewById(R.id.delete);
		btn.setText(item.getText());
		btn.setOnClickListener(new ItemClickListener(items.size()-1));
		wrapView.addView(v);
	}

	public void addItemView(View view,WrapItem item) {
		this.items.add(item);
		progress.setVisibility(View.GONE);
		wrapView.setVisibility(View.VISIBLE);
		// The whole custom view becomes the click target; after any tap, setItems rebuilds all
		// rows from the gz_word_warp_item layout, so this custom view is not kept.
		view.setOnClickListener(new ItemClickListener(items.size()-1));
		wrapView.addView(view);
	}



	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		progress = (SProgressly) findViewById(R.id.wrap_viewpage_progress);
		wrapView = (WordWrapView) findViewById(R.id.wrap_viewpage);
		AlphaAnimation anim = new AlphaAnimation(0.0f,1.0f);
		anim.setDuration(500);
		LayoutAnimationController controller = new LayoutAnimationController(anim);
		controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
		wrapView.setLayoutAnimation(controller);
		
		progress.setOnRefreshListener(this);
	}

	
    class ItemClickListener implements OnClickListener{
        private int position;

        public ItemClickListener(int position){
            this.position = position;
        }

        @Override
        public void onClick(android.view.View view) {
			if(itemClickListener != null){
				itemClickListener.onItemClick(items.get(position));
			}
			// The listener is called first and the removal comes second, so the listener still
			// sees the tapped item. For example, with items A, B, C and B tapped, B is reported, A
			// and C are left, and two rows are rebuilt with positions 0 and 1.
			items.remove(position);
			setItems(items);
        }
    }

	@Override
	public void onRefresh() {
		progress.setVisibility(View.VISIBLE);
		wrapView.setVisibility(View.GONE);
	}
	
	public void removeItem(int index){
		progress.setVisibility(View.GONE);
		wrapView.setVisibility(View.VISIBLE);
		items.remove(index);
		List<WrapItem> tempList = new ArrayList<WrapItem>();
		wrapView.removeViewAt(index);
		for(WrapItem item : items){
			tempList.add(item);
		}
		this.items = tempList;
		// Every child is rebound from 0, using cb_department_item when the row has it and the
		// child itself for views added by addItemView.
		for(int i = 0;i<wrapView.getChildCount();i++){
			View child = wrapView.getChildAt(i);
			View btn = child.findViewById(R.id.cb_department_item);
			(btn != null ? btn : child).setOnClickListener(new ItemClickListener(i));
		}
	}


	/**
	 * Rebuilds all rows, giving only the row at checked the selected background and white text; an
	 * index out of range highlights none. Taps here still remove the tapped item and restore the
	 * plain rows through setItems.
	 */
	public void setCheckedLable(int checked){
		wrapView.removeAllViews();
		progress.setVisibility(View.GONE);
		for(int i = 0;i<items.size();i++){
			View v = LayoutInflater.from(context).inflate(R.layout.gz_word_warp_item, null);
			Button btn = (Button) v.findViewById(R.id.cb_department_item);
			ImageButton delete = (ImageButton) v.findViewById(R.id.delete);
			if(i == checked){
				btn.setBackgroundResource(R.drawable.gz_bg_label_seleted);
				btn.setTextColor(getResources().getColor(R.color.white));
			}
			btn.setText(items.get(i).getText());
			btn.setOnClickListener(new ItemClickListener(i));
			wrapView.addView(v);
		}
	}
}
