/*
 * Collects a physician's or pharmacist's qualification details and photos, uploads the photos,
 * then submits the form in a second request. Clicking submit runs submitForm, which checks each
 * field and grid, gathers the picked image files keyed by photo id and posts them to the upload
 * method. The upload reply arrives in onRequestSucceeded, which maps the returned image URLs back
 * to each grid by photo id, builds requestBean and sends it to the submit method. The submit reply
 * then hands requestBean to the hosting QualificationActivity. The occupation field is set through
 * a dialog and decides the role code and the wording of tips and toasts.
 */
package com.brabevel.mall;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.base.BaseFragment;
import com.brabevel.doctor.utils.AppUtil;
import com.brabevel.doctor.utils.StringUtils;
import com.brabevel.mall.base.ApiHelper;
import com.brabevel.mall.bean.qualification.QualificationRequestBean;
import com.brabevel.mall.bean.qualification.RspUpLoadFile;
import com.brabevel.mall.widget.PickPhoneGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class QualificationFragment extends BaseFragment implements View.OnClickListener{

	/**
	 * The selected value becomes the request's role: physician is sent as 1 and pharmacist as 2.
	 */
	public enum Occupation {
		physician, // 医师
		pharmacist, // 药师
	}

	private View rootView;
	private PickPhoneGridView headGrid;
	private PickPhoneGridView qualificationsGrid;
	private PickPhoneGridView vocationalGrid;
	private EditText positionalTitleEdit;
	private EditText hospitalEdit;
	private EditText qualificationNumberEdit;
	private EditText vocationalNumberEdit;
	private View occupationLayout;
	private TextView occupationText;
	private TextView numbersTip;
	private TextView vocationalTip;
	private Button submitButton;
	/**
	 * Starts as physician, so the physician check mark and role code 1 apply until the user picks
	 * otherwise in the dialog.
	 */
	private Occupation occupation = Occupation.physician;
	/**
	 * Stays null until an upload reply with a URL map arrives. Each such reply rebuilds it from
	 * the current form, and it is passed to the activity once the submit reply comes back.
	 */
	private QualificationRequestBean requestBean;

	/**
	 * onRequestSucceeded tells the two responses apart only by comparing the request URL with submitUrl.
	 * Any other URL, including the upload URL with its query suffix, is handled as an upload
	 * reply.
	 */
	private static final String uploadUrl = ApiHelper.getMethodUrl("upload.picture");
	/**
	 * Compared with equals against the URL of each reply, so it must match the string later passed
	 * to sendRequest exactly.
	 */
	private static final String submitUrl = ApiHelper.getMethodUrl("qualification.submit");

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_qualification, container, false);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Every lookup goes through the hosting activity's view tree rather than rootView, so each
		// id must already be present in the activity's window when this runs.
		occupationLayout = activity.findViewById(R.id.occupation_lay);
		occupationLayout.setOnClickListener(this);
		occupationText = (TextView) activity.findViewById(R.id.occupation);
		numbersTip = (TextView) activity.findViewById(R.id.numbers_tip);
		vocationalTip = (TextView) activity.findViewById(R.id.vocational_tip);
		positionalTitleEdit = (EditText) activity.findViewById(R.id.title);
		hospitalEdit = (EditText) activity.findViewById(R.id.service_agencies);
		qualificationNumberEdit = (EditText) activity.findViewById(R.id.numbers);
		vocationalNumberEdit = (EditText) activity.findViewById(R.id.vocational_numbers);

		headGrid = (PickPhoneGridView) activity.findViewById(R.id.head_grid);
		// The head grid allows one cropped square image. The two certificate grids below allow up
		// to three each, also cropped square and editable.
		headGrid.setSignalMode(true);
		headGrid.setMutiSelectMaxSize(1);
		headGrid.getFunctionConfigBuilder().setEnableCrop(true);
		headGrid.getFunctionConfigBuilder().setEnableEdit(true);
		headGrid.getFunctionConfigBuilder().setCropSquare(true);

		qualificationsGrid = (PickPhoneGridView) activity.findViewById(R.id.qualifications_grid);
		qualificationsGrid.setSignalMode(false);
		qualificationsGrid.setMutiSelectMaxSize(3);
		qualificationsGrid.getFunctionConfigBuilder().setEnableCrop(true);
		qualificationsGrid.getFunctionConfigBuilder().setEnableEdit(true);
		qualificationsGrid.getFunctionConfigBuilder().setCropSquare(true);

		vocationalGrid = (PickPhoneGridView) activity.findViewById(R.id.vocational_grid);
		vocationalGrid.setSignalMode(false);
		vocationalGrid.setMutiSelectMaxSize(3);
		vocationalGrid.getFunctionConfigBuilder().setEnableCrop(true);
		vocationalGrid.getFunctionConfigBuilder().setEnableEdit(true);
		vocationalGrid.getFunctionConfigBuilder().setCropSquare(true);
		submitButton = (Button) activity.findViewById(R.id.submit_btn);
		submitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the submit button and the occupation row register this fragment as their listener,
		// so any other id falls to the no-op default.
		switch (v.getId()){
			case R.id.submit_btn:
				onSubmitClick();
				break;
			case R.id.occupation_lay:
				showOccupationDialog();
				break;

			default:
				break;
		}
	}

	private void submitForm() {
		// The upload loops below stop at size minus one, so each grid list's last entry is never
		// uploaded. Fewer than two entries therefore means no photo was picked.
		if (headGrid.getDatas().size() < 2) {
			showToast("请选择头像~");
			return;
		}
		if (StringUtils.isEmpty(positionalTitleEdit.getText().toString().trim())) {
			showToast("请输入职称~");
			return;
		}
		if (StringUtils.isEmpty(hospitalEdit.getText().toString().trim())) {
			showToast("请输入服务机构~");
			return;
		}
		if (StringUtils.isEmpty(qualificationNumberEdit.getText().toString().trim())) {
			// Toast wording follows the occupation currently chosen in the dialog.
			showToast("请输入" + (occupation == Occupation.physician ? "医师" : "药师") + "资格证书号~");
			return;
		}
		if (qualificationsGrid.getDatas().size() < 2) {
			showToast("请上传" + (occupation == Occupation.physician ? "医师" : "药师") + "执业证书照片~");
			return;
		}
		if (StringUtils.isEmpty(vocationalNumberEdit.getText().toString().trim())) {
			showToast("请输入" + (occupation == Occupation.physician ? "医师" : "药师") + "执业证书号~");
			return;
		}
		if (vocationalGrid.getDatas().size() < 2) {
			showToast("请上传" + (occupation == Occupation.physician ? "医师" : "药师") + "执业证书照片~");
			return;
		}

		// The progress dialog stays up across both requests. It is dismissed by the submit reply,
		// a failed upload reply, or onRequestError.
		submitButton.setEnabled(false);
		showMessage("");
		// Files are keyed by photo id as a decimal string, and the upload reply's URL map is
		// matched on that key. A photo whose file no longer exists on disk is left out without
		// notice. If two photos share an id, only the later one is kept.
		Map<String, File> files = new HashMap<>();
		for (int i=0; i<headGrid.getDatas().size()-1; i++) {
			File imgFile = new File(headGrid.getDatas().get(i).getPhotoPath());
			if (imgFile.exists()) {
				files.put(headGrid.getDatas().get(i).getPhotoId() + "", imgFile);
			}
		}
		for (int i=0; i<qualificationsGrid.getDatas().size()-1; i++) {
			File imgFile = new File(qualificationsGrid.getDatas().get(i).getPhotoPath());
			if (imgFile.exists()) {
				files.put(qualificationsGrid.getDatas().get(i).getPhotoId() + "", imgFile);
			}
		}
		for (int i=0; i<vocationalGrid.getDatas().size()-1; i++) {
			File imgFile = new File(vocationalGrid.getDatas().get(i).getPhotoPath());
			if (imgFile.exists()) {
				files.put(vocationalGrid.getDatas().get(i).getPhotoId() + "", imgFile);
			}
		}

		// The upload method's parameters are appended as a query tail that starts and ends with an
		// ampersand. For parameters a=1 and b=2 the suffix is &a=1&b=2&, in the map's iteration
		// order. The same parameters are also passed as the third argument.
		Map<String, String> map = ApiHelper.getParams("upload.picture");
		String url = "&";
		if (map != null) {
			Iterator<String> iter = map.keySet().iterator();
			while (iter.hasNext()) {
				String key = iter.next();
				url = url + key + "=" + map.get(key) + "&";
			}
		}
		// The resulting URL never equals submitUrl, so its reply takes the upload branch of
		// onRequestSucceeded.
		uploadFiles(uploadUrl + url, files, ApiHelper.getParams("upload.picture"));
	}

	private void showOccupationDialog() {
		// The dialog reads and writes the occupation field directly, and nothing changes until one
		// of the two labels is tapped.
		final Dialog dialog = new Dialog(activity);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setTitle(null);

		LayoutInflater inflater = LayoutInflater.from(activity);
		View view = inflater.inflate(R.layout.qualifications_dialog, null);
		final ImageView physicianCheck = (ImageView) view.findViewById(R.id.check);
		final ImageView pharmacistCheck = (ImageView) view.findViewById(R.id.check1);
		TextView physicianText = (TextView) view.findViewById(R.id.physician);
		TextView pharmacistText = (TextView) view.findViewById(R.id.pharmacist);

		// Only the check mark for the current occupation is visible when the dialog opens.
		physicianCheck.setVisibility(occupation == Occupation.physician ? View.VISIBLE : View.GONE);
		pharmacistCheck.setVisibility(occupation != Occupation.physician ? View.VISIBLE : View.GONE);
		physicianText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				physicianCheck.setVisibility(View.VISIBLE);
				pharmacistCheck.setVisibility(View.GONE);
				occupationText.setText("医师");
				occupation = Occupation.physician;

				// occupation was just set, so both tips get the physician wording; the pharmacist
				// handler below does the same with its own value.
				numbersTip.setText((occupation == Occupation.physician ? "医师" : "药师") + "资格证书");
				vocationalTip.setText((occupation == Occupation.physician ? "医师" : "药师") + "执业证书");
				dialog.dismiss();
			}
		});
		pharmacistText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				physicianCheck.setVisibility(View.GONE);
				pharmacistCheck.setVisibility(View.VISIBLE);
				occupationText.setText("药师");
				occupation = Occupation.pharmacist;

				numbersTip.setText((occupation == Occupation.physician ? "医师" : "药师") + "资格证书");
				vocationalTip.setText((occupation == Occupation.physician ? "医师" : "药师") + "执业证书");
				dialog.dismiss();
			}
		});

		// Android requires window features to be requested before content is set, so this call has
		// to stay ahead of setContentView.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		dialog.show();
	}

	private void onSubmitClick() {
		// The button is enabled here, and submitForm disables it only once every check passes. A
		// failed check therefore leaves it clickable.
		submitButton.setEnabled(true);
		submitForm();
	}

	@Override
	protected void onRequestSucceeded(String result, String url) {
		super.onRequestSucceeded(result, url);
		// An exact match means the submit reply; anything else is taken as an upload reply.
		if (submitUrl.equals(url)) {
			// Submit succeeded: the progress dialog and the button are reset before the activity
			// switches pages with the bean built from the upload reply.
			dismissProgress();
			submitButton.setEnabled(true);
			((QualificationActivity) activity).showQualificationPage(requestBean);
		} else {
			// A reply that fails to parse or carries no URL map falls to the failure branch below.
			RspUpLoadFile responseInfo = ApiHelper.parseJson(result, RspUpLoadFile.class);
			if (responseInfo != null && responseInfo.getData().getImgUrlMap() != null) {
				requestBean = new QualificationRequestBean();
				// The stored user id goes through Integer.parseInt, so a non-numeric id throws
				// NumberFormatException here.
				requestBean.setUserId(Integer.parseInt(AppUtil.getUserId(activity)));
				// Status starts at 0, which QualificationResultFragment shows with its commit tip
				// panel.
				requestBean.setRole(occupation == Occupation.physician ? 1 : 2);
				requestBean.setPicture(getHeadPhotoUrl(responseInfo));
				requestBean.setPositionalTitle(positionalTitleEdit.getText().toString().trim());
				requestBean.setHospital(hospitalEdit.getText().toString().trim());
				requestBean.setQualificatId(qualificationNumberEdit.getText().toString().trim());
				requestBean.setQualificationImgList(getQualificationImgUrls(responseInfo));
				requestBean.setCertificatId(vocationalNumberEdit.getText().toString().trim());
				requestBean.setCertificatImgList(getVocationalImgUrls(responseInfo));
				requestBean.setStatus(0);
				requestBean.setReviewReason("");

				Map<String, String> map = ApiHelper.getParams("qualification.submit");
				// The whole bean travels as one JSON string under qualificationInfo, added to the
				// submit method's standard parameters.
				map.put("qualificationInfo", ApiHelper.toJson(requestBean));
				sendRequest(1, submitUrl, map);
			} else {
				dismissProgress();
				showToast("提交失败了,请重新提交~~");
				submitButton.setEnabled(true);
			}
		}
	}

	/**
	 * Returns the URL for the first head-grid photo whose id matches a key in the reply map. It
	 * returns an empty string when the map is empty or nothing matches. Each key is parsed with
	 * Integer.parseInt, so a non-numeric key throws.
	 */
	private String getHeadPhotoUrl(RspUpLoadFile responseInfo) {
		String url = "";
		if (responseInfo.getData().getImgUrlMap() == null || responseInfo.getData().getImgUrlMap().size() == 0) {
			return url;
		}
		for (PhotoInfo photoInfo : headGrid.getDatas()) {
			Iterator<String> iter = responseInfo.getData().getImgUrlMap().keySet().iterator();
			while (iter.hasNext()) {
				String key =  iter.next();
				if (photoInfo.getPhotoId() == Integer.parseInt(key)) {
					url = responseInfo.getData().getImgUrlMap().get(key);
					return url;
				}
			}
		}
		return url;
	}

	/**
	 * Collects URLs in grid order for every photo id found in the reply map. All three grids share
	 * one map, so only ids picked in this grid select entries. An empty map gives an empty list.
	 */
	private List<String> getQualificationImgUrls(RspUpLoadFile responseInfo) {
		List<String> urls = new ArrayList<>();
		if (responseInfo.getData().getImgUrlMap() == null || responseInfo.getData().getImgUrlMap().size() == 0) {
			return urls;
		}
		for (PhotoInfo photoInfo : qualificationsGrid.getDatas()) {
			Iterator<String> iter = responseInfo.getData().getImgUrlMap().keySet().iterator();
			while (iter.hasNext()) {
				String key =  iter.next();
				if (photoInfo.getPhotoId() == Integer.parseInt(key)) {
					urls.add(responseInfo.getData().getImgUrlMap().get(key));
				}
			}
		}
		return urls;
	}

	/**
	 * Uses the same matching as getQualificationImgUrls, against the vocational grid's photos.
	 */
	private List<String> getVocationalImgUrls(RspUpLoadFile responseInfo) {
		List<String> urls = new ArrayList<>();
		if (responseInfo.getData().getImgUrlMap() == null || responseInfo.getData().getImgUrlMap().size() == 0) {
			return urls;
		}
		for (PhotoInfo photoInfo : vocationalGrid.getDatas()) {
			Iterator<String> iter = responseInfo.getData().getImgUrlMap().keySet().iterator();
			while (iter.hasNext()) {
				String key =  iter.next();
				if (photoInfo.getPhotoId() == Integer.parseInt(key)) {
					urls.add(responseInfo.getData().getImgUrlMap().get(key));
				}
			}
		}
		return urls;
	}

	@Override
	protected void onRequestError(String result, String url) {
		super.onRequestError(result, url);
		dismissProgress();
		showToast("提交失败了,请重新提交~~");
		submitButton.setEnabled(true);
	}
}
