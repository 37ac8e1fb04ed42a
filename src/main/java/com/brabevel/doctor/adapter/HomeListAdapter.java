/*
 * Binds the home screen feed, where each item's numeric type selects one of four row layouts:
 * drug, hospital, doctor, or consultation as the fallback. getItemViewType maps the type, and
 * getViewTypeCount reports four so a recycled row is only reused for the same layout. getView
 * inflates or reuses the row, keeps its child views in a type-specific holder set as the view tag,
 * then fills it from the item. Rows that build badges at runtime clear their container first,
 * because a recycled row still holds the badges of the item it last showed.
 */
package com.brabevel.doctor.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabevel.common.network.image.ImageLoader2;
import com.brabevel.doctor.R;
import com.brabevel.doctor.bean.HomeListBean;
import com.brabevel.doctor.bean.ImportantTypeEntity;
import com.brabevel.doctor.ui.widget.HelpTextView;
import com.brabevel.doctor.utils.DensityUtils;
import com.brabevel.doctor.utils.StringUtils;

import java.util.List;

/**
 * 【首页】 item适配器
 */
public class HomeListAdapter extends BaseAdapter {

    private static final int VIEW_TYPE_CONSULT = 0;
    private static final int VIEW_TYPE_DRUG = 1;
    private static final int VIEW_TYPE_HOSPITAL = 2;
    private static final int VIEW_TYPE_DOCTOR = 3;
    private static final int VIEW_TYPE_COUNT = 4;
    /**
     * Set to the type of the row being bound on each getView call.
     */
    private int currentViewType = 0;
    /**
     * Overwritten with the raw item type on each getItemViewType call.
     */
    private int itemType = 1;//默认给1个值

    private LayoutInflater inflater;
    private Context context;
    private List<HomeListBean.DataEntity.DataContent> contents;

    public HomeListAdapter(Context context, List<HomeListBean.DataEntity.DataContent> contents) {
        this.contents = contents;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return contents.size();
    }

