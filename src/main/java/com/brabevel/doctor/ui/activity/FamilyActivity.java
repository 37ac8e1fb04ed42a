/*
 * Shows the user's list of patients (family members) in a grid and lets the user add a new one
 * through three text fields. The layout is built and the list is first fetched from the server
 * once the base class calls onPrepareContent. Pressing the head bar's right button validates the
 * fields and posts them. onRequestSucceeded tells the list response from the add response by tag,
 * and a successful add clears the inputs and fetches the list again. Tapping a grid item opens its
 * detail screen, and a new intent carrying isUpdate=true also triggers a refetch.
 */
package com.brabevel.doctor.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.brabevel.doctor.R;
import com.brabevel.doctor.adapter.FamilyAdapter;
import com.brabevel.doctor.bean.BaseBean;
import com.brabevel.doctor.bean.FamilyBean;
import com.brabevel.doctor.ui.base.BaseActivity;
import com.brabevel.doctor.ui.widget.ScrollGridView;
import com.brabevel.doctor.utils.AppUtil;
import com.brabevel.doctor.utils.JSONHelper;
import com.brabevel.doctor.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FamilyActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	
	private ScrollGridView familyGrid;
	private EditText nameInput;
	private EditText idCardInput;
	private EditText phoneInput;
	
	/**
	 * Hold the trimmed, validated field values between validateAndSubmit and submitFamily, which
	 * reads them into the request.
	 */
	private String medicalName;
	private String identityCard;
	private String mobile;
	
	private Context context;
	private FamilyAdapter adapter;
	/**
	 * The adapter is built on this same list object, so onItemClick can index it by grid position.
	 */
	private List<FamilyBean> families = new ArrayList<FamilyBean>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.gz_family);
        setTitle("就诊人");
        context = this;
    }
	
	@Override
    protected void onPrepareContent() {        
	    // Registers this activity as the head bar button's listener, which routes the button to
	    // onClick below.
	    headBar.setRightText("确定", this);
        familyGrid = (ScrollGridView) findViewById(R.id.family_layout);
        nameInput  = (EditText) findViewById(R.id.name_text);
        idCardInput= (EditText) findViewById(R.id.id_text);
        phoneInput = (EditText) findViewById(R.id.phone_text);
        
        fetchFamilies();
    }
	
    @Override
    public void onClick(View view) {
        hideKeyboard(view.getWindowToken());
        
        validateAndSubmit(); 
    }

    /**
     * Checks the fields in order (name, ID number, phone) and stops at the first failure, showing
     * a toast and focusing that field. Only lengths are checked: for example, a 17-character ID
     * number is rejected, while any 18-character string passes.
     */
    private void validateAndSubmit() {
        medicalName = nameInput.getText().toString().trim();
        
        if (StringUtils.isEmpty(medicalName)) {
            showToast("请输入姓名");
            nameInput.requestFocus();
            return;
        }
        
        identityCard = idCardInput.getText().toString().trim();
        
        if (StringUtils.isEmpty(identityCard)) {
            showToast("请输入身份证号码");
            idCardInput.requestFocus();
            return;
        }
        
        if (identityCard.length() != 18) {
            showToast("请输入正确的身份证号码");
            idCardInput.requestFocus();
            return;
        }
        
        mobile = phoneInput.getText().toString().trim();
        
        if (StringUtils.isEmpty(mobile)) {
            showToast("请输入手机号码");
            phoneInput.requestFocus();
            return;
        }
        
        if (mobile.length() != 11) {
            showToast("请输入正确的手机号码");
            phoneInput.requestFocus();
            return;
        }
        
        submitFamily();
    }
	
	/**
     * 获取就诊人列表
     */
    private void fetchFamilies() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", getLoginUserId());
        params.put("token", AppUtil.buildSignWithUser(this));
        
        sendRequest(0, "http://app.example/AppApi/api1_5/UCenter/getFamilyList", params);
    }
    
    /**
     * 添加就诊人
     */
    private void submitFamily(){
        showProgressDialog("正在提交");
        
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", getLoginUserId());
        params.put("medical_name", medicalName);
        params.put("identity_card", identityCard);
        params.put("mobile", mobile);
        params.put("token", AppUtil.buildSignWithUser(this));
        
        sendRequest(1, "http://app.example/AppApi/api1_5/UCenter/addFamily", params);
    }
    
    @Override
    protected void onRequestSucceeded(String response, String tag) {
        super.onRequestSucceeded(response, tag);
        
        BaseBean bb = JSONHelper.getObject(response, BaseBean.class);
        if(tag.equals("http://app.example/AppApi/api1_5/UCenter/getFamilyList")){
            if(bb.getCode() == 200){
                // Clearing and notifying first empties the grid even when the server returns no
                // data, because the old adapter still shares this list.
                families.clear();
                if(adapter != null) adapter.notifyDataSetChanged();
                String data = (String) JSONHelper.getField(response, "data", 0);
                if(StringUtils.isNotEmpty(data)){
                    // Replaces the list with a new object, so a new adapter must be created to
                    // keep grid positions and families in step.
                    families = JSONHelper.getList(data, FamilyBean.class);

                    adapter = new FamilyAdapter(context, families);
                    familyGrid.setAdapter(adapter);
                    familyGrid.setOnItemClickListener(this);
                }
            }
        }else {
            // The progress dialog is only shown for submissions, so it is dismissed only on this
            // branch.
            dismissProgressDialog();
            if(bb.getCode() == 200){
                clearInputs();
                // Re-fetching after a successful add makes the new patient appear in the grid.
                fetchFamilies();
                showToast("添加成功");
            } else {
                showToast(bb.getMessage());
            }
        }
    }
    
    private void clearInputs(){
        nameInput.setText("");
        idCardInput.setText("");
        phoneInput.setText("");
    }
    
    @Override
    protected void onRequestError(String msg, String tag) {
        if(tag.equals("http://app.example/AppApi/api1_5/UCenter/getFamilyList")){
           showToast("获取数据失败");
        }else {
            showToast("添加失败");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, FamilyDetailActivity.class);
        // FamilyBean must be Serializable or Parcelable to go into the intent extra.
        intent.putExtra("familyBean", families.get(position));
        startActivity(intent);
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        // The detail screen can return here with isUpdate=true to signal that the list changed and
        // should be reloaded.
        if(intent != null) {
            boolean isUpdate = intent.getBooleanExtra("isUpdate", false);
            if(isUpdate) {
                fetchFamilies();
            }
        }
    }
}
