/*
 * Edits the user's subscribed labels. hotDV lists saved or searched labels, and tapping one adds
 * it to personalDV through onLabelClick. The right head-bar button toggles state between browsing
 * (0) and delete-editing (1), hiding the search area and the head-bar back button while editing.
 * Both the head-bar back button and the hardware back key go through saveLabels. saveLabels waits
 * for personalDV's asynchronous update before the activity finishes.
 */
package com.brabevel.doctor.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.umeng.analytics.MobclickAgent;
import com.brabevel.doctor.R;
import com.brabevel.doctor.bean.LabelBean;
import com.brabevel.doctor.ui.base.BaseActivity;
import com.brabevel.doctor.ui.widget.PopularDiseaseView;
import com.brabevel.doctor.utils.StringUtil;
import com.brabevel.doctor.utils.ToastUtils;

/**
 * 软件标签设置
 * 
 */
public class PersonalLabelActivity extends BaseActivity implements
		View.OnClickListener, PopularDiseaseView.OnLabelClickListener {

	private PopularDiseaseView hotDV, personalDV;

	private Button deleteBtn, searchBtn;
	private EditText labelET;

	/**
	 * 0 means browsing with search visible; 1 means personalDV shows its delete action.
	 */
	private int state = 0;

	private LinearLayout searchLayout;

	private Context mContext;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_label_layout);
		mContext = this;
		initView();
	}

	@Override
	protected void initView() {
		setTitle("订阅");
		initRightBgLayout(R.drawable.bg_headbar_right, 0, "编辑", this);
		setRightBtnTVVisible();
		findViews();
		setHeadBarBackListener(this);
		// Must follow findViews, which assigns hotDV and personalDV; before that they are null.
		hotDV.getSaveHotLabels();
		personalDV.initPersonalLabels();
		hotDV.setOnLabelClickListener(this);
	}

	protected void findViews() {
		searchLayout = (LinearLayout) findViewById(R.id.search_label_layout);
		personalDV = (PopularDiseaseView) findViewById(R.id.personal_dv);
		deleteBtn = (Button) findViewById(R.id.delete_enter_iv);
		hotDV = (PopularDiseaseView) findViewById(R.id.hot_dv);
		searchBtn = (Button) findViewById(R.id.search_btn);
		labelET = (EditText) findViewById(R.id.label_et);
		searchBtn.setOnClickListener(this);
		deleteBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			saveLabels();
			break;
		case R.id.headbar_right_bg_layout:
			// Entering edit mode hides search and the back button and relabels the button;
			// pressing again in state 1 only restores the normal view, since persisting happens in
			// saveLabels.
			if (state == 0) {
				searchLayout.setVisibility(View.GONE);
				personalDV.initDataWithDeleteAction();
				changeRigthtBtnText(0, "保存");
				setHideHeadBarBackBtn(true);
				state = 1;
			} else if (state == 1) {
				searchLayout.setVisibility(View.VISIBLE);
				personalDV.initData();
				state = 0;
				changeRigthtBtnText(0, "编辑");
				setHideHeadBarBackBtn(false);
			}
			break;
		case R.id.delete_enter_iv:
			// Clearing the query also reloads the cached hot labels, undoing any search results.
			labelET.setText("");
			// 数据替换为缓存
			hotDV.getSaveHotLabels();
			break;
		case R.id.search_btn:
			// A blank or whitespace-only query is ignored; the trimmed text is what gets searched.
			if (StringUtil.isNotEmpty(labelET.getText().toString().trim())) {
				hotDV.searchLabels(labelET.getText().toString().trim());
			}
			break;
		}
	}

	@Override
	public void onLabelClick(LabelBean.Label label) {
		// 向个人标签中填充数据
		personalDV.addLabel(label);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The key is consumed here, and the activity finishes only in the save callback, so it
		// stays open until the update reports back.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			saveLabels();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 保存标签
	 */
	public void saveLabels() {
			showProgressDialog("正在保存标签....");
			personalDV
					.updateSaveLabels(new PopularDiseaseView.OnUpdateLisenter() {

						@Override
						public void onUpadateLisenter(boolean success) {
							// The activity finishes whether or not the save worked; failure only
							// adds a toast.
							dismissProgressDialog();
							if (!success) {
								ToastUtils.show(mContext, "标签保存失败");
							}
							finish();
						}
					});
	}
}
