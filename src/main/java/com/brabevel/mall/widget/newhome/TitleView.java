/*
 * Renders a home-page floor header with a title image and a tappable "more" image. initViews sizes
 * both images from getW() and finds them in contentView. bindData then fills them from a
 * FloorListBean and reads the fields initViews set, so it depends on initViews having run. A tap
 * on the more image routes by the bean: type 103 opens GroupListActivity, and any other type opens
 * moreUrl, either in LiveActivity or in a web view, and then records a click.
 */
package com.brabevel.mall.widget.newhome;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jk360.android.core.router.Router;
import com.brabevel.common.network.image.ImageLoader2;
import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.activity.GroupListActivity;
import com.brabevel.doctor.ui.activity.WebViewActivity;
import com.brabevel.mall.bean.newhome.NewHomeBean;
import com.brabevel.mall.hcv.LiveActivity;
import com.brabevel.mall.util.PageTracker;
import com.brabevel.mall.util.StringUtils;
import com.brabevel.mall.widget.cms.CmsBaseLinearLayout;

public class TitleView extends CmsBaseLinearLayout {

    /**
     * 标题图
     */
    private ImageView titleImage;
    /**
     * 更多图
     */
    private ImageView moreImage;

    public TitleView(Context context) {
        super(context);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bindData(Object data) {
        // Unchecked cast: a non-null object of another type throws ClassCastException, while null
        // passes and each branch below guards it.
        final NewHomeBean.DataBean.FloorListBean bean = (NewHomeBean.DataBean.FloorListBean) data;
        // Without a title URL the title image is neither resized nor loaded, so titleImage is left
        // as it was.
        if (bean != null && !StringUtils.isEmpty(bean.getTitleImageUrl())) {
            if (!StringUtils.isEmpty(bean.getFloorType())) {
                switch (bean.getFloorType()){
                    case "small":
                        // The "small" floor type shrinks the title from the 158:41 box set in
                        // initViews to 136:34. For example, a getW() of 750 gives 272 by 68,
                        // halved to 136 by 34. Integer division truncates at each step, and other
                        // floor types keep the initViews size.
                        int width = getW() * 136 / 375;
                        int height = width * 34 / 136;
                        ViewGroup.LayoutParams params = titleImage.getLayoutParams();
                        params.width = width / 2;
                        params.height = height / 2;
                        titleImage.setLayoutParams(params);
                        break;
                }
            }
            ImageLoader2.loadImage(context, bean.getTitleImageUrl(), titleImage);
        }
        if (bean != null && !StringUtils.isEmpty(bean.getMoreImage())) {
            ImageLoader2.loadImage(context, bean.getMoreImage(), moreImage);
        }
        // The listener is attached on every bind, even when bean is null, in which case a tap does
        // nothing.
        moreImage.setOnClickListener((v -> {
            if (bean != null) {
                if (bean.getType() == 103) {
                    // Router.newIntent is handed context cast to Activity, so this path requires
                    // the view to have an Activity context.
                    Router.newIntent((Activity) context)
                            .putString("id", "0")
                            .to(GroupListActivity.class)
                            .launch();
                }else {
                    if (!StringUtils.isEmpty(bean.getMoreUrl())) {
                        // A substring test on moreUrl, not a host comparison, picks LiveActivity,
                        // and the URL itself is not passed to that activity.
                        if (bean.getMoreUrl().contains("live.shop.example")) {
                            context.startActivity(new Intent(context, LiveActivity.class));
                        }else {
                            context.startActivity(WebViewActivity.createUrlIntent(context, bean.getMoreUrl()));
                        }
                        // A click is recorded only after a non-empty moreUrl was opened, with a
                        // non-empty blockId and a non-null index. The index becomes a string by
                        // concatenation, so 3 is sent as "3", and taps on type 103 are never
                        // recorded.
                        if (!StringUtils.isEmpty(bean.getBlockId()) && bean.getIndex() != null) {
                            PageTracker.trackClick(context, "event", bean.getBlockId(), bean.getIndex() + "", bean.getMoreUrl(), "");
                        }
                    }
                }
            }
        }));
    }

    @Override
    public void initViews() {
        // contentView must already hold the new_home_title views, or the getLayoutParams calls
        // below fail on a null view.
        titleImage = contentView.findViewById(R.id.iv_title);
        moreImage = contentView.findViewById(R.id.iv_more);

        // Each size is a fraction of getW() over a 375 reference width, keeps the image's aspect
        // ratio, and is then halved. With a getW() of 750, the title is 316 by 82, set as 158 by
        // 41.
        int width = getW() * 158 / 375;
        int height = width * 41 / 158;
        ViewGroup.LayoutParams params = titleImage.getLayoutParams();
        params.width = width / 2;
        params.height = height / 2;
        titleImage.setLayoutParams(params);

        // With a getW() of 750, this gives 150 by 46, set as 75 by 23 after halving.
        int moreImageWidth = getW() * 75 / 375;
        int moreImageHeight = moreImageWidth * 23 / 75;
        ViewGroup.LayoutParams moreImageParams = moreImage.getLayoutParams();
        moreImageParams.width = moreImageWidth / 2;
        moreImageParams.height = moreImageHeight / 2;
        moreImage.setLayoutParams(moreImageParams);
    }

    @Override
    public void initData() {}

    @Override
    public int getLayoutId() {
        return R.layout.new_home_title;
    }
}
