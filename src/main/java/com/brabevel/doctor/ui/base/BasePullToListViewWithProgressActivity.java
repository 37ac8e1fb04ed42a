package com.brabevel.doctor.ui.base;

import android.os.Bundle;

import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.widget.Progressly;

public class BasePullToListViewWithProgressActivity extends
        BasePullToListViewActivity implements Progressly.OnRefreshClickListener {
    protected Progressly progressView;

    public Progressly getProgressView() {
        return this.progressView;
    }

    /**
     * The layout must contain R.id.progressly; onCreate looks it up after super.onCreate has set
     * the content.
     */
    @Override
    protected int getContentLayoutId() {
        return R.layout.gz_base_pull_to_list_with_progress;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressView = (Progressly) this.findViewById(R.id.progressly);
        // Only this setup allows a missing view. The request handlers below expect progressView to
        // exist.
        if (progressView != null) {
            if (isRetryAvailable()) {
                progressView.setOnRefreshClickListener(this);
            }
        }
    }

    @Override
    protected void onRequestSucceeded(String result, String url) {
        super.onRequestSucceeded(result, url);
        // Per its doc, isRetryEnabled returning false (the default) removes the retry listener,
        // and true keeps it.
        if (!isRetryEnabled()) {
            progressView.setOnRefreshClickListener(null);
        }
        // With the default shouldShowEmptyPage, showResult receives false.
        progressView.showResult(!shouldShowEmptyPage(), getEmptyMessage());
    }

    @Override
    protected void onRequestError(String result, String url) {
        super.onRequestError(result, url);
        // A failure attaches the retry listener again when retry is available, even if
        // onRequestSucceeded removed it.
        if (isRetryAvailable()) {
            progressView.setOnRefreshClickListener(this);
        }
        progressView.showResult(shouldShowErrorPage(), getErrorMessage());
    }

    protected boolean shouldShowEmptyPage() {
        return true;
    }

    protected boolean shouldShowErrorPage() {
        return true;
    }

    protected CharSequence getEmptyMessage() {
        return getResources().getString(R.string.gz_empty_data);
    }

    protected CharSequence getErrorMessage() {
        return getDefaultErrorMessage();
    }

    protected CharSequence getDefaultErrorMessage() {
        // The error text follows isRetryAvailable, so the message matches whether tapping will
        // retry.
        return isRetryAvailable() ? getString(R.string.gz_load_again)
                : getString(R.string.gz_load_error);
    }

    /**
     * 
     * 描述：是否在点击Progressly加载数据失败的时候（控件消失，显示错误界面时）可以点击重新加载数据。
     * 
     * @return true可以，false不可以
     */
    protected boolean isRetryAvailable() {
        return true;
    }

    /**
     * 
     * 描述：是否保留Progressly的重试点击监听
     * 
     * @return true保留，false移除
     */
    protected boolean isRetryEnabled() {
        return false;
    }

    @Override
    public void onRetryClick() {
        progressView.startLoading();
    }

}
