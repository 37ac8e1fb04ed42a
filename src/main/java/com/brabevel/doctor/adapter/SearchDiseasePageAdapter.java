/*
 * Pages through a list of SickBean sublists, showing each sublist in a GridView.
 * RecyclingPagerAdapter hands back earlier page views much as a ListView does. The holder limits
 * the GridView lookup to inflation time, and each bind fills the grid from the sublist at that
 * position.
 */
package com.brabevel.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.brabevel.doctor.R;
import com.brabevel.doctor.bean.SickBean;
import com.brabevel.doctor.ui.widget.infiniteindicator.jakewharton.salvage.RecyclingPagerAdapter;

import java.util.List;

public class SearchDiseasePageAdapter extends RecyclingPagerAdapter {

    private Context context;
    private List<List<SickBean>> pages;

    public SearchDiseasePageAdapter(Context context, List<List<SickBean>> data) {
        this.context = context;
        this.pages = data;
    }

    @Override
    public View getView(int position, View view, ViewGroup container) {
        GridViewHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.gz_search_disease_page, container, false);
            holder = new GridViewHolder();
            holder.gridView = (GridView) view.findViewById(R.id.gv_search_disease);
            view.setTag(holder);
        }else {
            holder = (GridViewHolder) view.getTag();
        }
        List<SickBean> page = pages.get(position);
        // A fresh adapter is built on each bind because a recycled page view may have shown a
        // different sublist; only the inflated layout is reused.
        SickListAdapter adapter = new SickListAdapter(context, page);
        holder.gridView.setAdapter(adapter);
        return view;
    }
    @Override
    public int getCount() {
        return pages.size();
    }

    public static class GridViewHolder {
        public GridView gridView;
    }

}
