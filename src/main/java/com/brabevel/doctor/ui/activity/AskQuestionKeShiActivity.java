/*
 * Lets the user pick a department group and, optionally, one of its child tags, then returns the
 * choice to the caller. The group list comes from the "ke_shi_list" cache or, on a miss, from
 * getInfo, whose reply readSuccess caches and shows. The left ListView shows the groups. The right
 * WordWrapView shows one checkbox per child of the chosen group, and these views are kept in
 * viewCache so they can be reused. Every selection goes through setTipView, which records the
 * group/child pair in mSelectedGroupEntity/mSelectedChildEntity and shows it in the tip text. The
 * header's submit button sends that pair back as KE_SHI_ID and KE_SHI_TAG_NAME with RESULT_OK.
 */
package com.brabevel.doctor.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;
import com.brabevel.doctor.R;
import com.brabevel.doctor.adapter.AskKeiShiAdatper;
import com.brabevel.doctor.bean.KeShiBean;
import com.brabevel.doctor.ui.base.ExtendBaseActivity;
import com.brabevel.doctor.ui.widget.Progressly;
import com.brabevel.doctor.ui.widget.WordWrapView;
import com.brabevel.doctor.utils.ACache;
import com.brabevel.doctor.utils.CommonUtil;
import com.brabevel.doctor.utils.CusLog;
import com.brabevel.doctor.utils.JSONHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AskQuestionKeShiActivity extends ExtendBaseActivity implements
		AdapterView.OnItemClickListener, Progressly.OnRefreshClickListener,
		View.OnClickListener {


	/**
	 * This list backs the adapter. It is refilled either from the cache or from a successful
	 * reply.
	 */
	private List<KeShiBean.DataEntity> mList = new ArrayList<KeShiBean.DataEntity>();
	private WordWrapView wordWrapView;
	private ListView mListView;
	private TextView tipView;
	private AskKeiShiAdatper mAskKeiShiAdatper;
	private Progressly mProgressly;
	private KeShiBean.DataEntity mSelectedGroupEntity;
	private KeShiBean.DataEntity.ChildEntity mSelectedChildEntity;
	/**
	 * Keyed by the group id parsed as an int, or -1 when it is not numeric, so ids that are not
	 * numbers all map to -1. Each entry holds the inflated child views for that group, so going
	 * back to a group reuses its checkboxes.
	 */
	private SparseArray<List<View>> viewCache = new SparseArray<List<View>>();

	private ACache mACache;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.ask_keshi);
		setTitle("选择科室");
		// The "submit" header button is handled by this activity's onClick, which returns the
		// result.
		setHeadBarRightTextButton("submit", "提交", this);


		wordWrapView = (WordWrapView) findViewById(R.id.view_wordWrap);
		mListView = (ListView) findViewById(R.id.lv_keshi);
		tipView = (TextView) findViewById(R.id.tv_tip);
		mProgressly = (Progressly) findViewById(R.id.progressly);


		mAskKeiShiAdatper = new AskKeiShiAdatper(this, mList) ;
		mListView.setAdapter(mAskKeiShiAdatper);

		mListView.setOnItemClickListener(this) ;
		mProgressly.setOnRefreshClickListener(this) ;

		mACache = ACache.get(this) ;
		// The object read from the cache is the list readSuccess stored. If it is absent or
		// expired it comes back null, which triggers a network load while the progress view stays
		// up.
		Object obj = mACache.getAsObject("ke_shi_list") ;
		if (obj != null) {

			List<KeShiBean.DataEntity> temp = (List<KeShiBean.DataEntity>) obj ;
			mList.addAll(temp) ;
			mAskKeiShiAdatper.notifyDataSetChanged();
			checkedFirstDefault();
			mProgressly.setProgress(false);

		} else {

			getInfo();
		}

	}

	private void checkedFirstDefault() {


		// The first row is marked checked even when the list is empty; the method then returns
		// before building anything. Otherwise the first group's children are shown and it is
		// selected with no child, so submitting without any tap returns the first group.
		mAskKeiShiAdatper.resetCheck();
		mAskKeiShiAdatper.setChecked(0, true);
		mAskKeiShiAdatper.notifyDataSetChanged();

		if (mList.size() == 0) {
			return;
		}

		KeShiBean.DataEntity entity = mList.get(0) ;
		resetRightAllView();
		setRightView(entity);
		setTipView(entity, null);
	}

	private void setRightView(KeShiBean.DataEntity groupEntity) {

		List<KeShiBean.DataEntity.ChildEntity> childList = groupEntity.getChild() ;
		if (childList == null) {
			return;
		}

		// The views of the previously shown group are detached first, because a view with a parent
		// cannot be added again.
		wordWrapView.removeAllViews();

		int position = -1 ;
		try {
			position = Integer.parseInt(groupEntity.getId()) ;
		} catch (NumberFormatException e) {

		}

		List<View> viewList = viewCache.get(position) ;
		if (viewList == null) {
			viewList = new ArrayList<View>() ;
		}

		int oldCount = viewList.size();

		for (int i = 0 ; i < childList.size() ;++i) {

			View view ;
			// A cached view is reused only when one exists at index i. Otherwise a new one is
			// inflated and appended. For example, a group with 5 children and 3 cached views
			// reuses 3 and adds 2, and the list grows to 5.
			if (oldCount == 0 || oldCount <= i || viewList.get(i) == null) {//需要重新加载数据的
				view = LayoutInflater.from(this).inflate(R.layout.ask_ke_shi_warp_item, null);
				CheckBox checkBox = (CheckBox) view.findViewById(R.id.btn);
				KeShiBean.DataEntity.ChildEntity childEntity = childList.get(i);
				String name = childEntity.getTag_name();
				if (TextUtils.isEmpty(name)) name = " ";
				checkBox.setText(name);

				// Each checkbox's listener is bound to its own group and child, so tapping it
				// selects that exact pair.
				checkBox.setOnClickListener(new LabelClickListener(groupEntity,childEntity));
				view.setTag(childEntity);
				viewList.add(view) ;
			} else {
				  view = viewList.get(i) ;
			}

			wordWrapView.addView(view);

		}

		// The list is stored back after the loop so newly inflated views are kept for the next
		// visit.
		viewCache.put(position, viewList);


	}

	private void resetRightAllView() {

		// This unchecks the child checkboxes of every cached group, not only the one shown.
		// Together with LabelClickListener, that keeps at most one child checked.
		for (int i = 0 ; i < viewCache.size() ; ++i) {
			List<View> viewList = viewCache.valueAt(i) ;
			if (viewList == null) {
				continue;
			}

			for (int j = 0 ; j < viewList.size() ;++j) {
				View view = viewList.get(j) ;
				CheckBox checkBox = (CheckBox) view.findViewById(R.id.btn) ;
				checkBox.setChecked(false);
			}


		}
	}

	private void setTipView(KeShiBean.DataEntity groupEntity, KeShiBean.DataEntity.ChildEntity childEntity) {
		// This is the only place that writes the selection fields, so the tip text and the
		// submitted result always match.
		setSelectItem(groupEntity, childEntity);
		String p = "";
		String c = "";
		if (groupEntity != null) {
			p = groupEntity.getTag_name();
		}
		if (childEntity != null) {
			c = childEntity.getTag_name();
		}


		String top = "问题被转诊到： ";

		StringBuffer sb = new StringBuffer(100) ;
		sb.append(top);
		sb.append(p) ;

		// The colour span covers only the group name. The prefix is 8 characters long, so a
		// two-character group name gives a span from 8 to 10.
		int end = sb.length() ;

		ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.theme_color));
		SpannableString spn = new SpannableString(sb.toString());
		spn.setSpan(colorSpan, top.length(), end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tipView.setText(spn);

		// With no child the tip ends after the group name and no separator is added.
		if (TextUtils.isEmpty(c)) {

			return ;
		}

		tipView.append(" - ");
		spn = new SpannableString(c.toString());

		ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(getResources().getColor(R.color.theme_color));
		spn.setSpan(colorSpan1,0,c.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tipView.append(spn);






	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// The adapter's item id is used both as the index into mList and as the row passed to
		// setChecked.
		int  pos = (int) parent.getAdapter().getItemId(position) ;

		AskKeiShiAdatper.ViewHolder viewHolder = (AskKeiShiAdatper.ViewHolder) view.getTag() ;

		boolean isChecked = viewHolder.checkBox.isChecked() ;

		// Tapping a group that is already checked does nothing, which keeps any child already
		// selected under it.
		if (!isChecked) {

			mAskKeiShiAdatper.resetCheck();

			mAskKeiShiAdatper.setChecked(pos, true) ;
			mAskKeiShiAdatper.notifyDataSetChanged();

			KeShiBean.DataEntity groupEntity = mList.get(pos) ;
			List<KeShiBean.DataEntity.ChildEntity> childList = groupEntity.getChild();

			resetRightAllView() ;
			// The selection becomes the group alone before its children are shown, so a group
			// without children can still be submitted.
			setTipView(groupEntity, null);

			if (childList == null) {
				return;
			}


			setRightView(groupEntity);
		}


	}

	@Override
	public void onRefreshClick() {
		// Retries the load after a failure has shown the refresh state.
		mProgressly.reset();
		getInfo();
	}

	@Override
	public void onClick(View v) {
		// When nothing is selected the result is "-1" with an empty name. A selected child takes
		// precedence over its group.
		String keshiId = "-1";
		String keshiName = "";
		if (mSelectedChildEntity != null) {
			keshiId = mSelectedChildEntity.getId();
			keshiName = mSelectedChildEntity.getTag_name();
		} else if (mSelectedGroupEntity != null) {
			keshiId = mSelectedGroupEntity.getId();
			keshiName = mSelectedGroupEntity.getTag_name();
		}

		Intent intent = new Intent();
		intent.putExtra(KE_SHI_ID, keshiId);
		intent.putExtra(KE_SHI_TAG_NAME, keshiName);
		setResult(RESULT_OK, intent);
		finish();
	}

	public static final String KE_SHI_ID = "ke_shi_id" ;
	public static final String KE_SHI_TAG_NAME = "ke_shi_tag_name" ;

	private void getInfo() {
		RequestParams params = new RequestParams() ;
		params.addQueryStringParameter("token", CommonUtil.getUserToken());
		params.addQueryStringParameter("type", "0");
		// The reply comes back through the base class's readSuccess or readError.
		sendHttpRequest(HttpRequest.HttpMethod.GET, "http://app.example/AppApi/api/Index/getTagList", params, "");
	}

	@Override
	protected void readError(String resulet, String url) {
		super.readError(resulet, url);
		mProgressly.setProgress(true);
	}

	@Override
	protected void readSuccess(String resulet, String url) {
		super.readSuccess(resulet, url);
		KeShiBean keShiBean = JSONHelper.getObject(resulet, KeShiBean.class);
		// A reply that fails to parse or has a code other than 200 shows the refresh state, like a
		// network error.
		if (keShiBean == null || keShiBean.getCode() != 200) {
			mProgressly.setProgress(true);
			return;
		}
		List<KeShiBean.DataEntity> dataList = keShiBean.getData();
		mList.clear();
		mList.addAll(dataList);
		mAskKeiShiAdatper.resetCheck();
		mAskKeiShiAdatper.notifyDataSetChanged();
		// 缓存30天
		mACache.put("ke_shi_list",(Serializable) dataList, 2592000) ;

		// After a fresh load the first group is selected again, since any earlier selection
		// referred to the old list.
		checkedFirstDefault();
		mProgressly.setProgress(false);

	}

	private void setSelectItem(KeShiBean.DataEntity groupEntity, KeShiBean.DataEntity.ChildEntity childEntity) {
		mSelectedGroupEntity = groupEntity;
		mSelectedChildEntity = childEntity;
	}

	private class LabelClickListener implements View.OnClickListener {
		private KeShiBean.DataEntity groupEntity;
		private KeShiBean.DataEntity.ChildEntity childEntity;


		public LabelClickListener(KeShiBean.DataEntity group, KeShiBean.DataEntity.ChildEntity child){
			this.groupEntity = group;
			this.childEntity = child;
		}
		@Override
		public void onClick(View v) {
			// A CheckBox has already toggled itself when onClick runs, so isChecked is the new
			// state. Unchecking drops the selection back to the group alone.
			CheckBox cb = (CheckBox) v;
			CusLog.d("isChecked:" + cb.isChecked());
			if (cb.isChecked()) {
				//选中
				resetRightAllView();
				// resetRightAllView has just unchecked this box too, so it must be checked again.
				cb.setChecked(true);
				setTipView(groupEntity, childEntity);
			} else {
				cb.setChecked(false);
				setTipView(groupEntity, null);
			}

		}
	}




	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this); // 友盟日志统计

	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
