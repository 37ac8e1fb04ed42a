/*
 * A form screen for adding or editing either an inquiring person or a medication person, with the
 * mode taken from the intent extras. onCreate picks the title and the API action; when editing an
 * inquiring person it also starts a detail load that fills the form. The area is chosen in
 * AddressManagerActivity, whose result goes through updateAddress into the address object; that
 * object is passed back to the picker and supplies the area ids on submit. submit checks the name,
 * phone and ID fields in order, posts the form, and closes the screen when the response carries a
 * data object.
 */
package com.brabevel.cobra;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.base.BaseActivity;
import com.brabevel.doctor.ui.widget.SwitchButton;
import com.brabevel.mall.AddressManagerActivity;
import com.brabevel.mall.address.AddressVO;
import com.brabevel.mall.address.CityVO;
import com.brabevel.mall.base.ApiHelper;
import com.brabevel.mall.bean.MedicationData;
import com.brabevel.mall.util.JsonUtils;
import com.brabevel.mall.address.AddressManagerPresenter;

import java.util.Map;

import org.json.JSONObject;

public class InquiringrAddActivity extends BaseActivity {

	private CityVO city;
	private CityVO province;
	private CityVO county;
	private TextView areaText;
	/**
	 * Holds 0 or 1 and is sent as "isDefault". It is assigned only inside the switch listener
	 * below.
	 */
	private int replyNotifyFlag;
	private SwitchButton replyNotifySwitch;
	private int inquiringId;
	/**
	 * Set once in onCreate, this selects the request action used by submit.
	 */
	private String apiAction;
	/**
	 * Created by updateAddress and handed to the address picker; it is null if neither a
	 * pick nor a detail load has happened.
	 */
	private AddressVO address = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cobra_activity_inquiringr_add);
		this.areaText = ((TextView) findViewById(R.id.area_tv));
		findViewById(R.id.area_ll).setOnClickListener((View v) -> {
            Intent intent = new Intent();
            // The current address is handed to the picker so it can start from the current area.
            // It is null before the first pick or detail load.
            intent.putExtra("result_data", address);
            intent.setClass(this, AddressManagerActivity.class);
            startActivityForResult(intent, AddressManagerPresenter.REQUEST_CODE);
        });
		this.replyNotifySwitch = ((SwitchButton) findViewById(R.id.reply_notify_switch));
		replyNotifySwitch.setOnSwitchListener((SwitchButton button, boolean isOn)->{
            if (isOn) {
                replyNotifyFlag = 1;
            } else {
                replyNotifyFlag = 0;
            }
            return false;
        });
		findViewById(R.id.submit).setOnClickListener((View v) -> submit());
		boolean addMedicationMode=false;
		MedicationData.Medication medication=null;
		if(getIntent()!=null){
			inquiringId=getIntent().getIntExtra("inquiringId",0);
			if(getIntent().hasExtra("common_extra_key")){
				medication=(MedicationData.Medication)getIntent().getSerializableExtra("common_extra_key");
				if(medication!=null){
					fillMedication(medication);
				}
			}
			// Defaults to false when the extra is absent.
			addMedicationMode=getIntent().getBooleanExtra("common_boolean_key",addMedicationMode);
		}
		// A medication extra always means medication edit, whatever inquiringId holds. Without
		// one, an inquiringId above 0 means inquiring edit. Otherwise the boolean extra chooses
		// between medication add and inquiring add; for example, an intent with no extras gives
		// inquiring.add.
		if(medication==null){
			if (inquiringId>0){
				getHeadBar().setTitle("编辑问诊人");
				apiAction="inquiring.edit";
				loadDetail();
			}else{
				if(addMedicationMode){
					getHeadBar().setTitle("添加用药人");
					apiAction="medication.add";
					useMedicationWording();
				}else {
					getHeadBar().setTitle("添加问诊人");
					apiAction="inquiring.add";
				}
			}
		}else{
			getHeadBar().setTitle("编辑用药人");
			apiAction="medication.edit";
			useMedicationWording();

		}
	}
	private void useMedicationWording(){
		((TextView)findViewById(R.id.default_desc)).setText("注：每次问诊时会使用该用药人");
		((TextView)findViewById(R.id.default_title)).setText("设置为默认用药人");

	}
	private void fillMedication(MedicationData.Medication medication){
		((EditText) findViewById(R.id.name)).setText(medication.getName());//添加用药人
		((EditText) findViewById(R.id.patientM)).setText(medication.getCompleteMobile());
		((EditText) findViewById(R.id.identityCard)).setText(medication.getIdentityCard());
		// The default switch is prefilled from the medication's default flag.
		replyNotifySwitch.setSwitch(medication.isDefault());

	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled picker leaves the current area unchanged.
		if ((requestCode == AddressManagerPresenter.REQUEST_CODE) && (resultCode == RESULT_OK)) {
			// All three levels are read from the picker's result, and updateAddress dereferences
			// each one, so a missing level would fail there.
			this.province = ((CityVO)data.getSerializableExtra("province_flag"));
			this.city = ((CityVO)data.getSerializableExtra("city_flag"));
			this.county = ((CityVO)data.getSerializableExtra("country_flag"));
			updateAddress();
		}
		else {
			// Results for other request codes, and cancelled picks, are passed to the base class.
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	public void loadDetail(){
		Map<String, String> params = ApiHelper.getParams("inquiring.detail");
		params.put("inquiringId", String.valueOf(inquiringId));
		postRequest(params, (String content) -> {
            	JSONObject root = JsonUtils.parseObject(content);
            	// Reads data.returnResult. If it is missing, a toast is shown and the form stays
            	// unfilled.
            	JSONObject returnResult=JsonUtils.getObject( JsonUtils.getObject(root, "data"),"returnResult");
            	if (returnResult==null){
            		showToast("接口异常");
            		return;
            	}
            	((EditText) findViewById(R.id.name)).setText(JsonUtils.getString(returnResult, "name"));
            	((EditText) findViewById(R.id.patientM)).setText(JsonUtils.getString(returnResult, "patientMobile"));
            	((EditText) findViewById(R.id.identityCard)).setText(JsonUtils.getString(returnResult, "identityCard"));
            	((EditText) findViewById(R.id.presentMedicalHistory)).setText(JsonUtils.getString(returnResult, "presentMedicalHistory"));
            	((EditText) findViewById(R.id.pastMedicalHistory)).setText(JsonUtils.getString(returnResult, "pastMedicalHistory"));
            	((EditText) findViewById(R.id.historyDrugAllergy)).setText(JsonUtils.getString(returnResult, "historyDrugAllergy"));

            	// The detail's flat province, city and county fields are rebuilt into the three
            	// area objects, with ids turned from ints into strings. The county id comes from
            	// "countId". updateAddress then refreshes the area text and the ids that submit
            	// will send.
            	this.city = new CityVO();//初市县区
            	this.city.id = (String.valueOf(JsonUtils.getInt(returnResult,"cityId")));
            	this.city.name = (JsonUtils.getString(returnResult, "cityName"));
            	this.province = new CityVO();
            	this.province.id = (String.valueOf(JsonUtils.getInt(returnResult,"provinceId")));
            	this.province.name = (JsonUtils.getString(returnResult, "provinceName"));
            	this.county = new CityVO();
            	this.county.id = (String.valueOf(JsonUtils.getInt(returnResult,"countId")));
            	this.county.name = (JsonUtils.getString(returnResult, "countyName"));
            	updateAddress();

            	// An isDefault of 1 turns the switch on; any other value turns it off.
            	if (JsonUtils.getInt(returnResult, "isDefault")==1){
            		replyNotifySwitch.setSwitch(true);
				}else{
					replyNotifySwitch.setSwitch(false);
				}

            });
	}
	private void updateAddress() {
		// The address is created on first use with isEdit false, and is reused after that.
		if (this.address == null) {
			this.address = new AddressVO();
			this.address.isEdit = false;
		}
		// Requires province, city and county to be non-null; both callers set all three first.
		this.address.provinceName = this.province.name;
		this.address.province = this.province.id;
		this.address.cityName = this.city.name;
		this.address.city = this.city.id;
		this.address.countyName = this.county.name;
		this.address.county = this.county.id;
		// Names are trimmed and joined with no separator, and null names are skipped. For example,
		// province " A", city "B" and a null county give "AB".
		StringBuilder areaBuilder = new StringBuilder();
		if (this.address.provinceName != null) {
			areaBuilder.append(this.address.provinceName.trim());
		}
		if (this.address.cityName != null) {
			areaBuilder.append(this.address.cityName.trim());
		}
		if (this.address.countyName != null) {
			areaBuilder.append(this.address.countyName.trim());
		}
		this.areaText.setText(areaBuilder.toString());

	}
	private void submit() {
		EditText nameEdit = (EditText) findViewById(R.id.name);
		hideKeyboard(nameEdit.getWindowToken());
		String name = nameEdit.getText().toString().trim();
		// Fields are checked in order: name, phone, then ID. The first empty or invalid one gets
		// focus and a toast, and submission stops.
		if (name.length() == 0) {
			nameEdit.requestFocus();
			showToast("问诊人不能为空");
			return;
		}
    EditText phoneEdit = (EditText) findViewById(R.id.patientM);
    String phone = phoneEdit.getText().toString().trim();
		if (phone.length() == 0) {
			phoneEdit.requestFocus();
			showToast("手机号不能为空");
			return;
		}
    EditText identityCardEdit = (EditText) findViewById(R.id.identityCard);
    String id = identityCardEdit.getText().toString().trim();
		if (id.length() == 0) {
			identityCardEdit.requestFocus();
			showToast("身份证不能为空");
			return;
		}
		// Only the length is checked: exactly 18 characters after trimming, so a 15-character
		// value is rejected.
		if (id.length() != 18) {
			identityCardEdit.requestFocus();
			showToast("身份证不正确");
			return;
		}

		Map<String, String> params = ApiHelper.getParams(apiAction);
		params.put("name", name);//姓名
		params.put("patientMobile", phone);//手机号
		// The same phone number is sent under both "patientMobile" and "mobile".
		params.put("mobile", phone);
		// For medication edits, the inquiringId value is also sent as "id".
		if ("medication.edit".equals(apiAction)){
			params.put("id",inquiringId+"");
		}
		params.put("identityCard", id);
		params.put("isDefault", String.valueOf(replyNotifyFlag));
		// inquiringId is sent only when it is positive, which is the case when an id came in the
		// intent.
		if(inquiringId>0){
			params.put("inquiringId", String.valueOf(inquiringId));
		}
		// Area ids are sent only after an area has been picked or loaded from the detail.
		if (address != null) {
			params.put("provinceId", address.province);
			params.put("cityId", address.city);
			params.put("countId", address.county);
		}

		showProgressDialog(null);
		postRequest(params, (String content)->{
			dismissProgressDialog();
			JSONObject root = JsonUtils.parseObject(content);
			// Success is judged only by a non-null data object. Otherwise a message from the
			// response is shown, with a fixed fallback text.
			if (JsonUtils.getObject(root, "data") != null) {
				finish();
				return;
			}
			showJsonMessage(root, "提交问诊人失败");
		});
	}
}
