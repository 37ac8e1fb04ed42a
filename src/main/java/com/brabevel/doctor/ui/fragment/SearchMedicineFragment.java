/*
 * Builds the medicine-search screen, where four lists (subject tags, hot brands, high chronic
 * diseases and category diseases) are filled by four requests that loadAllData sends each time the
 * view is created. Every response goes through onRequestSucceeded or onRequestError. A code-200
 * response has its data field saved in preferences under a key chosen by URL, while a failed or
 * non-200 response falls back to that saved copy. dispatchList then picks the target list by URL
 * and appends to it. A radio group switches between two inner lists, and currentTab, kept in step
 * with that switch, tells the scrollable layout which list it is scrolling.
 */
package com.brabevel.doctor.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.brabevel.common.login.LoginActivity;
import com.brabevel.doctor.R;
import com.brabevel.doctor.adapter.BrandAdapter;
import com.brabevel.doctor.adapter.HotSickAdapter;
import com.brabevel.doctor.adapter.SubjectAdapter;
import com.brabevel.doctor.adapter.SubjectAdapter2;
import com.brabevel.doctor.bean.BaseBean;
import com.brabevel.doctor.bean.BrandBean;
import com.brabevel.doctor.bean.SickBean;
import com.brabevel.doctor.bean.SubjectBean;
import com.brabevel.doctor.ui.activity.BrandMedicineActivity;
import com.brabevel.doctor.ui.activity.CategorySickActivity;
import com.brabevel.doctor.ui.activity.HospitalActivity;
import com.brabevel.doctor.ui.activity.MedicineGradeActivity;
import com.brabevel.doctor.ui.activity.MyCaseActivity;
import com.brabevel.doctor.ui.activity.SearchMedicineActivity;
import com.brabevel.doctor.ui.base.BaseFragment;
import com.brabevel.doctor.ui.widget.NoScrollGridView;
import com.brabevel.doctor.ui.widget.scrollablelayoutlib.ScrollableHelper;
import com.brabevel.doctor.ui.widget.scrollablelayoutlib.ScrollableLayout;
import com.brabevel.doctor.utils.AppUtil;
import com.brabevel.doctor.utils.JSONHelper;
import com.brabevel.doctor.utils.PreferenceUtils;
import com.brabevel.doctor.utils.StringUtils;
import com.brabevel.mall.SearchActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fragment is its own listener for button clicks, item clicks, radio changes and the scroll
 * helper's list lookup, so each callback branches on the view id it receives.
 */
