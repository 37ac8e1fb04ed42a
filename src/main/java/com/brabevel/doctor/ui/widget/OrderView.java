/*
 * A LinearLayout that fetches hot tags over HTTP and shows each tag as a button inside a
 * word-wrapping container. A Progressly child shows either a spinner or a warning while nothing is
 * displayed. initLabels runs startLoad, sends a GET, and on success rebuilds the buttons from the
 * returned list. finishLoad then hides the indicator or shows a tap-to-refresh warning. Tapping
 * the indicator calls initLabels again. A tap on a tag passes the matching LabelBean.Label to the
 * registered OnLabelClickListener.
 */
package com.brabevel.doctor.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabevel.doctor.R;
import com.brabevel.doctor.bean.LabelBean;
import com.brabevel.doctor.utils.CusHttpUtils;
import com.brabevel.doctor.utils.JSONHelper;
import com.brabevel.doctor.utils.NetUtils;
import com.brabevel.doctor.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门标签控件
 */
public class OrderView extends LinearLayout implements View.OnClickListener,Progressly.OnRefreshClickListener {

	private WordWrapView wordWrapView;
	private Context mContext;
	private OnLabelClickListener onLabelClickListener;
	/**
	 * Starts empty and is replaced as a whole on each successful load. Button listeners index into
	 * whatever list is current.
	 */
	private List<LabelBean.Label> labelList = new ArrayList<LabelBean.Label>();
	private Progressly progress;

	public OrderView(Context context) {
		super(context);
		this.mContext = context;
		initView();
	}

	public OrderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		initView();
	}

	public void setOnLabelClickListener(OnLabelClickListener listener) {
		this.onLabelClickListener = listener;
	}

	private void initView() {
		// Passing this as the parent attaches the inflated layout as this view's children.
		inflate(getContext(), R.layout.popular_disease_layout, this);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// progress and wordWrapView are found here; initLabels, startLoad and finishLoad all
		// dereference them.
		progress = (Progressly) findViewById(R.id.progress);
		wordWrapView = (WordWrapView) findViewById(R.id.view_wordWrap);
		// A click on the indicator reaches onClick below, which reloads the tags.
		progress.setOnClickListener(this);
		progress.setOnRefreshAction(this);
	}

	public void initLabels() {
		startLoad();
		// When offline, the message is shown, but execution goes on to send the request, and its
		// callback sets the final state.
		if (!NetUtils.isConnected(mContext)) {
			finishLoad("当前网络已断开，请先检查您的网络设置");
		}
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("is_hot", "1");
		CusHttpUtils http = new CusHttpUtils(mContext);
		http.send(HttpRequest.HttpMethod.GET, "http://app.example/AppApi/api/Index/getTagList",
				params, new RequestCallBack<String>() {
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
							LabelBean label = JSONHelper.getObject(result,
									LabelBean.class);
							// Buttons are only rebuilt when the body's code is 200 and the data
							// list is non-empty; other cases keep the current buttons and pass a
							// message to finishLoad.
							if (label.getCode() == 200) {
								List<LabelBean.Label> data = label.getData();
								if (data != null && data.size() > 0) {
									labelList = data;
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

	@Override
	public void onRefreshClick() {
		// Only logs; the actual reload comes from the click listener set on progress.
		Log.i("onRefreshClick", "onRefreshClick CLICK");
	}

	private void initData() {
		// Clearing first keeps repeated loads from stacking duplicate buttons.
		wordWrapView.removeAllViews();
		for (int i = 0; i < labelList.size(); i++) {
			// With a null root, the item's own layout params are not applied when it is inflated.
			View view = LayoutInflater.from(mContext).inflate(
					R.layout.word_warp_item, null);
			Button btn = (Button) view.findViewById(R.id.btn);
			btn.setText(labelList.get(i).getTag_name());
			// Each listener keeps its loop index, e.g. the third button holds 2 and reports
			// labelList.get(2).
			btn.setOnClickListener(new LabelClickListener(i));
			wordWrapView.addView(view);
		}
		finishLoad("");
	}

	class LabelClickListener implements View.OnClickListener {
		private int labelIndex;

		public LabelClickListener(int labelIndex) {
			this.labelIndex = labelIndex;
		}

		@Override
		public void onClick(View v) {
			if (onLabelClickListener != null) {				
				onLabelClickListener.onLabelClick(labelList.get(labelIndex));
			}
		}

	}

	public interface OnLabelClickListener {
		void onLabelClick(LabelBean.Label label);
	}

	private void finishLoad(String msg) {
		// For example, "" hides the indicator, and so does any message once buttons exist, so old
		// tags stay visible. "获取数据失败" with no buttons shows the warning with ",点击刷新" appended.
		if (TextUtils.isEmpty(msg)||wordWrapView.getChildCount()>0) {
			progress.setVisibility(View.GONE);
		} else {
			progress.setVisibility(View.VISIBLE);
			progress.clearWarnLinly(false);
			progress.clearProgressLinly(true);
			progress.setWarnTxt(msg + ",点击刷新");
		}
	}

	private void startLoad() {
		// If buttons are already shown, the indicator stays hidden during a reload. Otherwise the
		// two clear calls take the opposite flags to finishLoad's.
		if (wordWrapView.getChildCount()>0) {
			progress.setVisibility(View.GONE);
		} else {
			progress.setVisibility(View.VISIBLE);
			progress.clearWarnLinly(true);
			progress.clearProgressLinly(false);
		}
	}

	@Override
	public void onClick(View v) {
		initLabels();
	}
}
