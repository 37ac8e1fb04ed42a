/*
 * Adds a Progressly status view to the pull-to-refresh list fragment and updates it from the same
 * request callbacks. After the base class has handled a request, success passes the negated
 * shouldShowEmptyPage and the empty-data message to the status view, and failure passes
 * shouldShowErrorPage and the error message. The retry listener is attached or detached according
 * to isRetryAvailable and isRetryEnabled. A retry tap only hides the warning and starts the
 * loading state.
 */
package com.brabevel.doctor.ui.base;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.widget.Progressly;

/**
 * 描述：下拉刷新ListViewFragment,带progressly控件
 */
public class BasePullToListViewWithProgressFragment extends
        BasePullToListViewFragment implements Progressly.OnRefreshClickListener {

    protected Progressly progressView;
    private Context context;
    private Resources resources;

    public Progressly getProgressView() {
        return progressView;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.gz_base_pull_to_list_with_progress;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        context = getActivity().getApplicationContext();
        resources = context.getResources();
        progressView = (Progressly) view.findViewById(R.id.progressly);
        // getProgressView returns this field unless a subclass overrides it, which lets a subclass
        // supply a different Progressly.
        progressView = getProgressView();
        // A layout without the progressly view leaves progressView null; this check guards only
        // the setup, and the request callbacks below dereference it.
        if (progressView != null && isRetryAvailable()) {
            progressView.setOnRefreshClickListener(this);
        }
    }

    @Override
    protected void onRequestSucceeded(String result, String url) {
        super.onRequestSucceeded(result, url);
        // With the default false, success detaches the retry listener, so a tap on the status view
        // after a good load no longer reaches onRetryClick.
        if (!isRetryEnabled()) {
            progressView.setOnRefreshClickListener(null);
        }
        progressView.showResult(!shouldShowEmptyPage(), getEmptyMessage());
    }

    @Override
    protected void onRequestError(String result, String url) {
        super.onRequestError(result, url);
        // With isRetryEnabled false (the default), a failure attaches this fragment as the retry
        // listener when retry is available. With true, the listener stays as it was.
        if (!isRetryEnabled() && isRetryAvailable()) {
            progressView.setOnRefreshClickListener(this);
        }
        progressView.showResult(shouldShowErrorPage(), getErrorMessage());
    }

    /** 是否接收数据，或者获取数据为空。progressly 显示的内容 */
    protected boolean shouldShowEmptyPage() {
        return true;
    }

    protected boolean shouldShowErrorPage() {
        return true;
    }

    protected String getEmptyMessage() {
        // resources is set in onViewCreated, so these message getters work only after the view
        // exists.
        return resources.getString(R.string.gz_empty_data);
    }

    protected String getErrorMessage() {
        return getDefaultErrorMessage();
    }

    protected String getDefaultErrorMessage() {
        return isRetryAvailable() ? resources.getString(R.string.gz_load_again)
                : resources.getString(R.string.gz_load_error);
    }

    /**
     * 
     * 描述：返回加载失败时，（加载界面消失显示错误界面）是否允许点击重试操作。
     * 
     * @return true可以，false不可以
     */
    protected boolean isRetryAvailable() {
        return true;
    }

    /**
     * 请求结束后是否保持重试点击监听不变
     */
    protected boolean isRetryEnabled() {
        return false;
    }

    public void showRetryMessage() {
        progressView.setWarnTxt(getDefaultErrorMessage());
    }

    @Override
    public void onRetryClick() {
        // Only the status view changes here; no request is sent, so subclasses override this to
        // reload.
        progressView.setWarnVisible(false);
        progressView.startLoading();
    }

}
