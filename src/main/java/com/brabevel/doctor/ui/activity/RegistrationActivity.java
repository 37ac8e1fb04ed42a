/*
 * Lists the signed-in user's registrations or, when the "guahaoType" extra is non-zero, special
 * consultations, fetched ten rows per page and shown in a swipe-to-delete list. The first load
 * does not happen in onCreate: onResume calls onRetryClick, which resets to page 1, clears
 * dataList and requests again, so every return to the screen reloads from scratch. Pull-down does
 * the same reset, and pull-up fetches the next page until an empty page sets isLastPage. A
 * non-empty response appends to dataList and advances page. Rows in a failed state can be deleted
 * by swipe or long press, which posts a delete request and removes the row locally once the server
 * returns code 200.
 */
package com.brabevel.doctor.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.brabevel.common.network.image.ImageLoader2;
import com.brabevel.doctor.JKApplication;
import com.brabevel.doctor.R;
import com.brabevel.doctor.adapter.SwipeDeleteAdapter;
import com.brabevel.doctor.bean.BaseBean;
import com.brabevel.doctor.bean.RegistrationBean;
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
 * 我的挂号和我的特诊列表
 */
public class RegistrationActivity extends SwipeViewBaseActivity {
	/**
	 * Holds the activity itself so the anonymous listeners below can pass it where a Context is
	 * needed.
	 */
	private Context activityContext;
	/**
	 * Built in onViewsReady around the same dataList instance, so any change to dataList needs
	 * notifyDataSetChanged before the rows update.
	 */
	private RegistrationAdapter adapter;
	// 页码
	private int page = 1;
	// 是否已经显示最后一页
	private boolean isLastPage = false;
	// 页面类型，区分挂号和特诊，默认是挂号
	private int pageType = 0;
	// 数据源
	private List<RegistrationBean> dataList = new ArrayList<RegistrationBean>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// pageType must be read before onViewsReady, because the title set there depends on it; a
		// missing extra leaves it at 0, the registration list.
		activityContext = this;
		Intent filterIntent = getIntent();
		if (filterIntent != null) {
			try {
				//区分挂号和特诊的类别
				pageType = filterIntent.getIntExtra("guahaoType", 0);
			} catch (Exception e) {

			}
		}

