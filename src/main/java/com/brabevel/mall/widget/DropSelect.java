/*
 * Compound view that wraps a Spinner inside an inflated layout, next to a label text view and a
 * value text view. Options come from the DropSelect styled attributes as a key:value list, and the
 * hint comes from another attribute. Selecting an item copies its label and value into the text
 * views and passes the value to the OnValueChangeListener. getValue and getText read those text
 * views, not the spinner, so they stay empty until some selection event after the first has run.
 */
package com.brabevel.mall.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.brabevel.doctor.R;

import java.util.ArrayList;
import java.util.List;

public class DropSelect extends LinearLayout {

    private Spinner spinner;
    private View container;
    private TextView valueView;
    private TextView labelView;
    private Context context;
    private String hint;
    private List<DropOption> options;
    private ArrayAdapter<DropOption> adapter;
    private OnValueChangeListener changeHandler;
    /**
     * Swallows the first onItemSelected callback, whatever caused it; every later callback calls
     * notifyChange.
     */
    private boolean skipFirst = true;

    public DropSelect(Context context) {
        super(context);
        init(context, null);
    }

    public DropSelect(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public DropSelect(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public DropSelect(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DropSelect);
        // Reads by index within R.styleable.DropSelect: 1 is the hint and 0 is the option string.
        hint = typedArray.getString(1);
        String pairs = typedArray.getString(0);
        options = new ArrayList<>();
        // 选项格式为 "key:value;key:value"
        if (pairs != null) {
            // Example: "a:1; :2;b:;c:3:x" keeps a/1 and c/3. The blank key is dropped, "b:" is
            // dropped because split discards the trailing empty part and leaves one element, and
            // anything after a second colon is ignored.
            String[] keyValues = pairs.split(";");
            for (String kv : keyValues) {
                if (kv.trim().length() != 0) {
                    String[] parts = kv.split(":");
                    if (parts.length >= 2) {
                        String k = parts[0].trim();
                        if (k.length() != 0) {
                            String v = parts[1].trim();
                            if (v.length() != 0) {
                                options.add(new DropOption(k, v));
                            }
                        }
                    }
                }
            }
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without attaching, so initViews can look up the children first and add the
        // container at its end. The typed array is recycled only after hint has been read from it.
        container = inflater.inflate(R.layout.wedgit_drop_select, this, false);
        initViews();
        typedArray.recycle();
    }

    public void showCustomIcon() {
        if (null != container){
            container.findViewById(R.id.defIcon).setVisibility(View.GONE);
            container.findViewById(R.id.customIcon).setVisibility(View.VISIBLE);
        }
    }

    private void initViews() {
        labelView = (TextView) container.findViewById(com.faceunity.R.id.text);
        spinner = (Spinner) container.findViewById(R.id.spinner);
        valueView = (TextView) container.findViewById(R.id.value);
        labelView.setHint(hint);
        // The adapter shares the options list, so setList can refresh it in place. Each row shows
        // the option's toString.
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, options);
        adapter.setDropDownViewResource(R.layout.item_autofix);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // 忽略初始化时触发的第一次选中
                if (skipFirst) {
                    skipFirst = false;
                } else {
                    notifyChange();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping anywhere on the container opens the spinner's dropdown.
                spinner.performClick();
            }
        });
        addView(container);
    }

    public void setList(List<DropOption> chooseTimeBeanList) {
        options.clear();
        // Copies the entries into the list the adapter holds, so later changes to the caller's
        // list do not reach the dropdown.
        for (int i = 0; i < chooseTimeBeanList.size(); i++) {
            options.add(chooseTimeBeanList.get(i));
        }
        //通知适配器刷新
        adapter.notifyDataSetChanged();
    }

    private void notifyChange() {
        // Null when the adapter is empty; in that case nothing is updated or reported.
        DropOption selected = (DropOption) spinner.getSelectedItem();
        if (null != selected) {
            String value = selected.getValue();
            labelView.setText(selected.getLabel());
            valueView.setText(value);
            if (null != changeHandler) {
                changeHandler.onValueChanged(value);
            }
        }
    }

    public void setLabel(String label) {
        if (labelView != null) labelView.setHint(label);
    }

    public void setOptions(List<DropOption> options) {
        if (spinner != null) {
            // Installs a new adapter over the caller's list and leaves the options field and the
            // adapter field as they were, so setValue and setList keep working on those.
            ArrayAdapter<DropOption> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, options);
            adapter.setDropDownViewResource(R.layout.item_autofix);
            spinner.setAdapter(adapter);
        }
    }

    public void setOnChangeHandler(OnValueChangeListener handler) {
        changeHandler = handler;
    }

    public String getValue() {
        return valueView == null ? null : valueView.getText().toString().trim();
    }

    public void setValue(String value) {
        // Matches by trimmed value, not label, and selects the first match. Blank input, no
        // options or no match leaves the selection alone. The text views and listener update only
        // when the spinner later reports the selection, and not at all if skipFirst swallows that
        // report.
        if (value == null || value.trim().length() == 0) return;
        value = value.trim();
        if (options == null || options.isEmpty()) return;
        for (int i = 0; i < options.size(); i++) {
            String v = options.get(i).getValue();
            if (v == null || v.trim().length() == 0) continue;
            if (value.equals(v.trim())) {
                spinner.setSelection(i);
                return;
            }
        }
    }

    public String getText() {
        return labelView == null ? null : labelView.getText().toString().trim();
    }

    public interface OnValueChangeListener {
        void onValueChanged(String newValue);
    }
}
