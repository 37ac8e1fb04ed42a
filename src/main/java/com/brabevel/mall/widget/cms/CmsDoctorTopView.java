/*
 * Builds a paged ranking of doctors. bindData splits the DoctorTop list into pages of two, creates
 * one card per doctor with createDoctorView, and hands the pages to the UnLooperViewPager in the
 * layout. Each card can open a chat, the doctor's shop page, or a detail screen that receives the
 * doctor as JSON. bindData relies on contentLayout, which initViews finds in the inflated layout,
 * so initViews must have run before any bind.
 */
package com.brabevel.mall.widget.cms;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.brabevel.common.network.image.ImageLoader2;
import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.activity.MainActivity;
import com.brabevel.doctor.ui.activity.WebViewActivity;
import com.brabevel.doctor.ui.widget.UnLooperViewPager;
import com.brabevel.doctor.utils.StringUtils;
import com.brabevel.mall.DoctorPopActivity;
import com.brabevel.mall.base.ApiHelper;
import com.brabevel.mall.bean.home.DoctorInfo;
import com.brabevel.mall.bean.home.DoctorTop;
import com.brabevel.mall.util.MiscUtil;

import java.util.ArrayList;
import java.util.List;

public class CmsDoctorTopView extends CmsBaseLinearLayout {
    int pageIndex;

    private LinearLayout contentLayout;
    private DoctorTop doctorTop;

    public CmsDoctorTopView(Context context) {
        super(context);
    }

    public CmsDoctorTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CmsDoctorTopView(Context context, AttributeSet attrs,
                            int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void bindData(Object data) {
        // Null data returns early and leaves both the view and the stored doctorTop as they were.
        if(data == null){
            return;
        }else {
            doctorTop = (DoctorTop) data;
        }

        if(data != null && ((DoctorTop) data).getDoctorInfoList() != null) {

            // With an empty banner name, the title keeps whatever text the layout declares.
            if(!StringUtils.isEmpty(doctorTop.getBannerName())){
                TextView textView = (TextView) contentLayout.findViewById(R.id.doctor_top_title);
                textView.setText(doctorTop.getBannerName());
            }
            List<View> pages = new ArrayList<View>();
            // two doctors per page
            int viewPages = (doctorTop.getDoctorInfoList().size()+1)/2;

            // Rounding up keeps an odd last doctor. With 5 doctors there are (5+1)/2 = 3 pages; on
            // page index 2 the left slot takes doctor 4, and the right-slot check 5 < 5 fails, so
            // that slot stays empty. An empty list gives zero pages, and the empty page list is
            // still set and shown.
            for (int i = 0; i < viewPages; i++) {
                // Each bind inflates fresh page and card views, so nothing from an earlier bind is
                // reused.
                LinearLayout parent = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.cms_doctor_top_item_parent, null, false);
                LinearLayout left =  (LinearLayout) parent.findViewById(R.id.left);
                LinearLayout right = (LinearLayout) parent.findViewById(R.id.right);
                left.addView(createDoctorView(doctorTop.getDoctorInfoList().get(i*2)));

                if(i*2+1<doctorTop.getDoctorInfoList().size()){
                    right.addView(createDoctorView(doctorTop.getDoctorInfoList().get(i * 2 + 1)));
                }

                pages.add(parent);
            }

            UnLooperViewPager viewPager = (UnLooperViewPager) contentLayout.findViewById(R.id.loop_vp);
            viewPager.setPages(pages);
            // The pager is made visible only after its pages have been set.
            viewPager.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initViews() {
        contentLayout = (LinearLayout) findViewById(R.id.parent);
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.cms_doctor_top;
    }

    /**
     * Inflates one doctor card. Each click listener captures the given doctorInfo, so every card
     * keeps pointing at its own doctor.
     */
    private View createDoctorView(final DoctorInfo  doctorInfo){
        View doctorView  = LayoutInflater.from(context).inflate(R.layout.cms_doctor_top_item, null, false);
        ImageView doctorImages = (ImageView) doctorView.findViewById(R.id.doctor_image);
        TextView doctorNo = (TextView) doctorView.findViewById(R.id.doctor_no);
        TextView names = (TextView) doctorView.findViewById(R.id.doctor_name);
        RatingBar ratingBar = (RatingBar) doctorView.findViewById(R.id.doctor_star);
        TextView grades = (TextView) doctorView.findViewById(R.id.doctor_grade);
        TextView shopName = (TextView) doctorView.findViewById(R.id.shop_name);
        TextView shopCount = (TextView) doctorView.findViewById(R.id.shop_count);
        TextView btnTalk = (TextView)doctorView.findViewById(R.id.btn_talk);
        TextView btnShop = (TextView)doctorView.findViewById(R.id.btn_shop);
        View shadow = doctorView.findViewById(R.id.doctor_shadow);
        ImageLoader2.loadImageSkipCache(context, doctorInfo.getPicture(), doctorImages, R.drawable.unlogin_user_head, R.drawable.unlogin_user_head);
        // The rank is appended to a fixed prefix, so rank 1 shows TOP1.
        doctorNo.setText("TOP"+doctorInfo.getRank());
        names.setText(doctorInfo.getFirstName());

        // The same score string drives both the star rating, after parsing to a float, and the
        // text shown next to it.
        ratingBar.setRating(MiscUtil.parseFloatSafe(doctorInfo.getScore()));
        grades.setText(doctorInfo.getScore());

        shopName.setText(doctorInfo.getMerchantName());
        shopCount.setText(doctorInfo.getAdviceCount());

        // Online doctors get the consultation label with the shadow view hidden; offline doctors
        // get the leave-a-message label with the shadow view shown.
        if(doctorInfo.isOnLineStatus()){
            btnTalk.setText("咨询用药");
            shadow.setVisibility(View.GONE);
        }else {
            btnTalk.setText("我要留言");
            shadow.setVisibility(View.VISIBLE);
        }
        btnTalk.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Online and offline doctors go through the same chat call; only the button label
                // differs.
                MainActivity.startCustomerChat(context, "", doctorInfo.getCommounicatId());
            }
        });
        btnShop.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(WebViewActivity.createIntentShowTitle(context, doctorInfo.getMerchantUrl(),false));
            }
        });

        doctorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,DoctorPopActivity.class);
                // The detail screen receives the whole DoctorInfo as a JSON string under the
                // DOCTOR_INFO key, so its reader must use that key and parse the same shape.
                intent.putExtra("DOCTOR_INFO", ApiHelper.toJson(doctorInfo));
                context.startActivity(intent);
            }
        });
        return doctorView;
    }
}
