package com.brabevel.doctor.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.brabevel.doctor.bean.CheckCollectionBean;
import com.brabevel.doctor.utils.CollectUtils;

/**
 * 标题栏上的收藏按钮：显示目标（疾病、药品、医院、科室、症状）是否已收藏，点击收藏或取消收藏。
 */
public class CollectView extends TextView implements View.OnClickListener {

    private final int targetId;
    private final int type;
    private final CollectUtils collectUtils;
    private boolean requesting;

    /**
     * @param targetId the collected item's id
     * @param type     the item's collect type (25 disease, 30 drug, 21 hospital, 22 department, 26 symptom)
     * @param status   the status shown before the server answers (1 collected)
     */
    public CollectView(Context context, int targetId, int type, int status) {
        super(context);
        this.targetId = targetId;
        this.type = type;
        setGravity(Gravity.CENTER);
        setPadding(16, 0, 16, 0);
        showStatus(status);
        setOnClickListener(this);
        collectUtils = new CollectUtils(context) {
            @Override
            protected void onStatusLoaded(CheckCollectionBean.Status status, String msg, String url) {
                if (status != null) {
                    showStatus(status.getStatus());
                }
            }

            @Override
            protected void onCollectFailed(String msg, String url) {
            }

            @Override
            protected void onRequestFinished() {
                requesting = false;
            }
        };
        requesting = true;
        collectUtils.queryCollectStatus(targetId, type);
    }

    private void showStatus(int status) {
        setSelected(status == 1);
        setText(status == 1 ? "已收藏" : "收藏");
    }

    @Override
    public void onClick(View v) {
        // One request at a time; the server toggles the collection and answers the new status.
        if (!requesting) {
            requesting = true;
            collectUtils.collect(targetId, type);
        }
    }
}
