/*
 * Shows a list of nearby hospitals under a scrollable header, built on BaseHospitalActivity, which
 * takes the request address, sort keys, menu types and list container from the overrides here.
 * onViewsReady wires the header and records the top layout's height once it is first laid out.
 * onMenuClick later scrolls the layout by that height, so after a menu selection the list sits
 * under the menu.
 */
package com.brabevel.doctor.ui.activity;

import android.view.View;
import android.view.ViewTreeObserver;

import com.brabevel.doctor.R;
import com.brabevel.doctor.bean.NearbyHospitalBean;
import com.brabevel.doctor.ui.base.menu.SelectionMenuGroup;
import com.brabevel.doctor.ui.widget.scrollablelayoutlib.ScrollableHelper;
import com.brabevel.doctor.ui.widget.scrollablelayoutlib.ScrollableLayout;

public class FindDrugNearbyHospitalActivity extends BaseHospitalActivity implements ScrollableHelper.OnSwipeStatusChangeListener {
	private ScrollableLayout scrollableLayout;
	private int headerHeight = 0;
	private View nearbyHeaderView;
	private DiseaseDetailLoader hospitalHelper;

	@Override
	protected int getContentLayoutId() {
		return R.layout.gz_find_drug;
	}

	@Override
	protected void onViewsReady() {
		super.onViewsReady();

		setTitle("找医院");

		setMenuAnchorView(findViewById(R.id.menuAnchorView));
		hospitalHelper = new DiseaseDetailLoader(this, "传我个疾病id", "url");
		final View topLayout = findViewById(R.id.top_layout);
		scrollableLayout = (ScrollableLayout) findViewById(R.id.scrollableLayout);
		scrollableLayout.getHelper().setOnSwipeStatusChangeListener(this);
		// On every scroll the top layout's translation is reset to 0, so it moves only with the
		// scrollable layout itself.
		scrollableLayout.setOnScrollListener(new ScrollableLayout.OnScrollListener() {
			@Override
			public void onScroll(int currentY, int maxY) {
				if (topLayout != null)
					com.nineoldandroids.view.ViewHelper.setTranslationY(topLayout, 0.0F);
			}
		});

		topLayout.measure(0, 0);
		// The height is read in the first pre-draw pass, after layout, and the listener removes
		// itself so it runs only once; until then headerHeight stays 0.
		topLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				topLayout.getViewTreeObserver().removeOnPreDrawListener(this);
				headerHeight = topLayout.getHeight();
				return true;
			}
		});
	}

	@Override
	protected boolean useHeadBar() {
		return true;
	}

	@Override
	public void onHospitalClick(NearbyHospitalBean.DataEntity item) {
		super.onHospitalClick(item);
	}

	public boolean isAutoRefresh() {
		return false;
	}

	@Override
	public String getRequestUrl() {
		return "http://api.example/AppApi/api1_5/Hospital/getHospitalList";
	}

	@Override
	public String[] getSortKeys() {
		return new String[] { "distance" };
	}

	@Override
	public void onMenuClick(View clickView, SelectionMenuGroup.OnMenuClickListener.Type type) {
		super.onMenuClick(clickView, type);
		// While headerHeight is still 0, before the first draw, this scroll does nothing.
		scrollableLayout.scrollBy(0, headerHeight);
	}

	@Override
	public View getListContainer() {
		return getListView();
	}

	@Override
	public String[] getMenuTypes() {
		return new String[] { "type_Point", "type_Hospital", "city_menu_type_normal" };
	}

}
