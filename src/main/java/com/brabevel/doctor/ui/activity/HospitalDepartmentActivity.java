/*
 * Lists a hospital's featured departments and sends a tap where the mode says. onCreate reads the
 * hospital id, an optional name and the mode from the intent, then requests the hospital detail.
 * The reply fills the departments list and the adapter's names in the same order, so a tapped
 * position indexes straight into departments. In subject mode a tap opens the department page.
 * Otherwise it starts the doctor list for a result, and a RESULT_OK from that list is passed back
 * up and closes this screen.
 */
package com.brabevel.doctor.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.brabevel.doctor.R;
import com.brabevel.doctor.bean.HospitalMainBean;
import com.brabevel.doctor.ui.base.BaseActivity;
import com.brabevel.doctor.utils.AppUtil;
import com.brabevel.doctor.utils.JSONHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The departments of one hospital. From the hospital page's "more" a department opens its page
 * (KeshiActivity); when registering (挂号) it opens the department's doctors to register with, and
 * a registration made there closes this screen with RESULT_OK.
 */
public class HospitalDepartmentActivity extends BaseActivity {

    /**
     * Key for the mode flag; the id and name use GuaHaoHospitalActivity's keys, so both screens
     * read the same extras.
     */
    private static final String EXTRA_SUBJECT_MODE = "subject_mode";
    /**
     * Request code of the doctor list, checked in onActivityResult.
     */
    private static final int REQUEST_GUAHAO = 100;

    /**
     * 0 when the intent carries no id.
     */
    private int hospitalId;
    /**
     * Null when opened through createIntent; onRequestSucceeded then fills it from the reply, so
     * the doctor list still gets a name.
     */
    private String hospitalName;
    private boolean subjectMode;
    /**
     * Kept in step with the adapter: index i here is row i on screen.
     */
    private final List<HospitalMainBean.HospitalSubject> departments = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    /**
     * Same as createIntentWithName with no name; the name is then taken from the reply.
     */
    public static Intent createIntent(Context context, int hospitalId, boolean subjectMode) {
        return createIntentWithName(context, hospitalId, null, subjectMode);
    }

    public static Intent createIntentWithName(Context context, int hospitalId, String hospitalName, boolean subjectMode) {
        Intent intent = new Intent(context, HospitalDepartmentActivity.class);
        intent.putExtra(GuaHaoHospitalActivity.EXTRA_HOSPITAL_ID, hospitalId);
        intent.putExtra(GuaHaoHospitalActivity.EXTRA_HOSPITAL_NAME, hospitalName);
        intent.putExtra(EXTRA_SUBJECT_MODE, subjectMode);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gz_activity_hospital_department);
        hospitalId = getIntent().getIntExtra(GuaHaoHospitalActivity.EXTRA_HOSPITAL_ID, 0);
        hospitalName = getIntent().getStringExtra(GuaHaoHospitalActivity.EXTRA_HOSPITAL_NAME);
        subjectMode = getIntent().getBooleanExtra(EXTRA_SUBJECT_MODE, false);
        // The title differs by mode: the department-page list or the list for registering.
        setTitle(subjectMode ? "优势科室" : "选科室");
        ListView listView = (ListView) findViewById(R.id.lv_department);
        // Starts empty; rows appear only once the reply has arrived.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position matches departments because both are filled together in
                // onRequestSucceeded.
                openDepartment(departments.get(position));
            }
        });
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("token", AppUtil.buildSign());
        params.put("hospital_id", String.valueOf(hospitalId));
        sendRequest(0, "http://api.clinic.example/AppApi/api1_5/Hospital/hospitalDetail", params);
    }

    private void openDepartment(HospitalMainBean.HospitalSubject department) {
        if (subjectMode) {
            startActivity(KeshiActivity.createIntent(this, department.id, department.type_name));
        } else {
            Intent intent = new Intent(this, GuaHaoDoctorActivity.class);
            // The department id goes as a String, while the hospital id travelled as an int.
            intent.putExtra(GuaHaoHospitalActivity.EXTRA_HOSPITAL_DEPARTMENT_ID, String.valueOf(department.id));
            intent.putExtra(GuaHaoHospitalActivity.EXTRA_HOSPITAL_DEPARTMENT_NAME, department.type_name);
            // Set by now: rows exist only after the reply, and the reply fills a missing name.
            intent.putExtra(GuaHaoHospitalActivity.EXTRA_HOSPITAL_NAME, hospitalName);
            startActivityForResult(intent, REQUEST_GUAHAO);
        }
    }

    /** The doctor BaseActivity hands a successful reply to this method. */
    @Override
    protected void onRequestSucceeded(String response, String url) {
        super.onRequestSucceeded(response, url);
        // The data field is read as a JSON string and mapped to HospitalMainBean; a missing field
        // or a failed mapping shows the failure toast and leaves the list unchanged.
        String json = (String) JSONHelper.getField(response, "data", 0);
        HospitalMainBean hospital = json == null ? null : JSONHelper.getObject(json, HospitalMainBean.class);
        if (hospital == null) {
            showToast("获取数据失败");
            return;
        }
        // A name passed in the intent wins over the one in the reply.
        if (hospitalName == null) {
            hospitalName = hospital.name;
        }
        // Both lists are cleared before refilling, so a repeated reply replaces the rows instead
        // of appending to them.
        departments.clear();
        departments.addAll(hospital.important_type);
        adapter.clear();
        for (HospitalMainBean.HospitalSubject department : departments) {
            adapter.add(department.type_name);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other results, or a cancel, keep this screen open so that another department can be
        // chosen.
        if (requestCode == REQUEST_GUAHAO && resultCode == RESULT_OK) {
            // RESULT_OK is passed on to whatever started this screen, so a finished registration
            // closes the whole chain.
            setResult(RESULT_OK);
            finish();
        }
    }
}
