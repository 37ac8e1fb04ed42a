/*
 * Builds the disease-finder home screen from three requests sent in onCreate: a category list that
 * fills a cover-flow of population groups, a department list that fills tab headers, and a
 * seasonal list shown as common diseases. Every response comes back through
 * onRequestSucceededWithParams, which tells them apart by URL and, for the shared type-and-disease
 * endpoint, by whether get_ke_shi_list was sent. Selecting a cover-flow item or a tab loads that
 * group's diseases, caches them by id in SparseArrays and cancels any request still pending for
 * the same pager. paginateDiseases splits each disease list into pages of sixteen for the matching
 * ViewPager.
 */
package com.brabevel.doctor.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;

import com.android.volley.Request;
import com.brabevel.doctor.R;
import com.brabevel.doctor.adapter.SearchDiseasePageAdapter;
import com.brabevel.doctor.adapter.SearchDiseaseAdapter;
import com.brabevel.doctor.adapter.CommonDiseaseAdapter;
import com.brabevel.doctor.bean.BaseBean;
import com.brabevel.doctor.bean.CommonDiseaseBean;
import com.brabevel.doctor.bean.CommonDiseaseBean.CommonDiseaseListBean;
import com.brabevel.doctor.bean.SearchDiseaseBean;
import com.brabevel.doctor.bean.SearchDiseaseKeShiBean;
import com.brabevel.doctor.bean.SearchDiseaseListBean;
import com.brabevel.doctor.bean.SickBean;
import com.brabevel.doctor.ui.base.BaseActivity;
import com.brabevel.doctor.ui.widget.Progressly;
import com.brabevel.doctor.ui.widget.StretchedListView;
import com.brabevel.doctor.ui.widget.fancycoverflow.FancyCoverFlow;
import com.brabevel.doctor.ui.widget.infiniteindicator.indicator.CircleIndicator;
import com.brabevel.doctor.ui.widget.infiniteindicator.indicator.TabPageIndicator;
import com.brabevel.doctor.utils.JSONHelper;
import com.brabevel.doctor.utils.StringUtils;
import com.brabevel.doctor.utils.AppUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 找疾病首页
 */
public class SearchDiseaseActivity extends BaseActivity {
	/**
	 * Wrapper around the common-disease list; shown only when the seasonal request returns a
	 * non-empty list, hidden when that list is empty or the request fails.
	 */
	private View commonDiseaseContainer;
	private StretchedListView commonDiseaseList;
	private CommonDiseaseAdapter commonDiseaseAdapter;

	/**
	 * Assigned only in setupKeShiTabs and setupPeoplePager, so showKeShiPages and showPeoplePages
	 * depend on the matching list response having been handled first.
	 */
	private ViewPager peoplePager, keShiPager;
	private CircleIndicator peopleIndicator, keShiIndicator;
	private Progressly peopleProgress, keShiProgress;
	/** cache diseases by category id */
	private SparseArray<List<SickBean>> diseasesByCategory = new SparseArray<List<SickBean>>();
	/** cache diseases by type id */
	private SparseArray<List<SickBean>> diseasesByType = new SparseArray<List<SickBean>>();
	/** record diseases request */
	private List<Request> categoryRequests = new ArrayList<Request>();
	/** record diseases request */
	private List<Request> typeRequests = new ArrayList<Request>();

