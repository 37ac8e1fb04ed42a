/*
 * Feeds a FancyCoverFlow carousel with CmsElement images and repeats the list endlessly. getCount
 * reports Integer.MAX_VALUE, and each position maps to element position % size. setupCoverFlow
 * must run after the list is set. It selects a starting index near the middle of that range that
 * shows the first element. On the first pre-draw it sets the item width to three fifths of the
 * screen width, which rebinds the items at width by width / 2. Taps are turned back into real
 * element indexes and passed to the listener set through setOnItemSelectedListener.
 */
package com.brabevel.mall.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.brabevel.common.network.image.ImageLoader2;
import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.widget.fancycoverflow.FancyCoverFlow;
import com.brabevel.doctor.utils.ScreenUtils;
import com.brabevel.mall.bean.cms.CmsElement;

import java.util.List;

public class FancyCoverFlowAdapter extends com.brabevel.doctor.ui.widget.fancycoverflow.FancyCoverFlowAdapter {

    /**
     * This is zero until setItemWidth runs, and while it is zero the items keep the size from the
     * XML layout.
     */
    int itemWidth;
    private List<CmsElement> elements;
    AdapterView.OnItemSelectedListener itemSelectedListener;

    public FancyCoverFlowAdapter(Context context, List<CmsElement> elements) {
        this.context = context;
        this.elements = elements;
    }

    /**
     * notifyDataSetChanged makes the visible items bind again, so they pick up the new width.
     */
    public void setItemWidth(int itemWidth) {

        this.itemWidth = itemWidth;
        notifyDataSetChanged();
    }


    private Context context;

    @Override
    public View getCoverFlowItem(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.mall_fancyconverflow_item, parent, false);
        }
        // Both the row and its image get the size. Height is half the width, so a width of 600
        // gives a 600 by 300 item.
        if (itemWidth > 0) {
            convertView.getLayoutParams().width = itemWidth;
            convertView.getLayoutParams().height = itemWidth / 2;
            convertView.findViewById(R.id.image).getLayoutParams().width = itemWidth;
            convertView.findViewById(R.id.image).getLayoutParams().height = itemWidth / 2;
            convertView.requestLayout();
        }
        ImageView imageView = (ImageView) convertView.findViewById(R.id.image);
        // Color.alpha(1) is the alpha byte of the int 1, which is 0, so the background is set to
        // the fully transparent colour 0.
        imageView.setBackgroundColor(Color.alpha(1));

        // With a null or empty list no image is loaded, and the recycled view is returned as it
        // was.
        if (elements != null && elements.size() != 0)
            ImageLoader2.loadImageWithCallbacks(context, elements.get(position % elements.size()).getImageUrl(), imageView, R.mipmap.icon_bg_loading_banner, R.mipmap.icon_bg_loading_banner);
        return convertView;
    }

    @Override
    public int getCount() {
        // A near-unbounded count, combined with a start near the middle, lets the user scroll a
        // long way in both directions.
        return Integer.MAX_VALUE;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a null or empty list. Otherwise it wraps the position around the real
        // list size.
        return elements != null && elements.size() != 0 ? elements.get(position % elements.size()) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setupCoverFlow(final FancyCoverFlow coverFlow) {
        // This starting index is about half of Integer.MAX_VALUE, which leaves room to scroll
        // either way.
        int i = 1073741823;
        if (elements.size() % 2 == 0) {
        }
        // start near the middle of the virtual range, at an item showing the first element
        for (; !((CmsElement) getItem(i)).getImageUrl().equals(elements.get(0).getImageUrl()); i++) {

        }
        // The loop stops at the first index at or after the start whose item has the same image
        // URL as element 0. With four elements, 1073741823 % 4 is 3, so it stops at 1073741824. It
        // needs a non-empty list and a non-null URL on the items it compares.
        coverFlow.setSelection(i);
        coverFlow.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        final ViewTreeObserver observer = coverFlow.getViewTreeObserver();

        observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself before changing the width. Otherwise each rebind and
                // redraw would set the width again on every frame.
                coverFlow.getViewTreeObserver().removeOnPreDrawListener(this);
                // For example, a 1080-pixel-wide screen gives items 648 wide and 324 high.
                int w = ScreenUtils.getScreenWidth(context) * 3 / 5;
                setItemWidth(w);
                return true;
            }
        });
        coverFlow.setCallbackDuringFling(false);
        coverFlow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (elements != null && elements.size() > 0)
                    if (itemSelectedListener != null) {
                        // The real element index is passed as the position and the raw virtual
                        // position as the id. For example, virtual position 1073741825 with four
                        // elements reports index 1.
                        itemSelectedListener.onItemSelected(parent, view, position % elements.size(), position);
                    }
            }
        });

    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener itemSelectedListener) {
        this.itemSelectedListener = itemSelectedListener;
    }
}
