/*
 * A LinearLayout widget that shows tag labels as buttons in a WordWrapView and uses a Progressly
 * view for its loading and warning states. Labels come from cached JSON in shared preferences, or
 * from HTTP GET requests for hot labels, the user's personal labels or a name search. Each load
 * sets `type` first, so a click on the progress view repeats the same load. Loads call startLoad
 * before the request and end in finishLoad. labelList is the shared state: every render builds one
 * button per entry, and the click listeners look entries up by index, so the list and the child
 * views must stay in step; updateSaveLabels posts the ids of the current list.
 */
package com.brabevel.doctor.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabevel.doctor.R;
import com.brabevel.doctor.bean.LabelBean;
import com.brabevel.doctor.utils.CommonUtil;
import com.brabevel.doctor.utils.CusHttpUtils;
import com.brabevel.doctor.utils.JSONHelper;
import com.brabevel.doctor.utils.NetUtils;
import com.brabevel.doctor.utils.PhoneUtils;
import com.brabevel.doctor.utils.SharedPreferencesUtils;
import com.brabevel.doctor.utils.StringUtil;
import com.brabevel.doctor.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class PopularDiseaseView extends LinearLayout implements View.OnClickListener, Progressly.OnRefreshClickListener {
	/**
	 * Shared-preferences key that getSaveHotLabels reads the cached hot-label JSON from.
	 */
	public static final String HOT_LABEL = "HOT_LABEL";
	private OnLabelClickListener onLabelClickListener;
	private Progressly progress;
	private WordWrapView wordWrapView;
	/**
	 * Button order follows list order, and listeners keep positions in this list. The personal,
	 * search and cache paths replace the list object outright, while initLabels empties and
	 * refills it in place.
	 */
	private List<LabelBean.Label> labelList = new ArrayList<LabelBean.Label>();
	/**
	 * onClick reads this to pick which load to repeat; value 3 falls to the default branch, so a
	 * click after saving reloads nothing.
	 */
	private int type;// 0=inithotLabel 1=initPersonalLabel 2=search with
						// name 3=commitLables;
	private String searchName = "";
	private Context mContext;
	/**
	 * Only searchLabels sets this, and both of its callbacks clear it, so onClick will not start a
	 * second search while one is in flight.
	 */
	private boolean isLoading;

	public interface OnLabelClickListener {
		public void onLabelClick(LabelBean.Label label);
	}

	public PopularDiseaseView(Context context) {
		super(context);
		this.mContext = context;
		initView();
	}

	public PopularDiseaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		initView();
	}

	public void setOnLabelClickListener(OnLabelClickListener onLabelClickListener) {
		this.onLabelClickListener = onLabelClickListener;
	}

	/**
	 * Inflating with this view as root attaches the layout's children directly. progress and
	 * wordWrapView are assigned only in onFinishInflate, which the framework calls when this view
	 * is inflated from XML, and every load and render method uses those fields.
	 */
	private void initView() {
		inflate(getContext(), R.layout.popular_disease_layout, this);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		progress = (Progressly) findViewById(R.id.progress);
		wordWrapView = (WordWrapView) findViewById(R.id.view_wordWrap);
		progress.setOnClickListener(this);
		progress.setOnRefreshAction(this);

	}

	/**
	 * Adds one Label instance eleven times, so all eleven buttons show the same name and every
	 * click hands back the same object.
	 */
	public void testLabels() {
		LabelBean.Label l = new LabelBean.Label();
		l.setId("12");
		l.setTag_name("捕鱼");
		labelList.add(l);
		labelList.add(l);
		labelList.add(l);
		labelList.add(l);
		labelList.add(l);
		labelList.add(l);
		labelList.add(l);
		labelList.add(l);
		labelList.add(l);
		labelList.add(l);
		labelList.add(l);
		initData();
	}

	/**
	 * With cached JSON present, the labels are rendered without a network call. With no cache, hot
	 * labels are requested without the synthetic "all" entry.
	 */
	public void getSaveHotLabels() {
		String labelData = SharedPreferencesUtils.getSavedJson(mContext, HOT_LABEL);
		if (StringUtil.isNotEmpty(labelData)) {
			LabelBean label = JSONHelper.getObject(labelData, LabelBean.class);
			labelList = label.getData();
			initData();
			finishLoad("");
			SharedPreferencesUtils.getSavedJson(mContext, HOT_LABEL);
		} else {
			initLabels(false);
		}
	}

	/**
	 * Personal labels are requested with the user id, token and device UUID as query parameters.
	 */
	public void initPersonalLabels() {
		type = 1;
		startLoad();
		if (!NetUtils.isConnected(mContext)) {
			finishLoad("当前网络已断开，请先检查您的网络设置");
		}
		final RequestParams params = new RequestParams();
		params.addQueryStringParameter("user_id", CommonUtil.getUserId(mContext));
		params.addQueryStringParameter("token", CommonUtil.getUserToken(mContext));
		params.addQueryStringParameter("imei", PhoneUtils.getDeviceUUID(mContext));

		CusHttpUtils http = new CusHttpUtils(mContext);
		http.send(HttpRequest.HttpMethod.GET, "http://api.example/AppApi/api/UCenter/userTagList", params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException exception, String errmsg) {
				finishLoad("获取个人标签数据失败");
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				if (StringUtil.isEmpty(result)) {
					finishLoad("获取数据失败");
				} else {
					LabelBean label = JSONHelper.getObject(result, LabelBean.class);
					// Only code 200 counts as success. A null data field becomes an empty list, so
					// later size checks and the id loop in updateSaveLabels never see null.
					if (label != null && label.getCode() == 200) {
						labelList = label.getData();
						if (labelList == null) {
							labelList = new ArrayList<LabelBean.Label>();
						}
						if (labelList != null && labelList.size() > 0) {
							initData();
							finishLoad("");
						} else {
						    // Old buttons are not removed first, so finishLoad shows this message
						    // only if the view held no labels already.
						    finishLoad("暂无个人标签");
						}
					} else {
						finishLoad("获取个人标签数据失败");
					}
				}
			}

		});
	}

	/**
	 * searchName is kept so that onClick can rerun the same search.
	 */
	public void searchLabels(String name) {
		type = 2;
		searchName = name;
		startLoad();
		isLoading = true;
		if (!NetUtils.isConnected(mContext)) {
			finishLoad("当前网络已断开，请先检查您的网络设置");
		}
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("tag_name", name);
		params.addQueryStringParameter("token", CommonUtil.getUserToken());
		CusHttpUtils http = new CusHttpUtils(mContext);
		http.send(HttpRequest.HttpMethod.GET, "http://api.example/AppApi/api/Index/getTagList", params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException exception, String errmsg) {
				isLoading = false;
				finishLoad("获取数据失败");
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				isLoading = false;
				if (StringUtil.isEmpty(result)) {
					finishLoad("获取数据失败");
				} else {
					LabelBean label = JSONHelper.getObject(result, LabelBean.class);
					if (label != null && label.getCode() == 200) {
						labelList = label.getData();
						if (labelList == null) {
							labelList = new ArrayList<LabelBean.Label>();
						}
						if (labelList != null && labelList.size() > 0) {
							initData();
							finishLoad("");
						} else {
							// Clearing the buttons brings the child count to zero, which is what
							// lets finishLoad show the no-results message.
							wordWrapView.removeAllViews();
							finishLoad("暂无相关标签");
						}
					} else {
						finishLoad("获取数据失败");
					}
				}
			}
		});

	}

	/**
	 * 更新标签
	 * 
	 * @param onUpdateLisenter
	 */
	public void updateSaveLabels(final OnUpdateLisenter onUpdateLisenter) {
		// Saving sets type 3, so a later click on the progress view does not reload.
		type = 3;
		// Joins the ids with commas and no trailing separator: ids 3, 7 and 9 give "3,7,9", and an
		// empty list gives "".
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < labelList.size(); i++) {
			sb.append(labelList.get(i).getId());
			if (i != labelList.size() - 1) {
				sb.append(",");
			}
		}
		Log.i(" label list ", sb.toString());
		RequestParams params = new RequestParams();
		params.addBodyParameter("tag_id", sb.toString());
		// user_id and token go in the query string, while tag_id, imei and is_reset go in the POST
		// body.
		params.addQueryStringParameter("user_id", CommonUtil.getUserId(mContext));
		params.addQueryStringParameter("token", CommonUtil.getUserToken(mContext));
		params.addBodyParameter("imei", PhoneUtils.getDeviceUUID(mContext));
		params.addBodyParameter("is_reset", "1");
		CusHttpUtils http = new CusHttpUtils(mContext);
		http.send(HttpRequest.HttpMethod.POST, "http://api.example/AppApi/api/UCenter/subscribeTag", params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException exception, String errmsg) {
				if (onUpdateLisenter != null) {
					onUpdateLisenter.onUpadateLisenter(false);
				}
				finishLoad("保存标签失败");
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				// An empty result shows a message through finishLoad but does not call the
				// listener. A result that parses to null triggers neither.
				if (StringUtil.isEmpty(result)) {
					finishLoad("保存标签失败");
				} else {
					LabelBean label = JSONHelper.getObject(result, LabelBean.class);
					if (label != null) {
						try {
							// The listener receives true only for code 200.
							if (label.getCode() == 200) {
								if (onUpdateLisenter != null) {
									onUpdateLisenter.onUpadateLisenter(true);
								}
							} else {
								if (onUpdateLisenter != null) {
									onUpdateLisenter.onUpadateLisenter(false);
								}
							}
						} catch (Exception e) {
							if (onUpdateLisenter != null) {
								onUpdateLisenter.onUpadateLisenter(false);
							}
							ToastUtils.show(mContext, "保存标签失败");
						}
					}
				}
			}
		});

	}

	/**
	 * When hasAll is true, a label with id "0" is placed at index 0, so every server label sits
	 * one position later. The cache fallback passes false and the retry click passes true.
	 */
	public void initLabels(final boolean hasAll) {
		type = 0;
		startLoad();
		if (!NetUtils.isConnected(mContext)) {
			finishLoad("当前网络已断开，请先检查您的网络设置");
		}
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("is_hot", "1");
		params.addQueryStringParameter("token", CommonUtil.getUserToken());
		CusHttpUtils http = new CusHttpUtils(mContext);
		http.send(HttpRequest.HttpMethod.GET, "http://api.example/AppApi/api/Index/getTagList", params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException exception, String errmsg) {
				finishLoad("获取数据失败");
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				if (StringUtil.isEmpty(result)) {
					finishLoad("获取数据失败");
				} else {
					LabelBean label = JSONHelper.getObject(result, LabelBean.class);
					if (label != null && label.getCode() == 200) {
						if (label.getData() != null && label.getData().size() > 0) {
							// Empties the list in place, and only after the response holds data,
							// so an empty or failed response leaves the earlier labels in the
							// list.
							labelList.removeAll(labelList);
							LabelBean.Label allLabel = new LabelBean.Label();
							if (hasAll) {
								allLabel.setTag_name("全部");
								allLabel.setId("0");
								labelList.add(allLabel);
							}
							labelList.addAll(label.getData());
							initData();
							finishLoad("");
						} else {
							finishLoad("暂无热门标签");
						}
					} else {
						finishLoad("获取数据失败");
					}
				}
			}
		});

	}

	/**
	 * Only logs the event; retries are driven by onClick on the progress view instead.
	 */
	@Override
	public void onRefreshClick() {
		Log.i("onRefreshClick", "onRefreshClick CLICK");
	}

	/**
	 * Edit mode shows the delete icon. Clicking either the button or the icon removes that entry
	 * and rebuilds, so positions are reassigned after each removal: deleting index 1 from [a,b,c]
	 * rebuilds [a,c] with listeners for 0 and 1.
	 */
	public void initDataWithDeleteAction() {
		wordWrapView.removeAllViews();
		if (labelList != null && labelList.size() != 0) {
			for (int i = 0; i < labelList.size(); i++) {
				View item = LayoutInflater.from(mContext).inflate(R.layout.word_warp_item, null);
				Button btn = (Button) item.findViewById(R.id.btn);
				ImageButton ib = (ImageButton) item.findViewById(R.id.delete);
				ib.setVisibility(View.VISIBLE);
				btn.setText(labelList.get(i).getTag_name());
				btn.setOnClickListener(new LabelDeleteListener(i));
				ib.setOnClickListener(new LabelDeleteListener(i));
				wordWrapView.addView(item);
			}
		}
	}

	/**
	 * Rebuilds every button from labelList and ends with finishLoad(""), which hides the progress
	 * view and shows the labels. The delete icon keeps whatever visibility the item layout gives
	 * it.
	 */
	public void initData() {
		wordWrapView.removeAllViews();
		progress.setVisibility(GONE);
		for (int i = 0; i < labelList.size(); i++) {
			View item = LayoutInflater.from(mContext).inflate(R.layout.word_warp_item, null);
			Button btn = (Button) item.findViewById(R.id.btn);
			ImageButton button = (ImageButton) item.findViewById(R.id.delete);
			btn.setText(labelList.get(i).getTag_name());
			btn.setOnClickListener(new LabelClickListener(i));
			wordWrapView.addView(item);
		}
		finishLoad("");
	}
	/**
	 * Performs the same rebuild but restyles the button at index. An index outside the list
	 * highlights nothing, and since finishLoad is not called, the visibility of wordWrapView is
	 * left as it was.
	 */
	public void setCheckedLable(int index) {
		wordWrapView.removeAllViews();
		progress.setVisibility(GONE);
		for (int i = 0; i < labelList.size(); i++) {
			View item = LayoutInflater.from(mContext).inflate(R.layout.word_warp_item, null);
			Button btn = (Button) item.findViewById(R.id.btn);
			ImageButton button = (ImageButton) item.findViewById(R.id.delete);
			if (i==index) {
				btn.setBackgroundResource(R.drawable.bg_label_seleted);
				btn.setTextColor(getResources().getColor(R.color.white));
			}
			btn.setText(labelList.get(i).getTag_name());
			btn.setOnClickListener(new LabelClickListener(i));
			wordWrapView.addView(item);
		}
	}

	public void addLabel(LabelBean.Label label) {
		wordWrapView.setVisibility(VISIBLE);
		progress.setVisibility(GONE);
		// Duplicates are rejected first by tag name, then by List.contains, which uses the label's
		// equals.
		for (LabelBean.Label l : labelList) {
			if (l.getTag_name().equals(label.getTag_name())) {
				ToastUtils.show(mContext, "已订阅该标签");
				return;
			}
		}
		if (labelList.contains(label)) {
			ToastUtils.show(mContext, "已订阅该标签");
		} else {
			View item = LayoutInflater.from(mContext).inflate(R.layout.word_warp_item, null);
			Button btn = (Button) item.findViewById(R.id.btn);
			ImageButton button = (ImageButton) item.findViewById(R.id.delete);
			btn.setText(label.getTag_name());
			// The listener position is the current child count, which matches the label's new
			// index only while the buttons and labelList are in step.
			btn.setOnClickListener(new LabelClickListener(wordWrapView.getChildCount()));
			labelList.add(label);
			wordWrapView.addView(item);
			this.invalidate();
		}
	}

	/**
	 * A non-empty message is shown as a warning with the refresh suffix only when no buttons
	 * exist. Otherwise the labels are shown, even for an error message, which then goes unseen.
	 */
	private void finishLoad(String msg) {
		if (!TextUtils.isEmpty(msg) && wordWrapView.getChildCount() <= 0) {
			progress.setVisibility(View.VISIBLE);
			progress.clearWarnLinly(false);
			progress.clearProgressLinly(true);
			progress.setWarnTxt(msg + ",点击刷新");

		} else {
			progress.setVisibility(View.GONE);
			wordWrapView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Always hides the labels and shows the message; disFreshable also turns off refresh on the
	 * progress view.
	 */
	private void finishLoadNone(String msg, boolean disFreshable) {
		wordWrapView.setVisibility(View.GONE);
		progress.setVisibility(View.VISIBLE);
		progress.clearWarnLinly(false);
		progress.clearProgressLinly(false);
		progress.setWarnTxt(msg);
		if (disFreshable) {
			progress.setRefreshDisable();
		}

	}

	/**
	 * Switches to the progress state and hides the labels until finishLoad runs.
	 */
	private void startLoad() {
		progress.setVisibility(View.VISIBLE);
		progress.clearWarnLinly(true);
		progress.clearProgressLinly(false);
		wordWrapView.setVisibility(View.GONE);
	}

	class LabelClickListener implements View.OnClickListener {
		private int labelIndex;

		public LabelClickListener(int labelIndex) {
			this.labelIndex = labelIndex;
		}

		/**
		 * Looks up the index at click time, so after labelList is replaced without a rebuild, the
		 * index refers to the new list.
		 */
		@Override
		public void onClick(View v) {
			if (onLabelClickListener != null) {
				onLabelClickListener.onLabelClick(labelList.get(labelIndex));
			}
		}

	}

	class LabelDeleteListener implements View.OnClickListener {
		private int labelIndex;

		public LabelDeleteListener(int labelIndex) {
			this.labelIndex = labelIndex;
		}

		@Override
		public void onClick(View v) {
			labelList.remove(labelIndex);
			initDataWithDeleteAction();
		}

	}

	/**
	 * Click on the progress view: repeats the load that matches the last type. A search is skipped
	 * while one is still loading.
	 */
	@Override
	public void onClick(View v) {
		switch (type) {
		case 0:
			initLabels(true);
			break;
		case 1:
			initPersonalLabels();
			break;
		case 2:
			if (!isLoading) {
				searchLabels(searchName);
			}
			break;
		default:
			break;
		}
	}

	public interface OnUpdateLisenter {
		public void onUpadateLisenter(boolean updateSuccessful);
	}

}
