/*
 * Shows tab-style text labels for a list of CmsElement items. The selected label is drawn with red
 * text and a red underline, and the others with grey text and a transparent line. The adapter
 * keeps the caller's list object, so updateElements refills that same list. A tap sets the
 * selection flags so that only the tapped element is selected, rebinds all rows so the colours
 * move to the new label, and then calls the CmsFloorViewFactory listener followed by the optional
 * local listener.
 */
package com.brabevel.mall.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brabevel.doctor.R;
import com.brabevel.mall.bean.cms.CmsElement;
import com.brabevel.mall.home.CmsFloorViewFactory;
import com.brabevel.mall.widget.cms.CmsRecycleView;

import java.util.List;

public class CmsLabelAdapter extends RecyclerView.Adapter {
    private List<CmsElement> elements;
    private LayoutInflater inflater;
    private CmsRecycleView.OnCmsElementClickListener clickListener;
    public static final int DEFAULT_SIZE = 32;
    private Context context;

    public List<CmsElement> getElements() {
        return elements;
    }

    public CmsLabelAdapter(Context context, List<CmsElement> elements) {
        inflater = LayoutInflater.from(context);
        this.elements = elements;
        this.context = context;
    }

    /**
     * Clearing happens first. If the argument is the list from getElements, it is emptied before
     * addAll runs, and nothing is added back.
     */
    public void updateElements(List<CmsElement> elements) {
        this.elements.clear();
        this.elements.addAll(elements);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(CmsRecycleView.OnCmsElementClickListener onItemClickListener) {
        this.clickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return elements.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createLabelViewHolder(parent, viewType);
    } @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindLabelViewHolder((LabelViewHolder) holder, position);
    }

    public LabelViewHolder createLabelViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed with attachToRoot false, so the parent's layout params are used
        // while RecyclerView attaches the view itself.
        View labelView = inflater.inflate(R.layout.cms_label_item, parent, false);
        LabelViewHolder holder = new LabelViewHolder(labelView);
        holder.titleView = (TextView) labelView.findViewById(R.id.title);
        holder.lineView = labelView.findViewById(R.id.line);
        return holder;
    }

    public void bindLabelViewHolder(LabelViewHolder holder, int position) {
        final CmsElement element = elements.get(position);
        // The position is stored for the holder's click listener, which is created once and reused
        // when the holder is recycled.
        holder.position=position;
        holder.titleView.setText(element.getTabName());
        // Colour depends only on the element's select flag, so the look of a label changes only
        // when that flag changes and the row is rebound.
        holder.titleView.setTextColor(element.isSelect()?context.getResources().getColor(R.color.text_red):context.getResources().getColor(R.color.xn_grey));
        // An unselected label gets a transparent line, so the line keeps its space and the label
        // height does not jump when selection moves.
        holder.lineView.setBackgroundResource(element.isSelect()?R.color.text_red:R.color.transparent);
    }

    public class LabelViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        View lineView;
        int position;

        public LabelViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the tapped index ends up selected. For example, tapping index 0 of
                    // three elements gives true, false, false.
                    for (int i=0;i<elements.size();i++){
                        if (i==position){
                            elements.get(i).setSelect(true);
                        }else {
                            elements.get(i).setSelect(false);
                        }
                    }
                    // A full rebind is needed because both the old and the new selected labels
                    // change colour.
                    notifyDataSetChanged();
                    CmsFloorViewFactory.elementClickListener.onClick(context ,elements.get(position),position, "", "");//点击事件
                    // The optional local listener fires only while the stored position still lies
                    // inside the list.
                    if ( clickListener != null && position < elements.size())
                        clickListener.onClick(context ,elements.get(position),position, "", "");//点击事件

                }
            });
        }
    }
}
