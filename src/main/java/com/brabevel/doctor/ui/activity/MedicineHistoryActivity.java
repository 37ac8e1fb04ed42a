/*
 * Shows drug browsing history in a swipe-to-delete list, using the listView, progressView and
 * clearButton inherited from ShadowBaseActivity. onListInit takes a list from dao.b() and either
 * shows an empty message with the clear button hidden, or binds a HistoryAdapter over that same
 * list object. Clearing calls dao.a() and returns to the empty state. Each row can remove one
 * entry through dao.c(bean) or open that drug's main page.
 */
package com.brabevel.doctor.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brabevel.doctor.R;
import com.brabevel.doctor.adapter.SwipeDeleteAdapter;
import com.brabevel.doctor.bean.MyMedicineBean;
import com.brabevel.doctor.ui.base.ShadowBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MedicineHistoryActivity extends ShadowBaseActivity {

	/**
	 * onListInit replaces this list, after which the adapter's items refers to the same object, so
	 * removing through either name changes both.
	 */
	private List<MyMedicineBean> historyList = new ArrayList<MyMedicineBean>();
	private HistoryAdapter historyAdapter;
	private com.brabevel.doctor.c.b dao;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		subjectName.setText("浏览历史");
	}

	@Override
	protected void onListInit() {
		dao = new com.brabevel.doctor.c.b(this);
		historyList = dao.b();
		// A null or empty result ends here without ever creating historyAdapter.
		if (historyList == null || historyList.isEmpty()) {
			listView.setVisibility(View.GONE);
			progressView.showMessage(true, "您还没有任何浏览历史……");
			clearButton.setVisibility(View.GONE);
			return;
		}
		listView.setVisibility(View.VISIBLE);
		progressView.setVisibility(View.GONE);
		clearButton.setVisibility(View.VISIBLE);
		historyAdapter = new HistoryAdapter(this, historyList);
		listView.setAdapter(historyAdapter);
	}

	/**
	 * Reached only through clear_btn, which is made visible only on the path that also creates
	 * historyAdapter.
	 */
	private void clearHistory() {
		dao.a();
		historyList.clear();
		historyList.clear();
		historyAdapter.notifyDataSetChanged();
		listView.setVisibility(View.GONE);
		progressView.showMessage(true, "您还没有任何浏览历史……");
		clearButton.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.clear_btn:
			clearHistory();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// dao is set only once onListInit() has run, so it may still be null here.
		if (dao != null)
			dao.c();
		super.onDestroy();
	}

	/**
	 * 药品浏览历史adpter;
	 */
	class HistoryAdapter extends SwipeDeleteAdapter {

		private List<MyMedicineBean> items = new ArrayList<MyMedicineBean>();

		public HistoryAdapter(Context context, List<MyMedicineBean> items) {
			super(items, context);
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are just positions, so they shift whenever an entry is deleted.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(MedicineHistoryActivity.this, R.layout.shadow_delete_layout, null);
			}
			ViewHolder holder = getViewHolder(convertView);
			holder.swipeView.setOnSwipeStatusChangeListener(MedicineHistoryActivity.this);
			// Convert views are reused, so without this a row left swiped open would show as open
			// for another entry.
			holder.swipeView.close();
			final MyMedicineBean bean = items.get(position);
			holder.nameView.setText(items.get(position).drug_name);
			holder.deleteView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// position is fixed when the row is bound, and historyList and items are one
					// list. notifyDataSetChanged rebinds the rows, so after deleting index 1 from
					// [A, B, C], the row that now shows C is bound again with position 1.
					dao.c(historyList.get(position));
					items.remove(position);
					historyAdapter.notifyDataSetChanged();
				}
			});

			holder.contentView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (MedicineHistoryActivity.this.swipeViews.size()>0)MedicineHistoryActivity.this.closeOtherSwipeViews();// 收缩已展开ShadowItem;
					Intent intent = DrugMainPageActivity.createIntent(context, bean.drug_id, bean.product_no, bean.drug_name);
					startActivity(intent);
				}
			});

			return convertView;
		}

		class ViewHolder extends SwipeHolder {

			public ViewHolder(View view) {
				super(view);
				nameView = (TextView) view.findViewById(R.id.sick_name);

			}

			TextView nameView;
		}

		public ViewHolder getViewHolder(View view) {

			// The holder is cached in the view's tag, so a recycled view skips the findViewById
			// lookup, and each newly inflated view gets exactly one holder.
			ViewHolder holder = (ViewHolder) view.getTag();
			if (holder == null) {
				holder = new ViewHolder(view);
				view.setTag(holder);
			}

			return holder;
		}

	}
}
