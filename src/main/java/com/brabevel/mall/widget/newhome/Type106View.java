/*
 * Shows a floor of one background image and a grid of nine equally sized, tappable images.
 * initViews finds the views and gives each grid image the same width and height, derived from the
 * screen width. bindData splits the bean's floor data list by tag, loads the first "bgt" item into
 * bgImage and maps "pd9" items in order onto the nine views, each of which opens its item's URL in
 * a web view and records a click. bindData relies on the lists that initViews creates, so
 * initViews must run first.
 */
package com.brabevel.mall.widget.newhome;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brabevel.common.network.image.ImageLoader2;
import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.activity.WebViewActivity;
import com.brabevel.doctor.utils.ScreenUtils;
import com.brabevel.mall.bean.newhome.NewHomeBean;
import com.brabevel.mall.util.PageTracker;
import com.brabevel.mall.util.StringUtils;
import com.brabevel.mall.widget.cms.CmsBaseLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class Type106View extends CmsBaseLinearLayout {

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
    /**
     * The nine image fields are only assigned and gathered into imageViews, and bindData reaches
     * them through that list.
     */
    private ImageView image1;
    private ImageView image2;
    private ImageView image3;
    private ImageView image4;
    private ImageView image5;
    private ImageView image6;
    private ImageView image7;
    private ImageView image8;
    private ImageView image9;

    public Type106View(Context context) {
        super(context);
    }

    public Type106View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Type106View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    public void bindData(Object data) {
        // Unchecked cast: a non-null object of another type throws ClassCastException, and null
        // skips the whole bind.
        final NewHomeBean.DataBean.FloorListBean bean = (NewHomeBean.DataBean.FloorListBean) data;
        if (bean != null) {
            List<NewHomeBean.DataBean.FloorListBean.HyHomeFloorDataListBean> dataList = bean.getHyHomeFloorDataList();
            // Clearing first makes a rebind replace the collected items instead of appending to
            // them. Both lists come from initViews, so bindData fails if it runs earlier.
            bgItems.clear();
            pdItems.clear();
            for (int i = 0; dataList != null && i < dataList.size(); i++) {
                String tagName = dataList.get(i).getTagName();
                // Tags are matched exactly and case-sensitively. Other tags and null tags are
                // dropped, and equals on the literal keeps a null tag from throwing.
                if ("bgt".equals(tagName)) {
                    bgItems.add(dataList.get(i));
                }else if("pd9".equals(tagName)){
                    pdItems.add(dataList.get(i));
                }
            }
            // 背景图
            if (bgItems != null && bgItems.size() > 0) {
                // Only the first "bgt" item is shown.
                if (!StringUtils.isEmpty(bgItems.get(0).getImageUrl())) {
                    ImageLoader2.loadImage(context, bgItems.get(0).getImageUrl(), bgImage);
                }
            }
            // 图
            if (pdItems != null && pdItems.size() > 0) {
                // Binds min(9, pdItems.size()) slots. With 5 "pd9" items, slots 0 to 4 are set and
                // the break leaves slots 5 to 8 unchanged. With more than nine items, the extras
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
                            // Recording is independent of the URL check, so a tap with an empty
                            // URL is still recorded when blockId and index are present.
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
        imageViews = new ArrayList<>();
        bgImage = contentView.findViewById(R.id.iv_bg);
        image1 = contentView.findViewById(R.id.iv1);
        image2 = contentView.findViewById(R.id.iv2);
        image3 = contentView.findViewById(R.id.iv3);
        image4 = contentView.findViewById(R.id.iv4);
        image5 = contentView.findViewById(R.id.iv5);
        image6 = contentView.findViewById(R.id.iv6);
        image7 = contentView.findViewById(R.id.iv7);
        image8 = contentView.findViewById(R.id.iv8);
        image9 = contentView.findViewById(R.id.iv9);

        // The width is the screen width minus 30 dp, shared by three columns, and the height keeps
        // a 109:78 ratio. For example, a screen of 1080 pixels with 30 dp at 90 pixels gives (1080
        // - 90) / 3 = 330 wide and 330 * 78 / 109 = 236 high, truncated.
        int screenWith = ScreenUtils.getScreenWidth(context);
        int imageWith = (screenWith - ScreenUtils.dp2px(context, (float) 30)) / 3;
        int imageHeight = imageWith * 78 / 109;

        // The order of the adds fixes the mapping, so the first "pd9" item goes to iv1 and the
        // ninth to iv9.
        imageViews.add(image1);
        imageViews.add(image2);
        imageViews.add(image3);
        imageViews.add(image4);
        imageViews.add(image5);
        imageViews.add(image6);
        imageViews.add(image7);
        imageViews.add(image8);
        imageViews.add(image9);
        // Every grid image gets the same size. Layout params are read from the inflated views, so
        // each iv1 to iv9 must exist in new_home_106.
        for (int i = 0, length = imageViews.size(); i < length; i++){
            android.view.ViewGroup.LayoutParams imageParams = imageViews.get(i).getLayoutParams();
            imageParams.width = imageWith;
            imageParams.height = imageHeight;
            imageViews.get(i).setLayoutParams(imageParams);
        }
        // Both item lists are created once here and reused by every later bindData.
        bgItems = new ArrayList<>();
        pdItems = new ArrayList<>();
    }

    @Override
    public void initData() {}

    @Override
    public int getLayoutId() {
        return R.layout.new_home_106;
    }
}
