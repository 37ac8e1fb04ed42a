/*
 * Renders a home-page floor from a FloorListBean as a vertical list. bindData sorts the floor's
 * entries by tag name into "jkzxbg" and "jkzxzl" lists. It then fills contentLayout with an
 * optional first title, the jkzxbg cards, an optional second title and the jkzxzl cards, in that
 * order. Both groups use the same card builder, addZlItems, which puts a divider between the cards
 * of one group. initViews must run before bindData, since it creates both lists and finds
 * contentLayout.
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
import com.brabevel.mall.util.PageTracker;
import com.brabevel.mall.util.StringUtils;
import com.brabevel.mall.widget.cms.CmsBaseLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class JkzxView extends CmsBaseLinearLayout {

    /**
     * Entries tagged "jkzxzl", shown after the second title.
     */
    private List<NewHomeBean.DataBean.FloorListBean.HyHomeFloorDataListBean> zlItems;

    /**
     * Entries tagged "jkzxbg", shown after the first title.
     */
    private List<NewHomeBean.DataBean.FloorListBean.HyHomeFloorDataListBean> bgItems;
    private LinearLayout contentLayout;

    public JkzxView(Context context) {
        super(context);
    }

    public JkzxView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JkzxView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bindData(Object object) {
        // A null argument keeps the previous content; otherwise the floor is rebuilt from scratch.
        if (object != null) {
            NewHomeBean.DataBean.FloorListBean floorBean = (NewHomeBean.DataBean.FloorListBean) object;
            if (floorBean != null) {
                // The lists and views are cleared before refilling so repeated binds do not append
                // duplicates.
                bgItems.clear();
                zlItems.clear();
                contentLayout.removeAllViews();
                //构建数据
                List<NewHomeBean.DataBean.FloorListBean.HyHomeFloorDataListBean> sqItems = floorBean.getHyHomeFloorDataList();
                if (sqItems != null && sqItems.size() > 0) {
                    // Entries with any other tag name, or a null one, are dropped.
                    for (int i = 0; i < sqItems.size(); i++) {
                        if ("jkzxbg".equals(sqItems.get(i).getTagName())) {
                            bgItems.add(sqItems.get(i));
                        } else if ("jkzxzl".equals(sqItems.get(i).getTagName())) {
                            zlItems.add(sqItems.get(i));
                        }
                    }
                }
                String checkmore = floorBean.getImageUrl1();
                String choiceRightUrl = floorBean.getImageUrl2();
                String checkmore_url = floorBean.getMoreUrl1();
                String right_url = floorBean.getMoreUrl2();
                String checkmore_image = floorBean.getMoreImage1();
                String right_image = floorBean.getMoreImage2();
                // A title is added when its title image or its more image is set; the more URLs
                // alone do not add it.
                if (!StringUtils.isEmpty(checkmore) || !StringUtils.isEmpty(checkmore_image)) {
                    addTitle(floorBean, 1);
                }
                if (bgItems != null && bgItems.size() > 0) {
                    // The jkzxbg group also goes through addZlItems, so both groups share one card
                    // layout.
                    addZlItems(bgItems);
                }
                if (!StringUtils.isEmpty(choiceRightUrl) || !StringUtils.isEmpty(right_image)) {
                    addTitle(floorBean, 2);
                }
                if (zlItems != null && zlItems.size() > 0) {
                    addZlItems(zlItems);
                }
            }
        }
    }

    private void addZlItems(List<NewHomeBean.DataBean.FloorListBean.HyHomeFloorDataListBean> items) {
        // Dividers go only before cards after the first. Three items give two dividers and five
        // views in all. Each call restarts at k = 0, so no divider sits directly under a title.
        for (int k = 0; k < items.size(); k++) {
            NewHomeBean.DataBean.FloorListBean.HyHomeFloorDataListBean item = items.get(k);
            if (k > 0) {
                // Inflated with contentLayout as parent but not attached, so it gets that parent's
                // layout parameters and is added explicitly.
                View view = LayoutInflater.from(context).inflate(R.layout.cms_hcv_line, contentLayout, false);
                contentLayout.addView(view);
            }

            View cView = LayoutInflater.from(context).inflate(R.layout.cms_zlzx_item, null, false);
            ImageView titleImage = (ImageView) cView.findViewById(R.id.iv_zlzx);
            TextView title = (TextView) cView.findViewById(R.id.tv_title);
            TextView tvcontent = (TextView) cView.findViewById(R.id.tv_content);
            TextView tvnum = (TextView) cView.findViewById(R.id.num_look);
            TextView tv_name = (TextView) cView.findViewById(R.id.name);
            TextView tv_dataTime = (TextView) cView.findViewById(R.id.dataTime);
            TextView tv_type = (TextView) cView.findViewById(R.id.type);

            if (!StringUtils.isEmpty(item.getImageUrl())) {
                // gz_icon_shs serves as both the placeholder and the error image for the card
                // picture.
                ImageLoader2.loadImageWithCallbacks(context, item.getImageUrl(), titleImage, R.drawable.gz_icon_shs, R.drawable.gz_icon_shs);
            }

            // Texts here are set whenever they are non-null, so an empty string replaces the
            // layout text, unlike the isEmpty checks in JksqView.
            if (item.getExt7() != null) {
                tv_name.setText(item.getExt7());
            }
            if (item.getExt8() != null) {
                tv_dataTime.setText(item.getExt8());
            }
            if (item.getTitle() != null) {
                title.setText(item.getTitle());
            }
            // The count is set on every card, concatenating Ext1 into text whatever it holds.
            tvnum.setText(item.getExt1() + "");
            if (item.getMoreText() != null) {
                tvcontent.setText(item.getMoreText());
            }

            // The type row is shown only for a non-null Ext6 and hidden otherwise.
            if (item.getExt6() != null) {
                cView.findViewById(R.id.ll_type).setVisibility(View.VISIBLE);
                tv_type.setText(item.getExt6());
            } else {
                cView.findViewById(R.id.ll_type).setVisibility(View.GONE);
            }

            cView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = item.getUrl();
                    if (!StringUtils.isEmpty(url)) {
                        context.startActivity(WebViewActivity.createUrlIntentWithTitle(context,
                                url, "健康资讯"));
                    }
                    // Tracking runs whether or not a URL was opened.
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
        // and the "small" floor type.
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
        bgItems = new ArrayList<>();
        zlItems = new ArrayList<>();
        contentLayout = (LinearLayout) contentView.findViewById(R.id.content);
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.new_home_jkzx;
    }
}
