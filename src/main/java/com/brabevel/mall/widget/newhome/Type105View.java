/*
 * Shows a floor made of one background image and up to four tappable images. bindData splits the
 * bean's floor data list by tag into bgItems and pdItems. It loads the first "bgt" item into
 * bgImage and maps "pd4" items in order onto the four image views, each of which opens its item's
 * URL in a web view and records a click. initViews must run before bindData, because it creates
 * the view list and both item lists that bindData clears and fills.
 */
package com.brabevel.mall.widget.newhome;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.brabevel.common.network.image.ImageLoader2;
import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.activity.WebViewActivity;
import com.brabevel.mall.bean.newhome.NewHomeBean;
import com.brabevel.mall.util.PageTracker;
import com.brabevel.mall.util.StringUtils;
import com.brabevel.mall.widget.cms.CmsBaseLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class Type105View extends CmsBaseLinearLayout {

    /**
     * 背景图
     */
    private ImageView bgImage;

    /**
     * 图
     */
    private List<ImageView> imageViews;

    /**
     * 背景图数据
     */
    private List<NewHomeBean.DataBean.FloorListBean.HyHomeFloorDataListBean> bgItems;

    /**
     * 图数据
     */
    private List<NewHomeBean.DataBean.FloorListBean.HyHomeFloorDataListBean> pdItems;

    public Type105View(Context context) {
        super(context);
    }

    public Type105View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Type105View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bindData(Object data) {
        // Unchecked cast: a non-null object of another type throws ClassCastException, and null
        // skips the whole bind.
        final NewHomeBean.DataBean.FloorListBean bean = (NewHomeBean.DataBean.FloorListBean) data;
        if (bean != null) {
            // The data list may be null, in which case no items are collected.
            List<NewHomeBean.DataBean.FloorListBean.HyHomeFloorDataListBean> dataList = bean.getHyHomeFloorDataList();
            // Clearing first makes a rebind replace the collected items instead of appending to
            // them.
            bgItems.clear();
            pdItems.clear();
            for (int i = 0; dataList != null && i < dataList.size(); i++) {
                String tagName = dataList.get(i).getTagName();
                // Tags are matched exactly and case-sensitively. Other tags and null tags are
                // dropped, and calling equals on the literal keeps a null tag from throwing.
                if ("bgt".equals(tagName)) {
                    bgItems.add(dataList.get(i));
                }else if("pd4".equals(tagName)){
                    pdItems.add(dataList.get(i));
                }
            }
            // 背景图
            if (bgItems != null && bgItems.size() > 0) {
                // Only the first "bgt" item is shown, and any later ones are ignored.
                if (!StringUtils.isEmpty(bgItems.get(0).getImageUrl())) {
                    ImageLoader2.loadImage(context, bgItems.get(0).getImageUrl(), bgImage);
                }
            }
            // 图
            if (pdItems != null && pdItems.size() > 0) {
                // Binds min(4, pdItems.size()) slots. With 2 "pd4" items, slots 0 and 1 are set
                // and the break leaves slots 2 and 3 unchanged. With 6 items, the fifth and sixth
                // are not shown.
                for (int i = 0; i < imageViews.size(); i++) {
                    if (i > pdItems.size() - 1) {
                        break;
                    }
                    // item is final so that each anonymous listener captures the item of its own
                    // iteration.
                    final NewHomeBean.DataBean.FloorListBean.HyHomeFloorDataListBean item = pdItems.get(i);
                    if (!StringUtils.isEmpty(item.getImageUrl())) {
                        ImageLoader2.loadImage(context, item.getImageUrl(), imageViews.get(i));
                    }
                    imageViews.get(i).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!StringUtils.isEmpty(item.getUrl())) {
                                context.startActivity(WebViewActivity.createUrlIntent(context, item.getUrl()));
                            }
                            // Recording does not depend on the URL check above, so a tap with an
                            // empty URL is still recorded when blockId and index are present.
                            if (!StringUtils.isEmpty(item.getBlockId()) && item.getIndex() != null) {
                                PageTracker.trackClick(context, "event", item.getBlockId(), item.getIndex() + "", item.getUrl(), "");
                            }
                        }
                    });
                }
            }
        }
    }

    @Override
    public void initViews() {
        // The order of the adds below fixes the mapping, so the first "pd4" item goes to iv1 and
        // the fourth to iv4.
        ImageView image1 = contentView.findViewById(R.id.iv1);
        ImageView image2 = contentView.findViewById(R.id.iv2);
        ImageView image3 = contentView.findViewById(R.id.iv3);
        ImageView image4 = contentView.findViewById(R.id.iv4);
        bgImage = contentView.findViewById(R.id.iv_bg);

        imageViews = new ArrayList<>();
        imageViews.add(image1);
        imageViews.add(image2);
        imageViews.add(image3);
        imageViews.add(image4);

        // Both item lists are created once here and reused by every later bindData.
        bgItems = new ArrayList<>();
        pdItems = new ArrayList<>();

    }

    @Override
    public void initData() {}

    @Override
    public int getLayoutId() {
        return R.layout.new_home_105;
    }
}