		onViewsReady();
	}

	@Override
	protected void onViewsReady() {
		// Every branch in this class tests only pageType == 0, so any other value, not just 1,
		// selects the consultation variant.
		if(pageType == 0){
			setTitle("挂号");
		}else{
			setTitle("特诊");
		}
		adapter = new RegistrationAdapter(dataList, activityContext);
		listView.setAdapter(adapter);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase pull) {
		super.onPullDownToRefresh(pull);
		// Clearing the list and notifying before the request removes stale rows at once; the
		// response is then appended to an empty list starting from page 1.
		page = 1;
		isLastPage = false;
		dataList.clear();
		adapter.notifyDataSetChanged();
		requestList();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase pull) {
		super.onPullUpToRefresh(pull);
		// Once an empty page has been seen, no request is sent, so the pull is completed here
		// instead of in a response callback.
		if (isLastPage) {
			showToast("当前已是最后一页");
			onLoadDelayedComplete();
		} else {
			requestList();
		}
	}

	/**
	 * page is sent as-is and only advanced after a non-empty success, so a failed request leaves
	 * page unchanged and the next pull-up asks for the same page again.
	 */
	private void requestList() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("user_id", getLoginUserId());
		params.put("token", AppUtil.buildSignWithUser(activityContext));
		params.put("page", String.valueOf(page));
		params.put("row", "10");
		sendRequest(
				0,
				pageType == 0 ? "https://app.example/AppApi/api1_5/UCenter/getGuahaoList"
						: "https://app.example/AppApi/api1_5/UCenter/getTezhenList", params);
	}

	@Override
	protected void onRequestSucceeded(String json, String url) {
		RegistrationBean listbean = JSONHelper.getObject(json,
				RegistrationBean.class);
		super.onRequestSucceeded(json, url);
		// A response that fails to parse gives a null bean and is handled like a non-200 code; on
		// code 200, data is expected to be non-null.
		if (listbean != null && listbean.getCode() == 200) {
			if (!listbean.data.isEmpty()) {
				dataList.addAll(listbean.data);
				adapter.notifyDataSetChanged();
				// Advanced only after rows were added: page 1 returning ten rows makes the next
				// pull-up request page 2.
				page++;
				super.onRequestSucceeded(json, "");
			} else {
				// An empty first page means the user has no records, so the empty view is shown;
				// an empty later page only marks the end of the list.
				if (page == 1) {
					showEmptyView();
				} else {
					isLastPage = true;
					showToast("当前已是最后一页");
				}
			}
		} else {
			// With no rows loaded yet, the error goes on the progress view, where a tap retries;
			// after rows are shown, only a toast appears so those rows stay visible.
			if (page == 1) {
				progressView.showError(true, "加载失败，点此重试");
			} else {
				showToastRes(R.string.gz_load_error);
			}
		}
	}

	/** A failure code on page 1 shows the retry from onRequestSucceeded, so its listener stays. */
	@Override
	protected boolean isRetryEnabled() {
		return true;
	}

	/**
	 * The empty view of this screen's kind: registrations or special consultations.
	 */
	private void showEmptyView() {
		// Both empty-view buttons open a screen for making a new booking and finish this one, so
		// Back from that screen does not land on the empty list.
		if (pageType == 0) {
			showEmptyGuahaoView();
		} else {
			progressView.showEmpty("你还没有预约特诊医生",
					R.mipmap.gz_ico_ntz, "去特诊看看",
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							startActivity(new Intent(activityContext,
									FamousDoctorActivity.class));
							finish();
						}
					});
		}
	}

	private void showEmptyGuahaoView() {
		progressView.showEmpty("你还没有挂号", R.mipmap.gz_ico_ngh, "去挂号看看",
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(GuaHaoHospitalActivity.createIntent(activityContext));
						finish();
					}
				});
	}

	@Override
	protected void onRequestError(String msg, String url) {
		// Network failures follow the same page-1 versus later-page split as a non-200 response;
		// page is not changed, so a retry repeats the same request.
		super.onRequestError(msg, url);
		if (page == 1) {
			progressView.setWarnTxt("加载失败，点此重试");
		} else {
			showToastRes(R.string.gz_load_error);
		}
	}

	@Override
	public void onRetryClick() {
		// Performs the same reset as pull-down plus hiding the progress view; onResume also calls
		// it, so it is the full reload path.
		progressView.hide();
		page = 1;
		isLastPage = false;
		dataList.clear();
		adapter.notifyDataSetChanged();
		requestList();
	}

	/**
	 * 删除挂号或特诊的某条记录
	 */
	private void deleteItem(final RegistrationBean bean, final boolean showTips) {
		final Map<String, String> params = new HashMap<String, String>();
		params.put("user_id", getLoginUserId());
		params.put("token", AppUtil.buildSignWithUser(this));
		String url;
		if (pageType == 0) {
			params.put("guahao_id", bean.id);
			url = "https://app.example/AppApi/api1_5/UCenter/deleteGuahao";
		} else {
			params.put("tezhen_id", bean.id);
			url = "https://app.example/AppApi/api1_5/UCenter/deleteTezhen";
		}

		// Volley sends the map returned by getParams as the POST form body, and the request goes
		// on the queue from JKApplication.getFileRequestQueue.
		StringRequest request = new StringRequest(Method.POST, url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// An empty response body is treated like a failure code.
						if (StringUtils.isNotEmpty(response)) {
							BaseBean result = JSONHelper.getObject(response, BaseBean.class);
							if (result != null && result.getCode() == 200) {
								// List.remove(Object) removes the first element equal to bean, and
								// the list is then notified so the row disappears without
								// reloading.
								dataList.remove(bean);
								adapter.notifyDataSetChanged();
								if (showTips) {
									showToast("删除成功");
								}
								// No refetch follows a delete, so removing the last row must
								// switch to the empty view here.
								if (dataList.isEmpty()) {
									showEmptyView();
								}
							} else {
								if (showTips) {
									ToastUtil.showToast(activityContext, "删除失败，请稍候重试");
								}
							}

						} else {
							if (showTips) {
								ToastUtil.showToast(activityContext, "删除失败，请稍候重试");
							}

						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						if (showTips) {
							showToast("删除失败，请稍候重试");
						}
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				return params;
			}
		};
		JKApplication.getFileRequestQueue().add(request);

	}

	@Override
	public void onResume() {
		super.onResume();
		// Because onCreate sends no request, this call makes the initial load; it also refreshes
		// the list after returning from a booking or detail screen.
		onRetryClick();
	}

	/**
	 * Reads rows from the activity's dataList rather than from the list passed to the constructor;
	 * both are the same object here.
	 */
	class RegistrationAdapter extends SwipeDeleteAdapter {
		RegistrationViewHolder holder;

		public RegistrationAdapter(List items, Context ctx) {
			super(items, ctx);
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View v = convertView;
			if (v == null) {
				v = View.inflate(context, R.layout.gz_guahao_item, null);
			}
			// Reuses convertView when given, and createHolder caches the holder in the view's tag
			// so view lookups run only once per inflated row.
			holder = createHolder(v);
			final RegistrationBean bean = dataList.get(position);
			ImageLoader2.loadImage(context, bean.doctor_image,
					holder.doctorImage);
			holder.doctorName.setText(bean.real_name);
			holder.doctorTitle.setText(bean.job_name);
			holder.doctorSubject.setText(bean.type_name);
			holder.doctorHospital.setText(bean.hospital_name);
			holder.doctorTime.setText(bean.yuyue_time);
			Resources r = context.getResources();
			// The activity is the swipe-state listener, and the row-click handler later uses its
			// swipeViews and closeOtherSwipeViews.
			holder.swipeView.setOnSwipeStatusChangeListener(RegistrationActivity.this);
			// A recycled row may still be swiped open, so it is closed first. Swiping is enabled
			// only for failed rows (status 2 for registrations, status 1 for consultations).
			holder.swipeView.close();
			final boolean deletable = pageType == 0 ? bean.guahao_status == 2
					: bean.guahao_status == 1;
			if (deletable) {
				holder.swipeView.setEnabled(true);
			} else {
				holder.swipeView.setEnabled(false);
			}
			// Registration statuses: 1, 3 and 4 show success, 2 shows failure, 6 shows processing.
			if (pageType == 0) {
				switch (bean.guahao_status) {
				case 1:
				case 3:
				case 4:
					holder.doctorState.setText("预约成功");
					holder.doctorState.setTextColor(r
							.getColor(R.color.guahao_success));
					break;
				case 2:
					holder.doctorState.setText("预约失败");
					holder.doctorState.setTextColor(r
							.getColor(R.color.guahao_fail));
					break;

				case 6:
					holder.doctorState.setText("处理中");
					holder.doctorState.setTextColor(r
							.getColor(R.color.guahao_pay));
					break;
				}
			} else {
				// Consultation statuses: 0 awaiting payment, 1 failed, 2 paid, 3 booked, 4
				// awaiting review, any other value reviewed; the appointment time is shown only
				// for 3 and above.
				switch (bean.guahao_status) {
				case 0:
					holder.doctorState.setText("待付款");
					holder.doctorState.setTextColor(r
							.getColor(R.color.guahao_pay));
					holder.doctorTime.setVisibility(View.GONE);
					break;
				case 1:
					holder.doctorState.setText("预约失败");
					holder.doctorState.setTextColor(r
							.getColor(R.color.guahao_fail));
					holder.doctorTime.setVisibility(View.GONE);
					break;
				case 2:
					holder.doctorState.setText("付款成功");
					holder.doctorState.setTextColor(r
							.getColor(R.color.guahao_pay));
					holder.doctorTime.setVisibility(View.GONE);
					break;
				case 3:
					holder.doctorState.setText("预约成功");
					holder.doctorState.setTextColor(r
							.getColor(R.color.guahao_success));
					holder.doctorTime.setVisibility(View.VISIBLE);
					break;
				case 4:
					holder.doctorState.setText("待评价");
					holder.doctorState.setTextColor(r
							.getColor(R.color.guahao_grade));
					holder.doctorTime.setVisibility(View.VISIBLE);
					break;
				default:
					holder.doctorState.setText("已评价");
					holder.doctorState.setTextColor(r
							.getColor(R.color.guahao_grade));
					holder.doctorTime.setVisibility(View.VISIBLE);
					break;
				}
			}

			// Both delete paths, the swipe button and the long-press popup, call deleteItem with
			// the row at the position captured when the view was bound.
			if (deletable) {
				// 只能删除预约失败的信息
				holder.deleteView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						deleteItem(dataList.get(position), true);
					}
				});

				holder.contentView
						.setOnLongClickListener(new View.OnLongClickListener() {
							@Override
							public boolean onLongClick(View v) {
								DeletePopupWindow deletePopup = new DeletePopupWindow(
										context, v);
								deletePopup
										.setOnDeleteListener(new DeletePopupWindow.OnDeleteListener() {
											@Override
											public void onConfirm() {
												deleteItem(dataList.get(position),
														true);
											}
										});
								return true;
							}
						});
			} else {
				// Listeners are cleared so a recycled view does not keep delete handlers from a
				// deletable row it showed earlier.
				holder.deleteView.setOnClickListener(null);
				holder.contentView.setOnLongClickListener(null);
			}
			// A tap first closes any open swipe rows, then opens page_url in WebViewActivity with
			// source 20 and the id parsed as an int, so a non-numeric id throws
			// NumberFormatException.
			holder.contentView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (swipeViews.size() > 0) {
						closeOtherSwipeViews();
					}

					if (StringUtils.isNotEmpty(bean.page_url)) {
						startActivity(WebViewActivity.createIntentWithSource(
								context, bean.page_url, 20,
								Integer.parseInt(bean.id)));
					}else{
						showToast("暂无链接");
					}
				}
			});

			return v;
		}

		/**
		 * The holder is created and stored in the tag only on a view's first use; later calls
		 * return the cached one.
		 */
		public RegistrationViewHolder createHolder(View v) {
			RegistrationViewHolder holder = (RegistrationViewHolder) v
					.getTag();
			if (holder == null) {
				holder = new RegistrationViewHolder(v);
				v.setTag(holder);
			}
			return holder;
		}
		/**
		 * swipeView, deleteView and contentView, used in getView but not declared here, are
		 * inherited from SwipeHolder.
		 */
		class RegistrationViewHolder extends SwipeHolder {
			ImageView doctorImage;
			TextView doctorName;
			TextView doctorTitle;
			TextView doctorSubject;
			TextView doctorHospital;
			TextView doctorTime;
			TextView doctorState;

			public RegistrationViewHolder(View v) {
				super(v);
				doctorImage = (ImageView) v.findViewById(R.id.doctor_image);
				doctorName = (TextView) v.findViewById(R.id.doctor_name);
				doctorTitle = (TextView) v.findViewById(R.id.doctor_title);
				doctorSubject = (TextView) v.findViewById(R.id.doctor_subject);
				doctorHospital = (TextView) v
						.findViewById(R.id.doctor_hospital);
				doctorTime = (TextView) v.findViewById(R.id.doctor_time);
				doctorState = (TextView) v.findViewById(R.id.doctor_state);
			}
		}
	}
}
