/*
 * Renders each tag as a TextView showing tagName. The adapter wraps the caller's list, so
 * AskActivity fills that list and calls notifyDataChanged to redraw the flow layout.
 */
package com.brabevel.mall.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brabevel.doctor.R;
import com.brabevel.mall.bean.ask.GetTagBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class TagFlowAdapter extends TagAdapter<GetTagBean.DataBean.TagListBean> {
    private Context mContext;

    public TagFlowAdapter(List<GetTagBean.DataBean.TagListBean> datas, Context context) {
        super(datas);
        mContext = context;
    }

    @Override
    public View getView(FlowLayout parent, int position, GetTagBean.DataBean.TagListBean data) {
        // Inflated with a null root, so the layout's root layout_ attributes are not applied here.
        TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.layout_ask_tag, null);
        tv.setText(data.tagName);
        return tv;
    }
}
