/*
 * Shows one daily-offer product card: bindData copies the product's name, prices, stock, image and
 * start time into views that are looked up once at construction. A click on the card passes the
 * offer's active URL to LinkRouter.routeCmsElement. The oneDay field is shared between bindData
 * and the click listener, so a click does nothing until a non-null offer has been bound. When the
 * offer or its product is null, the whole widget is hidden instead.
 */
package com.brabevel.mall.widget.cms;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabevel.common.network.image.ImageLoader2;
import com.brabevel.doctor.R;
import com.brabevel.doctor.utils.StringUtils;
import com.brabevel.mall.bean.home.MallOneDay;
import com.brabevel.mall.home.LinkRouter;

import java.util.Calendar;

public class CmsDayOneView extends LinearLayout{
    private Context context;
    private View rootView;
    private ImageView icon;
    private TextView titleText;
    private TextView timesTip;
    private TextView productTitle;
    private TextView priceNow;
    private LinearLayout sourcePriceLayout;
    private TextView sourcePrice;
    private LinearLayout todayLayout;
    private ImageView productImage;
    private TextView buyNowText;
    private TextView limitText;
    private MallOneDay oneDay;

    public CmsDayOneView(Context context) {
        this(context,null);
    }

    public CmsDayOneView(Context context, AttributeSet attrs) {
        this(context, attrs ,0);
    }

    public CmsDayOneView(Context context, AttributeSet attrs,
                         int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // Inflating with this as root and attaching returns this same layout, so rootView is the
        // widget itself and hiding it hides the whole card.
        rootView = LayoutInflater.from(context).inflate(R.layout.cms_day_one_view, this);
        initViews();
    }

    private void initViews() {
        buyNowText = (TextView) rootView.findViewById(R.id.buy_now);
        titleText = (TextView) rootView.findViewById(R.id.cmsTitleText);
        rootView.findViewById(R.id.cmsImage).setVisibility(View.GONE);
        timesTip = (TextView) rootView.findViewById(R.id.times_tip);
        productTitle = (TextView) rootView.findViewById(R.id.title);
        priceNow = (TextView) rootView.findViewById(R.id.price_now);
        sourcePrice = (TextView) rootView.findViewById(R.id.source_price);
        productImage = (ImageView) rootView.findViewById(R.id.product_image);
        todayLayout = (LinearLayout) rootView.findViewById(R.id.today_lay);
        // These two lookups go through this view directly, which finds the same children as
        // rootView because both are the same object.
        sourcePriceLayout  = (LinearLayout) findViewById(R.id.source_price_lay);
        limitText = (TextView) findViewById(R.id.limit);
        // The listener reads the oneDay field at click time, so it always acts on the most
        // recently bound offer.
        todayLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(oneDay != null){

                    if(oneDay!= null && oneDay.getProduct() != null){
                        oneDay.getProduct().getId();
                        oneDay.getProduct().getImage();
                    }
                    LinkRouter.routeCmsElement(context,3,oneDay.getActiveUrl(),"","event_shophomedailyproduct","0",0,"","",null);
                }
            }
        });
    }

    public void bindData(MallOneDay oneDay){
        this.oneDay = oneDay;
        if(oneDay != null && oneDay.getProduct()!= null){
            titleText.setBackgroundResource(R.mipmap.mryk);
            // Wraps the stock count in fixed label text, so a stock of 50 shows 50 between the
            // prefix and the suffix.
            limitText.setText("限量"+oneDay.getProduct().getStock()+"件");
            productTitle.setText(oneDay.getProduct().getName());
            priceNow.setText(oneDay.getProduct().getPrice());
            // The original-price row appears only when a recommended price is present; otherwise
            // the whole row, not only its text, is removed from the layout.
            if(StringUtils.isNotEmpty(oneDay.getProduct().getRecommendPrice())){
                sourcePriceLayout.setVisibility(View.VISIBLE);
                sourcePrice.setText(oneDay.getProduct().getRecommendPrice());
            }else{
                sourcePriceLayout.setVisibility(View.GONE);
            }
            ImageLoader2.loadImageWithCallbacks(context,oneDay.getProduct().getImage(),productImage,R.mipmap.icon_bg_loading_rect,R.mipmap.icon_bg_loading_rect);
            Calendar cal = Calendar.getInstance();
            // The start time is read as epoch milliseconds in the device's default time zone,
            // which is what Calendar.getInstance() uses.
            cal.setTimeInMillis(oneDay.getDayOneInfo().getStartTimes());
            String minute;
            // Minutes are zero-padded but hours are not, so a start at 09:05 shows as 9:05 and one
            // at 14:30 as 14:30.
            if(cal.get(Calendar.MINUTE) < 10){
                minute = "0"+cal.get(Calendar.MINUTE);
            }else{
                minute = cal.get(Calendar.MINUTE) + "";
            }

            // Only the time sits inside the font tag, so Html.fromHtml colors the hour and minute
            // and leaves the surrounding words plain.
            String str = "今日<font color = '#ff5555'>"+ cal.get(Calendar.HOUR_OF_DAY)+":"+minute + "</font> 开始" ;
            timesTip.setText(Html.fromHtml(str));
        }else{
            rootView.setVisibility(View.GONE);
        }
    }
}