	/**
	 * Backing list shared with commonDiseaseAdapter; the seasonal response appends to it and then
	 * notifies the adapter.
	 */
	private List<CommonDiseaseListBean> commonDiseases = new ArrayList<CommonDiseaseListBean>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gz_search_disease);
		setTitle("疾病");

		commonDiseaseContainer = findViewById(R.id.ll_common_disease);
		peopleProgress = (Progressly) findViewById(R.id.progressly_people);
		keShiProgress = (Progressly) findViewById(R.id.progressly_keshi);

		// Each response is routed by its URL, so these three calls can complete in any order.
		requestCategoryList();
		requestKeShiList();
		requestSeasonGaofaList();
		findViewById(R.id.btn_all).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(SearchDiseaseActivity.this, SearchDiseaseByKeyShiActivity.class));
			}
		});
		commonDiseaseList = (StretchedListView) findViewById(R.id.lv_common_disease);
		commonDiseaseAdapter = new CommonDiseaseAdapter(this, commonDiseases);
		commonDiseaseList.setAdapter(commonDiseaseAdapter);
		// Hooks the search box in the decor view; each submitted query opens the result screen
		// with that text.
		SearchDiseaseResultActivity.search(getWindow().getDecorView(), new SearchDiseaseResultActivity.SearchCallback() {
			@Override
			public void search(String search) {
				super.search(search);
				startActivity(SearchDiseaseResultActivity.newIntent(SearchDiseaseActivity.this, search));
			}
		});
		commonDiseaseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Rows carry their CommonDiseaseListBean under key_tag; a row without one does
				// nothing when tapped.
				Object tag = view.getTag(R.string.key_tag);
				if (tag != null && tag instanceof CommonDiseaseListBean) {
					CommonDiseaseListBean item = (CommonDiseaseListBean) tag;
					startActivity(DiseaseMainPageActivity.getStartIntent(SearchDiseaseActivity.this, String.valueOf
							(item.getId()), item.getName()));
				}
			}
		});
	}

	/** 设置科室 */
	private void setupKeShiTabs(final List<SearchDiseaseKeShiBean.DataEntity> tabs) {
		keShiPager = (ViewPager) findViewById(R.id.pager_keshi);
		keShiIndicator = (CircleIndicator) findViewById(R.id.indicator_keshi);
		TabPageIndicator tabIndicator = (TabPageIndicator) findViewById(R.id.tabPageIndicator);
		tabIndicator.setData(tabs);
		tabIndicator.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int which) {
				super.onPageSelected(which);
				// Ignores a selected index beyond the received tab list.
				if (tabs.size() > which) {
					//stop past request
					while (typeRequests.size() > 0) {
						// Each pending request is removed from the list even if already cancelled,
						// so the loop always ends with the list empty; Volley does not deliver
						// cancelled responses, which keeps an earlier tab's result from replacing
						// the current tab's pages.
						Request request = typeRequests.get(0);
						if (request != null && !request.isCanceled())
							request.cancel();
						typeRequests.remove(request);
					}
					//request diseases with current type
					SearchDiseaseKeShiBean.DataEntity entity = tabs.get(which);
					int tabId = entity.getType_id();
					// Cache keyed by type_id; it only holds lists that came back non-empty.
					List<SickBean> temp = diseasesByType.get(tabId);
					if (temp != null) {
						keShiProgress.setProgress(false);
						// Cache hit: clears the loading state and repaginates with no network
						// call.
						paginateDiseases(HOME_PATH + TYPE_AND_DISEASE, temp);
					} else {
						keShiProgress.showLoading();
						requestTypeDiseases(tabId);
					}
				}
			}
		});
		// Starts on the first tab; skipped when the response had no tabs.
		if (tabs.size() > 0) {
			tabIndicator.setCurrentItem(0);
		}
	}

	/** 设置人群 */
	private void setupPeoplePager(final List<SearchDiseaseBean> diseases) {
		peoplePager = (ViewPager) findViewById(R.id.pager_people);
		peopleIndicator = (CircleIndicator) findViewById(R.id.indicator_people);

		FancyCoverFlow coverFlow = (FancyCoverFlow) findViewById(R.id.cover_flow_people);
		SearchDiseaseAdapter adapter = new SearchDiseaseAdapter(this, diseases, 0);
		coverFlow.setAdapter(adapter);
		adapter.attachTo(coverFlow, null);

		adapter.setItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				view.getTag(R.string.key_tag);

				if (diseases != null && diseases.size() > position) {
					// Paginating an empty list yields zero pages, which clears the previous
					// group's diseases from the people pager before the new group's arrive.
					paginateDiseases(HOME_PATH
							+ CATEGORY_DISEASE_LIST, new ArrayList<SickBean>());
					//stop past requests
					while (categoryRequests.size() > 0) {
						Request request = categoryRequests.get(0);
						if (request != null && !request.isCanceled())
							request.cancel();
						categoryRequests.remove(request);
					}

					SearchDiseaseBean entity = diseases.get(position);
					// Keyed by the category id that requestCategoryDiseases sent, filled on
					// success only for non-empty lists.
					List<SickBean> temp = diseasesByCategory.get(entity.id);
					if (temp != null) {
						peopleProgress.setProgress(false);
						paginateDiseases(HOME_PATH + CATEGORY_DISEASE_LIST, temp);
					} else {
						peopleProgress.showLoading();
						requestCategoryDiseases(entity.id);
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				//do nothing
			}
		});
	}

	private void showPeoplePages(List<List<SickBean>> listPages) {
		SearchDiseasePageAdapter adapter = new SearchDiseasePageAdapter(this, listPages);
		peoplePager.setAdapter(adapter);
		peopleIndicator.setViewPager(peoplePager, 0);
		// Dots are hidden when there is at most one page.
		peopleIndicator.setVisibility(listPages.size() <= 1 ? View.GONE : View.VISIBLE);
	}

	private void showKeShiPages(List<List<SickBean>> listPages) {
		SearchDiseasePageAdapter adapter = new SearchDiseasePageAdapter(this, listPages);
		keShiPager.setAdapter(adapter);
		// Unlike the people pager, the department indicator stays visible even with a single page.
		keShiIndicator.setViewPager(keShiPager, 0);
	}

	/**
	 * Request URLs and the response routing both compare against HOME_PATH plus one of the names
	 * below, so the two sides must use the same constants.
	 */
	private static final String HOME_PATH = "http://api.example/AppApi/api1_5/Disease/";
	private static final String CATEGORY_LIST = "getCategoryList";
	private static final String CATEGORY_DISEASE_LIST = "getCategoryDiseaseList";
	private static final String TYPE_AND_DISEASE = "getTypeAndDisease";
	private static final String SEASON_GAOFA_LIST = "getSeasonGaofaList";
	private static final String GET_KE_SHI_LIST = "get_ke_shi_list";
	private static final String CATEGORY_ID = "category_id";
	private static final String TYPE_ID = "type_id";

	private void requestCategoryList() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("parent_id", "4");
		params.put("token", AppUtil.buildSign());
		sendRequest(0, HOME_PATH + CATEGORY_LIST, params);
	}

	private void requestKeShiList() {
		Map<String, String> params = new HashMap<String, String>();
		// This marker is what lets the success handler tell the department-list call apart from
		// per-type disease calls to the same endpoint.
		params.put(GET_KE_SHI_LIST, "1");
		params.put("token", AppUtil.buildSign());
		sendRequest(0, HOME_PATH + TYPE_AND_DISEASE, params);
	}

	private void requestCategoryDiseases(int id) {
		Map<String, String> params = new HashMap<String, String>();
		// Asks for page 1 with up to 2000 rows so the whole category arrives in one response;
		// paging is done locally by paginateDiseases.
		params.put("page", String.valueOf(1));
		params.put("row", String.valueOf(2000));
		params.put("token", AppUtil.buildSign());
		params.put(CATEGORY_ID, String.valueOf(id));

		// Recorded so the next cover-flow selection can cancel it.
		Request request = sendRequest(0, HOME_PATH + CATEGORY_DISEASE_LIST, params);
		categoryRequests.add(request);
	}

	private void requestTypeDiseases(int id) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", AppUtil.buildSign());
		params.put(TYPE_ID, String.valueOf(id));

		// Recorded so the next tab selection can cancel it.
		Request request = sendRequest(0, HOME_PATH + TYPE_AND_DISEASE, params);
		typeRequests.add(request);
	}

	private void requestSeasonGaofaList() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", AppUtil.buildSign());
		sendRequest(0, HOME_PATH + SEASON_GAOFA_LIST, params);
	}


	@Override
	protected void onRequestSucceededWithParams(String response, String url, Map<String, String> params) {
		// The department-list branch has to be tested before the generic disease branch, because
		// both use the type-and-disease URL and only the get_ke_shi_list parameter separates them.
		super.onRequestSucceededWithParams(response, url, params);
		//人群列表
		if (url.equals(HOME_PATH + CATEGORY_LIST)) {
			SearchDiseaseListBean baseBean = SearchDiseaseListBean.fromJson(response);
			// Only code 200 counts as success; any other code leaves the cover-flow unset.
			if (baseBean != null && baseBean.getCode() == 200) {
				setupPeoplePager(baseBean.getData());
			}
		}
		//科室列表
		else if (url.equals(HOME_PATH + TYPE_AND_DISEASE) && !TextUtils.isEmpty(params.get(GET_KE_SHI_LIST))) {
			SearchDiseaseKeShiBean baseBean = SearchDiseaseKeShiBean.fromJson(response);
			if (baseBean != null && baseBean.getCode() == 200) {
				setupKeShiTabs(baseBean.getData());
			}
		}//疾病列表(按人群或科室)
		else if (url.equals(HOME_PATH + CATEGORY_DISEASE_LIST) //
				|| url.equals(HOME_PATH + TYPE_AND_DISEASE)) {
			BaseBean baseBean = JSONHelper.getObject(response, BaseBean.class);
			if (baseBean != null && baseBean.getCode() == 200) {
				List<SickBean> data = null;
				if (url.equals(HOME_PATH + CATEGORY_DISEASE_LIST)) {
					peopleProgress.setProgress(false);
					// The category response's data field is taken as a raw JSON string and parsed
					// into SickBean objects; an empty string gives null and nothing is shown.
					String json = (String) JSONHelper.getField(response, "data", 0);
					data = StringUtils.isNotEmpty(json) ? JSONHelper.getList(json, SickBean.class) : null;
				} else {
					keShiProgress.setProgress(false);
					SearchDiseaseKeShiBean bean = SearchDiseaseKeShiBean.fromJson(response);
					// The per-type response is parsed with the department bean and its disease
					// list is taken from it.
					data = bean.getDiseaseList();
				}

				// Empty or missing lists are neither cached nor paginated, so selecting that group
				// again sends a new request.
				if (data != null && !data.isEmpty()) {
					// cache diseases with category
					if (url.equals(HOME_PATH + CATEGORY_DISEASE_LIST)) {
						String requestIdStr = params.get(CATEGORY_ID);
						if (!TextUtils.isEmpty(requestIdStr)) {
							// The id comes from the request's own params, so the cache key matches
							// what was asked for even if the selection has moved since.
							int requestId = Integer.parseInt(requestIdStr);
							diseasesByCategory.put(requestId, data);
						}
					} // cache diseases with type
					else if (url.equals(HOME_PATH + TYPE_AND_DISEASE)) {
						String typeStr = params.get(TYPE_ID);
						if (!TextUtils.isEmpty(typeStr)) {
							int typeId = Integer.parseInt(typeStr);
							diseasesByType.put(typeId, data);
						}
					}
					paginateDiseases(url, data);
				}
			} else {
				// A non-200 code sets the failed state on whichever panel issued the call.
				if (url.equals(HOME_PATH + CATEGORY_DISEASE_LIST)) {
					peopleProgress.setProgress(true);
				} else if (url.equals(HOME_PATH + TYPE_AND_DISEASE)) {
					keShiProgress.setProgress(true);
				}
			}
		} else if (url.equals(HOME_PATH + SEASON_GAOFA_LIST)) {
			CommonDiseaseBean bean = CommonDiseaseBean.fromJson(response);
			if (bean != null && bean.getCode() == 200) {
				List<CommonDiseaseListBean> data = bean.getData();
				if (data != null && data.size() > 0) {
					// Appends rather than replaces, so each successful response adds its items to
					// the shared list.
					commonDiseases.addAll(bean.getData());
					commonDiseaseAdapter.notifyDataSetChanged();
					commonDiseaseContainer.setVisibility(View.VISIBLE);
				} else {
					commonDiseaseContainer.setVisibility(View.GONE);
				}
			}
		}
	}

	@Override
	protected void onRequestErrorWithParams(String msg, String url, Map<String, String> params) {
		super.onRequestErrorWithParams(msg, url, params);
		// Only per-type disease failures (those with type_id) touch the department panel; a failed
		// department-list call matches none of these branches.
		if (url.equals(HOME_PATH + CATEGORY_DISEASE_LIST)) {
			peopleProgress.setProgress(true);
		} else if (url.equals(HOME_PATH + TYPE_AND_DISEASE) && !TextUtils.isEmpty(params.get(TYPE_ID))) {
			keShiProgress.setProgress(true);
		} else if (url.equals(HOME_PATH + SEASON_GAOFA_LIST)) {
			commonDiseaseContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * Moves items one at a time into pages of 16; after each full page it stops once fewer than 16
	 * remain, and that remainder becomes the last page. For example, 40 items give pages of 16, 16
	 * and 8, 10 items give one page of 10, 16 give one page, and an empty list gives no pages.
	 */
	private void paginateDiseases(String url, List<SickBean> data) {
		List<List<SickBean>> listPages = new ArrayList<List<SickBean>>();
		List<SickBean> tempList = new ArrayList<SickBean>(data);
		List<SickBean> sublist = new ArrayList<SickBean>();
		int index = 0;
		while (tempList.size() > 0) {
			sublist.add(tempList.get(0));
			tempList.remove(0);
			if (++index == 16) {
				listPages.add(sublist);
				sublist = new ArrayList<SickBean>();
				index = 0;

				if (tempList.size() < 16) {
					break;
				}
			}
		}
		if (sublist.size() > 0) {
			listPages.add(sublist);
		}
		// Holds the items left over when the loop breaks early.
		if (tempList.size() > 0) {
			listPages.add(tempList);
		}
		// The URL chooses the target pager, so callers pass the endpoint path rather than a flag.
		if (url.equals(HOME_PATH + CATEGORY_DISEASE_LIST)) {
			showPeoplePages(listPages);
		} else if (url.equals(HOME_PATH + TYPE_AND_DISEASE)) {
			showKeShiPages(listPages);
		}
	}
}
