/*
 * A vertical LinearLayout that shows every item of a ListAdapter at once and does not scroll
 * itself. setAdapter registers a DataSetObserver, and each adapter change triggers rebuildViews.
 * rebuildViews removes all children, recreates each item view with a divider after it, then
 * re-adds any footer. Clicks and long clicks on enabled items are forwarded to AdapterView-style
 * listeners with a null parent. Dividers come from XML attributes or the setters and default to a
 * gray drawable.
 */
package com.brabevel.doctor.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.brabevel.doctor.R;

public class StretchedListView extends LinearLayout {

	private ListAdapter adapter;
	private Drawable dividerDrawable;
	private int dividerHeight;
	private Context context;
	private View footerView;
	private AdapterView.OnItemClickListener itemClickListener;
	private AdapterView.OnItemLongClickListener itemLongClickListener;

	public StretchedListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// Index 0 is the divider drawable and index 1 its height in pixels. A zero height counts
		// as not set, so the height taken from the drawable by setDivider stays in effect.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.stretchedListView);

		Drawable divider = a.getDrawable(0);
		if(divider != null) {
			setDivider(divider);
		}

		int dhd = a.getDimensionPixelSize(1, 0);

		if(dhd != 0) {
			setDividerHeight(dhd);
		};

		a.recycle();
		setOrientation(VERTICAL);
	}

	// === Adapter ===

	public void setAdapter(ListAdapter adapter) {
		// The observer is moved from the old adapter to the new one, so changes in the old adapter
		// no longer rebuild this view.
		if(this.adapter != null) {
			this.adapter.unregisterDataSetObserver(dataObserver);
		}

		this.adapter = adapter;

		if(this.adapter != null) {
			this.adapter.registerDataSetObserver(dataObserver);
		}

		rebuildViews();
	}

	/**
	 * Stops rebuilds on adapter changes while keeping the adapter and the current children.
	 */
	protected void detachObserver() {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(dataObserver);
		}
	}

	public Object getItem(int i) {
		return (this.adapter != null) ? this.adapter.getItem(i) : null;
	}

	public void setSelection(int position) {
		View view = getChildAt(position);
		view.setSelected(true);
	}
	
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener){
		this.itemClickListener = listener;
	}
	
	public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener){
		this.itemLongClickListener = listener;
	}
	
	public ListAdapter getAdapter() {
		return adapter;
	}

	public int getCount() {
		return (this.adapter != null) ? this.adapter.getCount() : 0;
	}

	private final DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			rebuildViews();

			super.onChanged();
		}

		@Override
		public void onInvalidated() {
			rebuildViews();
			super.onInvalidated();
		}
	};

	private void rebuildViews() {
		removeAllViews();

		if (this.adapter != null) {
			int count = this.adapter.getCount();

			for (int i = 0; i < count; i++) {
				final int position = i;
				// convertView is always null, so every rebuild asks the adapter for new views.
				final View view = this.adapter.getView(position, null, this);
				// Disabled items get no click or long-click listeners.
				if(this.adapter.isEnabled(position)){
					final long itemId = this.adapter.getItemId(position);
					view.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if(itemClickListener!=null){
								// The parent argument is null because this class is not an
								// AdapterView; the item id is the one read when the view was
								// built.
								itemClickListener.onItemClick(null, view, position, itemId);
							}
						}
					});
					view.setOnLongClickListener(new OnLongClickListener() {
						@Override
						public boolean onLongClick(View v) {
							if(itemLongClickListener!=null){
								return itemLongClickListener.onItemLongClick(null,view, position, itemId);
							}
							return false;
						}
					});
				}
				addView(view);
				addDivider();
			}
		}

		// The footer from addFooterView is added again after each rebuild, since removeAllViews
		// dropped it.
		if (this.footerView != null) {
			addView(this.footerView);
			addDivider();
		}
	}

	private void addDivider() {
		final ImageView divider = new ImageView(context);

		if (dividerDrawable == null) {

			// The gray default is created on first use and kept in the field, so later dividers
			// reuse it.
			dividerDrawable = new ColorDrawable(Color.GRAY);
		}

		divider.setBackgroundDrawable(dividerDrawable);
		// Each divider is dividerHeight pixels tall; if the drawable has no intrinsic height and
		// no height attribute is set, this is 0 and the dividers take no space.
		divider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, dividerHeight));
		addView(divider);
	}

	public void addFooterView(View v) {
		if (v != null) {
			this.footerView = v;
			// Added right away without a divider; the next rebuild places it after the items,
			// followed by a divider. Only one footer is kept, so a second call replaces the field.
			addView(this.footerView);
		}
	}

	public boolean removeViewSafely(View v) {
		boolean bool = false;
		if (v != null) {
			removeView(v);
			bool = true;
		}

		return bool;
	}

	public void setDivider(Drawable divider) {
		if (divider != null) {
			// The drawable's intrinsic height becomes the divider height and replaces an earlier
			// setDividerHeight value; a later setDividerHeight call overrides it.
			dividerHeight = divider.getIntrinsicHeight();
		} else {
			dividerHeight = 0;
		}
		dividerDrawable = divider;

		// Existing dividers keep their old drawable and height until the next rebuildViews.
		requestLayout();
		invalidate();
	}

	public void setDividerHeight(int height) {
		dividerHeight = height;

		requestLayout();
		invalidate();
	}
}
