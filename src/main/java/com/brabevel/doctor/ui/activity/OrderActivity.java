/*
 * Lets the user manage subscribed tags: one request loads the user's tags and the full tag list.
 * Subscribed tags show in orderedLayout, the rest in hotLayout, and a click moves a label between
 * the two. A keyword search replaces hotLayout's contents with server results until it is cleared.
 * Edits only mark the screen as changed, and the whole subscribed set is sent when leaving edit
 * mode or on back. Responses are routed by URL, and the three tag lists and four flags are the
 * state every handler reads and updates.
 */
package com.brabevel.doctor.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.brabevel.doctor.R;
import com.brabevel.doctor.bean.BaseBean;
import com.brabevel.doctor.bean.LabelBean;
import com.brabevel.doctor.ui.base.BaseActivity;
import com.brabevel.doctor.ui.widget.LabelView;
import com.brabevel.doctor.ui.widget.Progressly;
import com.brabevel.doctor.ui.widget.WordWrapView;
import com.brabevel.doctor.utils.JSONHelper;
import com.brabevel.doctor.utils.AppUtil;
import com.brabevel.doctor.utils.PreferenceUtils;
import com.brabevel.doctor.utils.ScreenUtils;
import com.brabevel.doctor.utils.StringUtils;
import com.brabevel.doctor.utils.datacollect.CollectParams;
import com.brabevel.doctor.utils.datacollect.DataCollector;
import com.brabevel.mall.bean.eventbus.EventBusBean;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderActivity extends BaseActivity {
	private WordWrapView orderedLayout;
	private WordWrapView hotLayout;
	private Button deleteButton;
	private Button searchButton;
	private EditText searchText;
	private LinearLayout searchLabelLayout;
	private Progressly orderedProgress;
	private Progressly hotProgress;
	private String keyword;
	private Context context;

	/**
	 * Labels the user is subscribed to; source for refreshOrderedLabels, the filter in showLabels
	 * and the id list sent by subscribeTags.
	 */
	private List<LabelBean> orderedTags = new ArrayList<LabelBean>();
	/**
	 * Full tag list from the server, shown in hotLayout when no search is active; label clicks add
	 * or remove entries only while not searching.
	 */
	private List<LabelBean> allTags = new ArrayList<LabelBean>();
	private List<LabelBean> searchResultTags = new ArrayList<LabelBean>();

	/**
	 * editMode: ordered labels show delete buttons and accept clicks; searching: hotLayout holds
	 * search results; changed: there are unsaved edits; finishAfterSave: close once the pending
	 * save returns, success or not.
	 */
	private boolean editMode = false;
	private boolean searching = false;
	private boolean changed = false;
	private boolean finishAfterSave = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gz_order_layout);
		setTitle("订阅");
		headBar.setBackBtnListener(this);
		headBar.setRightText("编辑", this);
		// context must be set before requestUserTags, which passes it to ScreenUtils.getImei.
		context = this;

		requestUserTags();
	}

	@Override
	protected void onPrepareContent() {
		orderedLayout = (WordWrapView) findViewById(R.id.ordered_layout);
		hotLayout = (WordWrapView) findViewById(R.id.hot_layout);
		deleteButton = (Button) findViewById(R.id.delete_btn);
		deleteButton.setOnClickListener(this);
		searchButton = (Button) findViewById(R.id.search_btn);
		searchButton.setOnClickListener(this);
		searchText = (EditText) findViewById(R.id.search_text);
		orderedProgress = (Progressly) findViewById(R.id.ordered_progress);
		hotProgress = (Progressly) findViewById(R.id.hot_progress);
		searchLabelLayout = (LinearLayout) findViewById(R.id.search_label_layout);

		searchText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// count is the number of characters inserted by this change, so any insertion
				// shows the clear button and any pure deletion hides it, whatever text remains.
				if (count > 0) {
					deleteButton.setVisibility(View.VISIBLE);
				} else {
					deleteButton.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.back_btn:
				onBackPressed();

				break;
			// Clears the search and restores the hot list from allTags; showLabels still filters
			// out subscribed labels.
			case R.id.delete_btn:
				searchResultTags.clear();
				searchText.setText("");
				searching = false;

				if (allTags.isEmpty()) {
					hotProgress.showWarning(true, "暂无可订阅的标签！");
					hotLayout.setVisibility(View.GONE);
				} else {
					hotProgress.setVisibility(View.GONE);

					showLabels(allTags);
					hotLayout.setVisibility(View.VISIBLE);
				}

				break;
			case R.id.right_btn:
				// The mode is read back from the header text, so the two texts set here must match
				// this comparison.
				if (headBar.getRightText().equals("编辑")) {
					searchLabelLayout.setVisibility(View.GONE);
					headBar.setRightText("保存");
					editMode = true;
				} else {
					searchLabelLayout.setVisibility(View.VISIBLE);
					headBar.setRightText("编辑");
					editMode = false;
				}

				// Rebuilding makes delete buttons and listeners match the new editMode; pending
				// edits are then saved whichever way the toggle went.
				refreshOrderedLabels();

				if (changed)
					subscribeTags();

				break;

			case R.id.search_btn:
				hideKeyboard(searchText.getWindowToken());

				keyword = searchText.getText().toString().trim();
				if (StringUtils.isNotEmpty(keyword))
					search();

				// The event is logged even when the trimmed keyword is empty and no search was
				// sent.
				DataCollector.onEvent(this, "subscribe_search", CollectParams.build("keyword", keyword));
				break;
		}
	}

	/**
	 * searching stays true until the clear button resets it, and while true label clicks leave
	 * allTags untouched. Request id 1 is shared with subscribeTags, so responses are routed by
	 * URL, not id.
	 */
	private void search() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("tag_name", keyword);
		params.put("token", AppUtil.buildSign());

		searching = true;

		sendRequest(1, "http://api.example/AppApi/api1_5/Index/getTagList", params);
	}

	/**
	 * Anonymous users send user_id 0 with the plain sign; the response's user_tag_list and
	 * all_tag_list feed both panels.
	 */
	private void requestUserTags() {
		Map<String, String> params = new HashMap<String, String>();

		if (isUserLoggedIn()) {
			params.put("user_id", getLoginUserId());
			params.put("token", AppUtil.buildSignWithUser(this));
		} else {
			params.put("user_id", "0");
			params.put("token", AppUtil.buildSign());
		}

		params.put("imei", ScreenUtils.getImei(context));
		params.put("all_tag_list", "1");

		sendRequest(0, "http://api.example/AppApi/api1_5/UCenter/userTagList", params);
	}

	private void subscribeTags() {
		StringBuffer buffer;
		Map<String, String> params = new HashMap<String, String>();
		// Joins ids with commas and drops the trailing one: ids 3 and 7 give "3,7," then "3,7". An
		// empty list sends an empty tag_id, and is_reset 1 goes with the whole list every time.
		if (!orderedTags.isEmpty()) {
			buffer = new StringBuffer();
			for (LabelBean label : orderedTags) {
				buffer.append(label.id);
				buffer.append(",");
			}

			params.put("tag_id", buffer.substring(0, buffer.length() - 1));
		} else {
			params.put("tag_id", "");
		}

		if (isUserLoggedIn()) {
			params.put("user_id", getLoginUserId());
			params.put("token", AppUtil.buildSignWithUser(this));
		} else {
			params.put("user_id", "0");
			params.put("token", AppUtil.buildSign());
		}
		params.put("imei", ScreenUtils.getImei(context));
		params.put("is_reset", "1");

		sendRequest(1, "http://api.example/AppApi/api1_5/UCenter/subscribeTag", params);
	}

	@Override
	protected void onRequestError(String message, String requestMethod) {
		super.onRequestError(message, requestMethod);

		// A failed initial load puts both panels into retry state, each reloading both lists. Any
		// other failure is a search or a save; if back was pressed, the activity closes without
		// saving.
		if (requestMethod.equals("http://api.example/AppApi/api1_5/UCenter/userTagList")) {
			orderedProgress.setProgress(true);
			orderedProgress.setOnRefreshAction(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					requestUserTags();
				}
			});

			hotProgress.setProgress(true);
			hotProgress.setOnRefreshAction(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					requestUserTags();
				}
			});
		} else {
			if (finishAfterSave)
				finish();
			else
				showToast("标签订阅失败，请稍候重试！");
		}
	}

	@Override
	protected void onRequestSucceeded(String result, String requestMethod) {
		super.onRequestSucceeded(result, requestMethod);

		String json;
		BaseBean resultBean = JSONHelper.getObject(result, BaseBean.class);
		// Three response kinds are told apart by URL; the last branch handles subscribeTag.
		if (requestMethod.equals("http://api.example/AppApi/api1_5/UCenter/userTagList")) {
			if (resultBean != null && resultBean.getCode() == 200) {
				json = (String) JSONHelper.getField(result, "data", 0);
				if (StringUtils.isNotEmpty(json)) {
					LabelBean labelBean = JSONHelper.getObject(json, LabelBean.class);
					// editMode is reset so refreshOrderedLabels builds plain ordered labels with
					// no click listeners.
					editMode = false;

					if (labelBean != null) {
						if (!labelBean.user_tag_list.isEmpty()) {
							orderedProgress.setVisibility(View.GONE);
							orderedLayout.setVisibility(View.VISIBLE);
							// addAll appends to whatever orderedTags already holds.
							orderedTags.addAll(labelBean.user_tag_list);

							refreshOrderedLabels();
						} else {
							orderedProgress.showWarning(true, "您还没有订阅任何标签！");
						}

						if (!labelBean.all_tag_list.isEmpty()) {
							hotProgress.setVisibility(View.GONE);
							hotLayout.setVisibility(View.VISIBLE);
							// allTags now refers to the bean's own list, so later label clicks add
							// to and remove from that list.
							allTags = labelBean.all_tag_list;

							// orderedTags is filled first so showLabels can hide labels that are
							// already subscribed.
							showLabels(labelBean.all_tag_list);
						} else {
							hotProgress.showWarning(true, "暂无可订阅的标签！");
						}
					} else {
						hotProgress.showWarning(true, "暂无可订阅的标签！");
						orderedProgress.showWarning(true, "您还没有订阅任何标签！");
					}
				} else {
					hotProgress.showWarning(true, "暂无可订阅的标签！");
					orderedProgress.showWarning(true, "您还没有订阅任何标签！");
				}
			} else {
				orderedProgress.showWarning(true, "获取数据失败，点击重试！");
				orderedProgress.setOnRefreshAction(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						requestUserTags();
					}
				});

				hotProgress.showWarning(true, "获取数据失败，点击重试！");
				hotProgress.setOnRefreshAction(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (searching)
							search();
					}
				});
			}
		} else if (requestMethod.equals("http://api.example/AppApi/api1_5/Index/getTagList")) {
			if (resultBean != null && resultBean.getCode() == 200) {
				json = (String) JSONHelper.getField(result, "data", 0);
				if (StringUtils.isNotEmpty(json)) {
					// Search results replace what hotLayout shows but not allTags, so clearing the
					// search can bring the full list back.
					searchResultTags = JSONHelper.getList(json, LabelBean.class);

					if (searchResultTags.isEmpty()) {
						hotProgress.showWarning(true, "目前没有你要搜索的内容");
						hotLayout.setVisibility(View.GONE);
					} else {
						hotProgress.setVisibility(View.GONE);
						hotLayout.setVisibility(View.VISIBLE);
						showLabels(searchResultTags);
					}
				} else {
					hotProgress.setWarnTxt("获取数据失败，点击重试！");
					hotProgress.setOnRefreshAction(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (searching)
								search();
						}
					});
				}
			}
		} else {
			// 订阅标签
			if (resultBean != null && resultBean.getCode() == 200) {
				showToast("订阅成功");
				// Clearing changed stops onBackPressed from saving again; the LABEL_CHANGED
				// preference and the BRABEVEL.OrderTag event record and broadcast the update.
				changed = false;

				PreferenceUtils.putBoolean(this, "LABEL_CHANGED", true);
				EventBus.getDefault()
						.post(new EventBusBean("BRABEVEL.OrderTag", true));
			} else {
				showToast("标签订阅失败，请稍候重试！");
			}

			// A back-triggered save closes the activity whether it succeeded or not.
			if (finishAfterSave)
				finish();
		}
	}

	/**
	 * Rebuilds hotLayout from labels, skipping any whose id matches a subscribed label; each shown
	 * label subscribes on click. Cost is labels times orderedTags comparisons.
	 */
	private void showLabels(List<LabelBean> labels) {
		hotLayout.removeAllViews();
		for (LabelBean label : labels) {
			boolean added = false;
			if (!orderedTags.isEmpty()) {
				for (LabelBean subscribed : orderedTags) {
					if (label.id.equals(subscribed.id)) {
						added = true;
						break;
					}
				}
			}

			// 已订阅的标签不在热门列表显示
			if (added)
				continue;

			LabelView labelView = new LabelView(this, label);
			labelView.textButton.setOnClickListener(new LabelClickListener(labelView, true));
			hotLayout.addView(labelView);
		}
	}

	/**
	 * Rebuilds orderedLayout; listeners are attached only in edit mode, so outside it ordered
	 * labels ignore clicks.
	 */
	private void refreshOrderedLabels() {
		orderedLayout.removeAllViews();
		for (LabelBean label : orderedTags) {
			final LabelView labelView = new LabelView(this, label);
			labelView.setDeleteVisibale(editMode);

			if (editMode) {
				labelView.setEnabled(true);
				labelView.deleteButton.setOnClickListener(new LabelClickListener(labelView, false));
				labelView.textButton.setOnClickListener(new LabelClickListener(labelView, false));
			}

			orderedLayout.addView(labelView);
		}
	}

	/**
	 * With unsaved changes the save goes first, and finishAfterSave makes the response handlers
	 * close the activity.
	 */
	@Override
	public void onBackPressed() {
		// 有修改时先提交订阅再退出
		if (changed) {
			finishAfterSave = true;
			subscribeTags();
		} else {
			finish();
		}
	}

	/**
	 * Moves one label between the panels. With ordered true, the view sits in hotLayout and a
	 * click subscribes; with false, it sits in orderedLayout and a click unsubscribes. The label
	 * is read from the view at construction.
	 */
	class LabelClickListener implements View.OnClickListener {
		private LabelBean label;
		private LabelView labelView;
		private boolean ordered = false;

		public LabelClickListener(LabelView labelView, boolean ordered) {
			this.labelView = labelView;
			this.ordered = ordered;

			label = labelView.getLabel();
		}

		@Override
		public void onClick(View v) {
			// Any click marks edits for saving, even when the duplicate check below adds nothing.
			changed = true;

			// 从热门列表添加到已订阅
			if (ordered) {
				if (orderedProgress.isShown()) {
					orderedProgress.setVisibility(View.GONE);
					orderedLayout.setVisibility(View.VISIBLE);
				}

				// While searching the view comes from search results, so allTags is left as is.
				if (!searching)
					allTags.remove(label);
				hotLayout.removeView(labelView);

				// Labels match here by tag_name, not by id as in showLabels; on a match the hot
				// view is already removed and nothing is added.
				if (!orderedTags.isEmpty()) {
					for (LabelBean labelBean : orderedTags) {
						// 同名标签已存在, 不处理
						if (labelBean.tag_name.equals(label.tag_name))
							return;
					}
				}

				orderedTags.add(label);

				LabelView labelView = new LabelView(context, label);

				// Outside edit mode the new ordered view gets no listener, matching
				// refreshOrderedLabels.
				if (editMode) {
					labelView.setDeleteVisibale(true);
					labelView.setEnabled(true);
					labelView.setOnClickListener(new LabelClickListener(labelView, false));
					labelView.textButton.setOnClickListener(new LabelClickListener(labelView,
							false));
				}
				orderedLayout.addView(labelView);

			} else {
				// 从已订阅移除
				if (!searching)
					allTags.add(label);
				// List.remove(Object) removes the first entry equal to label under LabelBean's
				// equals.
				orderedTags.remove(label);
				orderedLayout.removeView(labelView);
				// 放回热门列表
				LabelView newLabelView = new LabelView(context, label);
				newLabelView.textButton.setOnClickListener(new LabelClickListener(newLabelView,
						true));
				hotLayout.addView(newLabelView);
			}

			// Shows the empty-state warning again once the last subscribed label is removed.
			if (orderedTags.isEmpty()) {
				orderedProgress.showWarning(true, "您还没有订阅任何标签！");
				orderedProgress.setVisibility(View.VISIBLE);
				orderedLayout.setVisibility(View.GONE);
			}
		}
	}
}
