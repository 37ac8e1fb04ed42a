/*
 * Binds each picked MediaBean to a grid cell. It loads the original file with Glide and registers
 * the delete icon as a child click, so AskActivity's OnItemChildClickListener receives the
 * position and removes that image.
 */
package com.brabevel.mall.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brabevel.doctor.R;

import java.io.File;
import java.util.List;

public class MediaImageAdapter extends BaseQuickAdapter<MediaBean, BaseViewHolder> {

    public MediaImageAdapter(int layoutResId, @Nullable List<MediaBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MediaBean item) {
        helper.addOnClickListener(R.id.iv_ask_delete);
        com.bumptech.glide.Glide.with(mContext).load(new File(item.getOriginalPath())).into((ImageView) helper.getView(R.id.iv_ask_image));
    }
}
