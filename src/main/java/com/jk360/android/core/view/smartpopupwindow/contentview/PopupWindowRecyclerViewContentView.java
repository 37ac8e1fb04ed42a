/*
 * Turns a string array into the content view of a popup. Each string becomes a PopupWindowAdapter
 * item, then popup_layout is inflated and its BaseRecyclerView gets the adapter and the click
 * listener. All of this runs in the constructor, so getContextView returns a ready view.
 * Afterwards, setSelector marks one row through the adapter.
 */
package com.jk360.android.core.view.smartpopupwindow.contentview;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.jk360.android.core.R;
import com.jk360.android.core.base.BaseRecyclerView;
import com.jk360.android.core.view.PopupWindowAdapter;
import com.jk360.android.core.view.smartpopupwindow.PopupWindowContentView;

import java.util.ArrayList;
import java.util.List;

public class PopupWindowRecyclerViewContentView implements PopupWindowContentView {

    private Activity activity;
    private BaseRecyclerView.OnItemClickListener itemClickListener;
    private String[] itemStrings;
    private View contentView;
    private PopupWindowAdapter adapter;

    public PopupWindowRecyclerViewContentView(Activity activity, String[] strings, BaseRecyclerView.OnItemClickListener listener){
        this.itemStrings = strings;
        this.itemClickListener = listener;
        this.activity = activity;
        initView();
    }

    /**
     * The adapter must be created first, because it is handed to the recycler view right after
     * inflation.
     */
    private void initView(){
        createAdapter();
        contentView = LayoutInflater.from(activity).inflate(R.layout.popup_layout,null,false);
        BaseRecyclerView baseRecyclerView = (BaseRecyclerView) contentView.findViewById(R.id.popup_recycler_view);
        baseRecyclerView.setAdapter(adapter);
        baseRecyclerView.setOnItemClickListener(itemClickListener);
    }

    private void createAdapter(){
        adapter = new PopupWindowAdapter(activity,createItems());
    }

    /**
     * Writes the position straight into the adapter's selector field, then redraws every row so
     * the mark moves.
     */
    public void setSelector(int position){
        adapter.selector = position;
        adapter.notifyDataSetChanged();
    }

    /**
     * 生成一组数据用于填充Adapter
     */
    private List<PopupWindowAdapter.PopupWindowItem> createItems(){
        List<PopupWindowAdapter.PopupWindowItem> list = new ArrayList<>();
        // Items keep the array order, so item position n holds itemStrings[n].
        for(String s : itemStrings){
            list.add(new PopupWindowAdapter.PopupWindowItem(s));
        }
        return list;
    }
    @Override
    public View getContextView() {
        return contentView;
    }

    public String[] getItemString(){
        return itemStrings;
    }
}
