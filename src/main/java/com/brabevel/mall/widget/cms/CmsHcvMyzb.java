/*
 * Adds a status section to the banner block. super.bindData binds the banner first. Then the first
 * element's extra value picks which of the ll_zb, rl_sp and ll_wks panels is visible, and its
 * comment is copied into three count views. getBannerHeight makes the banner one third as tall as
 * it is wide.
 */
package com.brabevel.mall.widget.cms;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.brabevel.doctor.R;
import com.brabevel.mall.bean.cms.CmsElement;
import com.brabevel.mall.util.MiscUtil;

import java.util.List;

public class CmsHcvMyzb extends CmsHcvBanner {

    public CmsHcvMyzb(Context context) {
        super(context);
    }

    public CmsHcvMyzb(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CmsHcvMyzb(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void bindData(Object data) {
        bindElements(data, false);
    }

    public void bindElements(Object data, boolean isvideoslider) {
        // The parent bind runs before the null and empty check, so it receives the data unchanged.
        super.bindData(data);
        List<CmsElement> elements = (List<CmsElement>) data;
        if (elements == null || elements.size() == 0) {
            return;
        }
        CmsElement element = elements.get(0);
        if (element != null) {
            int type = element.getExtra();

            // Extra values other than 0, 1 and 2 leave all three panels as they were.
            if (type == 0) {
                this.findViewById(R.id.ll_zb).setVisibility(GONE); //直播
                this.findViewById(R.id.rl_sp).setVisibility(GONE); //视频
                this.findViewById(R.id.ll_wks).setVisibility(VISIBLE);//未开始
            } else if (type == 1) {
                this.findViewById(R.id.ll_zb).setVisibility(VISIBLE);

                this.findViewById(R.id.ll_wks).setVisibility(GONE);
                this.findViewById(R.id.rl_sp).setVisibility(GONE);
            } else if (type == 2) {
                this.findViewById(R.id.ll_zb).setVisibility(GONE);
                this.findViewById(R.id.ll_wks).setVisibility(GONE);
                this.findViewById(R.id.rl_sp).setVisibility(VISIBLE);
            }


            TextView zxrs = (TextView) this.findViewById(R.id.zxrs);
            TextView zxrs_ = (TextView) this.findViewById(R.id.zxrs_);
            TextView zxrs_wks = (TextView) this.findViewById(R.id.zxrs_wks);
            TextView zbsc = (TextView) this.findViewById(R.id.zbsc);
            // A null comment leaves the earlier text in all three count views.
            if (element.getComment() != null) {
                zxrs.setText(element.getComment());
                zxrs_.setText(element.getComment());
                zxrs_wks.setText(element.getComment());
            }

            double duration = 0;
            if (element.getRecordDuration() == null) {//直播时长
                duration = 0;
            } else {
                duration = element.getRecordDuration();
            }
            if (duration > 0) {
                zbsc.setText(MiscUtil.formatDuration((int) (duration * 1000))); //时长不展示
                zbsc.setVisibility(View.GONE);
            } else {
                zbsc.setVisibility(View.GONE);
            }


        }

    }

    @Override
    public void initViews() {
        super.initViews();
    }

    @Override
    public int getLayoutId() {
        return R.layout.cms_hcv_myzb;
    }

    @Override
    protected int getBannerHeight(int width) {
        // Integer division, so a width of 900 gives 300 and 1000 gives 333.
        return width * 1 / 3;
    }
}
