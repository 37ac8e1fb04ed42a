/*
 * Shows the first element of a CMS list as a full-width image half the screen width high; tapping
 * it forwards that element to the shared click listener. The container is sized in initViews and
 * items starts as an empty list in initData; both run during the base constructor. bindData then
 * replaces items with the given data.
 */
package com.brabevel.mall.widget.cms;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brabevel.common.network.image.ImageLoader2;
import com.brabevel.doctor.R;
import com.brabevel.doctor.utils.ScreenUtils;
import com.brabevel.mall.bean.cms.CmsElement;
import com.brabevel.mall.home.CmsFloorViewFactory;

import java.util.ArrayList;
import java.util.List;

public class CmsBigPicture extends CmsBaseLinearLayout {

    /**
     * Neither field has an initializer, because an initializer would run after the base
     * constructor and overwrite what initViews and initData set.
     */
    private ImageView imageView;
    private List<CmsElement> items;

    public CmsBigPicture(Context context) {
        super(context);
    }

    public CmsBigPicture(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CmsBigPicture(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initViews() {
        RelativeLayout root = (RelativeLayout) contentView.findViewById(R.id.image_parent);
        // For example, a 1080-pixel-wide screen gives a 1080 by 540 image area, a 2:1 ratio.
        root.getLayoutParams().height  = ScreenUtils.getScreenWidth(context) / 2;
        root.getLayoutParams().width = ScreenUtils.getScreenWidth(context);

        imageView = (ImageView)contentView.findViewById(com.faceunity.R.id.image);
    }

    @Override
    public void bindData(Object data) {
        // Unchecked cast: data that is not a List fails with ClassCastException, and a list
        // holding other types fails only when an element is read.
        items = (List<CmsElement>)data;

        // Null or empty data leaves the previous image and click listener in place.
        if(items != null && items.size() > 0){
            // Only the first element is shown; any further elements are ignored.
            final CmsElement element = items.get(0);
            ImageLoader2.loadImageWithCallbacks(context, element.getImageUrl(), imageView
                    , R.mipmap.icon_bg_loading_banner, R.mipmap.icon_bg_loading_banner);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    CmsFloorViewFactory.elementClickListener.onClick(context,element,0,"","");
                }
            });
        }
    }

    @Override
    public void initData() {
        items = new ArrayList<>();
    }

    @Override
    public int getLayoutId() {
        return R.layout.cms_big_picture;
    }
}
