/*
 * Shows collected doctors, hospitals and subjects as a swipe-to-delete list with collection type
 * 3, on top of CollectionBaseFragment, whose page counter and removeCollection it uses.
 * parseResponse appends each page of parsed items to medicines and advances the page counter, and
 * onRefreshReset empties the list before a fresh load. A row is removed either from its swipe
 * delete button or from a long-press popup; both record the item in selectedMedicine before
 * calling removeCollection, and onCollectionRemoved later drops that same item and shows the empty
 * state when nothing is left. Tapping a row opens the screen that matches its type.
 */
package com.brabevel.doctor.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brabevel.doctor.R;
import com.brabevel.doctor.adapter.SwipeDeleteAdapter;
import com.brabevel.doctor.bean.ImportantTypeEntity;
import com.brabevel.doctor.bean.MedicineBean;
import com.brabevel.doctor.ui.activity.DoctorDetailActivity;
import com.brabevel.doctor.ui.activity.HospitalActivity;
import com.brabevel.doctor.ui.activity.KeshiActivity;
import com.brabevel.doctor.ui.base.CollectionBaseFragment;
import com.brabevel.doctor.ui.widget.DeletePopupWindow;
import com.brabevel.doctor.utils.ImportantTypeTextHelper;
import com.brabevel.doctor.utils.JSONHelper;
import com.brabevel.doctor.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class MedicineFragment extends CollectionBaseFragment {
	private List<MedicineBean> medicines = new ArrayList<MedicineBean>();
	private MedicineAdapter adapter;
	private MedicineBean selectedMedicine;
	@Override
	protected void initCollectionView() {
		// The adapter's getItemViewType and getView read the fragment's medicines list directly,
		// so changes to that list appear after notifyDataSetChanged.
		adapter = new MedicineAdapter(medicines,context4);
		listView.setAdapter(adapter);
		collectType = 3;
	}

	/**
	 * Maps each collected item to one of three row layouts and reuses a holder stored in the row's
	 * tag, so recycled rows skip the view lookups.
	 */
	class MedicineAdapter extends SwipeDeleteAdapter{

		public static final int TYPE_DOCTOR = 1;
		public static final int TYPE_HOSPITAL = 2;
		public static final int TYPE_SUBJECT = 3;

		DoctorHolder doctorHolder;
		SubjectHolder subjectHolder;
		HospitalHolder hospitalHolder;
		public MedicineAdapter(List<MedicineBean> beans, Context context) {
			super(beans, context);
		}

		@Override
		public int getViewTypeCount() {
			// ListView requires each view type to be below this count; the types used are 1 to 3,
			// so 4 leaves room for them with 0 unused.
			return 4;
		}

		@Override
		public int getItemViewType(int position) {
			int type;
			// 21: hospital, 22: subject, anything else is shown as a doctor
			switch (medicines.get(position).type){
				case 21:
					type = TYPE_HOSPITAL;
					break;
				case 22:
					type = TYPE_SUBJECT;
					break;
				default:
					type = TYPE_DOCTOR;
					break;
			}
			return type;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final MedicineBean bean = medicines.get(position);
			switch (getItemViewType(position)){
				case TYPE_DOCTOR:
					// A recycled view always comes from a row of the same view type, so its tag
					// can be cast to the matching holder.
					if (convertView == null){
						convertView = View.inflate(context, R.layout.gz_medicine_doctor_item, null);
						doctorHolder = new DoctorHolder(convertView);
						convertView.setTag(doctorHolder);
					}else {
						doctorHolder = (DoctorHolder) convertView.getTag();
					}
					bindCommonListeners(doctorHolder, bean);
					doctorHolder.nameView.setText(bean.title);
					doctorHolder.titleView.setText(bean.job_title);
					doctorHolder.subjectView.setText(bean.type_name);
					doctorHolder.hospitalView.setText(bean.hospital);
					break;
				case TYPE_HOSPITAL:
					if (convertView == null){
						convertView = View.inflate(context, R.layout.gz_medicine_hospital_item, null);
						hospitalHolder = new HospitalHolder(convertView);
						convertView.setTag(hospitalHolder);
					}else {
						hospitalHolder = (HospitalHolder) convertView.getTag();
					}
					bindCommonListeners(hospitalHolder, bean);
					hospitalHolder.nameView.setText(bean.title);

					// Every badge is set to visible or gone in both branches, because a recycled
					// row may still show the badges of the hospital it displayed before.
					if (bean.important_type.isEmpty()){
						hospitalHolder.youshiView.setVisibility(View.GONE);
					}else {
						hospitalHolder.youshiView.setVisibility(View.VISIBLE);
						List<ImportantTypeEntity> importantTypes = bean.important_type;
						ImportantTypeTextHelper.showImportantTypes(context, hospitalHolder.youshiView, importantTypes, false);

					}
					// The grade badge appears only when level_name equals the fixed grade text; a
					// null or empty level hides it.
					if (StringUtils.isNotEmpty(bean.level_name) && bean.level_name.equals("三甲")){
						hospitalHolder.sanjiaView.setVisibility(View.VISIBLE);
					}else {
						hospitalHolder.sanjiaView.setVisibility(View.GONE);
					}
					// Only hospital_type_id 1 shows this badge.
					if (bean.hospital_type_id == 1){
						hospitalHolder.gongliView.setVisibility(View.VISIBLE);
					}else {
						hospitalHolder.gongliView.setVisibility(View.GONE);
					}
					// An allow_medicare of 0 hides the medicare badge; any other value shows it.
					if (bean.allow_medicare == 0){
						hospitalHolder.yibaoView.setVisibility(View.GONE);
					}else {
						hospitalHolder.yibaoView.setVisibility(View.VISIBLE);
					}

					break;
				// The default case renders TYPE_SUBJECT rows, the only type left.
				default:
					if (convertView == null){
						convertView = View.inflate(context, R.layout.gz_medicine_subject_item, null);
						subjectHolder = new SubjectHolder(convertView);
						convertView.setTag(subjectHolder);
					}else {
						subjectHolder = (SubjectHolder) convertView.getTag();
					}
					bindCommonListeners(subjectHolder, bean);
					subjectHolder.nameView.setText(bean.title);
					subjectHolder.hospitalView.setText(bean.hospital);
					break;
			}
			return convertView;
		}

		private void bindCommonListeners(final SwipeHolder holder, final MedicineBean bean){
			// The fragment receives swipe status changes, and the row is closed so a recycled row
			// never appears already swiped open.
			holder.swipeView.setOnSwipeStatusChangeListener(MedicineFragment.this);
			holder.swipeView.close();
			holder.deleteView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// selectedMedicine must be set before removeCollection, because
					// onCollectionRemoved removes whatever it holds once the removal finishes.
					selectedMedicine = bean;
					MedicineFragment.this.removeCollection(bean, true);
				}
			});
			holder.contentView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					// A long press asks for confirmation in a popup and, on confirm, takes the
					// same removal path as the delete button; returning true consumes the press so
					// no click follows.
					new DeletePopupWindow(context,v).setOnDeleteListener(new DeletePopupWindow.OnDeleteListener() {
						@Override
						public void onConfirm() {
							selectedMedicine = bean;
							MedicineFragment.this.removeCollection(bean, true);
						}
					});
					return true;
				}
			});
			holder.contentView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Any open swipe rows are closed first, then the item's type chooses the
					// screen: 21 a hospital, 20 a doctor detail, 22 a subject; other types, shown
					// as doctor rows, open nothing. Integer.parseInt throws NumberFormatException
					// if target_id is not a whole number.
					if (MedicineFragment.this.swipeViews.size() > 0){
						MedicineFragment.this.closeOtherSwipeViews();
					}
					if (bean.type == 21){
						MedicineFragment.this.startActivity(HospitalActivity.createIntent(context,Integer.parseInt(bean.target_id)));
					}else if(bean.type == 20){
						Intent intent = new Intent(context,DoctorDetailActivity.class);
						intent.putExtra("DOCTOR_GLOBAL_ID", Integer.parseInt(bean.target_id));
						MedicineFragment.this.startActivity(intent);
					}else if (bean.type == 22){
						MedicineFragment.this.startActivity(KeshiActivity.createIntent(context, Integer.parseInt(bean.target_id),bean.title));
					}
				}
			});
		}

		/**
		 * Holders cache row views after one findViewById each; SwipeHolder supplies the swipe,
		 * delete and content views that bindCommonListeners wires.
		 */
		class DoctorHolder extends SwipeHolder {
			TextView nameView, titleView, subjectView, hospitalView;
			public DoctorHolder(View itemView) {
				super(itemView);
				nameView = (TextView) itemView.findViewById(R.id.doctor_name);
				titleView = (TextView) itemView.findViewById(R.id.doctor_title);
				subjectView = (TextView) itemView.findViewById(R.id.doctor_subject);
				hospitalView = (TextView) itemView.findViewById(R.id.doctor_hospital);
			}
		}

		class HospitalHolder extends SwipeHolder{
			TextView nameView,sanjiaView,gongliView,yibaoView, youshiView;
			public HospitalHolder(View itemView) {
				super(itemView);
				nameView = (TextView) itemView.findViewById(R.id.hospital_name);
				sanjiaView = (TextView) itemView.findViewById(R.id.sanjia_image);
				gongliView = (TextView) itemView.findViewById(R.id.gongli_image);
				yibaoView = (TextView) itemView.findViewById(R.id.yibao_image);
				youshiView = (TextView) itemView.findViewById(R.id.youshi_tv);
			}
		}

		class SubjectHolder extends SwipeHolder{
			TextView nameView,hospitalView;

			public SubjectHolder(View itemView) {
				super(itemView);
				nameView = (TextView) itemView.findViewById(R.id.subject_name);
				hospitalView = (TextView) itemView.findViewById(R.id.subject_hospital);
			}
		}
	}

	@Override
	protected void onRefreshReset() {
		// Empties the list when a refresh restarts, so the append in parseResponse begins from an
		// empty list.
		medicines.clear();
	}

	/**
	 * An empty result or empty data returns false and leaves the list untouched. Otherwise the
	 * items are appended and the page counter advances by one. A missing bean or data counts as empty.
	 */
	@Override
	protected boolean parseResponse(String result) {
		if (StringUtils.isNotEmpty(result)){
			MedicineBean bean = JSONHelper.getObject(result,MedicineBean.class);
			if (bean != null && bean.data != null && !bean.data.isEmpty()){
				medicines.addAll(bean.data);
				adapter.notifyDataSetChanged();
				currentPage2++;
				return true;
			}else {
				return false;
			}
		}else {
			return false;
		}
	}

	@Override
	protected void onCollectionRemoved() {
		// List.remove drops the first item equal to selectedMedicine; once the list is empty the
		// empty-collection view is shown.
		medicines.remove(selectedMedicine);
		adapter.notifyDataSetChanged();
		if (medicines.isEmpty()){
			showEmptyCollection();
		}
	}

	@Override
	protected boolean shouldShowErrorPage() {
		// An error page is asked for only when no items are loaded; with items present this
		// returns false.
		return medicines.size() == 0;
	}



}
