/*
 * Lists cities with a letter header shown only above the first city of each letter group, and
 * implements SectionIndexer by using the character code of the first sortLetters character as the
 * section number. For each row, getView asks getSectionForPosition for the row's section and then
 * getPositionForSection for the first row in that section. The header is shown only when the two
 * match. This relies on the list already being ordered by sortLetters and on every sortLetters
 * value being non-empty.
 */
package com.brabevel.doctor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.brabevel.doctor.R;
import com.brabevel.doctor.bean.CityListEntity;

import java.util.List;

public class CitySortAdapter extends BaseAdapter implements SectionIndexer {

    private List<CityListEntity> cities = null;
    private Context context;

    public CitySortAdapter(Context context, List<CityListEntity> cities) {
        this.context = context;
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
        CityListEntity cityListEntity = cities.get(position);
        CitySortHolder holder = null;
        if (convertView == null){
            holder = new CitySortHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.gz_city_item, null);
            holder.cityNameView = (TextView) convertView.findViewById(R.id.tv_city_name);
            holder.categoryView = (TextView) convertView.findViewById(R.id.tv_catagory);
            convertView.setTag(holder);
        }else {
            holder = (CitySortHolder) convertView.getTag();
        }
        // A sortLetters value of "B" gives section 66.
        int section = getSectionForPosition(position);

        // With rows A, B, B at positions 0, 1 and 2, position 1 maps to section 66 and
        // getPositionForSection(66) returns 1, so the "B" header shows. Position 2 also maps to 1,
        // which is not 2, so its header is hidden.
        if(position == getPositionForSection(section)){
            holder.categoryView.setVisibility(View.VISIBLE);
            holder.categoryView.setText(cityListEntity.getSortLetters());
        }else{
            holder.categoryView.setVisibility(View.GONE);
        }
        String name = cityListEntity.getCityName();
        name = TextUtils.isEmpty(name)?" ":name;
        holder.cityNameView.setText(name);
        convertView.setTag(R.string.key_tag, cityListEntity);
        return convertView;
    }
    @Override
    public int getSectionForPosition(int position) {
        // A null or empty list returns -1 before any indexing.
        if(cities == null || cities.size() == 0){
            return -1;
        }
        // The section is the character code of the first sort letter, so 'C' gives 67.
        return (int)cities.get(position).getSortLetters().charAt(0);
    }

    @Override
    public int getPositionForSection(int section) {
        // A linear scan that returns the first index whose uppercased first letter equals the
        // section code, or -1 when no city matches.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = cities.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    static final class CitySortHolder{
        TextView cityNameView;
        TextView categoryView;
    }
}