    @Override
    public Object getItem(int position) {
        return contents.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The item is fetched before the type check, and every branch reads from it.
        HomeListBean.DataEntity.DataContent content = contents.get(position);

        currentViewType = getItemViewType(position);

        // Drug rows show the title, the price, how many pharmacies sell the drug, and a row of
        // service badges.
        if (currentViewType == VIEW_TYPE_DRUG) {//药品
            DrugViewHolder drughHolder;

            if (convertView == null) {
                drughHolder = new DrugViewHolder();
                convertView = inflater.inflate(R.layout.gz_list_drug_item, null);
                drughHolder.imageView = (ImageView) convertView.findViewById(R.id.drug_list_img);//图标
                drughHolder.titleView = (TextView) convertView.findViewById(R.id.drug_list_title_tv);//标题
                drughHolder.priceView = (TextView) convertView.findViewById(R.id.drug_list_price_tv);//价格
                drughHolder.tipsView = (TextView) convertView.findViewById(R.id.drug_list_tips_tv);//几家药店有售
                drughHolder.tipsGroup = (LinearLayout) convertView.findViewById(R.id.tips_img_group);//标签

                convertView.setTag(drughHolder);
            }else{
                drughHolder = (DrugViewHolder) convertView.getTag();
            }
            // Prefixing "" turns a null title or price into the text "null" rather than failing.
            drughHolder.titleView.setText(""+content.getTitle());//标题
            drughHolder.priceView.setText(""+content.getPrice());//价格
            drughHolder.tipsView.setText(content.getOn_sale()+"家药店有售");
            // An on_sale of "0" hides the count line and any other non-empty value shows it. An
            // empty or null value leaves the visibility as the recycled row had it.
            if(StringUtils.isNotEmpty(content.getOn_sale())){
                if(content.getOn_sale().equals("0")){//0家药店有售
                    drughHolder.tipsView.setVisibility(View.GONE);
                }else{
                    drughHolder.tipsView.setVisibility(View.VISIBLE);
                }
            }
            ImageLoader2.loadImage(context, content.getImage(), drughHolder.imageView);//图标

            //标签
           drughHolder.tipsGroup.removeAllViews();
           // Each service string becomes a 50 by 50 pixel badge with centred white text and 5
           // pixel side margins. "减" gets the green background, "返" the red one, and any other
           // string keeps the default background. For ["减","返"], two badges are added, green then
           // red.
           if(content.getService().size()>0){//显示标签
               for (int i = 0; i < content.getService().size(); i++) {
                   String service_name = ""+content.getService().get(i);
                   LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(50, 50);
                   ll.setMargins(5, 0, 5, 0);
                   TextView textView = new TextView(context);
                   textView.setText(content.getService().get(i));
                   textView.setGravity(Gravity.CENTER);
                   textView.setTextColor(context.getResources().getColor(R.color.white));
                   textView.setTextSize(11);
                   textView.setLayoutParams(ll);

                   if(service_name.equals("减")){
                       textView.setBackgroundResource(R.drawable.gz_tips_bg_green);
                   }else if(service_name.equals("返")){
                       textView.setBackgroundResource(R.drawable.gz_tips_bg_red);
                   }

                   drughHolder.tipsGroup.addView(textView);
               }
           }


        } else if (currentViewType == VIEW_TYPE_HOSPITAL) {//医院
            // Hospital rows show a logo, the name and the hospital's featured departments.
            HospitalViewHolder hospitalHolder;

            if (convertView == null) {
                hospitalHolder = new HospitalViewHolder();
                convertView = inflater.inflate(R.layout.gz_list_hospital_item, null);
                hospitalHolder.logoView = (ImageView) convertView.findViewById(R.id.hospital_list_img);//图标
                hospitalHolder.nameView = (TextView) convertView.findViewById(R.id.hospital_name);//标题
                hospitalHolder.sanjiaView = (TextView) convertView.findViewById(R.id.sanjia_image);//三甲
                hospitalHolder.gongliView = (TextView) convertView.findViewById(R.id.gongli_image);//公立
                hospitalHolder.yibaoView = (TextView) convertView.findViewById(R.id.yibao_image);//医保
                hospitalHolder.youshiView = (TextView) convertView.findViewById(R.id.youshi_tv);//优势科室
                convertView.setTag(hospitalHolder);
            }else{
                hospitalHolder = (HospitalViewHolder) convertView.getTag();
            }

            ImageLoader2.loadImage(context, content.getImage(), hospitalHolder.logoView);//图标
            hospitalHolder.nameView.setText(content.getTitle());//标题
            // The label is set first and the coloured department names are appended after it, so
            // setText replaces the text left from a recycled row.
            hospitalHolder.youshiView.setText("优势科室：");
            StringBuffer ss = new StringBuffer();
            // Each department name is followed by a space. For departments 内科 and 外科 the text
            // becomes "优势科室：内科 外科 ", with everything after the label coloured.
            for(ImportantTypeEntity typeEntity : content.getType_list()){
                ss.append(typeEntity.getType_name()+" ");
            }

            SpannableString yousheZon= new SpannableString(ss.toString());
            yousheZon.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.state2_color)), 0, ss.toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            hospitalHolder.youshiView.append(yousheZon);


