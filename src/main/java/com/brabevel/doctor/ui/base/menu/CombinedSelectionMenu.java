/*
 * Builds a popup of filter rows from condition data and turns the checked buttons into a
 * key-to-value map. On the first toggleDropDown it either renders a cached list or calls
 * requestConditions, whose response is cached under the URL and passed to renderConditions;
 * failures leave Progressly in its retry state, and onRefresh requests again. renderConditions
 * drops excluded keys and builds one row per entry: a RadioGroup row for single choice, or a
 * WordWrapView row with hand-made toggling for multiple choice. Subclasses supply getConditionUrl
 * and call collectSelection on confirm; restoreSelection resets rows to their first option.
 */
package com.brabevel.doctor.ui.base.menu;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brabevel.common.log.Logger;
import com.brabevel.common.network.NetWorkManager;
import com.brabevel.doctor.R;
import com.brabevel.doctor.bean.ConditionBean;
import com.brabevel.doctor.config.CacheKeys2;
import com.brabevel.doctor.ui.widget.Progressly;
import com.brabevel.doctor.ui.widget.WordWrapMenuView;
import com.brabevel.doctor.ui.widget.WordWrapView;
import com.brabevel.doctor.utils.AppUtil;
import com.brabevel.doctor.utils.ConfigStore;
import com.brabevel.doctor.utils.JSONHelper;
import com.brabevel.doctor.utils.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 综合选择
 */
public class CombinedSelectionMenu extends PopupMenu implements Progressly.OnRefreshClickListener {

    public static final String TYPE_HOSPITAL = "type_Hospital";
    public static final String TYPE_DOCTORS = "type_Doctors";

    /**
     * Like the other view fields, assigned only in setupContentView, which runs inside the
     * PopupMenu constructor; an initializer here would run afterwards and overwrite the value.
     */
    private Context context;
    private LayoutInflater inflater;
    private LinearLayout containerLayout;
    /**
     * Every row that has conditions, in display order; collectSelection reads each one's tag key
     * and checked children, and its size gives the next row's button id offset.
     */
    private List<ViewGroup> groupList;
    /**
     * Single-choice rows only, index-aligned with checkedIds: each single-choice row with
     * conditions adds one entry to both, which restoreSelection relies on.
     */
    private List<RadioGroup> radioGroups;

    /**
     * radioGroups的选中项ID
     */
    private List<Integer> checkedIds;

    /**
     * Non-first buttons of multiple-choice rows, which restoreSelection unchecks; firstButtons
     * holds each such row's first option, which it checks.
     */
    private List<RadioButton> multipleChoiceButtons;
    private List<RadioButton> firstButtons;
    /**
     * Group key of the merged service row; collectSelection reports that row by each option's
     * multiple key instead of the group key.
     */
    private static final String MULTIPLE_KEY = "multipleKey";
    /**
     * Keys whose rows filterExcluded drops; null or empty drops nothing.
     */
    private String[] excludedKeys;
    protected SelectionMenuGroup.OnSelectionListener selectionListener;
    protected Progressly progressView;
    protected NetWorkManager networkManager;
    protected ConfigStore dataCache;

    public CombinedSelectionMenu(Context context, View anchor) {
        super(context, anchor);
    }

    @Override
    protected void setupContentView(Context context, View contentView) {
        super.setupContentView(context, contentView);

        this.context = context;
        inflater = LayoutInflater.from(this.context);
        containerLayout = (LinearLayout) contentView.findViewById(R.id.layout_combined_selection_container);
        Button cancelButton = (Button) contentView.findViewById(R.id.btn_cancel);
        Button confirmButton = (Button) contentView.findViewById(R.id.btn_confirm);
        progressView = (Progressly) contentView.findViewById(R.id.progressly);
        // Tapping retry calls onRefresh, which shows loading and requests the conditions again.
        progressView.setOnRefreshClickListener(this);

        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        groupList = new ArrayList<ViewGroup>();
        radioGroups = new ArrayList<RadioGroup>();
        checkedIds = new ArrayList<Integer>();

        multipleChoiceButtons = new ArrayList<RadioButton>();
        firstButtons = new ArrayList<RadioButton>();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.gz_menu_combined_selection;
    }

