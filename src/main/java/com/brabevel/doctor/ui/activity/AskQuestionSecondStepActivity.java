/*
 * Runs the second step of asking a question: it collects the disease name, illness duration, past
 * treatment, wanted help, a title, details and images, checks them, and uploads them as one
 * request. The image_path list is shared by the image grid adapter, the picker and viewer results,
 * draft saving and submission. It always ends in a null placeholder, shown as the add tile, and
 * refreshImageList keeps that placeholder in place. Form state is copied into the
 * AskQuestionSecondStepSaveBean singleton on pause and on back. It is restored on a fresh start,
 * and a successful submit clears it and opens the question detail.
 */
package com.brabevel.doctor.ui.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brabevel.common.login.LoginActivity;
import com.brabevel.doctor.R;
import com.brabevel.doctor.adapter.ImageListAdapter;
import com.brabevel.doctor.bean.AskQuestionSecondStepSaveBean;
import com.brabevel.doctor.bean.AskQuestionSuccessBean;
import com.brabevel.doctor.bean.ImageInfo;
import com.brabevel.doctor.ui.base.ExtendBaseActivity;
import com.brabevel.doctor.ui.base.menu.PictureChooserDialog;
import com.brabevel.doctor.utils.AppUtil;
import com.brabevel.doctor.utils.CacheDirUtils;
import com.brabevel.doctor.utils.ImagePictureUtil;
import com.brabevel.doctor.utils.JSONHelper;
import com.brabevel.doctor.utils.ToastUtil;
import com.brabevel.doctor.utils.datacollect.DataCollector;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Two onCheckedChanged overloads are used: the RadioGroup one handles the disease and treatment
 * groups, and the CompoundButton one handles the last help checkbox.
 */
public class AskQuestionSecondStepActivity extends ExtendBaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener, RadioGroup.OnCheckedChangeListener {

	private static final String TAG = "AskQuestionSecondStepActivity";

	private GridView gvImage;
	private Button question2Btn;

	private EditText et_disease;
	private TextView tv_keshi;
	private RadioGroup group_disease;
	private RadioGroup group_treatment;
	private RadioGroup group_sick_time;
	/**
	 * Slot i holds the view with id cb_(i+1), and its position becomes help id i+1 on submit, so
	 * the last slot is the free-text help option.
	 */
	private CheckBox[] checkBoxs = new CheckBox[7];
	private EditText et_treatment;
	private EditText et_addition;
	EditText et_title;
	private EditText et_content;

	private ScrollView scrollView;

	private View layout_root;
	/**
	 * The adapter is built on this same list object, so the list is edited in place and then
	 * notifyDataSetChanged is called rather than the field being replaced.
	 */
	LinkedList<ImageInfo> image_path = new LinkedList<ImageInfo>();
	private ImageListAdapter imageListAdapter;
	/**
	 * Set only after a successful submit; the next saveDraft consumes it, skipping one save and
	 * resetting it to false.
	 */
	private boolean isFailure = false;

	/**
	 * The presence of this key in the saved state tells onCreate that the activity is being
	 * recreated, which suppresses restoreDraft there.
	 */
	private static final String BACK_IMAGE_DATA_KEY = "BACK_IMAGE_DATA";

	private String disease_name;

