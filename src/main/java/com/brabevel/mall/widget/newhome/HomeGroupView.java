/*
 * Builds a row of up to five icon views from a list of GroupItem, which come either from floor
 * data or from a CMS floor. A caller first converts its source with GroupItem.fromFloorList or
 * GroupItem.fromCmsFloor, then passes the result to setIcons. Tapping an icon opens LoginActivity
 * if the user is not logged in. Otherwise it launches GroupDescActivity with the item's referId
 * under "common_extra_key".
 */
package com.brabevel.mall.widget.newhome;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jk360.android.core.router.Router;
import com.brabevel.common.login.LoginActivity;
import com.brabevel.common.network.image.ImageLoader2;
import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.activity.GroupDescActivity;
import com.brabevel.doctor.utils.AppUtil;
import com.brabevel.mall.bean.cms.CmsElement;
import com.brabevel.mall.bean.cms.CmsModel;
import com.brabevel.mall.bean.newhome.NewHomeBean;
import com.brabevel.mall.widget.cms.CmsBaseLinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页团课部分
 *
 */

/**
 * 数据从floor list 或者 cms floor得到
 * 采用静态内部类的数据结构
 */
public class HomeGroupView extends CmsBaseLinearLayout {

    public HomeGroupView(Context context) {
        super(context);
    }

    @Override
    public void bindData(Object data) {

    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {
    }

    public void setIcons(List<GroupItem> items) {
        ViewGroup parent = (ViewGroup) contentView.findViewById(R.id.group_icon_parent);
        // Clearing first makes each call replace the icon row rather than append to it. A null
        // list therefore leaves the row empty.
        parent.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(context);
        if (items != null) {
            for (int i = 0, length = items.size(); i < length; i++) {
                GroupItem item = items.get(i);
                View rootView = inflater.inflate(R.layout.item_group_view, parent, false);
                // Only indices 0 to 4 are added, so seven items produce five icons.
                if (i < 5) {
                    parent.addView(createIconView(rootView, item));
                }
            }
        }
    }

    private View createIconView(View rootView, GroupItem item) {
        // The view returned and added to the row is this inner item_icon_parent view, not the
        // inflated root.
        View itemParent = rootView.findViewById(R.id.item_icon_parent);
        ImageView iconImage = (ImageView) rootView.findViewById(R.id.iv_btn);
        TextView descText = (TextView) rootView.findViewById(R.id.icon_desc);


        itemParent.setVisibility(VISIBLE);
        ImageLoader2.loadImage(context, item.imageUrl, iconImage);
        descText.setText(item.title);
        itemParent.setOnClickListener(v -> {
            if (!AppUtil.isLogin()) {
                // Login uses the clicked view's context.
                Context context = v.getContext();
                context.startActivity(new Intent(context, LoginActivity.class));
            } else {
                // The logged-in branch casts the field context to Activity, so this view must be
                // created with an Activity context.
                Router.newIntent((Activity) context)
                        .putString("common_extra_key", item.referId)
                        .to(GroupDescActivity.class)
                        .launch();
            }
        });
        return itemParent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_group_view;
    }

    /**
     * fromFloorList 或 fromCmsFloor 先调用一个，得到获取对象
     * 在调用HomeGroupView.setIcons(List<GroupItem>)
     */
    public static class GroupItem {
        public String title;
        public String imageUrl;
        /**
         * Passed to GroupDescActivity as the "common_extra_key" string extra.
         */
        public String referId;

        /**
         * A null input gives an empty list. Otherwise every item is copied in order, without
         * filtering, keeping only title, image URL and referId.
         */
        public static List<GroupItem> fromFloorList(List<NewHomeBean.DataBean.FloorListBean.HyHomeFloorDataListBean> items) {
            List<GroupItem> groupItems = new ArrayList<>();
            if (items != null) {
                for (NewHomeBean.DataBean.FloorListBean.HyHomeFloorDataListBean item : items) {
                    GroupItem groupItem = new GroupItem();
                    groupItem.title = item.getTitle();
                    groupItem.imageUrl = item.getImageUrl();
                    groupItem.referId = item.getReferId();
                    groupItems.add(groupItem);
                }
            }
            return groupItems;
        }

        /**
         * A null floor gives an empty list. Otherwise each element from getElementAll becomes one
         * GroupItem with the same three fields, in the same order.
         */
        public static List<GroupItem> fromCmsFloor(CmsModel.CmsFloor floor) {
            List<GroupItem> groupItems = new ArrayList<>();
            if (floor != null) {
                for (CmsElement element : floor.getElementAll()) {
                    GroupItem item = new GroupItem();
                    item.title = element.getTitle();
                    item.imageUrl = element.getImageUrl();
                    item.referId = element.getReferId();
                    groupItems.add(item);
                }
            }
            return groupItems;
        }
    }
}