    /**
     * Rebuilds the rows from scratch: the container and row lists are cleared first so a second
     * render, such as after a refresh, does not stack rows or misalign radioGroups with
     * checkedIds. Null entries are skipped.
     */
    private void renderConditions(List<ConditionBean.DataEntity> datas) {
        datas = filterExcluded(datas);
        containerLayout.removeAllViews();
        groupList.clear();
        radioGroups.clear();
        checkedIds.clear();

        for (ConditionBean.DataEntity data : datas) {
            if (data != null) {
                if (data.isMultipleChoice())
                    addMultipleChoiceRow(data);
                else
                    addSingleChoiceRow(data);
            }
        }
    }

    /**
     * 添加多选
     *
     * @param data
     * @return
     */
    private int addMultipleChoiceRow(ConditionBean.DataEntity data) {
        // Counts buttons added; stays 0, and no row is added, when the entry has no conditions.
        int childCount = 0;

        RelativeLayout itemView = (RelativeLayout) inflater
                .inflate(R.layout.gz_menu_combined_selection_multiple_choice_item, null, false);
        final WordWrapView wordWrapView = (WordWrapView) itemView.findViewById(R.id.layout_right_container);
        TextView titleText = (TextView) itemView.findViewById(R.id.tv_left_title);
        // A positive getTitleWidth from a subclass fixes the title column width so titles line up
        // across rows; 0 keeps the layout's width.
        if (getTitleWidth() > 0) {
            titleText.getLayoutParams().width = getTitleWidth();
            titleText.requestLayout();
        }

        String title = data.getText();
        String key = data.getKey();

        // Blank text and key become a single space; the key becomes the container tag that
        // collectSelection calls equals on, so it must not be null.
        if (TextUtils.isEmpty(title))
            title = " ";
        if (TextUtils.isEmpty(key))
            key = " ";

        titleText.setText(title);
        wordWrapView.setTag(key);
        List<ConditionBean.DataEntity.ConditionEntity> conditions = data.getCondition();

        if (conditions != null && conditions.size() != 0) {
            // Non-first options of this row only; the first option's listener clears them, and
            // each tap checks them to keep at least one option selected.
            final List<RadioButton> buttons = new ArrayList<RadioButton>();
            RadioButton firstButton = null;

            for (int i = 0; i < conditions.size(); i++) {
                childCount++;
                ConditionBean.DataEntity.ConditionEntity condition = conditions.get(i);
                RadioButton button = (RadioButton) inflater.inflate(R.layout.gz_menu_combined_selection_item_condition, wordWrapView, false);

                String text = condition.getText();
                String multipleKey = condition.getMultiple_Key();
                if (TextUtils.isEmpty(text))
                    text = " ";

                button.setText(text);
                button.setBackgroundResource(R.drawable.btn_menu_common_combined);
                int hPadding = context.getResources().getDimensionPixelOffset(R.dimen.dp8);
                int vPadding = context.getResources().getDimensionPixelOffset(R.dimen.dp6);
                button.setPadding(hPadding, vPadding, hPadding, vPadding);

                // getColorStateList keeps per-state text colors; if it throws or returns null, the
                // resource is read as a plain color instead.
                try {
                    ColorStateList stateList = context.getResources().getColorStateList(
                            R.color.text_red_gary_selector_combined);
                    if (stateList != null)
                        button.setTextColor(stateList);
                    else
                        button.setTextColor(context.getResources().getColor(R.color.text_red_gary_selector_combined));
                } catch (Exception e) {
                    button.setTextColor(context.getResources().getColor(R.color.text_red_gary_selector_combined));
                }

                wordWrapView.addView(button);
                // The tag carries the condition so collectSelection can read its value and
                // multiple key from the checked button.
                button.setTag(condition);

                if (i == 0) {
                    // Ids count up from the selection_all id by row position: the third row with
                    // conditions sees groupList.size() 2 and gets base + 3, so first buttons of
                    // different rows never share an id.
                    int id = R.id.v3_radiobutton_selection_all + groupList.size() + 1;
                    button.setId(id);

                    // The first option starts checked; checking it again clears every other option
                    // in the row.
                    button.setChecked(true);
                    button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                for (RadioButton cb : buttons) {
                                    if (cb != null)
                                        cb.setChecked(false);
                                }
                            }
                        }
                    });
                    firstButton = button;
                    firstButtons.add(button);
                } else {
                    // Snapshots for the listener; firstButton is already set because option 0 is
                    // handled on the first loop pass.
                    final RadioButton mFirstButton = firstButton;
                    final RadioButton mThisButton = button;

                    // Handles the tap on ACTION_UP and returns true, so the RadioButton's own
                    // click, which can only check and never uncheck, does not also run. An uncheck
                    // is reverted when no other non-first option stays checked: with only option 2
                    // checked, tapping it leaves it checked. Checking an option unchecks the first
                    // one.
                    button.setOnTouchListener(new View.OnTouchListener() {

                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            boolean handle = false;

                            if (event.getAction() == MotionEvent.ACTION_UP) {
                                if (mFirstButton != null) {
                                    // 让点击在checkbox有效
                                    mThisButton.setChecked(!mThisButton.isChecked());
                                    // 不允许取消最后一个选中项
                                    if (!mThisButton.isChecked()) {
                                        boolean hasOther = true;
                                        for (RadioButton cb : buttons) {
                                            if (cb.isChecked()) {
                                                hasOther = false;
                                                break;
                                            }
                                        }
                                        if (hasOther)
                                            mThisButton.setChecked(!mThisButton.isChecked());
                                    } else {
                                        mFirstButton.setChecked(false);
                                    }
                                    handle = true;
                                }
                            }

                            return handle;
                        }
                    });
                    buttons.add(button);
                }

                multipleChoiceButtons.addAll(buttons);
            }

            // Added before the pre-draw listener reads its layout params, which is why they can be
            // cast to LinearLayout.LayoutParams.
            containerLayout.addView(itemView);

            // On the first pre-draw the listener removes itself, so it runs once, and sets the row
            // height to the wrap view's laid-out height so the row fits buttons that wrapped onto
            // several lines.
            wordWrapView.measure(0, 0);
            wordWrapView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    wordWrapView.getViewTreeObserver().removeOnPreDrawListener(this);
                    int height = wordWrapView.getHeight();

                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) itemView
                            .getLayoutParams();
                    layoutParams.height = height;
                    itemView.setLayoutParams(layoutParams);
                    return true;
                }
            });

            groupList.add(wordWrapView);
        }

        return childCount;
    }

    /**
     * 添加单选
     *
     * @param data
     * @return
     */
    private int addSingleChoiceRow(ConditionBean.DataEntity data) {
        // Same steps as addMultipleChoiceRow, but the container is a RadioGroup, so its buttons
        // exclude each other without custom listeners.
        int childCount = 0;
        RelativeLayout itemView = (RelativeLayout) inflater.inflate(R.layout.gz_menu_combined_selection_item,
                null, false);
        final WordWrapMenuView wordWrapView = (WordWrapMenuView) itemView.findViewById(R.id.layout_right_container);
        TextView titleText = (TextView) itemView.findViewById(R.id.tv_left_title);
        if (getTitleWidth() > 0) {
            titleText.getLayoutParams().width = getTitleWidth();
            titleText.requestLayout();
        }

        String title = data.getText();
        String key = data.getKey();

        if (TextUtils.isEmpty(title))
            title = " ";
        if (TextUtils.isEmpty(key))
            key = " ";

        titleText.setText(title);
        wordWrapView.setTag(key);
        List<ConditionBean.DataEntity.ConditionEntity> conditions = data.getCondition();

        if (conditions != null && conditions.size() != 0) {
            // Added before the buttons so its index matches the checkedIds entry recorded for
            // option 0 below.
            radioGroups.add(wordWrapView);

            for (int i = 0; i < conditions.size(); i++) {
                childCount++;

                ConditionBean.DataEntity.ConditionEntity condition = conditions.get(i);
                RadioButton button = (RadioButton) inflater.inflate(R.layout.gz_menu_combined_selection_item_condition, wordWrapView, false);

                String text = condition.getText();
                if (TextUtils.isEmpty(text))
                    text = " ";

                button.setText(text);

                wordWrapView.addView(button);

                button.setTag(condition);

                if (i == 0) {
                    // Same id scheme as the multiple-choice row; only option 0 gets an id, and it
                    // is checked and recorded as the row's default for restoreSelection.
                    int id = R.id.v3_radiobutton_selection_all + groupList.size() + 1;
                    button.setId(id);
                    wordWrapView.check(id);
                    checkedIds.add(id);
                }

                Logger.log("title:" + text);
            }

            containerLayout.addView(itemView);

            wordWrapView.measure(0, 0);
            wordWrapView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    wordWrapView.getViewTreeObserver().removeOnPreDrawListener(this);
                    int height = wordWrapView.getHeight();

                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) itemView
                            .getLayoutParams();
                    layoutParams.height = height;
                    itemView.setLayoutParams(layoutParams);
                    return true;
                }
            });

            groupList.add(wordWrapView);
        }

        return childCount;
    }

    private void onLoadError(String errorMsg, final String params) {
        // setProgress(true) is used on every failure path and setProgress(false) after a
        // successful render.
        progressView.setProgress(true);
    }

    private void onConditionsResponse(String response, String params) {
        // Only a parsed bean with code 200 and non-null data is cached and rendered; an unparsable
        // response, another code or null data all end in setProgress(true), and null data also
        // shows a toast.
        ConditionBean conditionBean = JSONHelper.getObject(response, ConditionBean.class);
        if (conditionBean != null && conditionBean.getCode() == 200) {
            List<ConditionBean.DataEntity> result = conditionBean.getData();
            if (result == null) {
                ToastUtil.showToast(context, "请求失败");
                progressView.setProgress(true);
            } else {
                // Cached for a week under params, the condition URL, which is the key
                // toggleDropDown looks up before requesting.
                dataCache.put(params, (Serializable) result, CacheKeys2.CacheExpiry.weekExpirySeconds);
                renderConditions(result);

                progressView.setProgress(false);
            }
        } else {
            progressView.setProgress(true);
        }
    }

    /**
     * Iterates a copy so removing from resultDatas during the loop is allowed; each match removes
     * the first equal entry, and null entries pass through.
     */
    private List<ConditionBean.DataEntity> filterExcluded(List<ConditionBean.DataEntity> datas) {
        List<ConditionBean.DataEntity> copyDatas = new ArrayList<ConditionBean.DataEntity>();
        List<ConditionBean.DataEntity> resultDatas = new ArrayList<ConditionBean.DataEntity>();
        copyDatas.addAll(datas);
        resultDatas.addAll(datas);

        if (excludedKeys != null && excludedKeys.length > 0) {
            List<String> excludeList = Arrays.asList(excludedKeys);
            for (ConditionBean.DataEntity entity : copyDatas) {
                if (entity != null) {
                    String key = entity.getKey();
                    if (excludeList.contains(key))
                        resultDatas.remove(entity);
                }
            }
        }
        return resultDatas;
    }

    /**
     * Merges rows keyed allow_ask, allow_guahao and allow_tezhen into one multiple-choice row
     * keyed MULTIPLE_KEY, appended last and only when at least one row merged. The first option
     * has an empty multiple key, so collectSelection reports nothing for it; a merged row
     * allow_ask becomes an option reported as allow_ask=1.
     */
    private List<ConditionBean.DataEntity> addServiceGroup(List<ConditionBean.DataEntity> datas) {
        List<ConditionBean.DataEntity> copyDatas = new ArrayList<ConditionBean.DataEntity>();
        copyDatas.addAll(datas);
        ConditionBean.DataEntity serviceGroup = new ConditionBean.DataEntity();
        serviceGroup.setText("服务");
        serviceGroup.setKey(MULTIPLE_KEY);
        serviceGroup.setMultipleChoice(true);

        List<ConditionBean.DataEntity.ConditionEntity> conditions = new ArrayList<ConditionBean.DataEntity.ConditionEntity>();
        ConditionBean.DataEntity.ConditionEntity firstEntity = new ConditionBean.DataEntity.ConditionEntity();
        firstEntity.setText("全部");
        firstEntity.setValue("");
        firstEntity.setMultiple_Key("");
        conditions.add(firstEntity);

        for (ConditionBean.DataEntity entity : datas) {
            if (entity != null) {
                String key = entity.getKey();
                if (!TextUtils.isEmpty(key)) {
                    if (key.equals("allow_ask") || key.equals("allow_guahao")
                            || key.equals("allow_tezhen")) {
                        copyDatas.remove(entity);
                        String text = entity.getText();
                        ConditionBean.DataEntity.ConditionEntity data = new ConditionBean.DataEntity.ConditionEntity();
                        data.setText(text.replace("服务", ""));
                        data.setMultiple_Key(entity.getKey());
                        data.setValue("1");

                        conditions.add(data);
                    }
                }
            }
        }

        if (conditions.size() > 1) {
            serviceGroup.setCondition(conditions);
            copyDatas.add(serviceGroup);
        }

        return copyDatas;
    }

    /**
     * params is only the condition URL used as cache key; the request itself sends a signed token
     * and a fixed version.
     */
    private void requestConditions() {
        final String params = getConditionUrl();
        HashMap<String, String> params2 = new HashMap<String, String>();
        params2.put("token", AppUtil.buildSign());
        params2.put("version", "12");

        networkManager.request(getConditionUrl(), params2, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                onConditionsResponse(String.valueOf(response), params);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onLoadError(error.getMessage(), params);
            }
        });
    }

    protected String getConditionUrl() {
        return "";
    }

    public int getTitleWidth() {
        return 0;
    }

    /**
     * Walks each row and each checked button. In the service row the option's multiple key becomes
     * the map key and empty ones are skipped; other rows map their group key to the checked
     * option's value. Example: row key k with value 2 checked plus service option allow_ask gives
     * {k=2, allow_ask=1}.
     */
    protected HashMap<String, String> collectSelection() {
        HashMap<String, String> datas = new HashMap<String, String>();

        for (ViewGroup layout : groupList) {
            if (layout != null) {
                String key = (String) layout.getTag();

                for (int i = 0; i < layout.getChildCount(); i++) {
                    RadioButton button = (RadioButton) layout.getChildAt(i);

                    if (button != null && button.isChecked()) {
                        Object tag = button.getTag();
                        if (tag != null && tag instanceof ConditionBean.DataEntity.ConditionEntity) {
                            ConditionBean.DataEntity.ConditionEntity entity = (ConditionBean.DataEntity.ConditionEntity) tag;

                            if (key.equals(MULTIPLE_KEY)) {
                                if (!TextUtils.isEmpty(entity.getMultiple_Key()))
                                    datas.put(entity.getMultiple_Key(), entity.getValue());
                            } else {
                                datas.put(key, entity.getValue());
                            }
                        }
                    }
                }
            }
        }

        return datas;
    }

    @Override
    public void onRefresh() {
        progressView.showLoading();
        requestConditions();
    }

    @Override
    public void toggleDropDown(View anchor) {
        super.toggleDropDown(anchor);

        // networkManager doubles as the first-toggle flag: cache and network manager are created
        // once, then cached conditions render at once or a request is made; later toggles reuse
        // the rows already built.
        if (networkManager == null) {
            networkManager = new NetWorkManager(context);
            dataCache = ConfigStore.get(context);
            String url = getConditionUrl();
            Object serializable = dataCache.getAsObject(url);
            if (serializable != null) {
                renderConditions((List<ConditionBean.DataEntity>) serializable);
                progressView.setProgress(false);
            } else {
                requestConditions();
            }
        }
    }

    public void setSelectionListener(SelectionMenuGroup.OnSelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    /**
     * 设置不显示的条件key
     */
    public void setExcludedKeys(String... excludeKey) {
        // Takes effect at the next renderConditions, so it must be set before the first toggle to
        // hide rows.
        this.excludedKeys = excludeKey;
    }

    /**
     * 恢复选中项
     */
    public void restoreSelection() {
        // restore single-choice
        int size = checkedIds.size();
        // Single-choice rows are checked back to the option-0 ids recorded at render; the size
        // check skips this if the lists differ.
        int size2 = radioGroups.size();
        if (size == size2) {
            for (int i = 0; i < size2; i++) {
                RadioGroup radioGroup = radioGroups.get(i);
                int id = checkedIds.get(i);
                if (radioGroup != null)
                    radioGroup.check(id);
            }
        }

        // restore multiple-choice
        for (RadioButton cb : firstButtons) {
            // Checking each first option also fires its listener, which clears that row's other
            // options.
            cb.setChecked(true);
        }
        for (RadioButton cb : multipleChoiceButtons) {
            cb.setChecked(false);
        }
    }
}
