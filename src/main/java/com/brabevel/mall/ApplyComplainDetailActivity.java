/*
 * Shows a submitted complaint. initViews reads splitOrderId, merchantId and xnID from the extras,
 * and it wires the customer-service button only when xnID is non-empty. It then fetches the detail
 * through OrderApi.getComplaintDetail. The success handler fills the text fields and passes the
 * evidence images to showImages, which sizes up to four slots and opens a zoom screen on tap.
 */
package com.brabevel.mall;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jk360.android.core.base.CommonActivity;
import com.jk360.android.core.util.InstanceFactory;
import com.jk360.android.core.util.ScreenUtils;
import com.jk360.android.core.util.UiUtils;
import com.jk360.android.core.view.VH;
import com.brabevel.common.logic.OrderApi;
import com.brabevel.common.network.image.ImageLoader2;
import com.brabevel.common.network.ResponseCallback;
import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.activity.MainActivity;
import com.brabevel.mall.bean.ComplainDetailBean;
import com.brabevel.mall.widget.ZoomImageViewActivity;

import java.util.List;

/**
 * 申请投诉 申请成功界面
 */
public class ApplyComplainDetailActivity extends CommonActivity {
    private OrderApi logic = InstanceFactory.getInstance(OrderApi.class);

    VH viewHolder;

    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.apply_complain_detail_activity);
        setTitle("申请成功");
        viewHolder = new VH(this, getRootView());
        String splitOrderId = getStringValue("splitOrderId");
        String merchantId = getStringValue("merchantId");
        String xnID = getStringValue("xnID");
        if (!TextUtils.isEmpty(xnID)) {
            // Without an xnID, the button gets no click listener.
            findViewById(R.id.call_service).setOnClickListener(v -> MainActivity.startCustomerChat(this, "", xnID));
        }
        logic.getComplaintDetail(splitOrderId, merchantId, new ResponseCallback<ComplainDetailBean>(this) {
            @Override
            public void onSuccess(ComplainDetailBean response) {
                handleDetail(response);
            }

            public void handleDetail(ComplainDetailBean response) {
                // The image section is shown whenever the list is non-null, so an empty list shows
                // the section with no images.
                boolean contain = response.returnStr.imageVOList != null;
                viewHolder.setVisible(R.id.complain_img_component, contain);
                super.onSuccess(response);
                viewHolder.setText(R.id.complain_type, response.returnStr.complaintTypeName);
                viewHolder.setText(R.id.complain_status, response.returnStr.statusName);
                viewHolder.setText(R.id.complain_date, response.returnStr.applyTime);
                viewHolder.setText(R.id.complain_no, response.returnStr.complaintNo);
                viewHolder.setText(R.id.complain_desc, response.returnStr.content);
                viewHolder.setText(R.id.submit_result_text, response.returnStr.feedback);
                if (response.returnStr.imageVOList != null) {
                    showImages(response.returnStr.imageVOList, viewHolder.getView(R.id.img_parent));
                }
            }
        });
    }

    private void showImages(List<ComplainDetailBean.ImgInfo> imageInfoList, View rootView) {
        // At most four slots are filled and extra images are ignored. Slots beyond the list size
        // keep their layout visibility.
        int dataSize = Math.min(imageInfoList.size(), 4);
        for (int i = 0; i < dataSize; i++) {
            ImageView[] array = new ImageView[4];
            array[0] = rootView.findViewById(R.id.img1);
            array[1] = rootView.findViewById(R.id.img2);
            array[2] = rootView.findViewById(R.id.img3);
            array[3] = rootView.findViewById(R.id.img4);
            ComplainDetailBean.ImgInfo imgInfo = imageInfoList.get(i);
            // Square side: screen width minus 60dp, divided by 5. For example, 1080px at density 3
            // gives (1080 - 180) / 5 = 180px.
            int len = (ScreenUtils.getScreenWidth() - UiUtils.dpToPx(60)) / 5;
            ImageView mImageView = array[i];
            mImageView.setOnClickListener(v -> {
                // Each listener captures its own image URL for the zoom screen.
                ZoomImageViewActivity.start(this, imgInfo.url);
            });
            mImageView.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams lp = mImageView.getLayoutParams();
            lp.width = len;
            lp.height = len;
            mImageView.setLayoutParams(lp);
            ImageLoader2.loadImage(this, imgInfo.url, mImageView);
        }
    }
}
