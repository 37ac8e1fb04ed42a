/*
 * Shows up to eight disease names as tappable text cells, and each tap opens the drug search
 * screen for that disease through FindDrugActivity.createIntent. getView reuses inflated cells
 * through a holder. Once the list has entries, it fills in the name and attaches a new click
 * listener that captures the entry at that position. While the list is empty, the cells stay blank
 * and this code sets no listener on them.
 */
package com.brabevel.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brabevel.doctor.R;
import com.brabevel.doctor.bean.SickBean;
import com.brabevel.doctor.ui.activity.FindDrugActivity;

import java.util.ArrayList;
import java.util.List;

public class HotSickAdapter extends BaseAdapter {

    private List<SickBean> sickList = new ArrayList<>();
    private Context context;

    /**
     * Keeps the caller's list by reference, so entries added later show after a redraw. The list
     * must be non-null for getCount.
     */
    public HotSickAdapter(Context context, List<SickBean> sickList) {
        this.context = context;
        this.sickList = sickList;
    }

    @Override
    public int getCount() {
        // At most eight cells. An empty list still shows eight blank cells, which getView tolerates.
        return sickList.isEmpty() ? 8 : Math.min(8, sickList.size());
    }

    @Override
    public Object getItem(int position) {
        // The position must be below the list size, because this reads the list directly.
        return sickList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        HotSickAdapter.HotSickViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.hotsick_item, viewGroup, false);
            holder = new HotSickAdapter.HotSickViewHolder();
            holder.name = (TextView) view.findViewById(R.id.text_button);
            view.setTag(holder);
        } else {
            holder = (HotSickAdapter.HotSickViewHolder) view.getTag();
        }

        final SickBean sick;
        if (!sickList.isEmpty()){
            sick = sickList.get(position);
            holder.name.setText(sick.name);
            // A new listener replaces the earlier one on each bind, so a recycled cell opens the
            // disease it now shows, not the one it showed before.
            holder.name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    /**
                     * 跳转至找药页面
                     */
                    if (sickList == null || sickList.isEmpty()) {
                        return;
                    } else {
                        // The list is checked when the cell is tapped, not when it is bound, so a
                        // tap after the shared list was emptied does nothing. Otherwise the entry
                        // captured at bind time is opened, even if the list has changed since.
                        context.startActivity(FindDrugActivity.createIntent(context, sick));
                    }
                }
            });
        }
        return view;
    }

    class HotSickViewHolder {
        TextView name;
    }
}
