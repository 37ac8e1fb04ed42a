/*
 * Renders a CMS floor header from the first element of a list: its title fills the title text and,
 * when that element has a non-blank trigger value, a "more" area is labelled, styled, wired for
 * clicks and made visible. Data enters through bindTitle, since bindData does nothing. A click
 * first goes to openDoctorListIfMatch, which may start DoctorListActivity with type "zl" or "hcv"
 * depending on showMore. Otherwise the element goes to the shared CmsFloorViewFactory click
 * listener with either its block id or a code that getBlockCode picks from the title.
 */
package com.brabevel.mall.widget.cms;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.faceunity.R;
import com.brabevel.cobra.DoctorListActivity;
import com.brabevel.mall.bean.cms.CmsElement;
import com.brabevel.mall.home.CmsFloorViewFactory;
import com.brabevel.mall.util.PageTracker;

import java.util.List;

public class CmsHcvTitleView extends CmsBaseLinearLayout {

    /**
     * Set by every constructor and used later by the click handler to start activities and send
     * tracking events.
     */
    private Context mContext;
    public CmsHcvTitleView(Context context) {
        super(context);
        mContext=context;
    }

    public CmsHcvTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext=context;
    }

    public CmsHcvTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext=context;
    }

    @Override
    public int getLayoutId() {
        return com.brabevel.doctor.R.layout.cms_hcv_title_view;
    }

    @Override
    public void initViews() {
    }

    /**
     * Data is bound through bindTitle instead.
     */
    @Override
    public void bindData(Object data) {

    }
    /**
     * Only element 0 is read and later elements are ignored. A null or empty list returns before
     * anything is touched, so the header keeps whatever it showed before.
     */
    public  void bindTitle(final List<CmsElement> listData, final boolean showMore){
        if(listData==null||listData.size()==0){
            return;
        }
        final CmsElement element=listData.get(0);
        String title=element.getTitle();
        TextView titleView=(TextView)contentView.findViewById(R.id.title);
        titleView.setText(title);

        final String triggerValue=element.getTriggerValue();
        // A null or whitespace-only trigger value returns before the more view gets a listener or
        // becomes visible, so the header shows only its title. This check also guarantees that
        // openDoctorListIfMatch gets a non-null trigger value.
        if(triggerValue==null||triggerValue.trim().length()==0){
            return;
        }

        final View view=contentView.findViewById(com.netease.nim.R.id.more);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code is computed on every click but used only in the last branch, when the
                // element has no block id.
                String blockCode = getBlockCode(element);
                // When a doctor list opens, the shared click listener is skipped. Only a tracking
                // event is sent, and only if a block id exists.
                if (openDoctorListIfMatch(element,showMore)){
                    if (element.getBlockId() != null){
                        PageTracker.trackClick(mContext,"event",element.getBlockId()
                                ,element.getBlockIndex()+"",element.getTriggerContent(),"");
                    }

                } else if (element != null && element.getBlockId() != null) {
                    CmsFloorViewFactory.elementClickListener.onClick(mContext, element, 0, element.getBlockId(), "");
                } else {
                    CmsFloorViewFactory.elementClickListener.onClick(mContext, element, 0, blockCode, "");
                }
            }
        });
        String tabName = element.getTabName();
        // For any non-null string the length test is true, so every non-null tab name, even a
        // blank one, replaces the more label.
        if (tabName != null && tabName.trim().length() >= 0 ){
            TextView moreText = (TextView)view.findViewById(com.brabevel.doctor.R.id.moreText);
            moreText.setText(tabName);
        }
        // With showMore set, the more label and arrow switch to the zl color and icon. Without it,
        // they keep the layout's defaults.
        if (showMore){
            TextView moreTextView = (TextView)view.findViewById(com.brabevel.doctor.R.id.moreText);
            moreTextView.setTextColor(getResources().getColor(com.brabevel.doctor.R.color.color_zl_message));
            ImageView moreImg = (ImageView)view.findViewById(com.brabevel.doctor.R.id.moreImg);
            moreImg.setImageResource(com.brabevel.doctor.R.mipmap.zl_more);
        }
        view.setVisibility(View.VISIBLE);


    }
    @Override
    public void initData() {
    }

    /**
     * Returns true only when it has started DoctorListActivity. With showMore, it matches the
     * fixed title literal or a trigger value containing "zlzjwz" and sends type "zl". Without
     * showMore, it matches the same title or a trigger value containing "hcvzjwz" but not
     * "hcv-group" and sends type "hcv". For example, "a-hcvzjwz" matches while "hcv-group-hcvzjwz"
     * does not.
     */
    private boolean openDoctorListIfMatch(CmsElement element,boolean showMore){
        boolean openDoctorList = false;
        if (showMore){
            if ("专家问诊".equals(element.getTitle()) || element.getTriggerValue().contains("zlzjwz")){
                Intent intent = new Intent(mContext, DoctorListActivity.class);
                intent.putExtra("type","zl");
                mContext.startActivity(intent);
                openDoctorList = true;
            }
        }else{
            if ("专家问诊".equals(element.getTitle())
                    ||((element.getTriggerValue().contains("hcvzjwz"))&&!element.getTriggerValue().contains("hcv-group"))){
                Intent intent = new Intent(mContext, DoctorListActivity.class);
                intent.putExtra("type","hcv");
                mContext.startActivity(intent);
                openDoctorList = true;
            }
        }

        return openDoctorList;
    }

    /**
     * Maps a fixed set of title literals to block codes. Any other title yields the empty string,
     * which is then passed to the click listener as the block id.
     */
    private String getBlockCode(CmsElement element) {
        String blockCode = "";
        switch (element.getTitle()) {
            case "名医直播":
                blockCode = "myzb";
                break;
            case "成功案例":
                blockCode = "cgal2";
                break;
            case "肿瘤资讯":
                blockCode = "zxl";
                break;
            case "丙肝套餐":
                blockCode = "tc";
                break;
            case "丙肝问答":
                blockCode = "wd2";
                break;
            case "健康资讯":
                blockCode = "jkzx";
                break;
            case "精选音频":
                blockCode = "kafm";
                break;
            default:
                break;
        }
        return blockCode;
    }
}
