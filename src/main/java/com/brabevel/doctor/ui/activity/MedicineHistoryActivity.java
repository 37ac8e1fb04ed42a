package com.brabevel.doctor.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brabevel.doctor.R;
import com.brabevel.doctor.a.i;
import com.brabevel.doctor.bean.MyMedicineBean;
import com.brabevel.doctor.ui.base.ShadowBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MedicineHistoryActivity extends ShadowBaseActivity {

	private List<MyMedicineBean> historyList = new ArrayList<MyMedicineBean>();
	private HistoryAdapter historyAdapter;
	private com.brabevel.doctor.c.b dao;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		b.setText("浏览历史");
	}

	@Override
	protected void k() {
		dao = new com.brabevel.doctor.c.b(this);
		// Replaces the empty list the field started with. From here on, the adapter and
		// historyList share this same list object.
		historyList = dao.b();
		// A null or empty result returns before the adapter is built, so historyAdapter is
		// assigned only when there is history to show.
		if (historyList == null || historyList.isEmpty()) {
			c.setVisibility(View.GONE);
			p.a(true, "您还没有任何浏览历史……");
			d.setVisibility(View.GONE);
			return;
		}
		c.setVisibility(View.VISIBLE);
		p.setVisibility(View.GONE);
		d.setVisibility(View.VISIBLE);
		historyAdapter = new HistoryAdapter(this, historyList);
		c.setAdapter(historyAdapter);
	}

	private void clearHistory() {
		dao.a();
		historyList.clear();
		historyList.clear();
		historyAdapter.notifyDataSetChanged();
		c.setVisibility(View.GONE);
		p.a(true, "您还没有任何浏览历史……");
		d.setVisibility(View.GONE);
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
		// dao is set only once k() has run, so it may still be null here.
		if (dao != null)
			dao.c();
		super.onDestroy();
	}

	/**
	 * 药品浏览历史adpter;
	 */
	class HistoryAdapter extends i {

		private List<MyMedicineBean> items = new ArrayList<MyMedicineBean>();

		public HistoryAdapter(Context context, List<MyMedicineBean> items) {
			super(items, context);
			// Keeps the very list handed in rather than a copy. Removing from items also removes
			// from historyList, and clearing historyList empties the adapter.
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
			// The position doubles as the id, so ids shift whenever an earlier row is removed.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Recycled rows keep their inflated layout and cached holder. Only the listeners and
			// text below are rebound on each call.
			if (convertView == null) {
				convertView = View.inflate(MedicineHistoryActivity.this, R.layout.shadow_delete_layout, null);
			}
			ViewHolder holder = getViewHolder(convertView);
			holder.a.setOnSwipeStatusChangeListener(MedicineHistoryActivity.this);
			holder.a.b();
			final MyMedicineBean bean = items.get(position);
			holder.e.setText(items.get(position).drug_name);
			holder.b.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Reads the entry at position before the removal below. Both lists are the
					// same object, so reversing the two steps would pass the next row to dao.c.
					dao.c(historyList.get(position));
					items.remove(position);
					// Forces the rows to rebind, so every click listener captures its new position
					// after the shift.
					historyAdapter.notifyDataSetChanged();
				}
			});

			holder.c.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (MedicineHistoryActivity.this.a.size()>0)MedicineHistoryActivity.this.n();// 收缩已展开ShadowItem;
					Intent intent = DrugMainPageActivity.a(b, bean.drug_id, bean.product_no, bean.drug_name);
					startActivity(intent);
				}
			});

			return convertView;
		}

		/**
		 * Adds the name TextView to the fields the base holder already sets up.
		 */
		class ViewHolder extends i.a_2 {

			public ViewHolder(View view) {
				super(view);
				e = (TextView) view.findViewById(R.id.sick_name);

			}

			TextView e;
		}

		public ViewHolder getViewHolder(View view) {

			// A newly inflated view has no tag yet. The holder is built once and then reused
			// through the tag whenever the view is recycled.
			ViewHolder holder = (ViewHolder) view.getTag();
			if (holder == null) {
				holder = new ViewHolder(view);
				view.setTag(holder);
			}

			return holder;
		}

	}
}
