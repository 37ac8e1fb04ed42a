/*
 * Shows one family member passed in as "familyBean" and lets the user delete it or change only its
 * mobile number. The header's right button has two roles chosen by its text: "删除" deletes, and
 * after the phone edit button is tapped it reads "保存" and submits the edit. Both requests share
 * one request code and are told apart by tag. On success each returns to FamilyActivity with
 * "isUpdate" and CLEAR_TOP so that list refreshes, then this screen finishes.
 */
package com.brabevel.doctor.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.view.View;

import com.brabevel.doctor.R;
import com.brabevel.doctor.bean.BaseBean;
import com.brabevel.doctor.bean.FamilyBean;
import com.brabevel.doctor.ui.base.BaseActivity;
import com.brabevel.doctor.ui.widget.FamilyTextView;
import com.brabevel.doctor.utils.AppUtil;
import com.brabevel.doctor.utils.JSONHelper;
import com.brabevel.doctor.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class FamilyDetailActivity extends BaseActivity {
    
    private FamilyTextView nameItem;
    private FamilyTextView sexItem;
    private FamilyTextView ageItem;
    private FamilyTextView identityItem;
    private FamilyTextView phoneItem;
    
    private FamilyBean family;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.gz_family_detail);
        
        try {
            // Read as a Parcelable under the key FamilyActivity writes it with.
            family = getIntent().getParcelableExtra("familyBean");
        } catch (Exception e) {
        }
        
        setTitle(family.medical_name);
        
        // onViewsReady uses the views bound in onPrepareContent, so those must already be found
        // when it runs.
        onViewsReady();
    }
    
    @Override
    protected void onPrepareContent() {        
        // The header text doubles as mode state; onClick compares it to decide between delete and
        // save.
        headBar.setRightText("删除", this);
        nameItem = (FamilyTextView)findViewById(R.id.name_item);
        sexItem  = (FamilyTextView)findViewById(R.id.sex_item);
        ageItem  = (FamilyTextView)findViewById(R.id.age_item);
        identityItem= (FamilyTextView)findViewById(R.id.id_item);
        phoneItem= (FamilyTextView)findViewById(R.id.phone_item);
        
        hideKeyboard(phoneItem.getWindowToken());
    }

    @Override
    public void onClick(View view) {
        if(headBar.getRightText().equals("删除")){
            deleteFamily();
        }else {
            submitEdit();
        }
    }
    
    @Override
    protected void onViewsReady() {
        // A missing name, ID or mobile hides that row. Sex 1 shows 男 and any other value shows 女.
        // The phone edit button is wired only when a mobile exists.
        if(StringUtils.isNotEmpty(family.medical_name)) {
            nameItem.setContent(family.medical_name);
        } else {
            nameItem.setVisibility(View.GONE);
        }
        if(family.sex == 1) {
            sexItem.setContent("男");
        } else {
            sexItem.setContent("女");
        }
        ageItem.setContent(family.age + "");
        if(StringUtils.isNotEmpty(family.identity_card)) {
            identityItem.setContent(family.identity_card);
        } else {
            identityItem.setVisibility(View.GONE);
        }
        if(StringUtils.isNotEmpty(family.mobile)) {
            phoneItem.setContent(family.mobile);
            phoneItem.editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Changing the text to "保存" turns the next header click into submitEdit
                    // instead of deleteFamily.
                    headBar.setRightText("保存");
                    phoneItem.setEditeble(true);
                    phoneItem.contentText.requestFocus();
                    
                    showKeyboard(phoneItem.contentText);
                    // Switches to a phone keypad, then places the cursor at the end of the current
                    // number.
                    phoneItem.contentText.setInputType(InputType.TYPE_CLASS_PHONE);
                    
                    Editable text = phoneItem.contentText.getText();
                    Selection.setSelection(text, text.length());
                }
            });
        } else {
            phoneItem.setVisibility(View.GONE);
        }
    }
    
    /**
     * 删除就诊人
     */
    private void deleteFamily() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", getLoginUserId());
        params.put("token", AppUtil.buildSignWithUser(this));
        params.put("id", family.id);
        
        sendRequest(1, "http://app.example/AppApi/api1_5/UCenter/deleteFamily", params);
    }
    
    /**
     * 修改就诊人信息
     */
    private void submitEdit(){
        showProgressDialog("正在提交");
        
        // Resends the bean's unchanged fields with the mobile taken from the edited row, so only
        // the phone can change.
        Map<String, String> params  = new HashMap<String, String>();
        params.put("user_id", getLoginUserId());
        params.put("id", family.id);
        params.put("medical_name", family.medical_name);
        params.put("identity_card", family.identity_card);
        params.put("sex",String.valueOf(family.sex));
        params.put("age",String.valueOf(family.age));
        params.put("mobile", phoneItem.getContent());
        params.put("token", AppUtil.buildSignWithUser(this));
        
        sendRequest(1, "http://app.example/AppApi/api1_5/UCenter/editFamily", params);
    }
    
    @Override
    protected void onRequestSucceeded(String response, String tag) {
        super.onRequestSucceeded(response, tag);
        
        BaseBean bb = JSONHelper.getObject(response, BaseBean.class);
        
        // Built before the branch because both success paths use it. NEW_TASK with CLEAR_TOP
        // brings an existing FamilyActivity to the front, which receives the intent in onNewIntent
        // and fetches its list again.
        Intent intent = new Intent(this, FamilyActivity.class);
        intent.putExtra("isUpdate", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        
        if(tag.equals("http://app.example/AppApi/api1_5/UCenter/editFamily")){
            // Only the edit path opened a progress dialog, so only this branch dismisses it.
            dismissProgressDialog();
            if(bb.getCode() == 200){
                showToast("修改成功");
                
                startActivity(intent);
                finish();
            } else {
                showToast("修改失败");
            }
        } else {
            // Any tag other than the edit URL is handled as the delete response.
            if(bb.getCode() == 200){
                showToast("删除成功");
                
                startActivity(intent);
                finish();
            } else {
                showToast("删除失败");
            }
        }
    }
    
    @Override
    protected void onRequestError(String msg, String tag) {
        // Picks the toast by tag in the same way; any non-edit tag is reported as a failed delete.
        super.onRequestError(msg, tag);
        
        if(tag.equals("http://app.example/AppApi/api1_5/UCenter/editFamily")){
            showToast("修改失败");
        } else {
            showToast("删除失败");
        }
    }
}
