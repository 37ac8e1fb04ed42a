/*
 * Drives a three-level province, city and county picker on an Activity's ListView, with data from
 * AddressDBHelper. Selection holds the current level and the chosen items. Each item click calls
 * select, which through handleSelection loads the next level's rows into the shared items list and
 * moves the level forward. A county click ends this: province, city and county are set as the
 * Activity result and the Activity finishes. The two CheckedTextViews act as breadcrumbs, and
 * clicking one goes back to that level's list. initViews must run first, because it creates the
 * views, the helper and the adapter and then applies any address passed in the launching Intent.
 */
package com.brabevel.mall.address;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.brabevel.common.log.Logger;
import com.brabevel.doctor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址manager控制器
 */
public class AddressManagerPresenter implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * PROVINCE_FLAG, CITY_FLAG and COUNTRY_FLAG are the keys of the three CityVO results put on
	 * the result Intent; RESULT_DATA is read from the launching Intent as the saved AddressVO.
	 */
	public static final String PROVINCE_FLAG = "province_flag";
	public static final String CITY_FLAG = "city_flag";
	public static final String COUNTRY_FLAG = "country_flag";
	public static final String REQUEST_TYPE = "request_type";
	public static final String ADDRESS_DATA = "address_data";
	public static final String RESULT_DATA = "result_data";
	public static final int REQUEST_CODE = 204;

	public static final int LEVEL_PROVINCE = 0;// 省等级
	public static final int LEVEL_CITY = 1;// 城市等级
	public static final int LEVEL_COUNTY = 2;// 区县等级

	private AddressAdapter adapter;
	private ListView listView;
	private AddressDBHelper dbHelper;
	private Activity activity;
	/**
	 * Rows shown by AddressAdapter. handleSelection, showProvinces and applySelection replace this
	 * list as a whole, and the adapter reads it again on each notifyDataSetChanged.
	 */
	private List<CityVO> items = new ArrayList<>();
	private LayoutInflater inflater;

	public CheckedTextView provinceView;
	public CheckedTextView cityView;
	private Selection selection;

	public AddressManagerPresenter(Activity activity, Handler handler) {
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
		selection = new Selection();
	}

	public Selection getSelection() {
		return selection;
	}

	/**
	 * 初始化地址控件
	 */
	public void initViews() {
		provinceView = (CheckedTextView) activity.findViewById(R.id.add_manager_province_tv_id);
		cityView = (CheckedTextView) activity.findViewById(R.id.add_manager_city_tv_id);
		listView = (ListView) activity.findViewById(R.id.add_manager_listview_id);

		// Both breadcrumbs start checked. onClick reads isChecked to choose which level to go back
		// to, then toggles the state.
		provinceView.setChecked(true);
		provinceView.setOnClickListener(this);

		cityView.setChecked(true);
		cityView.setOnClickListener(this);

		listView.setOnItemClickListener(this);
		dbHelper = new AddressDBHelper(activity);
		bindAdapter(listView);
		// resetSelection ends in select, which calls adapter.notifyDataSetChanged, so the adapter
		// must be bound before this call.
		applyResult();
	}

	private void bindAdapter(ListView listView) {
		adapter = new AddressAdapter();
		listView.setAdapter(adapter);
	}

	/**
	 * 选择结果处理
	 */
	private void applyResult() {
		Intent intent = activity.getIntent();
		Bundle bundle = intent.getExtras();
		if (bundle != null && bundle.containsKey(RESULT_DATA)) {
			AddressVO address = (AddressVO) bundle.get(RESULT_DATA);
			bundle.remove(RESULT_DATA);
			selection.savedAddress = address;
			if (address == null) {
				selection.resetSelection(); // 重置选择状态，回到省列表选择状态。
			} else {
				// restoring is still false here, so applySelection jumps straight to the saved
				// city's county list and shows both saved names in the breadcrumbs.
				selection.applySelection(null);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 省份控件被单击
		case R.id.add_manager_province_tv_id:
			Logger.error("省份状态：" + provinceView.isChecked());
			// When checked, the province list is reloaded and the breadcrumb hidden. Otherwise
			// handleSelection at province level reopens the chosen province's cities and moves the
			// level to city. toggle then flips the state for the next click.
			if (provinceView.isChecked()) {
				provinceView.setVisibility(View.GONE);
				selection.handleSelection(null);// 重新加载省列表
				selection.level = LEVEL_PROVINCE;
			} else {
				selection.level = LEVEL_PROVINCE;
				selection.handleSelection(selection.province);
			}
			adapter.notifyDataSetChanged();
			provinceView.toggle();
			break;

		// 城市控件被单击
		case R.id.add_manager_city_tv_id:
			Logger.error("城市状态：" + cityView.isChecked());
			// When checked, going back reloads the chosen province's cities and hides the city
			// breadcrumb. Otherwise handleSelection at city level shows the chosen city's counties
			// again, unless restoring is set.
			if (cityView.isChecked()) {// 此时为城市级别
				selection.level = LEVEL_PROVINCE;
				selection.handleSelection(selection.province);
				cityView.setVisibility(View.GONE);
			} else { // 此时为区县级别
				selection.level = LEVEL_CITY;
				selection.handleSelection(selection.city);
			}
			adapter.notifyDataSetChanged();
			cityView.toggle();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		AddressAdapter arrayAdapter = (AddressAdapter) parent.getAdapter();
		CityVO item = (CityVO) arrayAdapter.getItem(position);

		// A user click clears restoring, so a city click always opens that city's counties instead
		// of taking the restore branch.
		selection.restoring = false;
		selection.select(item);
	}

	/**
	 * 当前省市级地址选择状态
	 */
	public class Selection {

		/**
		 * 地址级别
		 */
		public int level;

		/**
		 * 选中的省
		 */
		public CityVO province;

		/**
		 * 选中的市
		 */
		public CityVO city;

		/**
		 * 选中的区县
		 */
		public CityVO county;

		/**
		 * 选中的地址
		 */
		public AddressVO savedAddress;

		/**
		 * 省城市是否以保存状态处理
		 */
		public boolean restoring;

		/**
		 * 地址是否能编辑
		 */
		public boolean isEditable() {
			// select uses this check: when it is true, a null item reapplies the saved selection
			// instead of returning to the province list.
			return savedAddress != null && savedAddress.isEdit;
		}

		/**
		 * 地址回退复位到初始状态
		 */
		public void resetSelection() {
			select(null);
		}

		/**
		 * Works by current level. At province level the item becomes the province, its cities load
		 * and the level moves to city. At city level the item becomes the city and its counties
		 * load; while restoring, the province's cities reload instead. At county level the pick
		 * completes the result. A null item always shows the province list without changing the
		 * level.
		 */
		private void handleSelection(CityVO item) {
			if (item == null) { // 此为省列表
				showProvinces();
				return;
			}
			// 根据当前level 判断点击的是第几级按钮
			if (selection.level == LEVEL_PROVINCE) { // 当前为省页面
				Logger.error("展开城市列表");
				selection.province = item;
				provinceView.setText(item.name);
				provinceView.setVisibility(View.VISIBLE);
				items = dbHelper.getCities(province.id);
				level = LEVEL_CITY;
			} else if (selection.level == LEVEL_CITY) { // 当前为市页面
				selection.city = item;
				if (!restoring) { // 用户重新点击了市级按钮，需要将区县市显示
					Logger.error("展开区，县列表");
					cityView.setVisibility(View.VISIBLE);
					level = LEVEL_COUNTY;
					if (!cityView.isChecked()) {
						cityView.setChecked(true);
					}
					cityView.setText(item.name);
					items = dbHelper.getCounties(city.id);
				} else { // 管理地址初始化加载，只展开地址为市级状态。
					Logger.error("展开城市列表");
					cityView.setVisibility(View.GONE);
					items = dbHelper.getCities(province.id);
				}
			} else { // 此为县点击状态，关闭界面将点击项传回。
				Logger.error("选中区县");
				Intent intent = new Intent();
				county = item;
				// When province or city is still null, they are rebuilt from savedAddress; without
				// a saved address they are sent as null extras.
				if (province == null || city == null) // 在没有市列表展开状态下，以保存地址进行赋值。
					fillFromAddress();
				intent.putExtra(PROVINCE_FLAG, province);
				intent.putExtra(CITY_FLAG, city);
				intent.putExtra(COUNTRY_FLAG, county);
				activity.setResult(Activity.RESULT_OK, intent);
				activity.finish();
			}
		}

		/**
		 * Builds new CityVO objects, so their parentCode is null and store_id keeps its default.
		 */
		private void fillFromAddress() {
			if (savedAddress != null) {
				province = new CityVO();
				province.id = savedAddress.province;
				province.name = savedAddress.provinceName;
				city = new CityVO();
				city.id = savedAddress.city;
				city.name = savedAddress.cityName;
			}
		}

		/**
		 * 显示省点击列表
		 */
		private void showProvinces() {
			provinceView.setVisibility(View.GONE);
			cityView.setVisibility(View.GONE);
			items = dbHelper.getProvinces();
		}

		/**
		 * 省市保存状态应用
		 */
		private void applySelection(CityVO item) {
			// savedAddress is non-null on both call paths: applyResult calls this only for a
			// non-null address, and select only when isEditable. While restoring, only the current
			// level's list is reloaded and the level stays the same. Otherwise the level jumps to
			// county with savedAddress.city's counties.
			if (item != null) {
				handleSelection(item);
			} else {
				if (restoring) { // 省市地址重新加载状态
					if (selection.level == LEVEL_PROVINCE) {
						showProvinces();
					} else if (selection.level == LEVEL_CITY) {
						items = dbHelper.getCities(savedAddress.province);
						cityView.setVisibility(View.GONE);
					} else {
						items = dbHelper.getProvinces();
					}
				} else { // 省市区已选择状态
					level = LEVEL_COUNTY;
					fillFromAddress();
					provinceView.setText(savedAddress.provinceName);
					cityView.setText(savedAddress.cityName);
					provinceView.setVisibility(View.VISIBLE);
					cityView.setVisibility(View.VISIBLE);
					items = dbHelper.getCounties(savedAddress.city);
				}
			}
		}

		/**
		 * 选择地址项
		 * 
		 * @param item
		 *            null则为回退到省列表选择状态。
		 */
		public void select(CityVO item) {
			// A non-null item always goes to handleSelection. A null item means going back: it
			// shows the province list, unless the saved address is editable, in which case the
			// saved selection is applied again.
			if (!selection.isEditable() || item != null) {
				handleSelection(item);
			} else {
				applySelection(item);
			}
			if (adapter != null)
				listView.removeAllViewsInLayout();
			adapter.notifyDataSetChanged();
		}
	}

	private class AddressAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Reads the current items field on each call, so a replaced list takes effect at the
			// next notifyDataSetChanged.
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ItemViewHolder holder;
			final CityVO item = items.get(position);

			if (convertView == null) {
				// Inflating without a parent drops the layout root's layout parameters, and the
				// ListView supplies its own defaults.
				convertView = inflater.inflate(R.layout.mall_address_manager_list_item, null);
				holder = new ItemViewHolder(convertView);
				holder.bindViews();
				convertView.setTag(holder);
			} else {
				holder = (ItemViewHolder) convertView.getTag();
			}
			// 赋值
			holder.nameView.setText(item.name);
			return convertView;
		}

		private class ItemViewHolder {
			private View itemView;
			TextView nameView;

			public ItemViewHolder(View itemView) {
				this.itemView = itemView;
			}

			/**
			 * 初始化item控件
			 */
			void bindViews() {
				// The name view is found once per inflated row; later binds reuse it through the
				// holder tag.
				nameView = (TextView) itemView.findViewById(R.id.address_manager_listview_item_name_tv_id);
			}
		}
	}
}
