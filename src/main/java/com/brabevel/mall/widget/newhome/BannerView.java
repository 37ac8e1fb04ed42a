/*
 * Shows a carousel of floor images with up to four image buttons beneath it, and routes taps on
 * either to other screens. bindFloor feeds the carousel and skips a rebind when the serialized
 * item list matches the last one it bound. bindIcons fills the buttons in list order. Each button
 * either switches a MainActivity tab or opens DoctorListActivity, depending on its item's getExt5
 * value. Both bind methods use the views that initViews looks up, so initViews has to have run
 * before either is called.
 */
package com.brabevel.mall.widget.newhome;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brabevel.cobra.DoctorListActivity;
import com.brabevel.common.network.image.ImageLoader2;
import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.activity.MainActivity;
import com.brabevel.doctor.ui.widget.LooperViewPager;
import com.brabevel.doctor.utils.ScreenUtils;
import com.brabevel.mall.base.ApiHelper;
import com.brabevel.mall.bean.newhome.NewHomeBean;
import com.brabevel.mall.home.LinkRouter;
import com.brabevel.mall.util.PageTracker;
import com.brabevel.mall.util.StringUtils;
import com.brabevel.mall.widget.cms.CmsBaseLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class BannerView extends CmsBaseLinearLayout {
    public LooperViewPager viewPager;
    //新版首页任务轮播
    private LinearLayout bottomButtonsLayout;//banner下方按钮父布局
    private ImageView btnImage1,btnImage2,btnImage3,btnImage4;
    private List<ImageView> btnImages;//banner下方按钮
    public BannerView(Context context) {
        super(context);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    /**
     * JSON of the last list bound to the carousel. It is null when nothing has been bound yet or
     * when the last list was empty, so the next non-empty list always rebinds.
     */
    private String lastDataKey = null;
    /**
     * The carousel's click listener reads this field at tap time rather than a captured local, so
     * each tap resolves against the most recently bound list.
     */
    private List<NewHomeBean.DataBean.FloorListBean.HyHomeFloorDataListBean> floorDataList;
    /**
     * Left empty; this view receives its data through bindFloor and bindIcons instead.
     */
    @Override
    public void bindData(Object data) {
    }

    public void bindFloor(NewHomeBean.DataBean.FloorListBean floorListBean){
        if (floorListBean!= null){
            List<NewHomeBean.DataBean.FloorListBean.HyHomeFloorDataListBean> dataList = floorListBean.getHyHomeFloorDataList();
            // An empty list clears the key. If the same list then arrives again, it counts as new
            // and refreshes the carousel.
            if (dataList == null || dataList.size() == 0){
                lastDataKey = null;
                return;
            }
            //数据未变化时不重复刷新
            String key = ApiHelper.toJson(dataList);
            // Equal JSON means the same content. For example, two server responses with identical
            // items produce equal keys, and the second returns here without touching the pager.
            if (key == null || key.equals(lastDataKey)) {
                return ;
            }
            lastDataKey = key;
            floorDataList = dataList;
            List<String> imgs = new ArrayList<>();
            // URLs are collected in list order, so page position N shows item N. The click
            // listener depends on that match for floorDataList.get(position).
            for (NewHomeBean.DataBean.FloorListBean.HyHomeFloorDataListBean bean :floorDataList){
                imgs.add(bean.getImageUrl());
            }
            viewPager.setImageUrls(imgs, null, false, R.mipmap.icon_bg_loading_banner);
            // The listener is replaced on every changed bind. Because it reads floorDataList, it
            // never holds a stale list.
            viewPager.setOnPagerClickLisenter(new LooperViewPager.OnPagerClickListener() {
                @Override
                public void onPagerClick(int position) {
                    if (floorDataList == null || floorDataList.size() == 0){
                        return;
                    }
                    NewHomeBean.DataBean.FloorListBean.HyHomeFloorDataListBean bean = floorDataList.get(position);
                    // The page position is also passed to the router as a string.
                    LinkRouter.routeWithTracking(context,3,bean.getUrl(), "","",position + "",0);
                    //埋点
                    if(!StringUtils.isEmpty(bean.getBlockId()) && bean.getIndex()!= null){
                        PageTracker.trackClick(context,"event",bean.getBlockId(),bean.getIndex() + "",bean.getUrl(),""
                        );
                    }

                }
            });
        }
    }
    /**
     * 绑定banner下面的四个按钮
     * @param floorListBean
     */
    public void bindIcons(NewHomeBean.DataBean.FloorListBean floorListBean){
        if (floorListBean!= null) {
            List<NewHomeBean.DataBean.FloorListBean.HyHomeFloorDataListBean> dataList = floorListBean.getHyHomeFloorDataList();
            // With no items, the whole button row is hidden instead of keeping old images.
            if (dataList == null || dataList.size() == 0){
                bottomButtonsLayout.setVisibility(GONE);
                return;
            }
            bottomButtonsLayout.setVisibility(VISIBLE);
            List<NewHomeBean.DataBean.FloorListBean.HyHomeFloorDataListBean> items = dataList;
            // The loop stops at the shorter of the item list and the button list. Six items fill
            // buttons 0 to 3. Two items update only the first two buttons, and the other two keep
            // whatever image and listener they had before. The null check covers a call made
            // before initViews.
            for (int i = 0; i < items.size() && btnImages != null && btnImages.size() >= i + 1; i++) {
                ImageView imageView = btnImages.get(i);
                ImageLoader2.loadImage(context,items.get(i).getImageUrl(),imageView);
                // Copied into a local so the anonymous listener captures this iteration's index,
                // not the loop variable.
                int position = i;
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(!StringUtils.isEmpty(items.get(position).getBlockId()) && items.get(position).getIndex()!= null){
                            PageTracker.trackClick(context,"event",
                                    items.get(position).getBlockId(),
                                    items.get(position).getIndex() + "",
                                    items.get(position).getUrl(),""
                            );
                        }
                        // getExt5 values "1", "2" and "3" become tab indices 1 to 3, and "4" opens
                        // DoctorListActivity. Any other value does nothing beyond the tracking
                        // above.
                        if(!StringUtils.isEmpty(items.get(position).getExt5())){
                            switch (items.get(position).getExt5()) {
                                case "1":
                                    switchTab(1);
                                    break;
                                case "2":
                                    switchTab(2);
                                    break;
                                case "3":
                                    switchTab(3);
                                    break;
                                case "4":
                                    context.startActivity(new Intent(context, DoctorListActivity.class));
                                    break;
                            }
                        }
                    }
                });
            }
        }
    }
    @Override
    public void initViews() {
        viewPager = (LooperViewPager) contentView.findViewById(R.id.looperViewpager);
        viewPager.setLooperViewPagerScale(2);
        viewPager.setPointPosition(1);
        bottomButtonsLayout = (LinearLayout) contentView.findViewById(R.id.ll_banner_bottom_btn);
        // Four equal widths share the screen minus 30 dip. With a 1080 px screen and dip2px
        // returning 90, each button is (1080 - 90) / 4 = 247 px wide.
        int btnWidth = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 30.0F)) / 4;
        // Height keeps a 194:169 ratio to width in integer math, e.g. 247 * 194 / 169 = 283 px.
        int btnHeight = btnWidth * 194 / 169;
        btnImage1 = (ImageView) contentView.findViewById(R.id.iv_btn1);
        ViewGroup.LayoutParams params = btnImage1.getLayoutParams();
        params.width = btnWidth;
        params.height = btnHeight;
        btnImage1.setLayoutParams(params);
        btnImage2 = (ImageView) contentView.findViewById(R.id.iv_btn2);
        params = btnImage2.getLayoutParams();
        params.width = btnWidth;
        params.height = btnHeight;
        btnImage2.setLayoutParams(params);
        btnImage3 = (ImageView) contentView.findViewById(R.id.iv_btn3);
        params = btnImage1.getLayoutParams();
        params.width = btnWidth;
        params.height = btnHeight;
        btnImage3.setLayoutParams(params);
        btnImage4 = (ImageView) contentView.findViewById(R.id.iv_btn4);
        params = btnImage4.getLayoutParams();
        params.width = btnWidth;
        params.height = btnHeight;
        btnImage4.setLayoutParams(params);
        // The list order here is the order bindIcons assigns items to buttons.
        btnImages = new ArrayList<>();
        btnImages.add(btnImage1);
        btnImages.add(btnImage2);
        btnImages.add(btnImage3);
        btnImages.add(btnImage4);
    }

    @Override
    public void initData() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.new_home_header_banner;
    }

    /**
     * Switches tabs only when this view lives in MainActivity; in any other host activity the call
     * does nothing.
     */
    private void switchTab(int index) {
        if (context instanceof MainActivity) {
            MainActivity activity = (MainActivity) context;
            activity.tabHost.setCurrentTab(index);
        }
    }
}
