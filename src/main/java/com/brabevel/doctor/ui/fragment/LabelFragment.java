/*
 * Lays out the labels passed in the arguments as clickable check boxes in a wrapping view, styled
 * by label type, and keeps the host LabelActivity's selection state in step with them. Each box is
 * added to the activity's checkBoxes list, and each click changes the activity's selectedCount and
 * enables its save button only while at least one label is selected. The host must be a
 * LabelActivity, because onCreate casts the activity to it.
 */
package com.brabevel.doctor.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.brabevel.doctor.R;
import com.brabevel.doctor.bean.LabelBean;
import com.brabevel.doctor.ui.activity.LabelActivity;
import com.brabevel.doctor.ui.base.BaseFragment;
import com.brabevel.doctor.ui.widget.WordWrapView;
import com.brabevel.doctor.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class LabelFragment extends BaseFragment {
    private View rootView;
    private WordWrapView wordWrapView;
    private LabelActivity activity2;
    private List<LabelBean> labels = new ArrayList<>();

    /**
     * Stores the labels under the "data" key, which onCreate reads back; a fragment without
     * arguments keeps the initial empty list.
     */
    public static LabelFragment newInstance(ArrayList<LabelBean> list) {
        LabelFragment labelFragment = new LabelFragment();
        Bundle values = new Bundle();
        values.putParcelableArrayList("data", list);
        labelFragment.setArguments(values);
        return labelFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity2 = (LabelActivity) getActivity();
        Bundle values = getArguments();
        if (values != null) {
            labels = values.getParcelableArrayList("data");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.gz_label_fragment, container, false);
        wordWrapView = (WordWrapView) rootView.findViewById(R.id.view_wordwrap);
        // Clears any earlier children so the wrap view holds only the boxes built in this pass.
        wordWrapView.removeAllViews();
        for (LabelBean bean: labels) {

            // Inflating with a null parent gives a bare check box, whose height is then set to
            // 35dp converted to pixels for this screen's density.
            CheckBox checkBox = (CheckBox) inflater.inflate(R.layout.gz_button,null);
            checkBox.setHeight(DensityUtils.dpToPx(35.0F,getActivity()));
            // Types "1" to "4" each pick a matching background and text colour; any other type
            // keeps the look from the inflated layout.
            if(bean.type.equals("1")){//疾病
                checkBox.setBackgroundResource(R.drawable.gz_label_selector_disease);
                checkBox.setTextColor(getResources().getColorStateList(R.color.gz_label_text_disease));
            } else if(bean.type.equals("2")){//症状
                checkBox.setBackgroundResource(R.drawable.gz_label_selector_symptom);
                checkBox.setTextColor(getResources().getColorStateList(R.color.gz_label_text_symptom));
            } else if(bean.type.equals("3")){//人群
                checkBox.setBackgroundResource(R.drawable.gz_label_selector_renqun);
                checkBox.setTextColor(getResources().getColorStateList(R.color.gz_label_text_renqun));
            } else if(bean.type.equals("4")){//生活与就医
                checkBox.setBackgroundResource(R.drawable.gz_label_selector_health);
                checkBox.setTextColor(getResources().getColorStateList(R.color.gz_label_text_health));
            }
            checkBox.setText(bean.tag_name);
            // The tag holds the label id, tying the box to its label.
            checkBox.setTag(bean.id);
            checkBox.setOnClickListener(new LabelClickListener());
            //将该选择框保存到checkBoxes集合中
            activity2.checkBoxes.add(checkBox);
            wordWrapView.addView(checkBox);
        }

        return rootView;
    }
    class LabelClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The view's selected state is the source of truth: a click flips it and moves the
            // count by one in the same direction, so selecting two labels and clearing one leaves
            // a count of 1 and the save button enabled.
            if (v.isSelected()) {
                v.setSelected(false);
                activity2.selectedCount--;
            } else {
                v.setSelected(true);
                activity2.selectedCount++;
            }
            if (activity2.selectedCount > 0) {
                activity2.saveButton.setEnabled(true);
            } else {
                activity2.saveButton.setEnabled(false);
            }
        }
    }

}
