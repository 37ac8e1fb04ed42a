/*
 * Shows one content floor built from the first element of a CMS list: its image, title and
 * comment, plus a tappable area that opens the contract list activity and may record a click
 * event. bindData fills the views that initViews looked up, so initViews must run first or those
 * fields are still null. Whether the floor's root view becomes visible depends on a status request
 * sent through the hosting BaseActivity, and its callback can only make the floor visible.
 */
package com.brabevel.mall.home;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabevel.common.network.image.ImageLoader2;
import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.base.BaseActivity;
import com.brabevel.mall.base.ApiHelper;
import com.brabevel.mall.bean.cms.CmsElement;
import com.brabevel.mall.hcv.MyContractListActivity;
import com.brabevel.mall.util.JsonUtils;
import com.brabevel.mall.util.PageTracker;
import com.brabevel.mall.util.StringUtils;
import com.brabevel.mall.widget.cms.CmsBaseLinearLayout;

import java.util.List;

public class CmsHcvWdbgfwView extends CmsBaseLinearLayout {

    //图片
    private ImageView imageView;
    //标题
    private TextView titleView;
    //简述
    private TextView descView;

    private List<CmsElement> elements;

    /**
     * The Context given to the constructor, used to start the activity on click and, when it is a
     * BaseActivity, to send the status request.
     */
    private Context viewContext;

    private View rootView;


    public CmsHcvWdbgfwView(Context context) {
        super(context);
        viewContext = context;
    }

    public CmsHcvWdbgfwView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewContext = context;
    }

    public CmsHcvWdbgfwView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewContext = context;
    }


    @Override
    public void bindData(Object data) {
        // Only the first element is used; a null or empty list, or a null first element, leaves
        // the views untouched and sends no status request.
        elements = (List<CmsElement>) data;
        if (elements == null || elements.size() == 0) {
            return;
        }
        final CmsElement element = elements.get(0);
        if (element == null) {
            return;
        }
        ImageLoader2.loadImageSkipCache(context, element.getImageUrl(), imageView, R.mipmap.icon_bg_loading_rect, R.mipmap.icon_bg_loading_rect);
        titleView.setText(element.getTitle());
        descView.setText(element.getComment());

        loadContractStatus();

        // Set on every bindData call, replacing any earlier listener, so a click always refers to
        // the latest bound element.
        findViewById(R.id.bgfwContent).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // 跳转我的签约列表
                viewContext.startActivity(new Intent(viewContext, MyContractListActivity.class));

                // Tracking needs both a non-empty block id and a block index; the index is turned
                // into a string, so 3 becomes "3".
                if (!StringUtils.isEmpty(element.getBlockId()) && element.getBlockIndex() != null) {
                    PageTracker.trackClick(context, "event", element.getBlockId(), "" + element.getBlockIndex(), element.getTriggerContent(), "");
                }
            }
        });

    }


    @Override
    public void initViews() {
        rootView = findViewById(R.id.hcv_bgfw_root);
        imageView = findViewById(R.id.bgfwImg);
        titleView = findViewById(R.id.bgfwTit);
        descView = findViewById(R.id.bgfwDec);

    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.cms_hcv_wdbgfw;
    }



    /**
     * 查询状态，returnResult为1时显示本楼层
     */
    private void loadContractStatus() {
        if (viewContext instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) viewContext;
            baseActivity.postRequest(ApiHelper.getParams("hcvService.status"), new BaseActivity.ResultCallback() {
                @Override
                public void onResult(String json) {
                    // Reads data.returnResult from the response; any value other than 1 leaves the
                    // root view as it was, since nothing here hides it.
                    int returnResult = JsonUtils.getInt(JsonUtils.getObject(JsonUtils.parseObject(json), "data"), "returnResult");
                    if (returnResult == 1) {
                        rootView.setVisibility(VISIBLE);
                    }
                }
            });
        }
    }
}
