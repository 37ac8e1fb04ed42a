/*
 * Shows the signed-in user's medicine box as a paged, pull-to-refresh list of swipe-to-delete
 * rows. onResume resets to page 1 and calls loadBoxList, and the reply arrives in
 * onRequestSucceeded. A non-empty page is appended to the medicines list that BoxDrugAdapter also
 * reads, and page then advances; an empty page either shows the empty view (first page) or sets
 * reachedEnd so later pull-ups stop requesting. Deletion is a direct Volley POST in deleteMedicine
 * that, on success, removes the row locally without reloading. page, reachedEnd and medicines must
 * be reset together, as the refresh and retry paths do.
 */
package com.brabevel.doctor.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.brabevel.common.network.image.ImageLoader2;
import com.brabevel.doctor.JKApplication;
import com.brabevel.doctor.R;
import com.brabevel.doctor.adapter.DrugListAdapter;
import com.brabevel.doctor.adapter.SwipeDeleteAdapter;
import com.brabevel.doctor.bean.BaseBean;
import com.brabevel.doctor.bean.MedicineBoxBean;
import com.brabevel.doctor.ui.base.SwipeViewBaseActivity;
import com.brabevel.doctor.ui.widget.DeletePopupWindow;
import com.brabevel.doctor.ui.widget.listview.PullToRefreshBase;
import com.brabevel.doctor.utils.AppUtil;
import com.brabevel.doctor.utils.JSONHelper;
import com.brabevel.doctor.utils.StringUtils;
import com.brabevel.doctor.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 药箱
 */

public class MedicineBoxActivity extends SwipeViewBaseActivity {

	/**
	 * Holds the activity itself, set in onCreate, and used by the adapter, the request helpers and
	 * the delete callbacks.
	 */
	private Context context;

	/**
	 * Backing rows for the list, read directly by BoxDrugAdapter; every change must be followed by
	 * adapter.notifyDataSetChanged().
	 */
	private List<MedicineBoxBean> medicines;
	private BoxDrugAdapter adapter;
	/**
	 * 1-based page number sent with the next request; it advances only after a non-empty page, so
	 * a failed or empty page is asked for again with the same number.
	 */
	private int page = 1;
	/**
	 * Set once a page after the first comes back empty; while true, pull-up only shows a toast and
	 * sends no request.
	 */
	private boolean reachedEnd =false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = this;
		
