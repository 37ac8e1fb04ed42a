/*
 * Lays out and fills a home-page floor made of one background image, a row of three images and
 * four more images, each sized in pixels from the screen width. initViews finds the eight
 * ImageViews and fixes their sizes. It puts the three and the four into ordered lists and creates
 * the three item lists. bindData then sorts a floor's data items by tag name into those lists and
 * hands them to the views by position. A tapped image opens its item's URL in WebViewActivity and
 * reports the click to PageTracker. bindData uses fields that only initViews creates, so initViews
 * must run first.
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

public class KhsdView extends CmsBaseLinearLayout {
    private ImageView firstImage, secondImage, thirdImage, fourthImage, fifthImage, sixthImage, seventhImage, backgroundImage;
    /**
     * The order of each list decides which view shows which item: in bindData, index i of
     * topImages takes pd3 item i and index i of bottomImages takes pd4 item i.
     */
    private List<ImageView> topImages, bottomImages;
    /**
     * These are created once in initViews and cleared at the start of every bindData, so items
     * from an earlier floor never carry over into the next bind.
     */
    private List<NewHomeBean.DataBean.FloorListBean.HyHomeFloorDataListBean> bgtItems, pd3Items, pd4Items;

    public KhsdView(Context context) {
        super(context);
    }

    public KhsdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KhsdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.new_home_khsd;
    }

    @Override
    public void initViews() {
        topImages = new ArrayList<>();
        bottomImages = new ArrayList<>();
        backgroundImage = contentView.findViewById(R.id.iv_bg);
        firstImage = contentView.findViewById(R.id.iv1);
        secondImage = contentView.findViewById(R.id.iv2);
        thirdImage = contentView.findViewById(R.id.iv3);
        fourthImage = contentView.findViewById(R.id.iv4);
        fifthImage = contentView.findViewById(R.id.iv5);
        sixthImage = contentView.findViewById(R.id.iv6);
        seventhImage = contentView.findViewById(R.id.iv7);
        // The background spans the screen width less dip2px(20), at a 355:325 width-to-height
        // ratio. For a 1080-pixel screen where dip2px(20) gives 60, w = 1020 and h = 1020 * 325 /
        // 355 = 933, with the integer division dropping the fraction. Multiplying before dividing
        // keeps that loss under one pixel.
        int w = ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 20.0F);
        int h = (w * 325) / 355;
        ViewGroup.LayoutParams pr = backgroundImage.getLayoutParams();
        pr.width = w;
        pr.height = h;
        backgroundImage.setLayoutParams(pr);
        // The three top images split three ways the width left after dip2px(30), at a 109:78
        // ratio. At the same scale (90), (1080 - 90) / 3 = 330 and h = 330 * 78 / 109 = 236.
        w = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 30.0F)) / 3;
        h = (w * 78) / 109;
        pr = firstImage.getLayoutParams();
        pr.width = w;
        pr.height = h;
        firstImage.setLayoutParams(pr);
        pr = secondImage.getLayoutParams();
        pr.width = w;
        pr.height = h;
        secondImage.setLayoutParams(pr);
        pr = thirdImage.getLayoutParams();
        pr.width = w;
        pr.height = h;
        thirdImage.setLayoutParams(pr);
        // The four bottom images each take half of the width left after dip2px(25), at a 165:78
        // ratio. At the same scale (75), (1080 - 75) / 2 = 502 and h = 502 * 78 / 165 = 237.
        w = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 25.0F)) / 2;
        h = (w * 78) / 165;
        pr = fourthImage.getLayoutParams();
        pr.width = w;
        pr.height = h;
        fourthImage.setLayoutParams(pr);
        pr = fifthImage.getLayoutParams();
        pr.width = w;
        pr.height = h;
        fifthImage.setLayoutParams(pr);
        pr = sixthImage.getLayoutParams();
        pr.width = w;
        pr.height = h;
        sixthImage.setLayoutParams(pr);
        pr = seventhImage.getLayoutParams();
        pr.width = w;
        pr.height = h;
        seventhImage.setLayoutParams(pr);
        // The order of insertion fixes the pairing: pd3 item 0 goes to firstImage and pd4 item 0
        // goes to fourthImage.
        topImages.add(firstImage);
        topImages.add(secondImage);
        topImages.add(thirdImage);
        bottomImages.add(fourthImage);
        bottomImages.add(fifthImage);
        bottomImages.add(sixthImage);
        bottomImages.add(seventhImage);
        bgtItems = new ArrayList<>();
        pd3Items = new ArrayList<>();
        pd4Items = new ArrayList<>();
    }

    @Override
    public void initData() {

    }

    @Override
    public void bindData(Object data) {
        // The cast throws ClassCastException for any object that is not a FloorListBean. A null
        // passes the cast and is caught by the check below.
        NewHomeBean.DataBean.FloorListBean itemBean = (NewHomeBean.DataBean.FloorListBean) data;
        if (itemBean == null) {
            return;
        }
        List<NewHomeBean.DataBean.FloorListBean.HyHomeFloorDataListBean> floorList = itemBean.getHyHomeFloorDataList();
        // Clearing before the loop stops a rebind from adding to the previous call's items. A null
        // data list leaves all three lists empty, so nothing below is loaded.
        bgtItems.clear();
        pd4Items.clear();
        pd3Items.clear();
        // split the floor items by tag: background, three-image row, four-image grid
        for (int i = 0; floorList != null && i < floorList.size(); i++) {
            String tagName = floorList.get(i).getTagName();
            // Tags other than these three are dropped, and calling equals on the literal also
            // copes with a null tag name. Items keep their data-list order within each list.
            if ("bgt".equals(tagName)) {
                bgtItems.add(floorList.get(i));
            } else if ("pd3".equals(tagName)) {
                pd3Items.add(floorList.get(i));
            } else if ("pd4".equals(tagName)) {
                pd4Items.add(floorList.get(i));
            }
        }
        // Only the first bgt item is used. An empty image URL leaves whatever the background
        // already shows.
        if (bgtItems != null && bgtItems.size() > 0) {
            if (!StringUtils.isEmpty(bgtItems.get(0).getImageUrl())) {
                ImageLoader2.loadImage(context, bgtItems.get(0).getImageUrl(), backgroundImage);
            }
        }
        if (pd3Items != null && pd3Items.size() > 0) {
            // Pairs pd3 items with topImages by index and stops at the shorter list. With two pd3
            // items, only the first and second images are set. Items past the third are ignored,
            // and views past the item count are not touched in this call.
            for (int i = 0; i < topImages.size(); i++) {
                if (i > pd3Items.size() - 1) {
                    break;
                }
                final NewHomeBean.DataBean.FloorListBean.HyHomeFloorDataListBean item = pd3Items.get(i);
                if (!StringUtils.isEmpty(item.getImageUrl())) {
                    ImageLoader2.loadImage(context, item.getImageUrl(), topImages.get(i));
                }
                // The listener captures this iteration's item, so each view opens its own URL.
                // Opening needs a non-empty URL, while tracking needs only a non-empty block id
                // and a non-null index, so a click can be reported without opening anything. Each
                // bind replaces the view's earlier listener.
                topImages.get(i).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!StringUtils.isEmpty(item.getUrl())) {
                            context.startActivity(WebViewActivity.createUrlIntent(context, item.getUrl()));
                        }
                        if(!StringUtils.isEmpty(item.getBlockId()) && item.getIndex() != null) {
                            // Concatenating with an empty string turns the index into its string
                            // form.
                            PageTracker.trackClick(context, "event", item.getBlockId(), "" + item.getIndex(), item.getUrl(), "");
                        }
                    }
                });
            }
        }
        if (pd4Items != null && pd4Items.size() > 0) {
            // The same pairing as above, with the bound folded into the loop condition: at most
            // four pd4 items are shown, one per bottom image.
            for (int i = 0; i < bottomImages.size() && i <= pd4Items.size() - 1; i++) {
                final NewHomeBean.DataBean.FloorListBean.HyHomeFloorDataListBean item = pd4Items.get(i);
                if (!StringUtils.isEmpty(item.getImageUrl())) {
                    ImageLoader2.loadImage(context, item.getImageUrl(), bottomImages.get(i));
                }
                bottomImages.get(i).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!StringUtils.isEmpty(item.getUrl())) {
                            context.startActivity(WebViewActivity.createUrlIntent(context, item.getUrl()));
                        }
                        if(!StringUtils.isEmpty(item.getBlockId()) && item.getIndex() != null) {
                            PageTracker.trackClick(context, "event", item.getBlockId(), "" + item.getIndex(), item.getUrl(), "");
                        }
                    }
                });
            }
        }
    }
}
