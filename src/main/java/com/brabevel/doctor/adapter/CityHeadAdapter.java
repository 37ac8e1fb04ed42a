/*
 * Supplies simple city-name cells for a list of CityListEntity, where the inflated layout root is
 * itself the TextView. Each cell carries its holder as the plain tag and its CityListEntity under
 * R.string.key_tag, so code handling a click can get the city back from the view.
 */
package com.brabevel.doctor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brabevel.doctor.R;
import com.brabevel.doctor.bean.CityListEntity;

import java.util.List;

public class CityHeadAdapter extends BaseAdapter {
    private List<CityListEntity> cities;
    private final LayoutInflater inflater;

    public CityHeadAdapter(Context context, List<CityListEntity> cities) {
        this.inflater = LayoutInflater.from(context);
        this.cities = cities;
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Object getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        CityHeadHolder holder = null;
        if (convertView == null) {
            view = inflater.inflate(R.layout.gz_city_head_view_item, parent, false);
            holder = new CityHeadHolder();
            // The root of gz_city_head_view_item is cast straight to TextView, so that layout must
            // have a TextView as its root.
            holder.nameView = (TextView) view;
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (CityHeadHolder) view.getTag();
        }
        CityListEntity cityListEntity = cities.get(position);
        String name = cityListEntity.getCityName();
        // A null or empty city name is replaced by a single space, so the cell is never given
        // empty text.
        name = TextUtils.isEmpty(name)?" ":name;
        holder.nameView.setText(name);
        // The keyed tag keeps the holder tag intact while exposing the bound city.
        view.setTag(R.string.key_tag, cityListEntity);
        return view;
    }
    private static class CityHeadHolder{
        private TextView nameView;
    }
}
