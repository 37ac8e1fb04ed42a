/*
 * Pages through a caller-supplied list of ready-made ImageViews. Tapping a page opens
 * PictureScanActivity with the ImageInfo list and the tapped index. getItemPosition returns
 * POSITION_NONE, so after updateData and a notifyDataSetChanged call the pager destroys and
 * recreates every page.
 */
package com.brabevel.mall.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brabevel.doctor.bean.ImageInfo;
import com.brabevel.doctor.ui.activity.PictureScanActivity;
import com.brabevel.doctor.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class ImgViewPagerAdapter extends PagerAdapter {

    /**
     * imageViews :图标集合
     */
    private ArrayList<ImageView> imageViews = new ArrayList<ImageView>();
    private List<ImageInfo> imageInfos = new ArrayList<>();
    private Context context;

    /**
     * 构造方法
     */
    public ImgViewPagerAdapter(ArrayList<ImageView> imageViews, List<ImageInfo> imageInfos, Context context) {
        this.imageViews = imageViews;
        this.imageInfos = imageInfos;
        this.context = context;
    }

    /**
     * Only the references are swapped here. ViewPager shows the new pages only after the caller
     * calls notifyDataSetChanged.
     */
    public void updateData(ArrayList<ImageView> imageViews, List<ImageInfo> imageInfos) {
        this.imageViews = imageViews;
        this.imageInfos = imageInfos;
    }

    @Override
    public int getCount() {
        return imageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page key is the ImageView itself, as returned by instantiateItem.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removing the view frees it, so the same ImageView can be added again when its page comes
        // back.
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone forces all pages to be rebuilt from the current lists after
        // a data change.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ScreenUtils.dpToPx(context, 50);
        // A view can have only one parent, so each ImageView must not already be attached anywhere
        // else when its page is created.
        container.addView(imageViews.get(position));
        // The listener is set again on every instantiation, so the position captured for the
        // intent always matches this page.
        imageViews.get(position).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(PictureScanActivity.createChangeStyleIntent(context,
                        imageInfos, position,  true));
            }
        });
        ImageView child=imageViews.get(position);
        child.setAdjustViewBounds(true);
        return child;
    }
}