	private PictureChooserDialog pictureChooserDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gz_ask_second_step);
		this.setTitle("咨询");
		pictureChooserDialog = new PictureChooserDialog(this);
		gvImage = (GridView) findViewById(R.id.gv_image);
		question2Btn = (Button) findViewById(R.id.btn_next);
		et_disease = (EditText) findViewById(R.id.et_disease);
		tv_keshi = (TextView) findViewById(R.id.tv_keshi);
		group_disease = (RadioGroup) findViewById(R.id.group_disease);
		group_treatment = (RadioGroup) findViewById(R.id.group_treatment);
		group_sick_time = (RadioGroup) findViewById(R.id.group_sick_time);
		et_treatment = (EditText) findViewById(R.id.et_treatment);
		et_addition = (EditText) findViewById(R.id.et_addition);
		et_title = (EditText) findViewById(R.id.et_title);
		et_content = (EditText) findViewById(R.id.et_content);
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		int i = 0;
		for (; i < checkBoxs.length; i++) {
			// The ids are resolved by name at runtime; only the last box gets this activity as
			// listener, so only that box toggles et_addition.
			int id = getResources().getIdentifier("cb_" + (i + 1), "id", getPackageName());
			checkBoxs[i] = (CheckBox) findViewById(id);
			if (checkBoxs[i] != null) {
				if (i == checkBoxs.length - 1) {
					checkBoxs[i].setOnCheckedChangeListener(this);
				}
			}
		}

		gvImage.setOnItemClickListener(this);
		question2Btn.setOnClickListener(this);
		group_disease.setOnCheckedChangeListener(this);
		group_treatment.setOnCheckedChangeListener(this);

		// The list starts as [null], so a fresh grid shows only the add tile.
		image_path.add(null);
		imageListAdapter = new ImageListAdapter(this, image_path);
		gvImage.setAdapter(imageListAdapter);
		imageListAdapter.notifyDataSetChanged();

		// The header text reuses this activity as its click listener, and onClick routes it
		// through the right_btn case to the same submit path as the bottom button.
		headBar.setRightText("提交", this);

		/* 滑动时隐藏键盘 */
		scrollView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The keyboard is hidden while dragging; returning false lets the ScrollView still
				// handle the scroll.
				switch (event.getAction()) {
				case MotionEvent.ACTION_MOVE:
					hideKeyboard(et_title.getWindowToken());
					break;
				default:
					break;
				}
				return false;
			}
		});
		try {
			// A caller-given disease name prefills the input and selects radio_know, which shows
			// the input through the group listener; an absent name becomes "" so restoreDraft can
			// use it as a text fallback.
			disease_name = getIntent().getStringExtra("disease_name");
			if (!TextUtils.isEmpty(disease_name)) {
				et_disease.setText(disease_name);
				group_disease.check(R.id.radio_know);
			} else {
				disease_name = "";
			}
			// The header back button saves the draft before finishing; onPause will then save
			// again.
			headBar.setBackBtnListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					saveDraft();
					finish();
				}
			});
			// On recreation, onRestoreInstanceState restores the images instead, and the form
			// views restore their own state.
			if (savedInstanceState == null || savedInstanceState.get(BACK_IMAGE_DATA_KEY) == null) { //判断当前Activity是否是销毁后被重新创建的
				restoreDraft();
			}
		} catch (Exception e) {
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The whole list is saved, including the trailing null placeholder.
		outState.putSerializable(BACK_IMAGE_DATA_KEY, image_path);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		@SuppressWarnings("unchecked")
		List<ImageInfo> imagePaths = (List<ImageInfo>) savedInstanceState.getSerializable(BACK_IMAGE_DATA_KEY);
		if (imagePaths != null) {
			image_path.clear();
			image_path.addAll(imagePaths);
			imageListAdapter.notifyDataSetChanged();
		} else {
			restoreDraft();  //恢复草稿
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The adapter's item id serves as the index into image_path; a null entry there is the add
		// tile.
		int i = (int) parent.getAdapter().getItemId(position);
		ImageInfo info = image_path.get(i);
		if (info == null) {
			// The size passed counts the placeholder as well as the images.
			pictureChooserDialog.setActivityTarget(this, image_path.size());
			pictureChooserDialog.show();
		} else {
			LinkedList<ImageInfo> list = new LinkedList<ImageInfo>();
			list.addAll(image_path);
			//去除末尾的“+”号占位
			if (image_path.getLast() == null) {
				list.removeLast();
			}
			Intent intent = PictureScanActivity.createIntent(this, list, i);
			startActivityForResult(intent, 13);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both triggers submit using the launching intent, which carries the age, sex, region and
		// doctor extras; only the logged event name differs.
		case R.id.btn_next:
			DataCollector.onEvent(AskQuestionSecondStepActivity.this, "step2_bottom");
			submitQuestion(getIntent());
			break;
		case R.id.right_btn:
			DataCollector.onEvent(AskQuestionSecondStepActivity.this, "step2_right");
			submitQuestion(getIntent());
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(final int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// The camera result is compressed on a worker thread, and the list is edited back on
			// the UI thread. For example, [A(0), null] becomes [A(0), B(1), null].
			case 11:
				this.showProgressDialog("图片处理中，请稍候...");
				new Thread(new Runnable() {
					@Override
					public void run() {
						String cameraTempPath = PictureChooserDialog.cameraTempPath;
						final String compressedPath = ImagePictureUtil.compressImageToDir(AskQuestionSecondStepActivity.this, PictureChooserDialog.storageDir, cameraTempPath);
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								dismissProgressDialog();
								image_path.removeLast();  //去除“+”号图片
								image_path.add(new ImageInfo(nextImageNo(), compressedPath, ""));
								image_path.add(null);  //添加“+”号图片
								refreshImageList();
							}
						});
					}
				}).start();
				break;
			case 12:
				@SuppressWarnings("unchecked")
				List<ImageInfo> infos = (List<ImageInfo>) data
						.getSerializableExtra("image_path");
				image_path.removeLast();  //去除“+”号图片
				int no;
				// With images numbered 0 and 2 present, two picks get 3 and then 4, since each
				// nextImageNo call sees the image just added.
				for (ImageInfo selected : infos) {
					no = nextImageNo();
					// Deletion results from the picture viewer (request 13) are matched by no, not
					// by position. Each image therefore gets a number above every number still in
					// the list.
					selected.setNo(no);  //重新编号，删除时按no匹配
					image_path.add(selected);
				}
				// If the images alone now reach MAX_SELECT_COUNT, refreshImageList removes this
				// placeholder again.
				image_path.addLast(null);
				refreshImageList();
				break;
			// Deleted images are matched by no, not by index. The break after remove stops
			// iterating the list just modified, which would otherwise throw
			// ConcurrentModificationException; the null placeholder never matches.
			case 13:
				@SuppressWarnings("unchecked")
				List<ImageInfo> path = (List<ImageInfo>) data
						.getSerializableExtra("DELETE_PICTURE");
				if (path != null && path.size() > 0) {
					for (ImageInfo info : path) {
						for (ImageInfo current : image_path) {
							if (info != null && current != null && info.getNo() == current.getNo()) {
								image_path.remove(current);
								break;
							}
						}
					}
				}
				refreshImageList();
				break;
			// Returning from login with RESULT_OK re-runs the whole submit, including validation.
			case 888:
				submitQuestion(getIntent());
				break;
			}
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int id) {
		// The disease and treatment groups share this listener and are told apart by button id;
		// group_sick_time has no listener, so its ids never arrive here.
		switch (id) {
		case R.id.radio_yes:
			showTreatmentInput(true);
			break;
		case R.id.radio_no:
			showTreatmentInput(false);
			break;
		case R.id.radio_know:
			toggleDiseaseInput(true);
			break;
		case R.id.radio_unknown:
			toggleDiseaseInput(false);
			break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only the last help box is registered, so this shows or hides the free-text help input.
		et_addition.setVisibility(isChecked ? View.VISIBLE : View.GONE);
	}

	/**
	 * Returns one above the highest number present, skipping the placeholder; for example [3,
	 * null, 1] gives 4, and [null] gives 0.
	 */
	private int nextImageNo() {
		int max = -1;
		for (ImageInfo info : image_path) {
			if (info != null && info.getNo() > max) {
				max = info.getNo();
			}
		}
		return max + 1;
	}

	/**
	 * 维护末尾的“+”号图片并刷新图片列表
	 */
	private void refreshImageList() {
		// A list of MAX_SELECT_COUNT images plus the placeholder is full, so the add tile is
		// dropped. Otherwise a placeholder is appended only when the list is empty or ends with an
		// image, so it never doubles.
		if (image_path.size() == PictureChooserActivity.MAX_SELECT_COUNT + 1) {
			image_path.removeLast();
		} else {
			if (image_path.size() == 0 || image_path.getLast() != null) {
				image_path.add(null);
			}
		}
		imageListAdapter.notifyDataSetChanged();
	}

	/**
	 * 切换疾病名称输入框
	 */
	private void toggleDiseaseInput(boolean isDiease) {
		// Focus goes to the disease input when the name is known, otherwise to the title.
		hideKeyboard(et_disease.getWindowToken());
		et_disease.setVisibility(isDiease ? View.VISIBLE : View.GONE);
		tv_keshi.setVisibility(isDiease ? View.VISIBLE : View.GONE);
		if (isDiease) {
			et_disease.setFocusable(true);
			et_disease.requestFocus();
		}else{
			et_title.setFocusable(true);
			et_title.requestFocus();
		}
	}

	/**
	 * 设置输入框状态
	 * 
	 * @param visible
	 */
	private void showTreatmentInput(boolean visible) {
		hideKeyboard(et_treatment.getWindowToken());
		int visibility = visible ? View.VISIBLE : View.GONE;
		et_treatment.setVisibility(visibility);
	}

	/**
	 * 提交问题
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private void submitQuestion(Intent intent) {
		// Every failed check shows a toast and breaks out of the group_disease switch, which ends
		// the submit; only the final branch sends anything.
		String age = intent.getStringExtra("intent_age");
		String age_unit = intent.getStringExtra("intent_age_unit");
		String sex = intent.getStringExtra("intent_sex");
		String illness_name = "";
		String treat_description = "";
		StringBuffer sb = new StringBuffer(100);
		String region_id = intent.getStringExtra("intent_city_region_id");
		String other_help = "";
		String source = String.valueOf(30);
		// -1 means no doctor was given, and doctor_id is then left out of the request.
		int doctorId = intent.getIntExtra("intent_doctor_id", -1);

		int illness_length = 0;
		// The duration is coded 1 to 4 by button, and 0 if none is checked.
		switch (group_sick_time.getCheckedRadioButtonId()) {
		case R.id.radio_week:
			illness_length = 1;
			break;
		case R.id.radio_month:
			illness_length = 2;
			break;
		case R.id.radio_six_month:
			illness_length = 3;
			break;
		case R.id.radio_more:
			illness_length = 4;
			break;
		}

		String has_treat;

		// radio_know checks the disease name and then falls through into default, so both paths
		// run the shared checks; any other choice leaves illness_name as "".
		switch (group_disease.getCheckedRadioButtonId()) {
		case R.id.radio_know:
			illness_name = et_disease.getText().toString();
			if (TextUtils.isEmpty(illness_name)) {
				ToastUtil.showToast(this, "请填写疾病名称");
				break;
			}
			// 30 GB2312 bytes is 15 Chinese characters.
			if (getGbByteLength(illness_name) > 30) {
				ToastUtil.showToast(this, "疾病名称不能超过15个汉字");
				break;
			}
		default:
			String title = et_title.getText().toString().trim();
			if (TextUtils.isEmpty(title)) {
				ToastUtil.showToast(this, "请填写问题标题");
				break;
			}else{
				// getGbByteLength counts GB2312 bytes, two per Chinese character and one per
				// ASCII character. So 10 bytes is five Chinese characters and 5 * 6 = 30 bytes is
				// fifteen.
				if (getGbByteLength(title) < 10) {
					ToastUtil.showToast(this, "咨询标题不能少于5个汉字");
					break;
				}else if (getGbByteLength(title) > 5 * 6) {
					ToastUtil.showToast(this, "咨询标题不能超过15个汉字");
					break;
				}
			}
			String content = et_content.getText().toString().trim();
			if (TextUtils.isEmpty(content)) {
				ToastUtil.showToast(this, "请描述问题详情");
				break;
			}else{
				// 1000 bytes is 500 Chinese characters.
				if (getGbByteLength(content) > 1000) {
					ToastUtil.showToast(this, "问题详情不能超过500个汉字");
					break;
				}
			}
			// Choosing yes requires a treatment description, and has_treat is sent as "1" or "0".
			if (group_treatment.getCheckedRadioButtonId() == R.id.radio_yes) {
				has_treat = "1";
				treat_description = et_treatment.getText().toString();
				if (TextUtils.isEmpty(treat_description)) {
					ToastUtil.showToast(this, " 请填写您接受过的任意治疗");
					break;
				}
			} else {
				has_treat = "0";
			}
			int length = checkBoxs.length;
			// Every checked index except the last gets a trailing comma: boxes 1 and 3 give
			// "1,3,", which is trimmed to "1,3", while boxes 2 and 7 give "2,7".
			for (int i = 0; i < length; i++) {
				if (checkBoxs[i].isChecked()) {
					sb.append(i + 1);
					if (i != length - 1) {
						sb.append(",");
					}
				}
			}

			String help_id = nullToEmpty(sb.toString());
			if (help_id.endsWith(","))
				help_id = help_id.substring(0, help_id.length() - 1);

			// The free-text option requires its text; otherwise at least one box must be checked.
			if (checkBoxs[checkBoxs.length - 1].isChecked()) {
				other_help = et_addition.getText().toString();
				if (TextUtils.isEmpty(other_help)) {
					ToastUtil.showToast(this, "请补充你希望获得的帮助");
					break;
				}
			} else {
				if (TextUtils.isEmpty(sb)) {
					ToastUtil.showToast(this, "请选择你希望获得的帮助");
					break;
				}
			}
			if (TextUtils.isEmpty(sb) && TextUtils.isEmpty(other_help)) {
				ToastUtil.showToast(this, "请填写你接受过的治疗");
				break;
			}else if (!isUserLoggedIn()) {
				Intent loginIntent = new Intent(this, LoginActivity.class);
				startActivityForResult(loginIntent, 888);
				break;
			}else {
				String userId = nullToEmpty(getLoginUserId());
				String params = nullToEmpty(title);
				String params1 = nullToEmpty(content);
				age = nullToEmpty(age);
				age_unit = nullToEmpty(age_unit);
				illness_name = nullToEmpty(illness_name);
				treat_description = nullToEmpty(treat_description);
				region_id = nullToEmpty(region_id);
				// Most values pass through nullToEmpty, and token is a signature built by
				// AppUtil.buildSignWithUser.
				final HashMap map = new HashMap();
				map.put("user_id", String.valueOf(userId));
				map.put("title", params);
				map.put("content", params1);
				map.put("sex", sex);
				map.put("age", age);
				map.put("age_unit", String.valueOf(age_unit));
				map.put("treat_description", treat_description);
				map.put("illness_length", String.valueOf(illness_length));
				map.put("illness_name", illness_name);
				map.put("has_treat", has_treat);
				map.put("help_id", help_id);
				map.put("region_id", region_id);
				map.put("other_help", other_help);
				map.put("address", "");
				map.put("source", source);
				if (doctorId > -1) {
					map.put("doctor_id", String.valueOf(doctorId));
				}
				map.put("token", AppUtil.buildSignWithUser(this));
				showProgressDialog("正在提交...");
				// The bottom button stays disabled until the success handler fails or
				// onRequestError runs.
				setSubmitEnabled(false);

				final HashMap files = new HashMap();
				
				// Images are compressed off the UI thread; the callback then runs on the UI thread
				// to build the file map.
				new ImageCompressTask() {				
					@Override
					public void onImagesCompressed() {
						for (int i = 0; i < image_path.size(); i++) {
							ImageInfo info = image_path.get(i);
							if (info != null) {
								String path = info.getCompressPath();
								if (!TextUtils.isEmpty(path)) {
									File file = new File(path);
									if (file.exists()) {
										// Files are keyed by position in image_path, so image_0 is
										// the first image. A missing file is reported and skipped,
										// and the upload still proceeds.
										files.put("image_" + i, file);
									} else {
										ToastUtil.showToast(AskQuestionSecondStepActivity.this,
												"第" + (i + 1) + "张上传失败");
									}
								}
							}
						}
						// The onRequestSucceeded and onRequestError overrides below treat any
						// response as the result of this submit.
						uploadFileWithParams("https://app.example/AppApi/api1_5/question/submitQuestion", files, map);						
					}
				}.start();
				break;
			}
		}
	}

	//压缩图片
	abstract class ImageCompressTask extends Thread {

		@Override
		public void run() {
			super.run();
			
			// Only images with a local path and no compressed path yet are compressed, so a
			// retried submit does not compress them again.
			int num = image_path.size();
			for (int i = 0; i < num; i++) {
				ImageInfo info = image_path.get(i);
				if (info != null && info.getMoiblePath() != null && TextUtils.isEmpty(info.getCompressPath())) {
					String tempPath = info.getMoiblePath();
					String storageDir = CacheDirUtils.getImageCacheDir(AskQuestionSecondStepActivity.this);
					String compressImageToDir = ImagePictureUtil.compressImageToDir(AskQuestionSecondStepActivity.this, storageDir, tempPath);
					info.setCompressPath(compressImageToDir);
				}
			}
			// The callback is posted to the UI thread after every image has been handled.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					onImagesCompressed();
				}
			});
		}
		
		/**
		 * Supplied by each instance and run on the UI thread once compression ends.
		 */
		public abstract void onImagesCompressed();
		
	}
	

	@Override
	protected void onRequestSucceeded(String json, String url) {
		super.onRequestSucceeded(json, url);
		DataCollector.onEvent(this, "submit");
		AskQuestionSuccessBean result = JSONHelper.getObject(json,
				AskQuestionSuccessBean.class);
		// A code of 200 means the submission succeeded. The draft is cleared, and isFailure is set
		// so the saveDraft call in onPause after finish does not write the form back
		// into the draft.
		if (result != null && result.getCode() == 200) {
			// The onPause after finish would otherwise save the submitted form back into the
			// cleared draft.
			isFailure = true;
			/** 提交成功后清除草稿 **/
			AskQuestionSecondStepSaveBean.getInstance().clear();
			startActivity(QuestionDetailActivity.createIntent(this, result.getData().getQuestion_id()));
			setResult(RESULT_OK);
			finish();
		} else {
			ToastUtil.showToast(this, "提交失败，请稍候重试");
			// On a failed result the button is re-enabled so the user can retry; the images keep
			// their compressed paths.
			setSubmitEnabled(true);
		}
	}

	@Override
	protected void onRequestError(String msg, String url) {
		super.onRequestError(msg, url);
		ToastUtil.showToast(this, "提交失败，请稍候重试");
		setSubmitEnabled(true);
	}

	/**
	 * 设置提交按钮状态
	 */
	private void setSubmitEnabled(boolean enable) {
		question2Btn.setEnabled(enable);
		if (enable) {
			question2Btn.setText("提交");
		}else {
			question2Btn.setText("正在提交...");
		}
	}
	
	private String nullToEmpty(String orig) {
		// Both null and "" come back as "".
		return TextUtils.isEmpty(orig) ? "" : orig;
	}

	/*
	 * 计算文字的长度 一个中文两个字符，一个英文字母一个字符
	 */
	public static int getGbByteLength(String content) {
		int count = 0;
		try {
			// GB2312 encodes a Chinese character as two bytes and ASCII as one. An unmappable
			// character becomes a one-byte replacement, and the exception path returns 0.
			count = content.getBytes("gb2312").length;
		} catch (Exception e) {
		}
		return count;
	}

	

	@Override
	public void onPause() {
		super.onPause();
		// Saves each time the screen leaves the foreground, including after finish on success,
		// which isFailure covers.
		saveDraft();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The key event is still passed on, so the default back handling finishes the
			// activity.
			saveDraft();
		}
		return super.onKeyDown(keyCode, event);
	}

	private void saveDraft() {
		if (isFailure) {
			// This consumes the flag set by a successful submit, so only the next save is skipped.
			isFailure = false;
		} else {
			try { /* 保存草稿箱 */
				// The draft lives in the shared bean instance, and each save overwrites the
				// previous one.
				AskQuestionSecondStepSaveBean bean = AskQuestionSecondStepSaveBean
						.getInstance();
				bean.setSickTimeGroupCheckedId(group_sick_time
						.getCheckedRadioButtonId());
				bean.setDiseaseGroupCheckedId(group_disease
						.getCheckedRadioButtonId());
				bean.setDiseaseEdit(et_disease.getText().toString());
				bean.setTitleEdit(et_title.getText().toString());
				bean.setContentEdit(et_content.getText().toString());
				bean.setTreatmentGroupCheckId(group_treatment
						.getCheckedRadioButtonId());
				bean.setTreatmentEdit(et_treatment.getText().toString());
				bean.setAdditionEdit(et_addition.getText().toString());
				// Checkbox states are kept as a parallel array indexed like checkBoxs.
				boolean[] helpBoxCheckedArgs = new boolean[checkBoxs.length];
				for (int i = 0; i < checkBoxs.length; i++) {
					helpBoxCheckedArgs[i] = checkBoxs[i].isChecked();
				}
				bean.setHelpBoxCheckedArgs(helpBoxCheckedArgs);
				bean.setImageList(image_path);
			} catch (Exception e) {
				// A failed save is only printed, so the lifecycle callback that called it carries
				// on.
				com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
			}
		}
	}

	private void restoreDraft() {
		try {
			AskQuestionSecondStepSaveBean bean = AskQuestionSecondStepSaveBean
					.getInstance();
			// A bean that is not clear holds a draft to restore.
			if (!bean.isClear()) {
				int sickTimeGroupCheckId = bean.getSickTimeGroupCheckedId();
				int diseaseGroupCheckId;
				if (!TextUtils.isEmpty(disease_name)) {
					diseaseGroupCheckId = R.id.radio_know;
				} else {
					diseaseGroupCheckId = bean.getDiseaseGroupCheckedId();
				}
				String diseaseEdit = bean.getDiseaseEdit();
				String titleEdit = bean.getTitleEdit();
				String contentEdit = bean.getContentEdit();
				int treatmentGroupCheckId = bean.getTreatmentGroupCheckId();
				String treatmentEdit = bean.getTreatmentEdit();
				boolean[] helpBoxCheckedArgs = bean.getHelpBoxCheckedArgs();
				LinkedList<ImageInfo> imageList = bean.getImageList();
				String additionEdit = bean.getAdditionEdit();

				// RadioGroup.check fires the group listeners, so restoring the disease and
				// treatment choices also restores which inputs are visible.
				group_sick_time.check(sickTimeGroupCheckId);
				group_disease.check(diseaseGroupCheckId);
				et_disease.setText(TextUtils.isEmpty(diseaseEdit) ? disease_name : diseaseEdit);
				et_title.setText(nullToEmpty(titleEdit));
				et_content.setText(nullToEmpty(contentEdit));
				group_treatment.check(treatmentGroupCheckId);
				et_treatment.setText(nullToEmpty(treatmentEdit));
				et_addition.setText(nullToEmpty(additionEdit));
				// States are applied only when the array length matches the box count; otherwise
				// every box keeps its current state.
				if (helpBoxCheckedArgs != null
						&& helpBoxCheckedArgs.length == checkBoxs.length) {
					for (int i = 0; i < checkBoxs.length; i++) {
						boolean checked = helpBoxCheckedArgs[i];
						// Setting the last box fires its listener, which shows or hides
						// et_addition to match.
						checkBoxs[i].setChecked(checked);
					}
				}
				// An empty draft list keeps the current [null]; otherwise the contents are
				// replaced in place to keep the adapter bound to the same list.
				if (imageList != null && imageList.size() != 0) {
					image_path.clear();
					image_path.addAll(imageList);
					imageListAdapter.notifyDataSetChanged();
				}
			}
		} catch (Exception e) {
			com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
		}
	}

}
