/*
 * Shows a floor of five images: two on top from items tagged zjwzup and three below from items
 * tagged zjwzdown. initViews creates the two lists, sizes the images and registers this view as
 * their single click listener. bindData then refills the lists and loads images for the first two
 * upper and first three lower items. onClick reads the lists at click time with a size check per
 * slot, so a slot with no item does nothing. Upper clicks open DoctorListActivity filtered by
 * ext5, and lower clicks parse ext5 as an id for DoctorDetailActivity.
 */
package com.brabevel.mall.widget.newhome;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brabevel.cobra.DoctorDetailActivity;
import com.brabevel.cobra.DoctorListActivity;
import com.brabevel.common.network.image.ImageLoader2;
import com.brabevel.doctor.R;
import com.brabevel.mall.bean.newhome.NewHomeBean;
import com.brabevel.mall.util.PageTracker;
import com.brabevel.mall.util.StringUtils;
import com.brabevel.mall.widget.cms.CmsBaseLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class ZjwzView extends CmsBaseLinearLayout implements View.OnClickListener {

    private ImageView topLeftImage;
    private ImageView topRightImage;
    private ImageView bottomLeftImage;
    private ImageView bottomCentreImage;
    private ImageView bottomRightImage;

    /**
     * Items tagged zjwzup, in arrival order; slots 0 and 1 map to the top-left and top-right
     * images.
     */
    private List<NewHomeBean.DataBean.FloorListBean.HyHomeFloorDataListBean> upItems;
    /**
     * Items tagged zjwzdown, in arrival order; slots 0 to 2 map to the bottom-left, centre and
     * right images.
     */
    private List<NewHomeBean.DataBean.FloorListBean.HyHomeFloorDataListBean> downItems;

    public ZjwzView(Context context) {
        super(context);
    }

    public ZjwzView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZjwzView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bindData(Object data) {
        // Null data or an empty list keeps the old lists and images. Otherwise both lists are
        // cleared, which requires initViews to have run, and then rebuilt before loading.
        if (data != null) {
            NewHomeBean.DataBean.FloorListBean floorListInfo = (NewHomeBean.DataBean.FloorListBean) data;
            List<NewHomeBean.DataBean.FloorListBean.HyHomeFloorDataListBean> hyHomeFloorDataList = floorListInfo.getHyHomeFloorDataList();
            if (hyHomeFloorDataList != null && hyHomeFloorDataList.size() > 0) {
                upItems.clear();
                downItems.clear();
                for (int i = 0; i < hyHomeFloorDataList.size(); i++) {
                    NewHomeBean.DataBean.FloorListBean.HyHomeFloorDataListBean item = hyHomeFloorDataList.get(i);
                    classifyItem(item);
                }

                bindImages();
            }
        }

    }

    private void bindImages() {
        // Only image loading happens here, because clicks go through onClick. Upper items past the
        // second and lower items past the third are never shown.
        if (upItems != null && upItems.size() > 0) {
            for (int i = 0; i < upItems.size(); i++) {
                if (i == 0) {
                    ImageLoader2.loadImage(context, upItems.get(i).getImageUrl(), topLeftImage);
                } else if (i == 1) {
                    ImageLoader2.loadImage(context, upItems.get(i).getImageUrl(), topRightImage);
                }
            }
        }
        if (downItems != null && downItems.size() > 0) {
            for (int i = 0; i < downItems.size(); i++) {
                if (i == 0) {
                    ImageLoader2.loadImage(context, downItems.get(i).getImageUrl(), bottomLeftImage);
                } else if (i == 1) {
                    ImageLoader2.loadImage(context, downItems.get(i).getImageUrl(), bottomCentreImage);
                } else if (i == 2) {
                    ImageLoader2.loadImage(context, downItems.get(i).getImageUrl(), bottomRightImage);
                }
            }
        }
    }


    /**
     * The early return is needed because a switch on a null String throws NullPointerException.
     * Unmatched tags are dropped.
     */
    private void classifyItem(NewHomeBean.DataBean.FloorListBean.HyHomeFloorDataListBean item) {
        String blockName = item.getTagName();
        if (blockName == null) {
            return;
        }
        switch (blockName) {
            case "zjwzup":
                upItems.add(item);
                break;
            case "zjwzdown":
                downItems.add(item);
                break;
        }
    }



    @Override
    public void initViews() {
        upItems = new ArrayList<>();
        downItems = new ArrayList<>();

        // Each top image takes half of the width minus dpToPx(25), with height w*5/16, an 8:5
        // ratio. Example: getW() 1080 and dpToPx(25) 75 give w 1005, width 502 and height 314.
        int w = getW() - dpToPx(25);
        topLeftImage = (ImageView) contentView.findViewById(R.id.iv_top_left);
        ViewGroup.LayoutParams leftParams = topLeftImage.getLayoutParams();
        leftParams.width = w / 2;
        leftParams.height = w * 5 / 16;
        topLeftImage.setLayoutParams(leftParams);
        topRightImage = (ImageView) contentView.findViewById(R.id.iv_top_right);
        ViewGroup.LayoutParams rightParams = topRightImage.getLayoutParams();
        rightParams.width = w / 2;
        rightParams.height = w * 5 / 16;
        topRightImage.setLayoutParams(rightParams);

        // The bottom images split the width minus dpToPx(30) into three at a 108:125 ratio.
        // Example: getW() 1080 and dpToPx(30) 90 give bw 330 and bh 330*125/108 = 381.
        int bw = (getW() - dpToPx(30)) / 3;
        int bh = bw * 125 / 108;

        bottomLeftImage = (ImageView) contentView.findViewById(R.id.iv_bottom_left);
        ViewGroup.LayoutParams leftParams1 = bottomLeftImage.getLayoutParams();
        leftParams1.width = bw;
        leftParams1.height = bh;
        bottomLeftImage.setLayoutParams(leftParams1);

        bottomCentreImage = (ImageView) contentView.findViewById(R.id.iv_bottom_centre);
        ViewGroup.LayoutParams centreParams = bottomCentreImage.getLayoutParams();
        centreParams.width = bw;
        centreParams.height = bh;
        bottomCentreImage.setLayoutParams(centreParams);

        bottomRightImage = (ImageView) contentView.findViewById(R.id.iv_bottom_right);
        ViewGroup.LayoutParams rightParams1 = bottomRightImage.getLayoutParams();
        rightParams1.width = bw;
        rightParams1.height = bh;
        bottomRightImage.setLayoutParams(rightParams1);

        // One listener serves all five images, and onClick tells them apart by view id.
        topLeftImage.setOnClickListener(this);
        topRightImage.setOnClickListener(this);
        bottomLeftImage.setOnClickListener(this);
        bottomCentreImage.setOnClickListener(this);
        bottomRightImage.setOnClickListener(this);
    }


    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.new_home_zjwz;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_top_left:
                // Each branch checks that the list is long enough for its slot, so a click before
                // bindData or with too few items is ignored.
                if (upItems != null && upItems.size() > 0) {
                    openDoctorList(upItems.get(0).getExt5(), upItems.get(0));
                }
                break;
            case R.id.iv_top_right:
                if (upItems != null && upItems.size() > 1) {
                    openDoctorList(upItems.get(1).getExt5(), upItems.get(1));
                }
                break;
            case R.id.iv_bottom_left:
                if (downItems != null && downItems.size() > 0) {
                    // id starts at 0, so a non-numeric or null ext5 (parseInt throws
                    // NumberFormatException) or a value of 0 or less skips both the detail screen
                    // and the tracking.
                    int id = 0;
                    try {
                        id = Integer.parseInt(downItems.get(0).getExt5());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    if (id > 0) {
                        openDoctorDetail(id, downItems.get(0));
                    }
                }
                break;
            case R.id.iv_bottom_centre:
                if (downItems != null && downItems.size() > 1) {
                    int id = 0;
                    try {
                        id = Integer.parseInt(downItems.get(1).getExt5());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    if (id > 0) {
                        openDoctorDetail(id, downItems.get(1));
                    }
                }
                break;
            case R.id.iv_bottom_right:
                if (downItems != null && downItems.size() > 2) {
                    int id = 0;
                    try {
                        id = Integer.parseInt(downItems.get(2).getExt5());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    if (id > 0) {
                        openDoctorDetail(id, downItems.get(2));
                    }
                }
                break;
        }
    }

    /**
     * Reports the click only when the block id and index exist, then opens the detail screen with
     * the id under the extra key "id".
     */
    private void openDoctorDetail(int id, NewHomeBean.DataBean.FloorListBean.HyHomeFloorDataListBean item) {
        if (!StringUtils.isEmpty(item.getBlockId()) && item.getIndex() != null) {
            PageTracker.trackClick(context, "event", item.getBlockId(), item.getIndex() + "", item.getUrl(), "");
        }
        Intent intent = new Intent(context, DoctorDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    /**
     * type comes from the item's ext5. "2" and "1" add a type extra of "zl" or "hcv", and any
     * other value, null included, opens the list with no extra. Tracking runs before navigation
     * under the same block id and index rule as openDoctorDetail.
     */
    private void openDoctorList(String type, NewHomeBean.DataBean.FloorListBean.HyHomeFloorDataListBean homeFloorDataListBean) {
        if (!StringUtils.isEmpty(homeFloorDataListBean.getBlockId()) && homeFloorDataListBean.getIndex() != null) {
            PageTracker.trackClick(context, "event", homeFloorDataListBean.getBlockId(), homeFloorDataListBean.getIndex() + "", homeFloorDataListBean.getUrl(), "");
        }

        if ("2".equals(type)) {//肿瘤
            Intent intent = new Intent(context, DoctorListActivity.class);
            intent.putExtra("type", "zl");
            context.startActivity(intent);
        } else if ("1".equals(type)) {//丙肝
            Intent intent = new Intent(context, DoctorListActivity.class);
            intent.putExtra("type", "hcv");
            context.startActivity(intent);
        } else {//全部
            Intent intent = new Intent(context, DoctorListActivity.class);
            context.startActivity(intent);
        }
    }
}