            // An empty department list hides the line, even though the label was already set.
            if(content.getType_list().size()==0){
                hospitalHolder.youshiView.setVisibility(View.GONE);
            }else{
                hospitalHolder.youshiView.setVisibility(View.VISIBLE);
            }

        } else if (currentViewType == VIEW_TYPE_DOCTOR) {//医生
            // Doctor rows show the avatar, the name with job title, either honours or hospital,
            // the treated diseases and service badges.
            DoctorViewHolder doctorHolder;

            if (convertView == null) {
                doctorHolder = new DoctorViewHolder();
                convertView = inflater.inflate(R.layout.gz_list_doctor_item, null);
                doctorHolder.avatarView = (ImageView) convertView.findViewById(R.id.doctor_list_img);//头像
                doctorHolder.nameView = (TextView) convertView.findViewById(R.id.doctor_list_name_tv);//标题
                doctorHolder.hospitalView = (TextView) convertView.findViewById(R.id.doctor_list_hospital_tv);//place 医院
                doctorHolder.goodAtView = (TextView) convertView.findViewById(R.id.doctor_list_good_at_tv);//擅长
                doctorHolder.honor1View = (TextView) convertView.findViewById(R.id.honor1_tv);//荣誉
                doctorHolder.honor2View = (TextView) convertView.findViewById(R.id.honor2_tv);//荣誉
                doctorHolder.honor3View = (TextView) convertView.findViewById(R.id.honor3_tv);//荣誉
                doctorHolder.serviceLayout = (LinearLayout) convertView.findViewById(R.id.service_layout);
                convertView.setTag(doctorHolder);
            }else{
                doctorHolder = (DoctorViewHolder) convertView.getTag();
            }

            ImageLoader2.loadDefaultRectImage(context, content.getImage(), doctorHolder.avatarView);//头像

            // Type 19 shows honours in place of the hospital line. Type 20, the other type routed
            // here, shows the hospital text from getContent instead.
            if(content.getType()==19){//优秀医生
                // After the hospital line is hidden, the honour count decides how many of the
                // three honour views show. A count of 1 to 3 shows that many in order, while 0 or
                // more than 3 hides all three.
                doctorHolder.hospitalView.setVisibility(View.GONE);
                //荣誉显示
                if(content.getHonor().size()==1){
                    doctorHolder.honor1View.setVisibility(View.VISIBLE);
                    doctorHolder.honor2View.setVisibility(View.GONE);
                    doctorHolder.honor3View.setVisibility(View.GONE);

                    doctorHolder.honor1View.setText(content.getHonor().get(0).toString());//荣誉
                }else if(content.getHonor().size()==2){
                    doctorHolder.honor1View.setVisibility(View.VISIBLE);
                    doctorHolder.honor2View.setVisibility(View.VISIBLE);
                    doctorHolder.honor3View.setVisibility(View.GONE);

                    doctorHolder.honor1View.setText(content.getHonor().get(0).toString());//荣誉
                    doctorHolder.honor2View.setText(content.getHonor().get(1).toString());//荣誉
                }else if(content.getHonor().size()==3){
                    doctorHolder.honor1View.setVisibility(View.VISIBLE);
                    doctorHolder.honor2View.setVisibility(View.VISIBLE);
                    doctorHolder.honor3View.setVisibility(View.VISIBLE);

                    doctorHolder.honor1View.setText(content.getHonor().get(0).toString());//荣誉
                    doctorHolder.honor2View.setText(content.getHonor().get(1).toString());//荣誉
                    doctorHolder.honor3View.setText(content.getHonor().get(2).toString());//荣誉
                }else{
                    // Reached for an empty honour list or for more than three honours.
                    doctorHolder.honor1View.setVisibility(View.GONE);
                    doctorHolder.honor2View.setVisibility(View.GONE);
                    doctorHolder.honor3View.setVisibility(View.GONE);
                }
            }else{
                //荣誉不显示
                doctorHolder.honor1View.setVisibility(View.GONE);
                doctorHolder.honor2View.setVisibility(View.GONE);
                doctorHolder.honor3View.setVisibility(View.GONE);
                doctorHolder.hospitalView.setVisibility(View.VISIBLE);
                doctorHolder.hospitalView.setText(""+content.getContent());//place 医院
            }

            // The name is set first, then a space and the styled job title are appended. For a job
            // title T, the text reads the name, a space, then T in the content colour.
            doctorHolder.nameView.setText(content.getTitle());//标题
            //字体大小
            SpannableString ss_doc_job_title = new SpannableString(content.getJob_title());
            ss_doc_job_title.setSpan(DensityUtils.spToPx(context, 14), 0, ss_doc_job_title .length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            ss_doc_job_title.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.gz_common_content_words_color)), 0,ss_doc_job_title.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            doctorHolder.nameView.append(" ");
            doctorHolder.nameView.append(ss_doc_job_title);//title

            // A null disease string is treated as empty, which hides the line below while the
            // label text stays set.
            String good_at = content.getDisease() == null ? "" : content.getDisease();
            doctorHolder.goodAtView.setText("擅长疾病：");
            SpannableString ss2 = new SpannableString(good_at);
            ss2.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.state2_color)), 0, good_at.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            doctorHolder.goodAtView.append(ss2);

            if(StringUtils.isNotEmpty(good_at)){
                doctorHolder.goodAtView.setVisibility(View.VISIBLE);
            }else{
                doctorHolder.goodAtView.setVisibility(View.GONE);
            }

            //标签个数动态初始化
           doctorHolder.serviceLayout.removeAllViews();
           if(content.getService().size()>0){//显示标签
               for (int i = 0; i < content.getService().size(); i++) {
                   String service_name = ""+content.getService().get(i);
                   LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(50, 50);
                   ll.setMargins(5, 0, 5, 0);
                   TextView textView = new TextView(context);
                   textView.setText(""+service_name);
                   textView.setGravity(Gravity.CENTER);
                   textView.setTextColor(context.getResources().getColor(R.color.white));
                   textView.setTextSize(11);
                   textView.setLayoutParams(ll);

                   // Badges are sized as on drug rows. "问" gets yellow, "挂" green and "特" pink,
                   // and any other string keeps the default background.
                   if(service_name.equals("问")){//问
                       textView.setBackgroundResource(R.drawable.gz_tips_bg_yellow);
                   }else if(service_name.equals("挂")){//挂
                       textView.setBackgroundResource(R.drawable.gz_tips_bg_green);
                   }else if(service_name.equals("特")){//特
                       textView.setBackgroundResource(R.drawable.gz_tips_bg_pink);
                   }

                   doctorHolder.serviceLayout.addView(textView);
               }
           }

        } else {//咨询
            // Consultation rows are also used for any type not mapped to drug, hospital or doctor.
            ConsultViewHolder consultHolder;

            if (convertView == null) {
                consultHolder = new ConsultViewHolder();
                convertView = inflater.inflate(R.layout.gz_list_consult_item, null);
                consultHolder.imageView = (ImageView) convertView.findViewById(R.id.consult_list_img);//图标
                consultHolder.titleView = (TextView) convertView.findViewById(R.id.consult_list_title_tv);//标题
                consultHolder.helpView = (HelpTextView) convertView.findViewById(R.id.help_cout_htv);//帮助
                convertView.setTag(consultHolder);
            }else{
                consultHolder = (ConsultViewHolder) convertView.getTag();
            }

            ImageLoader2.loadImage(context, content.getImage(), consultHolder.imageView);//图标
            consultHolder.titleView.setText(""+content.getTitle());//标题
            // The help count is turned into a string and parsed back to an int, so a null or
            // non-numeric count throws NumberFormatException.
            consultHolder.helpView.setCount(""+content.getContent(),Integer.parseInt(""+content.getHelp_count()));//帮助
        }

        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        itemType = contents.get(position).getType();
        // Type 50 is drug, 21 is hospital, 19 and 20 are doctor, and any other value is consult.
        // For example, type 7 renders as a consultation row.
        return itemType == 50?VIEW_TYPE_DRUG:(itemType == 21?VIEW_TYPE_HOSPITAL:(itemType == 20||itemType == 19 ?VIEW_TYPE_DOCTOR:VIEW_TYPE_CONSULT));
    }

    @Override
    public int getViewTypeCount() {
        // This must exceed the largest view type constant (3), since the list view keeps one
        // recycle pool per type.
        return VIEW_TYPE_COUNT;
    }

     /**
      * Each holder caches one layout's child views so a recycled row skips findViewById.
      */
     public class ConsultViewHolder {
        private ImageView imageView;
        private TextView titleView;//标题
        private HelpTextView helpView;//帮助
    }

     public class DrugViewHolder {
        private ImageView imageView;
        private TextView titleView;//标题
        private TextView priceView;//价格
        private TextView tipsView;//几家药店有售
        private LinearLayout tipsGroup;//标签
    }
     public class HospitalViewHolder {
        private ImageView logoView;
        private TextView nameView;//标题
        private TextView sanjiaView;//三甲
        private TextView gongliView;//公立
        private TextView yibaoView;//医保
        private TextView youshiView;//优势科室
    }
     public class DoctorViewHolder {
        private ImageView avatarView;
        private TextView nameView;//标题
        private TextView hospitalView;//医院
        private TextView goodAtView;//擅长
        private TextView honor1View;//荣誉
        private TextView honor2View;
        private TextView honor3View;
        private LinearLayout serviceLayout;
    }
}