public class SearchMedicineFragment extends BaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener,
        ScrollableHelper.OnSwipeStatusChangeListener {
	private RadioGroup medicineGroup;
	private RadioButton subjectButton, humanButton;
	private ListView sickListView, humanListView;
	private NoScrollGridView hotSickGrid, hotBrandGrid;
	private HotSickAdapter hotSickAdapter;
	private BrandAdapter hotBrandAdapter;
	private SubjectAdapter subjectAdapter;
	private SubjectAdapter2 categoryAdapter;
	private ImageView backButton;
	private Context context;
	/**
	 * These four lists are handed to adapters in initViews and are only changed in place (clear
	 * and add), so the adapters keep seeing the same objects; assigning a new list to one of these
	 * fields would cut it off from its adapter.
	 */
	private List<SickBean> chronicSicks = new ArrayList<>();
	private List<BrandBean> brands = new ArrayList<>();
	private List<SubjectBean> subjects = new ArrayList<>();
	private List<SickBean> categorySicks = new ArrayList<>();
	// 分类列表当前用户选择显示内容
	private int currentTab = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.search_medicine, container, false);
		// Kept in a field because the adapters, the intents and the preference reads and writes
		// all use it later.
		context = getActivity();

		initViews(view);

		return view;
	}

	private void initViews(final View view) {
		TextView title = (TextView) view.findViewById(R.id.tv_title);
		backButton = (ImageView) view.findViewById(R.id.back_btn);
		backButton.setOnClickListener(this);
		// Hosted in SearchMedicineActivity, the fragment acts as a standalone screen with a back
		// button and no bottom view; in any other host the back button is hidden and bottom_view
		// is shown.
		if (getActivity() instanceof SearchMedicineActivity) {
			backButton.setVisibility(View.VISIBLE);
			view.findViewById(R.id.bottom_view).setVisibility(View.GONE);
		} else {
			backButton.setVisibility(View.GONE);
			view.findViewById(R.id.bottom_view).setVisibility(View.VISIBLE);
		}
		title.setText("用药");
		view.findViewById(R.id.iv_search).setOnClickListener(this);
		final View headerView = view.findViewById(R.id.header_layout);
		ScrollableLayout mScrollLayout = (ScrollableLayout) view.findViewById(R.id.scrollableLayout);
		// From here on, the layout calls getListContainer() to find the inner list, so currentTab
		// must match the list that is visible.
		mScrollLayout.getHelper().setOnSwipeStatusChangeListener(this);

		mScrollLayout.setOnScrollListener(new ScrollableLayout.OnScrollListener() {
			@Override
			public void onScroll(int currentY, int maxY) {
				if (headerView != null) {
					// Resets the header's Y translation to 0 on every scroll callback, so the
					// scroll position never shifts the header itself.
					com.nineoldandroids.view.ViewHelper.setTranslationY(headerView, 0.0F);
				}
			}
		});

		sickListView = (ListView) view.findViewById(R.id.sick_list);
		humanListView = (ListView) view.findViewById(R.id.human_list);
		hotSickGrid = (NoScrollGridView) view.findViewById(R.id.hot_sick);
		hotBrandGrid = (NoScrollGridView) view.findViewById(R.id.hot_brand);
		medicineGroup = (RadioGroup) view.findViewById(R.id.medicine_group);
		subjectButton = (RadioButton) view.findViewById(R.id.subject_button);
		humanButton = (RadioButton) view.findViewById(R.id.human_button);
		subjectAdapter = new SubjectAdapter(context, subjects);
		categoryAdapter = new SubjectAdapter2(context, categorySicks);
		sickListView.setAdapter(subjectAdapter);
		humanListView.setAdapter(categoryAdapter);
		hotSickAdapter = new HotSickAdapter(context, chronicSicks);
		hotBrandAdapter = new BrandAdapter(context, brands);
		hotSickGrid.setAdapter(hotSickAdapter);
		hotBrandGrid.setAdapter(hotBrandAdapter);
		// Only the brand grid and the two lists are registered here, and onItemClick switches on
		// exactly these three ids.
		hotBrandGrid.setOnItemClickListener(this);
		sickListView.setOnItemClickListener(this);
		humanListView.setOnItemClickListener(this);
		medicineGroup.setOnCheckedChangeListener(this);
		view.findViewById(R.id.scan_history).setOnClickListener(this);
		view.findViewById(R.id.my_case).setOnClickListener(this);
		view.findViewById(R.id.medicine_grade).setOnClickListener(this);
		// Runs on every onCreateView, so a recreated view fetches all four lists again.
		loadAllData();
	}

	private void loadAllData() {
		// The lists outlive the view, so drop items left from an earlier view before loading again.
		subjects.clear();
		brands.clear();
		chronicSicks.clear();
		categorySicks.clear();
		// All four requests pass the same first argument 0 to sendRequest, so responses are told
		// apart only by their URL in dispatchList, cacheResponse and parseResponse.
		requestTagList();
		requestBrandList();
		requestChronicList();
		requestCategoryList();
	}

	@Override
	public void onClick(View v) {
		// Stays null for back_btn, so that case only finishes the activity and starts nothing.
		Intent intent = null;
		switch (v.getId()) {
		case R.id.back_btn:
			getActivity().finish();
			break;
		// 搜索
		case R.id.iv_search:
			intent = new Intent(context, SearchActivity.class);
			break;
		// 扫描历史
		case R.id.scan_history:
			intent = new Intent(context, HospitalActivity.class);
			break;
		case R.id.my_case:
			// 我的病例
			if (isLoggedIn()) {
				intent = new Intent(context, MyCaseActivity.class);
			} else {
				// Without a login, LoginActivity is opened with the my-case string resource id
				// under USER_ACTION in place of the case screen.
				intent = new Intent(context, LoginActivity.class);
				intent.putExtra("USER_ACTION", R.string.medicine_my_case);
			}
			break;
		case R.id.medicine_grade:
			// 好评用药
			intent = new Intent(context, MedicineGradeActivity.class);
			break;
		}
		if (intent != null) {
			startActivity(intent);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		Intent intent = null;
		switch (parent.getId()) {
		// 品牌药
		case R.id.hot_brand:
			// position indexes brands directly, which relies on the grid showing brands in list
			// order; the empty check keeps get from running on an empty list.
			if (brands != null && !brands.isEmpty()) {
				intent = new Intent(context, BrandMedicineActivity.class);
				intent.putExtra("brand", brands.get(position));
			}
			break;
		case R.id.sick_list:
			intent = new Intent(context, CategorySickActivity.class);
			// Type 0 marks an entry from sickListView (SubjectBean, name from tag_name) and type 1
			// below marks one from humanListView (SickBean, name from name).
			intent.putExtra("type", 0);
			intent.putExtra("categoryId", subjects.get(position).id);
			intent.putExtra("categoryName", subjects.get(position).tag_name);
			break;
		case R.id.human_list:
			intent = new Intent(context, CategorySickActivity.class);
			intent.putExtra("type", 1);
			intent.putExtra("categoryId", categorySicks.get(position).id);
			intent.putExtra("categoryName", categorySicks.get(position).name);
			break;
		}
		if (intent != null) {
			startActivity(intent);
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Checking the button that is already active does nothing; visibility changes only when
		// currentTab actually changes.
		if (checkedId == subjectButton.getId()) {
			if (currentTab != 0) {
				currentTab = 0;
				sickListView.setVisibility(View.VISIBLE);
				humanListView.setVisibility(View.GONE);
			}
		} else if (checkedId == humanButton.getId()) {
			if (currentTab != 1) {
				currentTab = 1;
				sickListView.setVisibility(View.GONE);
				humanListView.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public View getListContainer() {
		// Called by the scroll helper registered in initViews; if currentTab and the visible list
		// disagreed, the layout would scroll a hidden list.
		return currentTab == 0 ? sickListView : humanListView;
	}

	private void requestTagList() {
		Map<String, String> params = new HashMap<>();
		params.put("type", "0");
		params.put("is_group", "1");
		// A fresh sign from AppUtil.buildSign is placed under token for each request.
		params.put("token", AppUtil.buildSign());
		sendRequest(0, "http://app.example/AppApi/api1_5/Index/getTagList", params);
	}

	private void requestChronicList() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", AppUtil.buildSign());
		sendRequest(0, "http://app.example/AppApi/api1_5/Disease/getHighChronicDiseaselist", params);
	}

	private void requestBrandList() {
		Map<String, String> params = new HashMap<>();
		params.put("token", AppUtil.buildSign());
		sendRequest(0, "http://app.example/AppApi/api1_5/Drug/getBrandList", params);
	}

	private void requestCategoryList() {
		Map<String, String> params = new HashMap<>();
		params.put("parent_id", "4");
		params.put("token", AppUtil.buildSign());
		sendRequest(0, "http://app.example/AppApi/api1_5/Disease/getCategoryList", params);
	}

	@Override
	protected void onRequestSucceeded(String response, String url) {
		super.onRequestSucceeded(response, url);
		// data starts as "", so a code-200 reply whose data field is empty reaches dispatchList
		// with nothing to add, and the cache is not read in that case.
		String data = "";
		BaseBean responseData = JSONHelper.getObject(response, BaseBean.class);
		if (responseData != null && responseData.getCode() == 200) {
			data = (String) JSONHelper.getField(response, "data", 0);
			if (StringUtils.isNotEmpty(data)) {
				// Only non-empty data is cached, so an empty successful reply never overwrites a
				// copy that is already stored.
				cacheResponse(url, data);
			}
		} else {
			// 如果不成功就从cache中取
			data = parseResponse(url);
		}
		dispatchList(data, url);
	}

	@Override
	protected void onRequestError(String msg, String url) {
		super.onRequestError(msg, url);
		// On a request error the stored copy for that URL is replayed; when nothing is stored,
		// dispatchList does nothing unless StringUtils.isNotEmpty accepts the value.
		dispatchList(parseResponse(url), url);
	}

	// 解析请求结果 更新adapter
	private void dispatchList(String data, String url) {
		// Items are appended rather than replaced, which depends on loadAllData having cleared the
		// lists; a second response for the same URL within one view would add its items again.
		if (StringUtils.isNotEmpty(data)) {
			if (url.equals("http://app.example/AppApi/api1_5/Index/getTagList")) {
				List<SubjectBean> dataList = JSONHelper.getList(data, SubjectBean.class);
				if (dataList != null && !dataList.isEmpty()) {
					//判断是否有二级列表
					for (SubjectBean subjectBean :dataList) {
						if (subjectBean.child.isEmpty()){
							subjects.add(subjectBean);
						}else {
							subjects.addAll(subjectBean.child);
						}
					}
					subjectAdapter.notifyDataSetChanged();
				}
			} else if (url.equals("http://app.example/AppApi/api1_5/Drug/getBrandList")) {
				brands.addAll(JSONHelper.getList(data, BrandBean.class));
				if (brands != null && !brands.isEmpty()) {
					hotBrandAdapter.notifyDataSetChanged();
				}
			} else if (url.equals("http://app.example/AppApi/api1_5/Disease/getHighChronicDiseaselist")) {
				chronicSicks.addAll(JSONHelper.getList(data, SickBean.class));
				if (chronicSicks != null && !chronicSicks.isEmpty()) {
					hotSickAdapter.notifyDataSetChanged();
				}
			} else if (url.equals("http://app.example/AppApi/api1_5/Disease/getCategoryList")) {
				categorySicks.addAll(JSONHelper.getList(data, SickBean.class));
				if (categorySicks != null && !categorySicks.isEmpty()) {
					categoryAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	// 成功返回后把数据保存到缓存中
	private void cacheResponse(String url, String data) {
		// Key suffixes are tag list 0, chronic list 1, brand list 2, and 3 for any other URL (the
		// category list); parseResponse repeats this mapping, so both copies must change together.
		String key;
		if (url.equals("http://app.example/AppApi/api1_5/Index/getTagList")) {
			key = "MEDICINESEARCH_" + 0;
		} else if (url.equals("http://app.example/AppApi/api1_5/Disease/getHighChronicDiseaselist")) {
			key = "MEDICINESEARCH_" + 1;
		} else if (url.equals("http://app.example/AppApi/api1_5/Drug/getBrandList")) {
			key = "MEDICINESEARCH_" + 2;
		} else {
			key = "MEDICINESEARCH_" + 3;
		}
		String cache = PreferenceUtils.getStringOrNull(context, key);
		// Skips the write when the stored string already equals the new data.
		if (!StringUtils.isEmpty(cache) && cache.equals(data)) {
			return;
		} else {
			PreferenceUtils.putString(context, key, data);
		}
	}

	// 读取缓存中的数据
	private String parseResponse(String url) {
		String key, cache;
		if (url.equals("http://app.example/AppApi/api1_5/Index/getTagList")) {
			key = "MEDICINESEARCH_" + 0;
		} else if (url.equals("http://app.example/AppApi/api1_5/Disease/getHighChronicDiseaselist")) {
			key = "MEDICINESEARCH_" + 1;
		} else if (url.equals("http://app.example/AppApi/api1_5/Drug/getBrandList")) {
			key = "MEDICINESEARCH_" + 2;
		} else {
			key = "MEDICINESEARCH_" + 3;
		}
		// Uses the same key mapping as cacheResponse and returns whatever getStringOrNull gives
		// when nothing was stored.
		cache = PreferenceUtils.getStringOrNull(context, key);
		return cache;
	}
}
