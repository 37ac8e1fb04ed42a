/*
 * Fetches the user's qualification status when the activity is created and on each retry tap, then
 * shows one of two fragments in fragment_container. requestQualification hides the error view and
 * opens a progress dialog, and both the success and error callbacks close that dialog. A failed
 * request, or a response without data, shows the Progressly error whose refresh tap sends the
 * request again. Status 3 shows QualificationFragment; any other status shows
 * QualificationResultFragment with the status bean in its arguments.
 */
package com.brabevel.mall;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.base.BaseActivity;
import com.brabevel.doctor.ui.widget.Progressly;
import com.brabevel.mall.base.ApiHelper;
import com.brabevel.mall.bean.qualification.QualificationRequestBean;
import com.brabevel.mall.bean.qualification.RspQualification;

import java.util.Map;

/**
 * 资质认证的入口页
 * 根据不同的资质认证信息展示不同的页面内容
 */
public class QualificationActivity extends BaseActivity {

    /**
     * 资质认证请求的Url
     */
    private final String queryMethod = ApiHelper.getMethodUrl("qualification.query");

    /**
     * 加载的动画状态View
     */
    private Progressly progressView;

    /**
     * 认证状态View
     */
    private QualificationFragment qualificationFragment;
    /**
     * Both fragments are created on first need and reused on later successful loads.
     */
    private QualificationResultFragment resultFragment;

    private RspQualification qualification;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qualification);
        getHeadBar().setTitle("资格认证");
        progressView = (Progressly) findViewById(R.id.progressly);
        progressView.setOnRefreshClickListener(new Progressly.OnRefreshClickListener() {
            @Override
            public void onRefreshClick() {
                requestQualification();
            }
        });
        requestQualification();
    }

    /**
     * 调用资质认证
     */
    private void requestQualification() {
        // Hides a previous error before the retry so only the progress dialog shows.
        progressView.setVisibility(View.GONE);
        showProgressDialog("");
        Map<String, String> params = ApiHelper.getParams("qualification.query");
        sendRequest(1, this.queryMethod, params);
    }


    /**
     * 调用成功 初始化页面
     */
    @Override
    protected void onRequestSucceeded(String response, String url) {
        super.onRequestSucceeded(response, url);
        dismissProgressDialog();
        qualification = ApiHelper.parseJson(response, RspQualification.class);

        // A response that cannot be parsed, or one without data, is handled like a failed request.
        if (qualification == null || qualification.getData() == null) {//解析出错
            progressView.setVisibility(View.VISIBLE);
            progressView.showError("获取数据失败,点击重新获取", R.drawable.ico_data_error);
        } else {
            progressView.setVisibility(View.GONE);
            showQualificationPage(qualification.getData().getQualificationInfo());
        }

    }

    /**
     * 调用失败 给出加载失败提示，点击重新初始化
     */
    @Override
    protected void onRequestError(String msg, String url) {
        super.onRequestError(msg, url);
        dismissProgressDialog();
        progressView.setVisibility(View.VISIBLE);
        progressView.showError("获取数据失败,点击重新获取", R.drawable.ico_data_error);
    }

    /**
     * 根据资质认证状态展示页面
     *
     * @param dataEntity 资质认证信息
     */
    public void showQualificationPage(QualificationRequestBean dataEntity) {

        //展示不同的资质认证Fragment
        if (dataEntity.getStatus() == 3) {
            // Status 3 shows the qualification form; it receives no arguments.
            if (qualificationFragment == null) {
                qualificationFragment = new QualificationFragment();
            }
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_container, qualificationFragment);
            // Allowing state loss lets the swap go through even if the response arrives after the
            // activity saved its state.
            transaction.commitAllowingStateLoss();
        } else {
            if (resultFragment == null) {
                resultFragment = new QualificationResultFragment();
            }
            Bundle bundle = new Bundle();
            // The status bean is passed under the key "ViewDataIndentify", so it has to be
            // Serializable.
            bundle.putSerializable("ViewDataIndentify", dataEntity);
            resultFragment.setArguments(bundle);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_container, resultFragment);
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    protected boolean isImmersiveMode() {
        return false;
    }

}
