/*
 * Lists the gifts of one promotion page, taken from the "present_list" argument set by
 * SalesPresentActivity, and opens a gift's product page on tap.
 */
package com.brabevel.mall;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.base.BaseFragment;
import com.brabevel.mall.adapter.GiftAdapter;
import com.brabevel.mall.base.ActivityRouter;
import com.brabevel.mall.bean.product.promotion.GiftBean;

import java.util.ArrayList;
import java.util.List;

public class SalesPresentFragment extends BaseFragment implements AdapterView.OnItemClickListener {

	private ListView listView;
	private GiftAdapter adapter;
	private List<GiftBean> gifts = new ArrayList<>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		 View view = inflater.inflate(R.layout.sales_layout, container, false);
		 listView = (ListView) view.findViewById(R.id.sales_list);
		 bindGifts();
		 return view;
	}
	
	private void bindGifts() {
		Bundle bundle = getArguments();
		// Without arguments the list gets no adapter or click listener, and gifts stays empty.
		if (bundle != null) {
			gifts = bundle.getParcelableArrayList("present_list");
			adapter = new GiftAdapter(getActivity(), gifts);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(this);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row id, not the position, indexes gifts; an id of -1 opens nothing.
		if (id != -1) {
			GiftBean presentBean = gifts.get((int)id);
			// Only the gift's item id is passed; no image is given to the product page.
			ActivityRouter.openProduct(getActivity(), presentBean.itemId, null);
		}
	}
}