		// onCreate sends no request; the first load comes from onResume, which runs right after
		// creation.
		this.onViewsReady();
	}

	@Override
	protected void onViewsReady() {
		// 设置页面title
		this.setTitle("药箱");
	
		// 初始化药箱列表
		medicines = new ArrayList<MedicineBoxBean>();
		adapter = new BoxDrugAdapter(medicines,context);
		listView.setAdapter(adapter);
	}
	
	/**
	 * Requests the box contents for the current value of page, with "more" always "1"; the reply
	 * is handled by onRequestSucceeded or onRequestError.
	 */
	private void loadBoxList(){
		Map<String, String> params = new HashMap<String, String>();
		params.put("user_id", this.getLoginUserId());
		params.put("token", AppUtil.buildSignWithUser(this.context));
		params.put("page", String.valueOf(page));
		params.put("more", "1");

		this.sendRequest(0,
				"http://api.health.example/AppApi/api1_5/UCenter/getBoxDrugList",
				params);
	}

	@Override
	protected void onRequestSucceeded(String content, String url) {
		MedicineBoxBean result = JSONHelper.getObject(content, MedicineBoxBean.class);

		super.onRequestSucceeded(content, url);
		// A null parse or any code other than 200 falls to the error branch, which treats page 1
		// and later pages differently.
		if(result != null && result.getCode()==200){
			if(!result.data.isEmpty()){
				// 翻页时去掉与上一页末尾重复的条目
				if(!medicines.isEmpty() && medicines.get(medicines.size()-1).getId() == result.data.get(0).getId()){
					// Example: if the last row already shown has id 42 and the new page starts
					// with id 42, that first item is dropped and only the rest is appended.
					result.data.remove(0);
				}
				medicines.addAll(result.data);
				adapter.notifyDataSetChanged();
				page++;
				super.onRequestSucceeded(content,"");
			} else {
				// An empty first page means the box is empty; an empty later page means the end
				// has been reached.
				if(page == 1){
					// 显示为空页面
					showEmptyView();
				} else {
					reachedEnd = true;
					showToast("当前已是最后一页");
				}
			}
		} else {
			// On page 1 there is nothing to show, so the full error view with retry appears; on
			// later pages the loaded rows stay and only a toast appears.
			if(page == 1){
				progressView.showError(true, getResources().getString(R.string.gz_load_again));
			} else {
				showToastRes(R.string.gz_load_error);
			}
		}
	}

	@Override
	protected void onRequestError(String content, String url) {
		super.onRequestError(content, url);
		if(page == 1){
			progressView.showError(true, getResources().getString(R.string.gz_load_again));
		} else {
			showToastRes(R.string.gz_load_error);
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		super.onPullDownToRefresh(refreshView);
		// page, reachedEnd and the list are reset before loading, so the reply lands on an empty
		// list and the duplicate check cannot compare against stale rows.
		page = 1;
		reachedEnd = false;
		medicines.clear();
		adapter.notifyDataSetChanged();
		loadBoxList();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		super.onPullUpToRefresh(refreshView);
		if(reachedEnd){
			showToast("当前已是最后一页");
			// No request is sent on this path, so the base class is told to end the pull-up
			// indicator.
			super.onLoadDelayedComplete();
		} else {
			loadBoxList();
		}
		
	}

	@Override
	public void onRetryClick() {
		// Same reset as pull-down, plus the loading view; onResume also uses this, so it runs on
		// every return to the screen.
		progressView.showLoading();
		page = 1;
		reachedEnd = false;
		medicines.clear();
		adapter.notifyDataSetChanged();
		loadBoxList();
	}
	
	private void showEmptyView(){
		progressView.showEmpty("你的药箱空了", R.drawable.gz_icon_drugbox_empty, "去用药看看", new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				startActivity(new Intent(context,
		                SearchMedicineActivity.class));
				// Closes the empty box after opening the search screen, so it is not left on the
				// back stack.
				finish();
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads from page 1 on every resume, so the list reflects deletions or additions made on
		// other screens; this is also the first load.
		this.onRetryClick();
	}
	
	/**
	 * Deletes by the entry's box_id, not its id; on success the captured bean is removed from
	 * medicines with List.remove(Object).
	 */
	private void deleteMedicine(final MedicineBoxBean bean){
		final HashMap<String, String> params = new HashMap<String, String>();
		params.put("user_id", this.getLoginUserId());
		params.put("token", AppUtil.buildSignWithUser(this));
		params.put("id", String.valueOf(bean.getBox_id()));

		StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST,
				"http://api.health.example/AppApi/api1_5/UCenter/deleteBoxDrug", new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// An empty response body is ignored: no toast, and the list is left
						// unchanged.
						if(StringUtils.isNotEmpty(response)){
							BaseBean result = JSONHelper.getObject(response, BaseBean.class);
							if(result != null && result.getCode() == 200){
								medicines.remove(bean);
								adapter.notifyDataSetChanged();
								// Removing the last row switches to the empty view instead of
								// leaving a blank list.
								if(medicines.isEmpty()){
									showEmptyView();
								}
								MedicineBoxActivity.this.showToast("删除成功");
							} else {
								ToastUtil.showToast(context, result != null ? result.getMessage() : "删除失败，请稍候重试");
							}
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						MedicineBoxActivity.this.showToast("删除失败，请稍候重试");
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				return params;
			}
		};
		JKApplication.getFileRequestQueue().add(stringRequest);
	}

	/**
	 * Text that is null or empty hides the view and sets a single space; any other text makes it
	 * visible and shows it.
	 */
	private void setTextOrHide(TextView v, String textStr){
		v.setVisibility(View.GONE);
		v.setText("");
		v.setVisibility(!TextUtils.isEmpty(textStr) ? View.VISIBLE : View.GONE);
		v.setText(TextUtils.isEmpty(textStr)?" ":textStr);
	}


	/**
	 * Rows are read from the outer medicines list by position, and the row's swipe state is tied
	 * to the activity as its status listener.
	 */
	class BoxDrugAdapter extends SwipeDeleteAdapter {
		MedicineBoxViewHolder holder;

		public BoxDrugAdapter(List<?> mDatas, Context context) {
			super(mDatas,context);
		}
		
		/*
		 * (non-Javadoc)
		 * @see android.widget.Adapter#getView(int,
		 * android.view.View, android.view.ViewGroup)
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup group) {
			if (convertView == null) {
				convertView = View.inflate(context,R.layout.gz_medicinebox_item, null);
			}
			// The holder is cached on the row view's tag, so recycled views reuse their looked-up
			// children.
			holder = getViewHolder(convertView);

			holder.swipeView.setOnSwipeStatusChangeListener(MedicineBoxActivity.this);
			// A recycled row may have been left swiped open, so it is closed before it is bound to
			// new data.
			holder.swipeView.close();

			final MedicineBoxBean bean = medicines.get(position);
			if(bean!=null){
				holder.name.setText(DrugListAdapter.DrugNameFormatter.buildTitle(bean.getName(), bean.getBrand_name(), bean.getGeneric_name()));

				SpannableString spanString = new SpannableString("主治: " + bean.getIndications());
				ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(R.color.common_text));
				// The colour span covers only the 4-character "主治: " prefix; the indication text
				// keeps the TextView's own colour.
				spanString.setSpan(span, 0, "主治: ".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.suit.setText(spanString);

				ImageLoader2.loadImage(context, bean.getDrug_image(), holder.icon);

				//同类药		
				String relatedCountStr = String.valueOf(bean.getRelated_drug_count());
				SpannableString spanString2 = new SpannableString(relatedCountStr);
				ForegroundColorSpan span2 = new ForegroundColorSpan(context.getResources().getColor(R.color.nearby_common_green));
				spanString2.setSpan(span2, 0, relatedCountStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.instead.setText("同类药");
				// Example: a related count of 3 shows "同类药" followed by a green "3"; a count of 0
				// shows five spaces instead.
				if(bean.getRelated_drug_count() > 0)
					holder.instead.append(spanString2);
				else
					holder.instead.append("     ");

				holder.deleteView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The row is looked up again by the captured position when the click
						// happens, not taken from bean.
						deleteMedicine(medicines.get(position));
						
					}
					});
					holder.contentView.setOnLongClickListener(new View.OnLongClickListener() {

						@Override
						public boolean onLongClick(View v) {
							// A long press opens a confirmation popup; the delete request is sent
							// only from onConfirm.
							new DeletePopupWindow(context, v).setOnDeleteListener(new DeletePopupWindow.OnDeleteListener() {

								@Override
								public void onConfirm() {
									deleteMedicine(medicines.get(position));
								}
							});
							return true;
						}
					});
				holder.contentView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Any rows left swiped open are collapsed before the drug page is opened.
						if (swipeViews.size() > 0) {
							closeOtherSwipeViews();
						}

						startActivity(DrugMainPageActivity.createIntent(
								context, bean.getDrug_id(), 0, bean.getName()));
					}
				});
			}
			return convertView;
		}

		/**
		 * Creates a holder only the first time a view is seen and stores it in the view's tag for
		 * later calls.
		 */
		public MedicineBoxViewHolder getViewHolder(View convertView) {
			MedicineBoxViewHolder temp = (MedicineBoxViewHolder) convertView.getTag();
			if (temp == null) {
				temp = new MedicineBoxViewHolder(convertView);
				convertView.setTag(temp);
			}
			return temp;
		}


		/**
		 * ViewHolder减少不必要的重复findViewById
		 */
		class MedicineBoxViewHolder extends SwipeHolder{
			/** 药品图标 */
			private ImageView icon;
			/** 药品价格 */
			private TextView price;
			/** 药品名称 */
			private TextView name;
			/** 主治 */
			private TextView suit;
			/** 同类药 */
			private TextView instead;
			/** 下划线 */
			private View bottomLine;
			/** 内容区域 */
			private View contentView2;
			private View centerLayout;

			/**
			 * 设置 ViewHolder的相关数据
			 * 
			 * @param convertView
			 *            当前的视图对象
			 */
			public MedicineBoxViewHolder(View convertView) {
				// swipeView, contentView and deleteView used in getView are SwipeHolder members;
				// only the drug-specific children are looked up here.
				super(convertView);
				icon = (ImageView) convertView.findViewById(R.id.iv_drug_icon);
				price = (TextView) convertView.findViewById(R.id.tv_drug_price);
				name = (TextView) convertView.findViewById(R.id.tv_drug_name);
				suit = (TextView) convertView.findViewById(R.id.tv_drug_suit);
				instead = (TextView) convertView.findViewById(R.id.tv_drug_instead);
				bottomLine = convertView.findViewById(R.id.line_bottom);
				contentView2 = convertView.findViewById(R.id.content_view);
				centerLayout = convertView.findViewById(R.id.rl_center);
			}

		}
	}

}
