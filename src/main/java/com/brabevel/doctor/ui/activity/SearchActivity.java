/*
 * A search screen: it reads recent keywords saved in preferences as one space-separated string and
 * hides the recent section when there are none. On search it records a collection event and opens
 * SearchResultActivity with the typed text. initContent uses laterLayout, so it relies on
 * onPrepareContent having already bound the views.
 */
package com.brabevel.doctor.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.base.BaseActivity;
import com.brabevel.doctor.ui.widget.NoScrollGridView;
import com.brabevel.doctor.utils.PreferenceUtils;
import com.brabevel.doctor.utils.StringUtils;
import com.brabevel.doctor.utils.ToastUtil;
import com.brabevel.doctor.utils.datacollect.CollectParams;
import com.brabevel.doctor.utils.datacollect.DataCollector;

public class SearchActivity extends BaseActivity {

	// ----------------------------------------------------------------------------
	// 控件定义
	// ----------------------------------------------------------------------------
	private ImageView exitButton;
	private EditText searchEdit;
	private Button searchButton;
	private Button deleteButton;
	private RelativeLayout laterLayout;
	private NoScrollGridView laterLabelGrid;
	private NoScrollGridView hotLabelGrid;
	private LinearLayout clearRecordView;
	// ----------------------------------------------------------------------------
	// 变量定义
	// ----------------------------------------------------------------------------
	private final String LATER_LABEL_KEY = "SAVEED_LATER_LABEL";
	/**
	 * One entry per space-separated word; a saved "a b" gives two labels.
	 */
	private String[] laterLabels;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gz_search_layout);
		setHeadBarVisible(false);
	}

	@Override
	protected void initContent() {
		super.initContent();
		String savedLabels = PreferenceUtils.getStringOrNull(this, LATER_LABEL_KEY);
		// Splitting an empty saved string still yields one empty entry, so only a missing value
		// (null) leaves the array empty and hides the recent section.
		laterLabels = savedLabels == null ? new String[0] : savedLabels
				.split(" ");
		if (laterLabels.length == 0) {
			laterLayout.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onPrepareContent() {
		super.onPrepareContent();
		exitButton = (ImageView) findViewById(R.id.exit_btn);
		searchEdit = (EditText) findViewById(R.id.home_search_edit);
		searchButton = (Button) findViewById(R.id.search_btn);
		deleteButton = (Button) findViewById(R.id.delete_btn);
		laterLayout = (RelativeLayout) findViewById(R.id.later_layout);
		laterLabelGrid = (NoScrollGridView) findViewById(R.id.later_label_gv);
		hotLabelGrid = (NoScrollGridView) findViewById(R.id.hot_label_gv);
		clearRecordView = (LinearLayout) findViewById(R.id.clear_record_tv);
		// Of the bound views, only the exit and search buttons get click listeners here.
		exitButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The base class handles the click first; this switch only reacts to the exit and search
		// buttons.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.exit_btn:
			this.finish();
			break;
		case R.id.search_btn:
			// Whitespace-only input counts as empty and shows a prompt, but the untrimmed text is
			// what gets recorded and passed on.
			if (StringUtils.isNotEmpty(searchEdit.getText().toString().trim())) {
				if (laterLabels.length > 10) {
					new StringBuffer();
				}
				// Records a "main_search_btn" event with the entered text under the "keyword"
				// parameter before leaving the screen.
				DataCollector.collect(this, "main_search_btn",
						CollectParams.create("keyword", searchEdit.getText()
								.toString()));
				Intent intent = new Intent(SearchActivity.this,
						SearchResultActivity.class);
				// The search text goes to SearchResultActivity under the "KEY_WORDS" extra; this
				// screen stays open underneath it.
				intent.putExtra("KEY_WORDS", searchEdit
						.getText().toString());
				startActivity(intent);
			} else {
				ToastUtil.showToast(SearchActivity.this, "请输入要搜索的内容");
			}
			break;
		}
	}
}
