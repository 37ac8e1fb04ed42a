/*
 * Sends a user's suggestion, with an optional phone number, to the feedback endpoint. A submit
 * click runs validateData, which trims and stores both fields, and then submit builds the POST
 * from those stored values. That order matters because submit reads what validateData saved. On a
 * 200 reply, the fields are cleared and the new suggestion's id is read from the reply to open its
 * detail screen. Any other reply, or a request failure, shows the submit-error toast.
 */
package com.brabevel.doctor.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.brabevel.doctor.R;
import com.brabevel.doctor.bean.BaseBean;
import com.brabevel.doctor.ui.activity.SuggestionDetailActivity;
import com.brabevel.doctor.ui.base.BaseFragment;
import com.brabevel.doctor.utils.CommonUtil;
import com.brabevel.doctor.utils.JSONHelper;
import com.brabevel.doctor.utils.StringUtil;

/**
 * 意见反馈
 *
 */
public class FeedbackFragment extends BaseFragment implements View.OnClickListener {
    @ViewInject(R.id.suggestion_text)
    private EditText suggestionText;
    /**
     * Set by validateData and read by submit; phone below works the same way.
     */
    private String suggestion;
    @ViewInject(R.id.phone_text)
    private EditText phoneText;
    private String phone;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.feedback,container,false);
        ViewUtils.inject(this,view);
        return view;
    }

    @Override
    @OnClick({R.id.submit_btn})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.submit_btn:
                if (validateData()){
                    submit();
                }
                break;
        }
    }

    //判断用户意见是否填写正确
    private boolean validateData(){
        boolean isOk=false;
        suggestion=suggestionText.getText().toString().trim();
        phone=phoneText.getText().toString().trim();
        // The trimmed text needs six or more characters. For example, a five-character entry is
        // refused.
        if (StringUtil.isNotEmpty(suggestion)&&suggestion.length()>5){
            isOk=true;
        }else{
            showToast("至少五个字");
        }
        return isOk;
    }

    //提交用户意见
    private void submit(){
        RequestParams params=new RequestParams();
        params.addBodyParameter("content",suggestion);
        // Guests are sent with user_id "0" instead of a real id.
        if (isLogined()){
            params.addBodyParameter("user_id",getUserId());
        }else
            params.addBodyParameter("user_id", "0");
        params.addBodyParameter("app_source","1");//设置从哪个app平台提交的申请
        // telephone is sent only when entered, so an empty phone number leaves the field out of
        // the body.
        if (StringUtil.isNotEmpty(phone))
            params.addBodyParameter("telephone",phone);
        // The token goes in the query string, while the other fields go in the POST body.
        params.addQueryStringParameter("token", CommonUtil.getUserToken(getActivity()));
        String url= "http://api.clinic.example/AppApi/api/UCenter/feedback";
        sendHttpRequest(HttpRequest.HttpMethod.POST,url,params,"");
    }

    @Override
    protected void readError(HttpException exception, String url) {
        super.readError(exception, url);
        showToastRes(R.string.submit_error);
    }

    @Override
    protected void readSuccess(String result, String url) {
        super.readSuccess(result, url);
        // The raw reply is logged before parsing, so failed parses can still be inspected.
        LogUtils.w("意见反馈："+result);//data可能为数组
        BaseBean bean=JSONHelper.getObject(result,BaseBean.class);
        if (bean!=null&&bean.getCode()==200){
            showToast("提交成功");
            suggestionText.setText("");
            phoneText.setText("");
            //跳转到意见详情
            String str_arr= (String) JSONHelper.getField(result,"data",0);
            String suggestionId= (String) JSONHelper.getField(str_arr,"id",0);
            Intent intent=new Intent(getActivity(), SuggestionDetailActivity.class);
            intent.putExtra("suggestion id",suggestionId);
            startActivity(intent);
        }else{
            showToastRes(R.string.submit_error);
        }
    }
}
