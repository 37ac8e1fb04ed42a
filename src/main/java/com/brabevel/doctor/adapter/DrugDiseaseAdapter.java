/*
 * Lists disease entries, each row showing the name and a line of counts whose set depends on the
 * entry's type, and opens DiseaseMainPageActivity for the tapped entry. getView binds through a
 * holder in the default tag and records the bean under R.string.key_tag. onItemClick reads the
 * bean back from that key and passes its id and name to the activity. The compact flag is fixed at
 * construction and switches rows to a flatter list look. Count numbers are colored by
 * createCountSpan, which needs the context kept in a field.
 */
package com.brabevel.doctor.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brabevel.doctor.R;
import com.brabevel.doctor.bean.DrugDiseaseBean;
import com.brabevel.doctor.ui.activity.DiseaseMainPageActivity;

import java.util.List;

public class DrugDiseaseAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    private final LayoutInflater inflater;
    /**
     * When true, every row gets the list selector background, loses the wrap layout's background
     * and padding, and shows its bottom line.
     */
    private boolean compact;
    private List<DrugDiseaseBean> diseases;
    private Context context;

    public DrugDiseaseAdapter(Context context, boolean compact, List<DrugDiseaseBean> diseases) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.compact = compact;
        this.diseases = diseases;
    }

    @Override
    public int getCount() {
        return diseases.size();
    }

    @Override
    public Object getItem(int position) {
        return diseases.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DiseaseViewHolder holder;
        // Inflation and view lookups happen only for a new row; a recycled row reuses the holder
        // from its default tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.gz_drug_main_mainlytreats_item, parent, false);
            holder = new DiseaseViewHolder();
            holder.tipView = (TextView) convertView.findViewById(R.id.tv_drug_tip);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_drug_name);

            holder.mainLayout = convertView.findViewById(R.id.ll_main);
            holder.wrapLayout = convertView.findViewById(R.id.ll_wrap);
            holder.bottomLine = convertView.findViewById(R.id.line_bottom);

            convertView.setTag(holder);
        } else {
            holder = (DiseaseViewHolder) convertView.getTag();
        }

        DrugDiseaseBean diseaseBean = diseases.get(position);

        String name = diseaseBean.getName();
        int id = diseaseBean.getId();
        int tagId = diseaseBean.getTag_id();
        int drugCount = diseaseBean.getDrug_count();
        int articleCount = diseaseBean.getArticle_count();
        int guaHaoCount = diseaseBean.getGua_hao_count();
        int hospitalCount = diseaseBean.getHospital_count();
        int doctorCount = diseaseBean.getDoctor_count();
        int questionCount = diseaseBean.getQuestion_count();
        String aliasName = diseaseBean.getAliases_name();
        int relateDiseaseCount = diseaseBean.getRelate_disease_count();

        // A null or empty name is swapped for a placeholder before binding.
        if (TextUtils.isEmpty(name)) {
            name = ' ' + "";
        }
        holder.nameView.setText(name);

        // Type 1 builds the tip from drug, question, guaHao and doctor counts; any other type uses
        // related disease, drug and article counts. A count of zero or below is skipped entirely,
        // so an entry of another type with drugCount 3 and the other two counts 0 shows only the
        // 3.
        int type = diseaseBean.getType();
        if (type == 1) {
            // The tip is cleared before appending because the row may be recycled, and appending
            // onto the old text would pile up counts from an earlier item.
            holder.tipView.setText("");
            if (drugCount > 0) {
                holder.tipView.append("");
                holder.tipView.append(createCountSpan(drugCount));
                holder.tipView.append("" + "    ");
            }

            if (questionCount > 0) {
                holder.tipView.append("");
                holder.tipView.append(createCountSpan(questionCount));
                holder.tipView.append("" + "    ");
            }

            if (guaHaoCount > 0) {
                holder.tipView.append("");
                holder.tipView.append(createCountSpan(guaHaoCount));
                holder.tipView.append("" + "    ");
            }

            if (doctorCount > 0) {
                holder.tipView.append("");
                holder.tipView.append(createCountSpan(doctorCount));
                holder.tipView.append("" + "");
            }
        } else {
            holder.tipView.setText("");
            if (relateDiseaseCount > 0) {
                holder.tipView.append("");
                holder.tipView.append(createCountSpan(relateDiseaseCount));
                holder.tipView.append("" + "    ");
            }

            if (drugCount > 0) {
                holder.tipView.append("");
                holder.tipView.append(createCountSpan(drugCount));
                holder.tipView.append("" + "    ");
            }

            if (articleCount > 0) {
                holder.tipView.append("");
                holder.tipView.append(createCountSpan(articleCount));
                holder.tipView.append("" + "    ");
            }
        }

        // Compact styling is only applied, never undone; this holds because compact is fixed for
        // the adapter's lifetime, so every row it binds gets the same treatment.
        if (compact) {
            holder.mainLayout.setBackgroundResource(R.drawable.gz_lv_item_selector);
            holder.wrapLayout.setBackgroundColor(0);
            holder.wrapLayout.setPadding(0, 0, 0, 0);
            holder.bottomLine.setVisibility(View.VISIBLE);
        }

        convertView.setTag(R.string.key_tag, diseaseBean);
        return convertView;
    }

    /**
     * Wraps the number in a span colored nearby_common_green over its full length; for example, 12
     * gives a span from 0 to 2. SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge from
     * taking the color.
     */
    private SpannableString createCountSpan(int count) {
        String countText = String.valueOf(count);
        SpannableString ss = new SpannableString(countText);
        ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.nearby_common_green)), 0, countText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object tag = view.getTag(R.string.key_tag);
        // Views that carry no DrugDiseaseBean under the key are ignored.
        if (tag == null || !(tag instanceof DrugDiseaseBean)) {
            return;
        }
        DrugDiseaseBean mainlyTreatsBean = (DrugDiseaseBean) tag;
        String url = mainlyTreatsBean.getPage_url();
        // The numeric id is converted to a string because getStartIntent takes the disease id as
        // text.
        String diseaseId = String.valueOf(mainlyTreatsBean.getId());
        String title = mainlyTreatsBean.getName();
        Intent intent = DiseaseMainPageActivity.getStartIntent(context, diseaseId, title);
        context.startActivity(intent);
    }

    private static class DiseaseViewHolder {
        TextView nameView;
        TextView tipView;
        private View mainLayout;
        private View wrapLayout;
        private View bottomLine;
    }
}
