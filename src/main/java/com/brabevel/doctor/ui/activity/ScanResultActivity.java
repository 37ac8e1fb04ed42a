/*
 * Shows the drugs passed in the intent under SCAN_LIST_KEY, or a no-result view with a button
 * leading to search when the list is absent or empty. Both pull directions are disabled, so the
 * list is never refetched, and tapping a row opens that drug's page.
 */
package com.brabevel.doctor.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.brabevel.doctor.R;
import com.brabevel.doctor.adapter.DrugListAdapter;
import com.brabevel.doctor.bean.DrugBean;
import com.brabevel.doctor.ui.base.BasePullToListViewActivity;
import com.brabevel.doctor.ui.widget.listview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class ScanResultActivity extends BasePullToListViewActivity implements
		AdapterView.OnItemClickListener {

	/**
	 * The extra must hold an ArrayList of DrugBean, because the value is cast to that type when
	 * read.
	 */
	public static final String SCAN_LIST_KEY = "SCAN_LIST";
	private DrugListAdapter adapter;
	private RelativeLayout noResultView;
	private PullToRefreshListView listView;
	private List<DrugBean> drugs;
	private Context context;
	private Button goSearchButton;

	@Override
	protected int getContentLayoutId() {
		return R.layout.scan_result_layout;
	}

	@Override
	public void onCreate(Bundle savedInstanceSate) {
		super.onCreate(savedInstanceSate);
		context = this;
		setTitle("扫码结果");
		initResultViews();
		// The button sits in the no-result view; finishing removes this screen, so Back from
		// search skips it.
		goSearchButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(context, com.brabevel.mall.SearchActivity.class));
				finish();
			}
		});
	}

	private void initResultViews() {
		listView = getPullToRefreshListView();
		noResultView = (RelativeLayout) findViewById(R.id.no_result_view);
		goSearchButton = (Button) findViewById(R.id.go_search_btn);
		drugs = new ArrayList<DrugBean>();
		// If reading or casting the extra throws, drugs keeps the empty list assigned just above
		// and the no-result view is shown; an absent extra returns null, which leads to the same
		// view.
		try {
			drugs = (ArrayList<DrugBean>) getIntent().getSerializableExtra(
					ScanResultActivity.SCAN_LIST_KEY);
		} catch (Exception e) {
		}
		if (drugs == null) {
			pullToRefreshListView.setVisibility(View.GONE);
			noResultView.setVisibility(View.VISIBLE);
		} else if (drugs.size() == 0) {
			pullToRefreshListView.setVisibility(View.GONE);
			noResultView.setVisibility(View.VISIBLE);
		} else {
			// The adapter is only created when there are drugs to show, so adapter stays null on
			// the no-result path.
			adapter = new DrugListAdapter(context, false, drugs, false);
			pullToRefreshListView.setAdapter(adapter);
			pullToRefreshListView.setOnItemClickListener(this);
		}
	}

	@Override
	protected boolean isPullDownEnabled() {
		return false;
	}

	@Override
	protected boolean isPullFromEndEnabled() {
		return false;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The click position is one higher than the list index: position 1 maps to drugs.get(0).
		DrugBean drug = drugs.get(position - 1);
		startActivity(DrugMainPageActivity.createIntent(context, drug.getId(),
				drug.getProduct_no(), null));
	}
}
