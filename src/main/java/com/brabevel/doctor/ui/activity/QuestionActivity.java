/*
 * Lists the logged-in user's questions in a pull-to-refresh swipe list, fetching pages of 10 from
 * the server. The user can delete a question through the swipe button or a long-press popup. Every
 * onResume calls onRetry, which clears the list and reloads from page 1; pull-down does the same.
 * Pull-up loads the next page until an empty page sets noMoreData. Replies arrive through the base
 * class's onRequestSucceeded and onRequestError, where page decides whether a failure shows a
 * full-screen retry or only a toast. A deletion posts through the application's file request queue
 * and, on success, removes the bean from the local list.
 */
package com.brabevel.doctor.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.brabevel.doctor.JKApplication;
import com.brabevel.doctor.R;
import com.brabevel.doctor.adapter.SwipeDeleteAdapter;
import com.brabevel.doctor.bean.BaseBean;
import com.brabevel.doctor.bean.QuestionBean;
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
 * @desc 咨询
 */
public class QuestionActivity extends SwipeViewBaseActivity {

	private Context context;
    private QuestionAdapter adapter;
    private List<QuestionBean> questions = new ArrayList<>();

    /**
     * Next page to request. It starts at 1 and advances only after a reply that adds items.
     */
    private int page = 1;
    /**
     * Set when a later page comes back empty. Pull-up then stops calling the server until a
     * refresh or retry resets it.
     */
    private boolean noMoreData = false;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        context = this;
        onViewsReady();
	}
	
	@Override
	protected void onViewsReady() {
		setTitle("咨询");
		
		adapter = new QuestionAdapter(questions, context);
		listView.setAdapter(adapter);
	}
	
	@Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        super.onPullDownToRefresh(refreshView);
        // Page, flag and list are all reset before the request, so a fresh load never mixes with
        // earlier pages.
        page = 1;
        noMoreData = false;
        questions.clear();
        adapter.notifyDataSetChanged();
        requestQuestions();
    }
	
	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		super.onPullUpToRefresh(refreshView);
        if (noMoreData) {
            showToast("当前已是最后一页");
            // Ends the pull state without a request.
            onLoadDelayedComplete();
        } else {
            requestQuestions();
        }
	}

	private void requestQuestions() {
	    Map<String, String> params = new HashMap<>();
        params.put("user_id", getLoginUserId());
        params.put("token", AppUtil.buildSignWithUser(context));
        params.put("page", String.valueOf(page));
        // Page size is fixed at 10 rows.
        params.put("row", "10");

	    sendRequest(Request.Method.GET, "https://api.example/AppApi/api1_5/UCenter/userQuestionList", params);
	}
	
    @Override
    protected void onRequestSucceeded(String response, String url) {
    	// List replies are parsed here. Code 200 means data is present.
    	QuestionBean bean = JSONHelper.getObject(response, QuestionBean.class);
    	super.onRequestSucceeded(response, url);
		if (null != bean && bean.getCode() == 200) {
			if (!bean.data.isEmpty()) {
	            // If the new page starts with the same id as the last item shown, that item is
	            // dropped, so an item at the page boundary is not listed twice.
	            if (!questions.isEmpty()
	                    && questions.get(questions.size() - 1).id.equals(bean.data.get(0).id)) {
	                bean.data.remove(0);
                }
                questions.addAll(bean.data);
                adapter.notifyDataSetChanged();
                page++;

                super.onRequestSucceeded(response, "");
			} else if (page == 1) {
                showAskPrompt();
			} else {
    		    noMoreData = true;
		        showToast("当前已是最后一页");
			}
		} else {
		    // Reached when the reply fails to parse or its code is not 200.
		    if (page == 1) {
		    	progressView.showError(true, "获取数据失败，点击重试");
            } else {
    	    	showToastRes(R.string.gz_load_error);
    		}
		}
    }
    
    @Override
	protected void onRequestError(String msg, String url) {
		super.onRequestError(msg, url);
		// Page 1 means nothing has loaded yet, so the full error view offers a retry. Later pages
		// keep the list and only show a toast.
		if (page == 1) {
	    	progressView.showError(true, "获取数据失败，点击重试");
        } else {
	    	showToastRes(R.string.gz_load_error);
		}
	}
	
    @Override
    public void onRetry() {
        progressView.showLoading();

        page = 1;
        noMoreData = false;
        questions.clear();
        adapter.notifyDataSetChanged();

    	requestQuestions();
    }
    
    /**
     * Sends the delete request for one question. showToast is false when an item already marked as
     * removed is cleared without messages.
     */
    private void removeQuestion(final QuestionBean bean, final boolean showToast) {
    	final Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", getLoginUserId());
        params.put("token", AppUtil.buildSignWithUser(this));
        params.put("question_id", bean.id);
    	StringRequest postRequest = new StringRequest(Request.Method.POST, "https://api.example/AppApi/api1_5/UCenter/removeQuestion",
			new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					BaseBean result = StringUtils.isNotEmpty(response)
							? JSONHelper.getObject(response, BaseBean.class) : null;
					if (result != null && result.getCode() == 200) {
						// Removes the same bean object that was passed in.
						questions.remove(bean);
						adapter.notifyDataSetChanged();
						if (showToast) {
					           showToast("删除成功");
						}
						// Deleting the last shown item switches to the empty prompt.
						if (questions.isEmpty()) {
							showAskPrompt();
						}
					} else if (showToast) {
						ToastUtil.showToast(context, "删除失败，请稍候重试");
					}
				}

			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					if (showToast) {
						showToast("删除失败，请稍候重试");
					}
				}
			}) {
	        @Override
	        protected Map<String, String> getParams() throws AuthFailureError {
	        	return params;
			}
		};
	    JKApplication.getFileRequestQueue().add(postRequest);
    }

	private void showAskPrompt() {
        progressView.showEmpty("您还没有任何提问", R.mipmap.gz_ico_nquestion, "马上提问",
			new View.OnClickListener() {
				@Override
				public void onClick(View v) {
		            startActivity(new Intent(context, AskQuestionFirstStepActivity.class));
		            finish();
				}
			});
	}
    
    @Override
    public void onResume() {
    	super.onResume();
    	// Reloads each time the screen becomes visible; this is also the first load, since
    	// onCreate sends no request.
    	onRetry();
    }
    
    class QuestionAdapter extends SwipeDeleteAdapter {

    	/**
    	 * Overwritten on every getView call; each row keeps its own holder in its tag.
    	 */
    	QuestionViewHolder holder;
    	
    	public QuestionAdapter(List dataList, Context context) {
    		super(dataList, context);
    	}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.gz_question_item, null);
			}
			holder = getHolder(convertView);
			holder.swipeView.setOnSwipeStatusChangeListener(QuestionActivity.this);
			// Recycled rows may still be swiped open, so each one is closed before it is filled.
			holder.swipeView.close();
				
			final QuestionBean bean = questions.get(position);
			holder.timeText.setText(bean.add_time);
			holder.contentText.setText(bean.title);
			
			Resources resoures = context.getResources();
			// Types 1–5 map to a status text and color. Any other value blanks the text and leaves
			// the text color as it was.
			switch (bean.type) {
			case 1:
				holder.stateText.setText("未回复");
				holder.stateText.setTextColor(resoures.getColor(R.color.state1_color));
				break;
			case 2:
				holder.stateText.setText("已回复待评价");
				holder.stateText.setTextColor(resoures.getColor(R.color.state2_color));
				break;
			case 3:
				holder.stateText.setText("已回复已评价");
				holder.stateText.setTextColor(resoures.getColor(R.color.state3_color));
				break;
			case 4:
				holder.stateText.setText("已总结");
				holder.stateText.setTextColor(resoures.getColor(R.color.state4_color));
				break;
			case 5:
				holder.stateText.setText("已删除");
				holder.stateText.setTextColor(resoures.getColor(R.color.state5_color));
				break;
			default:
				holder.stateText.setText("");
				break;
			}
			
			holder.deleteView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The bean is looked up by position when the click happens.
					removeQuestion(questions.get(position), true);
				}
			});
			holder.contentView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					DeletePopupWindow deletePopup = new DeletePopupWindow(context, v);
					deletePopup.setOnDeleteListener(new DeletePopupWindow.OnDeleteListener() {
						@Override
						public void onConfirm() {
							removeQuestion(questions.get(position), true);
						}
					});
					return true;
				}
			});
			holder.contentView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tapping a row first closes any swipe views left open.
					if (swipeViews.size() > 0) {
						closeOtherSwipeViews();
					}
					
					QuestionBean bean = questions.get(position);
					// Type 5 shows as deleted. Tapping it shows a toast and removes it without
					// further messages.
					if (bean.type == 5) {
						showToast("该问题已被移除！");
						removeQuestion(bean, false);
					} else {
						// The id string is parsed to an int for the detail screen; a non-numeric
						// id throws NumberFormatException.
						context.startActivity(QuestionDetailActivity
							.createIntent(context, Integer.parseInt(bean.id)));
					}
				}
			});	
			return convertView;
		}
		
		/**
		 * Creates the holder once per row view and caches it in the view's tag.
		 */
		public QuestionViewHolder getHolder(View view) {
			QuestionViewHolder holder = (QuestionViewHolder) view.getTag();
			if (holder == null) {
				holder = new QuestionViewHolder(view);
				view.setTag(holder);
			}
			return holder;
		}
		
		class QuestionViewHolder extends SwipeHolder {
			
			TextView timeText;
			TextView contentText;
			TextView stateText;
			
			public QuestionViewHolder(View parentView) {
				super(parentView);
				timeText = (TextView) parentView.findViewById(R.id.time_text);
				contentText = (TextView) parentView.findViewById(R.id.content_text);
				stateText = (TextView) parentView.findViewById(R.id.state_text);
			}
		}
	}
}
