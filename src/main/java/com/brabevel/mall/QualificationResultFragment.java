/*
 * Shows a read-only summary of a qualification request and its review state. initData takes the
 * bean from the fragment arguments and puts its head, qualification and certificate image URLs
 * into three PictureAdapter grids. updateStatusView then picks one of three tip panels by status,
 * and bindData fills in the text fields. The commit-again button marks the bean with status 3 and
 * asks QualificationActivity to show the form page with it.
 */
package com.brabevel.mall;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabevel.common.network.image.ImageLoader2;
import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.base.BaseFragment;
import com.brabevel.mall.base.BaseListAdapter;
import com.brabevel.mall.bean.qualification.QualificationRequestBean;
import com.brabevel.mall.widget.RemesuGridView;

import java.util.ArrayList;
import java.util.List;

public class QualificationResultFragment extends BaseFragment {

	private View rootView;
	private View infoParentLayout;
	private View commitTipLayout;
	private View errorTipLayout;
	private View successTipLayout;
	private Button commitAgainButton;
	private TextView infoTitleText;
	private TextView infoTitle1Text;
	private TextView infoTitle2Text;
	private TextView positionalTitleText;
	private TextView hospitalText;
	private TextView qualificationNumberText;
	private TextView vocationalNumberText;
	private TextView errorReasonText;
	private RemesuGridView headGrid;
	private RemesuGridView qualificationsGrid;
	private RemesuGridView vocationalGrid;
	/**
	 * Taken from the arguments under ViewDataIndentify. The adapters and bindData read it
	 * directly, so it must be set before initData builds the adapters.
	 */
	private QualificationRequestBean requestBean;
	private PictureAdapter headAdapter;
	private PictureAdapter qualificationsAdapter;
	private PictureAdapter vocationalAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_qualificationresult, container, false);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// initViews must run first, since initData and updateStatusView use the views it finds.
		initViews();
		initData();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	private void initViews() {

		infoTitleText = (TextView) rootView.findViewById(R.id.infomation_tip);
		infoTitle1Text = (TextView) rootView.findViewById(R.id.infomation_tip1);
		infoTitle2Text = (TextView) rootView.findViewById(R.id.infomation_tip2);

		commitTipLayout = rootView.findViewById(R.id.commit_tip_lay);
		errorTipLayout = rootView.findViewById(R.id.error_tip_lay);
		successTipLayout = rootView.findViewById(R.id.success_tip_lay);
		infoParentLayout = rootView.findViewById(R.id.infomation_parent);
		// The info section stays hidden until updateStatusView has chosen a panel.
		infoParentLayout.setVisibility(View.GONE);
		positionalTitleText = (TextView) rootView.findViewById(R.id.title);
		errorReasonText = (TextView) rootView.findViewById(R.id.error_reason);
		commitAgainButton = (Button) rootView.findViewById(R.id.commit_again);

		hospitalText = (TextView) rootView.findViewById(R.id.service_agencies);
		qualificationNumberText = (TextView) rootView.findViewById(R.id.numbers);
		vocationalNumberText = (TextView) rootView.findViewById(R.id.vocational_numbers);

		headGrid = (RemesuGridView) rootView.findViewById(R.id.head_grid);
		qualificationsGrid = (RemesuGridView) rootView.findViewById(R.id.qualifications_grid);
		vocationalGrid = (RemesuGridView) rootView.findViewById(R.id.vocational_grid);

		commitAgainButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Falls back to an empty bean, so the activity always receives a non-null request
				// with status 3.
				if(requestBean == null){requestBean = new QualificationRequestBean();}
				requestBean.setStatus(3);
				((QualificationActivity)activity).showQualificationPage(requestBean);
			}
		});
	}

	private void initData() {
		// If arguments exist but hold no bean under the key, an empty bean is used. Without
		// arguments, requestBean keeps its current value.
		if(getArguments() != null){
			requestBean = (QualificationRequestBean) getArguments().get("ViewDataIndentify");
			if(requestBean == null)requestBean = new QualificationRequestBean();
		}
		// The head grid always gets a one-item list holding getPicture's value, even when that
		// value is an empty string.
		headAdapter = new PictureAdapter(new ArrayList<String>() {{
			add(requestBean.getPicture());
		}}, activity);
		qualificationsAdapter = new PictureAdapter(requestBean.getQualificationImgList(), activity);
		vocationalAdapter = new PictureAdapter(requestBean.getCertificatImgList(), activity);
		headGrid.setAdapter(headAdapter);
		qualificationsGrid.setAdapter(qualificationsAdapter);
		vocationalGrid.setAdapter(vocationalAdapter);
		updateStatusView();
	}

	private void updateStatusView() {
		// Statuses 0 and 4 share the commit tip, 1 shows the success tip, and 2 shows the error
		// tip with the review reason. Any other value, such as 3, leaves the three panels as the
		// layout set them.
		switch (requestBean.getStatus()) {
			case 0://待审核页面
			case 4:
				commitTipLayout.setVisibility(View.VISIBLE);
				errorTipLayout.setVisibility(View.GONE);
				successTipLayout.setVisibility(View.GONE);
				break;
			case 1://通过审核页面
				commitTipLayout.setVisibility(View.GONE);
				errorTipLayout.setVisibility(View.GONE);
				successTipLayout.setVisibility(View.VISIBLE);
				break;
			case 2://没有通过的页面
				commitTipLayout.setVisibility(View.GONE);
				errorTipLayout.setVisibility(View.VISIBLE);
				successTipLayout.setVisibility(View.GONE);
				errorReasonText.setText("原因解释:"+requestBean.getReviewReason());
				break;
		}
		// The info section is shown for every status, then filled in by bindData.
		infoParentLayout.setVisibility(View.VISIBLE);
		bindData();
	}



	private void bindData() {
		// Role 1 selects the physician wording; every other role value, including 2, gets the
		// pharmacist wording.
		infoTitleText.setText(requestBean.getRole() == 1 ? "医师资格认证信息:" : "药师资格认证信息:");
		infoTitle1Text.setText(requestBean.getRole() == 1 ? "医师资格证书号:" : "药师资格证书号:");
		infoTitle2Text.setText(requestBean.getRole() == 1 ? "医师执业证书号:" : "药师执业证书号:");
		positionalTitleText.setText(requestBean.getPositionalTitle());
		hospitalText.setText(requestBean.getHospital());
		qualificationNumberText.setText(requestBean.getQualificatId());
		vocationalNumberText.setText(requestBean.getCertificatId());
		// The grids get their lists again from the bean, the same lists the adapters were built
		// with in initData.
		headAdapter.setItems(new ArrayList<String>() {{
			add(requestBean.getPicture());
		}});
		qualificationsAdapter.setItems(requestBean.getQualificationImgList());
		vocationalAdapter.setItems(requestBean.getCertificatImgList());
	}

	/**
	 * Shows each URL as an image through ImageLoader2 and reuses recycled rows through a
	 * ViewHolder kept in the row's tag. The delete icon of picture_item is hidden on every row,
	 * because these grids are only for display.
	 */
	private class PictureAdapter extends BaseListAdapter<String> {
		public PictureAdapter(List<String> dataArr, Context dataCtx){
			super(dataArr, dataCtx);
		}
		@Override
		public View createItemView(int position, View convertView, ViewGroup parent, LayoutInflater inflater) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(getHostContext()).inflate(
						R.layout.picture_item, null);
				holder = new ViewHolder();
				holder.imageView = (ImageView) convertView.findViewById(R.id.image);
				holder.deleteView = (ImageView) convertView.findViewById(R.id.delete);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.deleteView.setVisibility(View.GONE);
			ImageLoader2.loadImage(getHostContext(), getItem(position), holder.imageView);

			return convertView;
		}
	}


	/**
	 * Holds the two image views of a picture_item row, so a recycled row skips findViewById.
	 */
	private class ViewHolder {
		public ImageView imageView;
		public ImageView deleteView;
	}
}
