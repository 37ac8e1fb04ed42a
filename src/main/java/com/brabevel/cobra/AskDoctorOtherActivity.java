/*
 * Edits the extra consultation details (present history, past history and drug allergy) and the
 * patient's region, then hands them back to the calling screen. Starting values arrive as intent
 * extras and are copied into fields and the form. fillForm turns the region extras into province,
 * city and county objects, and updateAddress merges these into one AddressVO and the area label.
 * Tapping the area row opens AddressManagerActivity with that AddressVO, and an OK result replaces
 * the three region objects before updateAddress runs again. Submitting returns the trimmed texts
 * and the AddressVO's ids and names with RESULT_OK, under the same extra keys that were read.
 */
package com.brabevel.cobra;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.base.BaseActivity;
import com.brabevel.mall.AddressManagerActivity;
import com.brabevel.mall.address.AddressVO;
import com.brabevel.mall.address.CityVO;
import com.brabevel.mall.address.AddressManagerPresenter;

/**
 * 其他信息界面
 */
public class AskDoctorOtherActivity extends BaseActivity {
    /**
     * Region ids and names as received; fillForm copies them into the CityVO objects, and they are
     * not read after that.
     */
    private String provinceName;
    private String provinceId;
    private String cityName;
    private String cityId;
    private String countyName;
    private String countyId;
    private TextView areaText;
    /**
     * Texts from the extras, used only to prefill the three edit boxes.
     */
    private String presentMedicalHistory;
    private String pastMedicalHistory;
    private String historyDrugAllergy;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cobra_activity_ask_doctor_other);
        getHeadBar().setTitle("其他信息");
        if(getIntent()!=null){
            presentMedicalHistory=getIntent().getStringExtra("presentMedicalHistory");
            pastMedicalHistory=getIntent().getStringExtra("pastMedicalHistory");
            historyDrugAllergy=getIntent().getStringExtra("historyDrugAllergy");
            provinceId=getIntent().getStringExtra("provinceId");
            provinceName=getIntent().getStringExtra("provinceName");
            cityId=getIntent().getStringExtra("cityId");
            cityName=getIntent().getStringExtra("cityName");
            // The county id is read from the key countId, and finishWithResult writes the same
            // key, so callers must use that spelling in both directions.
            countyId=getIntent().getStringExtra("countId");
            countyName=getIntent().getStringExtra("countyName");

            ((EditText)findViewById(R.id.presentMedicalHistory)).setText(presentMedicalHistory);
            ((EditText)findViewById(R.id.pastMedicalHistory)).setText(pastMedicalHistory);
            ((EditText)findViewById(R.id.historyDrugAllergy)).setText(historyDrugAllergy);
        }
        // areaText must be found before fillForm(), because updateAddress() writes to it.
        areaText = (TextView) findViewById(R.id.area_tv);
        // address is already set when this runs, because fillForm finishes inside onCreate before
        // any click can arrive.
        findViewById(R.id.area_ll).setOnClickListener(view -> {
            Intent intent = new Intent();
            intent.putExtra("result_data", address);
            intent.setClass(this, AddressManagerActivity.class);
            startActivityForResult(intent, AddressManagerPresenter.REQUEST_CODE);
        });
        findViewById(R.id.submit).setOnClickListener(view -> finishWithResult());
        fillForm();
    }
    /**
     * The current region parts; fillForm builds them from the extras, and onActivityResult
     * replaces them with the address screen's result.
     */
    private CityVO province;
    private CityVO city;
    private CityVO county;
    /**
     * Created once by updateAddress and then reused, so later picks overwrite its fields while
     * isEdit stays false.
     */
    private AddressVO address = null;
    /**
     * Builds province, city and county from the extras even when they are null.
     * updateAddress() needs all three to be non-null objects.
     */
    public void fillForm() {
        ((EditText)findViewById(R.id.presentMedicalHistory)).setText(presentMedicalHistory);
        ((EditText)findViewById(R.id.pastMedicalHistory)).setText(pastMedicalHistory);
        ((EditText)findViewById(R.id.historyDrugAllergy)).setText(historyDrugAllergy);

        city=new CityVO();
        city.id=cityId;
        city.name=cityName;

        province=new CityVO();
        province.id=provinceId;
        province.name=provinceName;

        county=new CityVO();
        county.id=countyId;
        county.name=countyName;
        updateAddress();
    }

    private void updateAddress() {
        // Lazy creation keeps a single AddressVO for the activity's life, and this is the same
        // object handed to the address screen.
        if (address == null) {
            address = new AddressVO();
            address.isEdit = false;
        }
        address.provinceName = province.name;
        address.province = province.id;

        address.cityName = city.name;
        address.city = city.id;

        address.countyName = county.name;
        address.county = county.id;

        // Parts are trimmed and joined with no separator, and null names are skipped; for example
        // "Province ", "City" and a null county give "ProvinceCity".
        StringBuilder adsb = new StringBuilder();
        if (address.provinceName != null) {
            adsb.append(address.provinceName.trim());
        }
        if (address.cityName != null) {
            adsb.append(address.cityName.trim());
        }
        if (address.countyName != null) {
            adsb.append(address.countyName.trim());
        }
        areaText.setText(adsb.toString());
    }

    private void finishWithResult() {
         // The edit boxes are read again here, so the user's edits replace the values that came in
         // with the extras.
         String inputPresentMedicalHistory=((EditText)findViewById(R.id.presentMedicalHistory)).getText().toString().trim();
         String inputPastMedicalHistory=((EditText)findViewById(R.id.pastMedicalHistory)).getText().toString().trim();
         String inputHistoryDrugAllergy=((EditText)findViewById(R.id.historyDrugAllergy)).getText().toString().trim();
         Intent intent=new Intent();
         // Region values come from address rather than the raw extras, so they reflect the latest
         // pick from the address screen.
         intent.putExtra("provinceId",address.province);
         intent.putExtra("provinceName",address.provinceName);
         intent.putExtra("cityId",address.city);
         intent.putExtra("cityName",address.cityName);
         intent.putExtra("countId",address.county);
         intent.putExtra("countyName",address.countyName);
         intent.putExtra("presentMedicalHistory",inputPresentMedicalHistory);
         intent.putExtra("pastMedicalHistory",inputPastMedicalHistory);
         intent.putExtra("historyDrugAllergy",inputHistoryDrugAllergy);
         this.setResult(RESULT_OK,intent);
         finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for the address request changes the region; any other result goes to
        // the base class and leaves the current selection as it is.
        if (requestCode == AddressManagerPresenter.REQUEST_CODE && resultCode == RESULT_OK) {
            // The address screen returns each part under its own key: province_flag, city_flag and
            // country_flag.
            province = (CityVO) data.getSerializableExtra("province_flag");
            city = (CityVO) data.getSerializableExtra("city_flag");
            county = (CityVO) data.getSerializableExtra("country_flag");
            updateAddress();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
