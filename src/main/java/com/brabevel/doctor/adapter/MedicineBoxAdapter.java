/*
 * Lists medicine entries, drawing positions 0 to 2 as full drug rows with a ranking badge, icon,
 * indications and similar-drug count, and every later position as a plain title row showing only
 * the formatted drug name. Each row of either kind is tagged with its bean and, when clicked,
 * opens DrugMainPageActivity with the bean's id, product number and that formatted name. The
 * view-type methods keep the two layouts in separate recycling pools, so a reused row always
 * carries the holder its type expects.
 */
package com.brabevel.doctor.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabevel.common.network.image.ImageLoader2;
import com.brabevel.doctor.R;
import com.brabevel.doctor.bean.MedicineBoxBean;
import com.brabevel.doctor.ui.activity.DrugMainPageActivity;

import java.util.List;

public class MedicineBoxAdapter extends BaseAdapter {

    private List<MedicineBoxBean> medicines;
    private final LayoutInflater inflater;
    private Context context;
    private int viewType;
    private static final int TYPE_DRUG = 1;
    private static final int TYPE_TITLE = 2;
    public MedicineBoxAdapter(Context context, List<MedicineBoxBean> medicineBoxBeen) {
        this.inflater = LayoutInflater.from(context);
        this.medicines = medicineBoxBeen;
        this.context = context;
    }

    @Override
    public int getCount() {
        return medicines.size();
    }

    @Override
    public Object getItem(int position) {
        return medicines.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Positions 0, 1 and 2 give TYPE_DRUG (1); position 3 and beyond give TYPE_TITLE (2).
     */
    @Override
    public int getItemViewType(int position) {
        return position<=2?TYPE_DRUG:TYPE_TITLE;
    }


    @Override
    public int getViewTypeCount() {
        // ListView needs every type to be below this count; with types 1 and 2, a count of 3
        // leaves 0 unused but keeps both in range.
        return 3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final MedicineBoxBean medicine = medicines.get(position);
        // The formatted name is computed once and reused for the title row, the drug row and the
        // click intent.
        final  String drugName =  DrugListAdapter.DrugNameFormatter.buildTitle(medicine.getName(),medicine.getBrand_name(),medicine.getGeneric_name());
        if (medicine != null) {
            // Because getItemViewType separates the layouts, convertView here was inflated for the
            // same type, so the cast on its tag matches.
            if(getItemViewType(position) == TYPE_TITLE){
                TitleViewHolder holder = null;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.gz_list_article_item, parent, false);
                    holder = new TitleViewHolder();
                    holder.titleView = (TextView) convertView.findViewById(R.id.title_text);
                    convertView.setTag(holder);
                } else {
                    holder = (TitleViewHolder) convertView.getTag();
                }
                holder.titleView.setText(drugName);
            }else {
                DrugViewHolder holder = null;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.gz_find_drug_item, parent, false);
                    holder = new DrugViewHolder();
                    holder.iconView = (ImageView) convertView.findViewById(R.id.iv_drug_icon);
                    holder.priceView = (TextView) convertView.findViewById(R.id.tv_drug_price);
                    holder.nameView = (TextView) convertView.findViewById(R.id.tv_drug_name);
                    holder.suitView = (TextView) convertView.findViewById(R.id.tv_drug_suit);
                    holder.insteadView = (TextView) convertView.findViewById(R.id.tv_drug_instead);
                    holder.bottomLineView =  convertView.findViewById(R.id.line_bottom);
                    holder.contentView =  convertView.findViewById(R.id.content_view);
                    holder.centerLayout = convertView.findViewById(R.id.rl_center);
                    holder.topIconView = (ImageView) convertView.findViewById(R.id.iv_top);
                    holder.topIconView.setVisibility(View.VISIBLE);

                    convertView.setTag(holder);
                } else {
                    holder = (DrugViewHolder) convertView.getTag();
                }
                // The badge is hidden on every bind and shown again only for positions 0 to 2,
                // each with its own drawable, so a recycled row never keeps another position's
                // badge.
                holder.topIconView.setVisibility(View.GONE);
                if(position == 0){
                    holder.topIconView.setVisibility(View.VISIBLE);
                    holder.topIconView.setImageDrawable( context.getResources().getDrawable(R.drawable.baike_ph1));
                }else if(position == 1){
                    holder.topIconView.setVisibility(View.VISIBLE);
                    holder.topIconView.setImageDrawable( context.getResources().getDrawable(R.drawable.baike_ph2));
                }else if(position == 2){
                    holder.topIconView.setVisibility(View.VISIBLE);
                    holder.topIconView.setImageDrawable( context.getResources().getDrawable(R.drawable.baike_ph3));
                }
              holder.nameView.setText(drugName);
                SpannableString styledText = new SpannableString("主治: "+medicine.getIndications());
                // "主治: " is 4 characters, so the span from 0 to 4 colours just the label and
                // leaves the indications text in the view's own colour.
                styledText.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.common_text)), 0, "主治: ".length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.suitView.setText(styledText);
                ImageLoader2.loadImage(context, medicine.getDrug_image(), holder.iconView);

                // Example: a count of 3 gives "同类药 " followed by a green "3"; a count of 0 or less
                // appends five spaces instead of the number.
                String instead = String.valueOf(medicine.getRelated_drug_count());
                SpannableString greenText = new SpannableString(instead);
                greenText.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.nearby_common_green)), 0, instead.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.insteadView.setText("同类药 ");
                if(medicine.getRelated_drug_count()>0){
                    holder.insteadView.append(greenText);
                }else{
                    holder.insteadView.append("     ");
                }
            }
               convertView.setTag(R.string.key_tag, medicine);
              // A new listener is set on each bind so it captures this position's bean and name,
              // not those from the row's earlier use.
              convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                context.startActivity(DrugMainPageActivity.createIntent(context,medicine.getId(),medicine.getProduct_no(),drugName ));
                }
            });
        }
        return convertView;
    }

    /**
     * 设置/隐藏一组ListViewItem的文本
     */
    private void setTextOrHide(TextView textView, String content) {
        // Hides and clears the view first, then shows it only for non-empty content; null or empty
        // content leaves it hidden with a single space as its text.
        textView.setVisibility(View.GONE);
        textView.setText("");
        textView.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        textView.setText(TextUtils.isEmpty(content) ? " " : content);
    }

    /**
     * Holds the one TextView of a title row.
     */
    private class TitleViewHolder {
        private TextView titleView;
    }

    /**
     * Holds the drug row's views, looked up once when the row is inflated.
     */
    private class DrugViewHolder {
        private ImageView iconView;
        private TextView priceView;
        private TextView nameView;
        private TextView suitView;
        private TextView insteadView;
        private View bottomLineView;
        private ImageView topIconView;
        private View contentView;
        private View centerLayout;
    }
}
