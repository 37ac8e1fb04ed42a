/*
 * Renders a home-page floor from a FloorListBean. bindData sorts the floor's
 * HyHomeFloorDataListBean entries by tag name into three lists. It shows the "jksqpz" entries as
 * clickable tags in a TagFlowLayout. It fills a vertical LinearLayout with an optional first
 * title, the "jksqbgwd" cards, an optional second title and the "jksqkasq" cards, in that order.
 * initViews must run first, because it creates the lists and finds both containers that bindData
 * clears and refills; the tag click listener set there reads pzItems by position, so pzItems is
 * refilled in place rather than replaced.
 */
package com.brabevel.mall.widget.newhome;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabevel.common.network.image.ImageLoader2;
import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.activity.WebViewActivity;
import com.brabevel.mall.bean.newhome.NewHomeBean;
import com.brabevel.mall.util.MiscUtil;
import com.brabevel.mall.util.PageTracker;
import com.brabevel.mall.util.StringUtils;
import com.brabevel.mall.widget.cms.CmsBaseLinearLayout;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class JksqView extends CmsBaseLinearLayout {
    private List<ImageView> imageViews;
    /**
     * Holds one tag per "jksqpz" entry; its adapter is replaced on each bind while its click
     * listener stays the one set in initViews.
     */
    private TagFlowLayout flowLayout;
    /**
     * Entries tagged "jksqpz", in the order they arrive; the tag adapter and the tag click
     * listener both index into this same list, so a clicked position maps to the entry that was
     * drawn there.
     */
    private List<NewHomeBean.DataBean.FloorListBean.HyHomeFloorDataListBean> pzItems;

    /**
     * Entries tagged "jksqbgwd", rendered by addBgItems below the first title.
     */
    private List<NewHomeBean.DataBean.FloorListBean.HyHomeFloorDataListBean> bgwdItems;

    /**
     * Entries tagged "jksqkasq", rendered by addZlItems below the second title.
     */
    private List<NewHomeBean.DataBean.FloorListBean.HyHomeFloorDataListBean> kasqItems;
    /**
     * Receives the titles and cards; it is emptied at the start of every bind so rebinding does
     * not stack duplicate rows.
     */
    private LinearLayout contentLayout;

    public JksqView(Context context) {
        super(context);
    }

    public JksqView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JksqView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bindData(Object object) {
        if (object != null) {
            NewHomeBean.DataBean.FloorListBean floorBean = (NewHomeBean.DataBean.FloorListBean) object;
            if (floorBean != null) {
                // Clearing first makes each bind replace the previous data rather than append to
                // it; the lists are cleared in place because the tag listener keeps reading
                // pzItems by position.
                pzItems.clear();
                bgwdItems.clear();
                kasqItems.clear();
                contentLayout.removeAllViews();
                //构建数据
                List<NewHomeBean.DataBean.FloorListBean.HyHomeFloorDataListBean> sqItems = floorBean.getHyHomeFloorDataList();
                if (sqItems != null && sqItems.size() > 0) {
                    // Entries whose tag name matches none of the three values are dropped; the
                    // comparison is case-sensitive and a null tag name matches nothing.
                    for (int i = 0; i < sqItems.size(); i++) {
                        if ("jksqpz".equals(sqItems.get(i).getTagName())) {
                            pzItems.add(sqItems.get(i));
                        } else if ("jksqbgwd".equals(sqItems.get(i).getTagName())) {
                            bgwdItems.add(sqItems.get(i));
                        } else if ("jksqkasq".equals(sqItems.get(i).getTagName())) {
                            kasqItems.add(sqItems.get(i));
                        }
                    }
                }
                // Called even when pzItems is empty, so a rebind with no tag entries still
                // replaces the old adapter.
                setupTagFlow(pzItems);
                String checkmore = floorBean.getImageUrl1();
                String choiceRightUrl = floorBean.getImageUrl2();
                String checkmore_url = floorBean.getMoreUrl1();
                String right_url = floorBean.getMoreUrl2();
                String checkmore_image = floorBean.getMoreImage1();
                String right_image = floorBean.getMoreImage2();
                // The first title appears when either its title image or its more image is set;
                // the more URL alone does not add it. Example: imageUrl1 empty and moreImage1 set
                // still adds the title.
                if (!StringUtils.isEmpty(checkmore) || !StringUtils.isEmpty(checkmore_image)) {
                    addTitle(floorBean, 1);
                }
                if (bgwdItems != null && bgwdItems.size() > 0) {
                    addBgItems(bgwdItems);
                }
                // Same rule for the second title using imageUrl2 and moreImage2; it is added after
                // the first group's cards so it heads the "jksqkasq" group.
                if (!StringUtils.isEmpty(choiceRightUrl) || !StringUtils.isEmpty(right_image)) {
                    addTitle(floorBean, 2);
                }
                if (kasqItems != null && kasqItems.size() > 0) {
                    addZlItems(kasqItems);
                }
            }
        }
    }

    /**
     * Builds a fresh adapter over the given list on every call, showing each entry's Ext7 as the
     * tag text; a null list leaves the previous adapter in place.
     */
    private void setupTagFlow(List<NewHomeBean.DataBean.FloorListBean.HyHomeFloorDataListBean> tagFlowItems) {
        if (tagFlowItems != null) {
            flowLayout.setAdapter(new TagAdapter<NewHomeBean.DataBean.FloorListBean.HyHomeFloorDataListBean>(tagFlowItems) {
                @Override
                public View getView(FlowLayout parent, int position, NewHomeBean.DataBean.FloorListBean.HyHomeFloorDataListBean bean) {
                    // Inflating against flowLayout without attaching gives the tag the parent's
                    // layout parameters, while the library adds the returned view itself.
                    TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_flow_tag,
                            flowLayout, false);
                    tv.setText(bean.getExt7());
                    return tv;
                }
            });
        }
    }

    /**
     * Appends one card per "jksqkasq" entry to contentLayout; each text is set only when its value
     * is non-empty, so a missing value leaves the layout's own text.
     */
    private void addZlItems(List<NewHomeBean.DataBean.FloorListBean.HyHomeFloorDataListBean> items) {
        for (NewHomeBean.DataBean.FloorListBean.HyHomeFloorDataListBean item : items) {
            View cView = LayoutInflater.from(context).inflate(R.layout.new_home_jksq_zl_item, null);
            TextView title = (TextView) cView.findViewById(R.id.title);
            TextView time = (TextView) cView.findViewById(R.id.time);
            TextView contentText = (TextView) cView.findViewById(R.id.content);
            TextView writer = (TextView) cView.findViewById(R.id.writer);
            TextView num = (TextView) cView.findViewById(R.id.num);
            TextView bq1 = cView.findViewById(R.id.biaoqian1);
            TextView bq2 = cView.findViewById(R.id.biaoqian2);
            TextView bq3 = cView.findViewById(R.id.biaoqian3);
            List<TextView> tvs = new ArrayList<>();
            tvs.add(bq1);
            tvs.add(bq2);
            tvs.add(bq3);
            ImageView tx = cView.findViewById(R.id.touxian);
            if (item != null) {
                if (!StringUtils.isEmpty(item.getTitle())) {
                    title.setText(item.getTitle());
                }
                if (!StringUtils.isEmpty(item.getExt8())) {
                    time.setText(item.getExt8());
                }
                if (!StringUtils.isEmpty(item.getMoreText())) {
                    contentText.setText(item.getMoreText());
                }
                if (!StringUtils.isEmpty(item.getExt6())) {
                    writer.setText(item.getExt6());
                }
                // The count comes from Ext1 and is shown only when it is non-null and zero or
                // more, e.g. 12 becomes "12" while -1 keeps the layout text.
                if (item.getExt1() != null && item.getExt1() >= 0) {
                    num.setText(item.getExt1() + "");
                }
                // Fills up to three label views from Ext9. With two labels, views 0 and 1 show
                // them and view 2 is hidden; labels beyond the third are ignored, and a null or
                // empty Ext9 leaves all three views as the layout defines them.
                if (item.getExt9() != null && item.getExt9().size() > 0) {
                    for (int i = 0; i < tvs.size(); i++) {
                        if (i > item.getExt9().size() - 1) {
                            tvs.get(i).setVisibility(View.GONE);
                        } else {
                            tvs.get(i).setText(item.getExt9().get(i));
                            tvs.get(i).setVisibility(View.VISIBLE);
                        }
                    }
                }
                // In this card type Ext7 holds the avatar image, loaded into the touxian view.
                if (!StringUtils.isEmpty(item.getExt7())) {
                    ImageLoader2.loadImage(context, item.getExt7(), tx);
                }
            }

            cView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = item.getUrl();
                    if (!StringUtils.isEmpty(url)) {
                        context.startActivity(WebViewActivity.createUrlIntentWithTitle(context,
                                url,
                                "健康社区"));
                        // In this card type the click is tracked only when a URL was actually
                        // opened.
                        if (!StringUtils.isEmpty(item.getBlockId()) && item.getIndex() != null) {
                            PageTracker.trackClick(context, "event", item.getBlockId(), item.getIndex() + "", item.getUrl(), "");//首页模块点击
                        }
                    }
                }
            });

            contentLayout.addView(cView);
        }

    }

    /**
     * Appends one card per "jksqbgwd" entry; it looks up the same view ids as addZlItems but fills
     * them from different fields.
     */
    private void addBgItems(List<NewHomeBean.DataBean.FloorListBean.HyHomeFloorDataListBean> items) {
        for (NewHomeBean.DataBean.FloorListBean.HyHomeFloorDataListBean item : items) {
            View cView = LayoutInflater.from(context).inflate(R.layout.new_home_jksq_bg_item, null);
            TextView title = (TextView) cView.findViewById(R.id.title);
            TextView time = (TextView) cView.findViewById(R.id.time);
            TextView contentText = (TextView) cView.findViewById(R.id.content);
            TextView writer = (TextView) cView.findViewById(R.id.writer);
            TextView num = (TextView) cView.findViewById(R.id.num);
            ImageView tx = cView.findViewById(R.id.touxian);
            if (item != null) {
                if (!StringUtils.isEmpty(item.getTitle())) {
                    title.setText(item.getTitle());
                }
                // The field mapping differs from addZlItems: MoreText fills the time view, Ext7
                // the content view, Ext2 the count and ImageUrl the avatar.
                if (!StringUtils.isEmpty(item.getMoreText())) {
                    time.setText(item.getMoreText());
                }
                if (!StringUtils.isEmpty(item.getExt7())) {
                    contentText.setText(item.getExt7());
                }
                if (!StringUtils.isEmpty(item.getExt6())) {
                    writer.setText(item.getExt6());
                }
                if (item.getExt2() != null && item.getExt2() >= 0) {
                    num.setText(item.getExt2() + "");
                }
                if (!StringUtils.isEmpty(item.getImageUrl())) {
                    ImageLoader2.loadImage(context, item.getImageUrl(), tx);
                }
            }

            cView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = item.getUrl();
                    if (!StringUtils.isEmpty(url)) {
                        context.startActivity(WebViewActivity.createUrlIntentWithTitle(context,
                                url, "健康社区"));
                    }
                    // Here tracking runs whether or not a URL was opened.
                    if (!StringUtils.isEmpty(item.getBlockId()) && item.getIndex() != null) {
                        PageTracker.trackClick(context, "event", item.getBlockId(), item.getIndex() + "", item.getUrl(), "");//首页模块点击
                    }
                }
            });

            contentLayout.addView(cView);
        }

    }


    /**
     * 添加标题
     */
    private void addTitle(NewHomeBean.DataBean.FloorListBean floorBean, int index) {
        // Index 1 copies the first title image, more image, more URL and block index into a new
        // bean, and any other index uses the second set. Both titles share the floor's block id
        // and the "small" floor type, and each is bound into a new TitleView appended to
        // contentLayout.
        if (index == 1) {
            NewHomeBean.DataBean.FloorListBean bean = new NewHomeBean.DataBean.FloorListBean();
            bean.setTitleImageUrl(floorBean.getImageUrl1());
            bean.setMoreImage(floorBean.getMoreImage1());
            bean.setMoreUrl(floorBean.getMoreUrl1());
            bean.setFloorType("small");
            bean.setBlockId(floorBean.getBlockId());
            bean.setIndex(floorBean.getBlockIndex1());
            TitleView titleview = new TitleView(context);
            titleview.bindData(bean);
            contentLayout.addView(titleview);
        } else {

            NewHomeBean.DataBean.FloorListBean bean = new NewHomeBean.DataBean.FloorListBean();
            bean.setTitleImageUrl(floorBean.getImageUrl2());
            bean.setMoreImage(floorBean.getMoreImage2());
            bean.setMoreUrl(floorBean.getMoreUrl2());
            bean.setFloorType("small");
            bean.setBlockId(floorBean.getBlockId());
            bean.setIndex(floorBean.getBlockIndex2());
            TitleView titleview = new TitleView(context);
            titleview.bindData(bean);
            contentLayout.addView(titleview);
        }
    }

    @Override
    public void initViews() {
        pzItems = new ArrayList<>();
        bgwdItems = new ArrayList<>();
        kasqItems = new ArrayList<>();
        contentLayout = (LinearLayout) contentView.findViewById(R.id.content);
        flowLayout = (TagFlowLayout) contentView.findViewById(R.id.flowLayout);
        // Set once and read at click time, so the listener always refers to the entries of the
        // latest bind through the shared pzItems list.
        flowLayout.setOnTagClickListener((view, position, parent) -> {
            String title = pzItems.get(position).getExt7();
            String url = pzItems.get(position).getUrl();
            // With both a tag text and a URL, the tag text is URL-encoded twice and appended to
            // the URL; otherwise a fixed search page opens, so a tag click always opens some page.
            if (!StringUtils.isEmpty(title) && !StringUtils.isEmpty(url)) {
                context.startActivity(WebViewActivity.createUrlIntentWithTitle(context,
                        url + MiscUtil.urlEncode(MiscUtil.urlEncode(title)), "健康社区"));
            } else {
                context.startActivity(WebViewActivity.createUrlIntentWithTitle(context,
                        "http://community.example/search/search", "健康社区"));
            }
            // Tracking does not depend on which page was opened.
            if (!StringUtils.isEmpty(pzItems.get(position).getBlockId()) && pzItems.get(position).getIndex() != null) {
                PageTracker.trackClick(context, "event", pzItems.get(position).getBlockId(), pzItems.get(position).getIndex() + "", pzItems.get(position).getUrl(), "");//首页模块点击
            }
            // Returning false reports the click to the TagFlowLayout as not consumed.
            return false;
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.new_home_jksq;
    }
}
