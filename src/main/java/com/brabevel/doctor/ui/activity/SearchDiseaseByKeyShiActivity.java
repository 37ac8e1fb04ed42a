/*
 * Shows a department list beside a wrap of disease tags, all fed by one endpoint: a call with
 * get_ke_shi_list set to KE_SHI_ROOT_FLAG returns the departments, and calls with type_id return
 * one department's diseases. Once the department list arrives, the first department is checked and
 * its diseases are fetched. Disease lists and their inflated tag views are cached per type id, so
 * returning to a department rebuilds the tags without a request. Tapping a tag opens that
 * disease's page.
 */
package com.brabevel.doctor.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ScrollView;

import com.brabevel.doctor.R;
import com.brabevel.doctor.adapter.DepartmentSubAdapter;
import com.brabevel.doctor.bean.DepartmentBean;
import com.brabevel.doctor.bean.SearchDiseaseKeShiBean;
import com.brabevel.doctor.ui.base.BaseActivity;
import com.brabevel.doctor.ui.widget.AutoScrollListView;
import com.brabevel.doctor.ui.widget.Progressly;
import com.brabevel.doctor.ui.widget.WordWrapView;
import com.brabevel.doctor.utils.AppUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 科室对应疾病列表
 */
public class SearchDiseaseByKeyShiActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	/** 科室类型标示 */
	private static final int KE_SHI_ROOT_FLAG = 2;

	/**
	 * Every request goes to this one URL, so responses are told apart only by the params they were
	 * sent with.
	 */
	private static final String TYPE_AND_DISEASE = "http://api.example/AppApi/api1_5/Disease/getTypeAndDisease";
	private static final String GET_KE_SHI_LIST = "get_ke_shi_list";
	private static final String TYPE_ID = "type_id";

	private WordWrapView tagWrapView;
	private ScrollView scrollContainer;
	private AutoScrollListView departmentList;
	private DepartmentSubAdapter departmentAdapter;

	private Progressly diseaseProgress, keShiProgress;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gz_search_disease_by_ke_shi);

		diseaseProgress = (Progressly) findViewById(R.id.progressly_disease);
		keShiProgress = (Progressly) findViewById(R.id.progressly_keshi);
		// Retry reloads diseases for the department the adapter reports as checked; nothing is
		// sent when none is checked.
		diseaseProgress.setOnRefreshClickListener(new Progressly.OnRefreshClickListener() {
			@Override
			public void onRefreshClick() {
				DepartmentBean.DataEntity checkedItem = departmentAdapter.getCheckedItem();
				if (checkedItem != null) {
					diseaseProgress.showLoading();
					requestDiseases(-1, checkedItem.getId());
				}
			}
		});
		keShiProgress.setOnRefreshClickListener(new Progressly.OnRefreshClickListener() {
			@Override
			public void onRefreshClick() {
				// Retry repeats the initial department-list request.
				requestDiseases(KE_SHI_ROOT_FLAG, null);
			}
		});
		keShiProgress.setBackgroundColor(getResources().getColor(R.color.common_background_color));
		SearchDiseaseResultActivity.search(getWindow().getDecorView(), new SearchDiseaseResultActivity.SearchCallback() {
			@Override
			public void search(String search) {
				super.search(search);
				startActivity(SearchDiseaseResultActivity.newIntent(SearchDiseaseByKeyShiActivity.this, search));
			}
		});
		scrollContainer = (ScrollView) findViewById(R.id.scrollView);
		tagWrapView = (WordWrapView) findViewById(R.id.view_wordWrap);
		tagWrapView.setRowTwoItem(true);
		departmentList = (AutoScrollListView) findViewById(R.id.lv_department);
		departmentList.setOnItemClickListener(this);

		requestDiseases(KE_SHI_ROOT_FLAG, null);
	}

	/**
	 * A flag of zero or below omits get_ke_shi_list, and a null or empty typeId omits type_id; for
	 * example (2, null) asks for departments and (-1, "5") for the diseases of type 5.
	 */
	private void requestDiseases(int keShiFlag, String typeId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", AppUtil.buildSign());
		if(!TextUtils.isEmpty(typeId)) {
			params.put(TYPE_ID, typeId);
		}
		if(keShiFlag > 0) {
			params.put(GET_KE_SHI_LIST, String.valueOf(keShiFlag));
		}
		sendRequest(0, TYPE_AND_DISEASE, params);
	}

	@Override
	protected void onRequestErrorWithParams(String msg, String url, Map<String, String> params) {
		super.onRequestErrorWithParams(msg, url, params);
		// Routes failures by type_id: with it the disease panel shows the retry text, without it
		// the department panel does.
		if (!TextUtils.isEmpty(params.get(TYPE_ID))) {
			diseaseProgress.setWarnTxt(getResources().getString(R.string.gz_load_again));
		} else {
			keShiProgress.setWarnTxt(getResources().getString(R.string.gz_load_again));
		}
	}

	@Override
	protected void onRequestSucceededWithParams(String response, String url, Map<String, String> params) {
		super.onRequestSucceededWithParams(response, url, params);
		SearchDiseaseKeShiBean bean = SearchDiseaseKeShiBean.fromJson(response);
		if(bean != null && bean.getCode() == 200) {
			String flagStr = params.get(GET_KE_SHI_LIST);
			String typeStr = params.get(TYPE_ID);
			// The department branch runs only when the flag param equals KE_SHI_ROOT_FLAG as text.
			if (!TextUtils.isEmpty(flagStr) && flagStr.equals(String.valueOf(KE_SHI_ROOT_FLAG))) {
				//科室
				keShiProgress.setProgress(false);
				List<DepartmentBean.DataEntity> departments = bean.getKeShiList();
				if(departments != null && departments.size() > 0) {
					departmentAdapter = new DepartmentSubAdapter(SearchDiseaseByKeyShiActivity.this, departments);
					departmentList.setAdapter(departmentAdapter);
					// Checks position 0 and immediately requests its diseases, so the screen opens
					// with the first department filled in.
					departmentAdapter.setChecked(0, true);
					departmentAdapter.notifyDataSetChanged();

					diseaseProgress.showLoading();
					requestDiseases(-1, departments.get(0).getId());
				}
			} else if(!TextUtils.isEmpty(typeStr)) { // 科室对应的疾病
				diseaseProgress.setProgress(false);
				List<SearchDiseaseKeShiBean.DataEntity> diseases = bean.getData();
				int typeId = 0;
				try {
					// A type_id that is not a number leaves typeId at 0, and the response is then
					// neither cached nor shown.
					typeId = Integer.parseInt(typeStr);
				} catch (NumberFormatException ignore) {}
				if(typeId > 0) {
					diseasesByType.put(typeId, diseases);
					showDiseaseTags(typeId, diseases);
				}
			}
		}
	}

	/**
	 * Disease lists per department type id, filled from responses and read on department taps to
	 * avoid repeat requests.
	 */
	private SparseArray<List<SearchDiseaseKeShiBean.DataEntity>> diseasesByType
			= new SparseArray<List<SearchDiseaseKeShiBean.DataEntity>>();
	/**
	 * Tag views inflated per type id, kept so showDiseaseTags can reuse them and
	 * uncheckDiseaseTags can reach every box.
	 */
	private SparseArray<List<View>> checkBoxesByType = new SparseArray<List<View>>();

	@Override
	public void onItemClick(AdapterView<?> parent, View child, int position, long id) {
		// The adapter's item id serves both as the scroll target and as the index to check.
		final int itemId = (int) parent.getAdapter().getItemId(position);
		departmentList.requestScrollTo(itemId, true);
		departmentAdapter.clearSelection();
		departmentAdapter.setChecked(itemId, true);
		departmentAdapter.notifyDataSetChanged();

		// The row's department entity is stored under key_tag; rows without it only update the
		// selection highlight.
		Object tag = child.getTag(R.string.key_tag);
		if (tag != null) {
			uncheckDiseaseTags();
			DepartmentBean.DataEntity entity = (DepartmentBean.DataEntity) tag;
			int typeId = 0;
			try {
				typeId = Integer.parseInt(entity.getId());
			} catch (NumberFormatException ignore) {}
			if(typeId > 0) {
				List<SearchDiseaseKeShiBean.DataEntity> diseases = diseasesByType.get(typeId);
				if(diseases == null) {
					diseaseProgress.showLoading();
					requestDiseases(-1, entity.getId());
				} else
					showDiseaseTags(typeId, diseases);
			}
		}
	}

	private void uncheckDiseaseTags() {
		// Walks the cached views of every type, not only the type currently shown.
		for(int i = 0; i < checkBoxesByType.size(); i ++) {
			List<View> views = checkBoxesByType.valueAt(i);
			if(views != null) {
				for(int j = 0; j < views.size(); j ++) {
					View child = views.get(j);
					CheckBox option = (CheckBox) child.findViewById(R.id.cb_department_item);
					option.setChecked(false);
				}
			}
		}
	}

	private class DiseaseClickListener implements View.OnClickListener {
		private SearchDiseaseKeShiBean.DataEntity entity;
		public DiseaseClickListener(SearchDiseaseKeShiBean.DataEntity entity) {
			this.entity = entity;
		}
		@Override
		public void onClick(View v) {
			CheckBox item = (CheckBox) v;
			// Unchecks the box on tap so the tag looks unselected when the user comes back.
			item.setChecked(false);
			Intent intent = DiseaseMainPageActivity.getStartIntent(SearchDiseaseByKeyShiActivity.this,
					String.valueOf(entity.getDisease_id()), entity.getDisease_name());
			startActivity(intent);
		}
	}

	/**
	 * Clears the wrap and adds one view per disease, reusing a cached view at each index that has
	 * one and inflating the rest. With 3 cached views and 5 diseases, views 0–2 are reused and 3–4
	 * are inflated and appended, leaving 5 cached. Reused views keep the text and listener they
	 * were built with.
	 */
	private void showDiseaseTags(int typeId, List<SearchDiseaseKeShiBean.DataEntity> diseases) {
		if(diseases != null) {
			tagWrapView.removeAllViews();
			List<View> views = checkBoxesByType.get(typeId);
			if(views == null)
				views = new ArrayList<View>();
			int cacheCount = views.size();
			LayoutInflater inflater = LayoutInflater.from(this);
			for (int i = 0; i < diseases.size(); i++) {
				View child;
				if (cacheCount == 0 || cacheCount <= i || views.get(i) == null) {
					child = inflater.inflate(R.layout.gz_menu_department_point_warp_item, null);
					CheckBox option = (CheckBox) child.findViewById(R.id.cb_department_item);

					SearchDiseaseKeShiBean.DataEntity entity = diseases.get(i);
					String disStr = entity.getDisease_name();
					if (TextUtils.isEmpty(disStr))
						disStr = " ";
					option.setText(disStr);

					option.setOnClickListener(new DiseaseClickListener(entity));
					child.setTag(entity);
					views.add(child);
				} else {
					child = views.get(i);
				}
				tagWrapView.addView(child);
			}
			checkBoxesByType.put(typeId, views);
		}
	}
}
