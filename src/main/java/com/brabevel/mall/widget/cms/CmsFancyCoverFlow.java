/*
 * Shows CMS elements in a FancyCoverFlow gallery with spacing 20. The selection listener given to
 * the adapter forwards the element at the selected position to the shared CMS element click
 * handler. The adapter is built once in initViews around the elements list; updateElements later
 * refills that same list and notifies the adapter. Data arrives only through updateElements, and
 * bindData does nothing.
 */
package com.brabevel.mall.widget.cms;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.widget.fancycoverflow.FancyCoverFlow;
import com.brabevel.mall.adapter.FancyCoverFlowAdapter;
import com.brabevel.mall.bean.cms.CmsElement;
import com.brabevel.mall.home.CmsFloorViewFactory;

import java.util.ArrayList;
import java.util.List;

public class CmsFancyCoverFlow extends CmsBaseLinearLayout {
    private FancyCoverFlow coverFlow;
    private FancyCoverFlowAdapter adapter;
    private List<CmsElement> elements;

    public CmsFancyCoverFlow(Context context) {
        this(context, null);
    }

    public CmsFancyCoverFlow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CmsFancyCoverFlow(Context context, AttributeSet attrs,
                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initViews() {
        coverFlow = (FancyCoverFlow) contentView
                .findViewById(R.id.fancyCoverFlow);
        coverFlow.setGalleyOne(true);
        coverFlow.setSpacing(20);
        // This list instance is shared with the adapter. Replacing the field, instead of clearing
        // and refilling the list, would leave the adapter holding the old list.
        elements = new ArrayList<CmsElement>();
        adapter = new FancyCoverFlowAdapter(context, elements);
        coverFlow.setAdapter(adapter);
        adapter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {
                // Positions at or past the list size are ignored. Otherwise, both the element and
                // the index reported to the handler come from the position modulo the list size.
                if (position < elements.size()) {
                    CmsFloorViewFactory.elementClickListener.onClick(context,
                            elements.get(position % elements.size()),
                            position % elements.size(), "", "");
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.mall_fancycoverflow;
    }

    public void updateElements(List<CmsElement> elements) {
        // Null or empty input is ignored, so the gallery keeps its previous items.
        if (elements != null && elements.size() > 0) {
            this.elements.clear();
            this.elements.addAll(elements);
            adapter.notifyDataSetChanged();
            // setupCoverFlow runs after the notify, so it sees the refilled list.
            adapter.setupCoverFlow(coverFlow);
        }
    }

    @Override
    public void bindData(Object data) {

    }

}
