/*
 * A paged list of inquiring persons loaded through "inquiring.list". Each row shows a photo, name,
 * sex, age and phone, plus a default marker. Choosing a non-default row posts "inquiring.default"
 * and reloads from page one on success. The edit button opens InquiringrAddActivity with the row
 * id, which puts that screen into edit mode. Every resume after the first reloads the list so that
 * edits show up.
 */
package com.brabevel.cobra;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabevel.doctor.R;
import com.brabevel.mall.base.ApiHelper;
import com.brabevel.mall.base.BaseListFragment;
import com.brabevel.mall.util.JsonUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class InquiringrListFragment extends BaseListFragment<JSONObject> {
    /**
     * Only resumes after the first one reload from page one.
     */
    private boolean firstResume=true;
    @Override
    public List<JSONObject> parseResponse(String content) {
        JSONObject root = JsonUtils.parseObject(content);
        List<JSONObject> list = null;
        if (root != null) {
            JSONObject data = JsonUtils.getObject(root, "data");
            if (data != null) {
                list = JsonUtils.getObjectList(data, "returnResult");
            }
        }
        // A missing or empty list is returned as null, the same as when no data object was found.
        if (list == null || list.size() == 0) {
            return null;
        }

        return list;
    }

    /**
     * The action name used by loadData. It is public and not final, so a subclass can change it.
     */
    public String getApiName() {
        return "inquiring.list";
    }

    @Override
    public void loadData() {
        Map<String, String> params = ApiHelper.getParams(getApiName());
        // The page number is zero-based through getRequestOffset: currentPage 1 is sent as pageNo
        // 0.
        params.put("pageNo", String.valueOf(getRequestOffset()));
        params.put("pageSize", pageSize);
        sendRequest(1, ApiHelper.getApiControlUrl(), params);
    }
    @Override
    public void onResume(){
        super.onResume();
        if(firstResume){
            firstResume=false;
        }else {
            resetToFirstPage();
        }
    }
    @Override
    public int getItemLayoutId() {
        return R.layout.cobra_item_inquiring;
    }

    @Override
    public void bindItem( JSONObject item, View parentView) {

		String imageurl=JsonUtils.getString(item, "imageUrl");
		// The photo is loaded only for a non-blank URL, bypassing the image cache.
		if(imageurl!=null&&imageurl.trim().length()>0) {
			ImageView imgIcon = ((ImageView) parentView.findViewById(R.id.image));
			com.brabevel.common.network.image.ImageLoader2.loadImageSkipCache(this.getContext(), imageurl, imgIcon, R.mipmap.icon_bg_loading_rect, R.mipmap.icon_bg_loading_rect);
		}
		((TextView)parentView.findViewById(R.id.name)).setText(JsonUtils.getString(item, "name"));

        ((TextView)parentView.findViewById(R.id.sex)).setText(getSexText(JsonUtils.getInt(item, "sex")));
		// The age number gets a suffix; for example, 35 becomes "35岁".
		String str = JsonUtils.getInt(item, "age") + "岁";
		((TextView) parentView.findViewById(R.id.age)).setText(str);
        ((TextView)parentView.findViewById(R.id.phone)).setText(JsonUtils.getString(item, "patientMobile"));//手机号

        final int id=JsonUtils.getInt(item, "id");
        final View radioView=parentView.findViewById(R.id.mradio);
        final TextView istrue=(TextView)parentView.findViewById(R.id.istrue);
        final View cdBtn=parentView.findViewById(R.id.cdBtn);
		// On the default row the marker is shown, the radio is selected and the button listener is
		// cleared, so tapping it does nothing.
		if (JsonUtils.getInt(item, "isDefault")==1){
			istrue.setText("[默认]");
            istrue.setVisibility(View.VISIBLE);
            radioView.setSelected(true);
            cdBtn.setOnClickListener(null);
		}else{
            istrue.setVisibility(View.GONE);
            radioView.setSelected(false);
            cdBtn.setOnClickListener(v -> {
                // The radio is selected right away, before the server replies. A successful reply
                // then redraws the list from page one.
                radioView.setSelected(true);
                setDefault(id);
            });
		}
        parentView.findViewById(R.id.editInfo).setOnClickListener(v ->{
            Intent intent=new Intent(getContext(), InquiringrAddActivity.class);
            intent.putExtra("inquiringId",id);
            startActivity(intent);
        } );
    }
    private void setDefault(int inquiringId){
        Map<String, String> params = ApiHelper.getParams("inquiring.default");
        params.put("inquiringId", String.valueOf(inquiringId));
        postParams(params, (String content)->{
                JSONObject root = JsonUtils.parseObject(content);
                JSONObject returnResult=JsonUtils.getObject( JsonUtils.getObject(root, "data"),"returnResult");
                // Success is read from returnResult.result. On failure the server's msg is shown,
                // with a fixed fallback.
                if (JsonUtils.getBoolean(returnResult, "result")){
                    resetToFirstPage();
                }else{
                    showMessages(JsonUtils.getString(returnResult, "msg"), "接口异常");
                }
        });
    }
    /**
     * Sex code 1 maps to 男 and 2 maps to 女; any other value maps to 未知.
     */
    private String getSexText(int sex) {
        if (sex == 1) {
            return "男";
        }
        if (sex == 2) {
            return "女";
        }
        return "未知";
    }
    @Override
    public int getEmptyIconRes() {
        return R.mipmap.icon_nowzr;
    }
    @Override
    public String getEmptyMessage2() {
        return "暂无问诊人";
    }
    @Override
	protected int getRequestOffset() {
		// Turns the 1-based currentPage into the zero-based pageNo that the list request expects.
		return currentPage - 1;
	}
}
