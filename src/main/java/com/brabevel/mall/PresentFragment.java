/*
 * Lists the products taking part in one promotion, as a search-result list. onAttach takes the
 * activity id from the host's "CATEGORY" extra. loadData sends that id and the current page as
 * JSON to the promotion search method. parseResponse turns the product list into rows through
 * fillRows.
 */
package com.brabevel.mall;

import android.content.Context;

import com.brabevel.mall.base.ApiHelper;
import com.brabevel.mall.bean.product.promotion.PresentSearchModel;
import com.brabevel.mall.bean.search.SearchProduct;
import com.brabevel.mall.bean.product.promotion.SearchOptionInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PresentFragment extends SearchMallResultFragment {

	private String activityId;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Any exception here is swallowed and leaves activityId null. A missing extra instead
		// gives "0", from the default of getIntExtra.
		try {
			activityId = String.valueOf(getActivity().getIntent().getIntExtra("CATEGORY", 0));
		} catch (Exception e) {
		}
	}

	@Override
	public void loadData() {
		Map<String, String> params = ApiHelper.getParams("promotion.searchPromotionProduct");
		params.put("method", "promotion.searchPromotionProduct");

		/**
		 * 搜索条件
		 */
		SearchOptionInfo searchOptions = new SearchOptionInfo();
		searchOptions.activityId = activityId;
		// The page comes from currentPage, so each pull requests the next page.
		searchOptions.pageNo = String.valueOf(currentPage);

		params.put("searchOptionsInfo", ApiHelper.toJson(searchOptions));
		// The request is sent with id 1 to the shared API control URL.
		sendRequest(1, ApiHelper.getApiControlUrl(), params);
	}

	@Override
	public List<SearchProduct[]> parseResponse(String serverData) {
		PresentSearchModel result = ApiHelper.parseJson(serverData, PresentSearchModel.class);


		List<SearchProduct> response = null;

		// A failed or unparsable response, a missing data or promotionResponse, or an empty
		// product list all end with null rather than an empty list.
		if (result != null && result.issuccessful()) {

			if (result.data != null && result.data.promotionResponse != null) {
				response = result.data.promotionResponse.productList;
			}
		}

		List<SearchProduct[]> resultList = null;
		if (response != null && response.size() != 0) {
			resultList = new ArrayList<SearchProduct[]>();
			fillRows(response, resultList);
		}
		return resultList;
	}


}
