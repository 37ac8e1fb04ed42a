/*
 * Turns one of two lists into single-line text labels: disease entries from doctor data, or side
 * effects from drug data. The constructor used fixes the mode through the useSideEffects flag.
 * getCount, getItem and getView each branch on that flag to read the matching list. A recycled
 * label view then shows either the disease name or the side-effect name.
 */
package com.brabevel.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brabevel.doctor.R;
import com.brabevel.doctor.bean.DoctorBean;
import com.brabevel.doctor.bean.DrugBean;

import java.util.List;

public class LabelAdapter extends BaseAdapter {
    private Context context;
    private List<DoctorBean.DataEntity.DiseaseListArrEntity> diseases;
    private List<DrugBean.SideEffectBean> sideEffects;
    private boolean useSideEffects;

    /**
     * Disease mode: sideEffects stays null and the flag stays false, so only diseases is read.
     */
    public LabelAdapter(Context screenManager, List<DoctorBean.DataEntity.DiseaseListArrEntity> models) {
        this.context = screenManager;
        this.diseases = models;
    }

    /**
     * With the flag true, every method reads only sideEffects. This constructor does not set
     * diseases.
     */
    public LabelAdapter(Context screenManager, List<DrugBean.SideEffectBean> sideEffects, boolean sideEffect) {
        this.context = screenManager;
        this.sideEffects = sideEffects;
        useSideEffects = sideEffect;
    }

    @Override
    public int getCount() {
        return useSideEffects ? sideEffects.size() : diseases.size();
    }

    @Override
    public Object getItem(int position) {
        return useSideEffects ? sideEffects.get(position) : diseases.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LabelViewHolder holder;

        // Only the entry for the current mode is fetched. The other stays null and is never read,
        // because the same flag picks the branch below.
        DrugBean.SideEffectBean sideEffectBean = null;
        DoctorBean.DataEntity.DiseaseListArrEntity disease = null;
        if (useSideEffects) {
            sideEffectBean = sideEffects.get(position);
        } else {
            disease = diseases.get(position);
        }


        if (convertView == null) {
            holder = new LabelViewHolder();

            // Inflated with no parent, so the list view supplies the row's layout parameters when
            // it adds the row.
            convertView = LayoutInflater.from(context).inflate(R.layout.disease_label_item, null);

            holder.labelText = (TextView) convertView.findViewById(R.id.disease_label_tv);
            convertView.setTag(holder);
        } else {
            holder = (LabelViewHolder) convertView.getTag();
        }

        if (useSideEffects) {
            holder.labelText.setText(sideEffectBean.getSide_effects_name());
        } else {
            holder.labelText.setText(disease.getName());
        }

        return convertView;
    }

    private class LabelViewHolder {
        private TextView labelText;
    }
}
