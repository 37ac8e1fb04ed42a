/*
 * Shows a bar of check-box buttons, each opening a drop-down PopupMenu, and merges the choices
 * from all the menus into one parameter map. setMenu reads type strings to decide which menus
 * exist and hides the rest. setOnSelectionListener must come after it, because it wires only menus
 * that exist: all but the nearby menu get a DefaultSelectionListener, and each uses this group as
 * its dismiss callback. A selection merges department, doctor or hospital, city and drug
 * parameters into selectionParams and hands that map outward; closing any menu unchecks every box.
 * An optional OnMenuClickListener also hears of taps on the buttons.
 */
package com.brabevel.doctor.ui.base.menu;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brabevel.doctor.R;
import com.brabevel.doctor.bean.CityListEntity;
import com.brabevel.doctor.bean.DepartmentBean;
import com.brabevel.doctor.ui.activity.NearbyDoctorsActivity;
import com.brabevel.doctor.ui.activity.NearbyHospitalActivity;
import com.brabevel.doctor.utils.map.LocationUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 多重选择菜单，存储了一组复合菜单
 * 监听了一个自定义接口，OnMenuClickListener，当按下任一子菜单后，会被触发，可以用来统计点击事件
 * 为了联动更新复合菜单的UI，这里对所有的菜单设置了同一个回调
 */
public class SelectionMenuGroup extends FrameLayout implements View.OnClickListener,
        PopupMenu.DismissCallback {

    private CheckBox combinedSelectionBox;
    private CheckBox departmentBox;
    private CheckBox nearbyBox;
    private CheckBox cityBox;
    private View nearbyLayout;
    private View nearbyTextLayout;
    private TextView nearbyText;

    private View combinedSelectionLayout;
    private View departmentLayout;
    private View cityLayout;

    private CombinedSelectionMenu selectionMenu;
    private DepartmentMenu departmentMenu;
    private NearbyMenu nearbyMenu;
    private CityMenu cityMenu;
    private Context context;
    /**
     * Stays null unless setMenu finds type_First or type_Point; null hides the department button.
     */
    private String departmentType = null;

    /**
     * Filled by loadCity and used as the city parameters until the user picks a city.
     */
    private CityListEntity currentCity;
    /**
     * When null, drop-downs anchor to this group itself.
     */
    public View anchorView;

    private OnSelectionListener selectionListener;

    /**
     * The same map instance is cleared, refilled and passed outward on every selection, so a
     * holder of it sees later changes.
     */
    private HashMap<String, String> selectionParams = new HashMap<>();
    private HashMap<String, String> departmentParams = new HashMap<>();
    private HashMap<String, String> doctorParams = new HashMap<>();
    private HashMap<String, String> cityParams = new HashMap<>();

    /**
     * Stays null unless set; handleClick then skips the notification.
     */
    public OnMenuClickListener menuClickListener;

    public SelectionMenuGroup(Context context) {
        this(context, null);
    }

    public SelectionMenuGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectionMenuGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // A clickable group takes touches on its empty areas rather than letting them reach views
        // behind it.
        setClickable(true);

        inflate(context, R.layout.gz_selection_menu_group, this);
        combinedSelectionBox = (CheckBox) findViewById(R.id.cb_menu_combined_selection);
        departmentBox = (CheckBox) findViewById(R.id.cb_menu_departments);
        nearbyBox = (CheckBox) findViewById(R.id.cb_menu_nearby);
        cityBox = (CheckBox) findViewById(R.id.cb_menu_city);

        combinedSelectionLayout = findViewById(R.id.fl_menu_combined_selection);
        departmentLayout = findViewById(R.id.fl_menu_departments);
        nearbyLayout = findViewById(R.id.fl_menu_nearby);
        nearbyTextLayout = findViewById(R.id.fl_menu_nearby_text);
        cityLayout = findViewById(R.id.fl_menu_city);

        nearbyText = (TextView) findViewById(R.id.tv_menu_nearby);

        combinedSelectionBox.setOnClickListener(this);
        departmentBox.setOnClickListener(this);
        nearbyBox.setOnClickListener(this);
        cityBox.setOnClickListener(this);
        nearbyText.setOnClickListener(this);

        // The drug fields are declared lower in the class; setDrugMenu later hides the layouts of
        // drug menus that were not requested.
        drugSortBox = (CheckBox) findViewById(R.id.cb_menu_find_drug_sort);
        drugSelectionBox = (CheckBox) findViewById(R.id.cb_menu_find_drug_select);
        drugSortLayout = findViewById(R.id.fl_menu_find_drug_sort);
        drugSelectionLayout = findViewById(R.id.fl_menu_find_drug_select);
        drugSortBox.setOnClickListener(this);
        drugSelectionBox.setOnClickListener(this);
    }

    /**
     * Chooses which screen the nearby text opens and is passed to the nearby menu.
     */
    private boolean nearbyHospital;

    /**
     * 设置菜单副类型
     *
     * @param types
     */
    public void setMenu(String... types) {
        // With no types the whole bar is hidden and no menu is created.
        if (types == null || types.length == 0) {
            setVisibility(GONE);
            return;
        }

        List<String> list = Arrays.asList(types);
        String departmentText = "";
        // If both types are given, the doctors menu wins.
        if (list.contains("type_Doctors")) {
            selectionMenu = new DoctorsSelectionMenu(context, this);
        } else if (list.contains("type_Hospital")) {
            selectionMenu = new HospitalSelectionMenu(context, this);
        } else {
            combinedSelectionLayout.setVisibility(GONE);
        }

        if (list.contains("type_First")) {
            departmentType = "type_First";
            departmentText = getResources().getString(R.string.menu_department_first);
            departmentMenu = new FirstDepartmentMenu(context, this);
            departmentMenu.setDefaultText(departmentText);
        } else if (list.contains("type_Point")) {
            departmentType = "type_Point";
            departmentText = getResources().getString(R.string.menu_department_point);
            departmentMenu = new PointDepartmentMenu(context, this);
            departmentMenu.setDefaultText(departmentText);
        }

        // With the normal type neither nearby layout is hidden; otherwise the drop-down layout is
        // hidden, and the text layout stays only for NEARBY_MENU_TYPE_TEXT.
        if (list.contains("nearby_menu_type_normal")) {
            nearbyMenu = new NearbyMenu(context, this);
        } else {
            if (!list.contains("NEARBY_MENU_TYPE_TEXT")) {
                nearbyTextLayout.setVisibility(GONE);
            }
            nearbyLayout.setVisibility(GONE);
        }

        if (departmentType != null) {
            departmentBox.setText(departmentText);
        } else {
            departmentLayout.setVisibility(GONE);
        }

        // Both city types load the current city so the button starts with its name.
        if (list.contains("city_menu_type_normal")) {
            cityMenu = new NormalCityMenu(context, this);
            loadCity();
        } else if (list.contains("city_menu_type_FAMOUS")) {
            cityMenu = new FamousCityMenu(context, this);
            loadCity();
        } else {
            cityLayout.setVisibility(GONE);
        }
        //=====药品菜单
        setDrugMenu(list);

    }

    /**
     * 加载城市，设置默认城市信息
     */
    private void loadCity() {
        currentCity = LocationUtils.getCityInfo(context);
        // With no stored city, the button keeps the text from the layout.
        if (currentCity != null) {
            cityBox.setText(currentCity.getCityName());
        }
    }

    @Override
    public void onClick(View v) {
        handleClick(v);
    }

    public void handleClick(View v) {
        OnMenuClickListener.Type type = null;
        // Buttons are matched by identity. After the toggle, each box is set to whether its menu
        // is now showing, so a second tap closes the menu and unchecks the box.
        if (departmentBox == v) {
            type = OnMenuClickListener.Type.department;
            showPopupMenu(departmentMenu);
            departmentBox.setChecked(departmentMenu.isShowing());
        } else if (combinedSelectionBox == v) {
            type = OnMenuClickListener.Type.selection;
            showPopupMenu(selectionMenu);
            combinedSelectionBox.setChecked(selectionMenu.isShowing());
        } else if (nearbyBox == v) {
            type = OnMenuClickListener.Type.nearby;
            showPopupMenu(nearbyMenu);
            nearbyBox.setChecked(nearbyMenu.isShowing());
        } else if (cityBox == v) {
            type = OnMenuClickListener.Type.city;
            showPopupMenu(cityMenu);
            cityBox.setChecked(cityMenu.isShowing());
        } else if (nearbyText == v) {
            type = OnMenuClickListener.Type.nearby;
            if (nearbyClickListener != null) {
                // Returning here means menuClickListener is not told about this tap.
                nearbyClickListener.onClick(nearbyHospital);
                return;
            }
            //如果是医院
            if (nearbyHospital) {
                //跳转到附近医院页面
                Intent intent = new Intent();
                intent.setClass(context, NearbyHospitalActivity.class);
                context.startActivity(intent);
            } else {
                //跳转到附近医生页面
                Intent intent = new Intent();
                intent.setClass(context, NearbyDoctorsActivity.class);
                context.startActivity(intent);
            }
            //延迟关闭当前页面
            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    ((Activity) context).finish();
                }
            };
            postDelayed(runnable, 500);
        } else if (drugSortBox == v) {
            type = OnMenuClickListener.Type.findDrugSort;
            showPopupMenu(drugSortMenu);
            drugSortBox.setChecked(drugSortMenu.isShowing());
        } else if (drugSelectionBox == v) {
            type = OnMenuClickListener.Type.findDrugSelection;
            showPopupMenu(drugSelectionMenu);
            drugSelectionBox.setChecked(drugSelectionMenu.isShowing());
        }

        // The type stays null for a view that matches no branch.
        if (menuClickListener != null) {
            menuClickListener.onMenuClick(v, type);
        }
    }

    private void showPopupMenu(PopupMenu orientationMenu) {
        View view = null;
        if (anchorView != null) {
            view = anchorView;
        } else {
            view = this;
        }
        //弹出前添加从上往下的动画
        View contentView = orientationMenu.popupWindow.getContentView();
        // The slide runs only when the menu is about to open. Example: content 300 px tall starts
        // at translationY -300 and moves to 0 over 300 ms; content that has not been measured has
        // height 0 and does not move.
        if (!orientationMenu.isShowing() && contentView != null) {
            int measuredHeight = contentView.getMeasuredHeight();
            ObjectAnimator anim = ObjectAnimator
                    .ofFloat(contentView, TRANSLATION_Y, -measuredHeight, 0).setDuration(300);
            anim.start();
        }

        orientationMenu.toggleDropDown(view);
    }

    /**
     * 设置默认的选择监听器
     *
     * 同时在监听器中添加了一些逻辑处理
     *
     * @param selectionListener
     */
    public void setOnSelectionListener(OnSelectionListener selectionListener) {
        // Only menus already created by setMenu are wired, so this call must follow setMenu.
        this.selectionListener = selectionListener;
        if (departmentMenu != null) {
            departmentMenu.setSelectionListener(new DefaultSelectionListener());
            departmentMenu.setDismissCallback(this);
        }
        if (selectionMenu != null) {
            selectionMenu.setSelectionListener(new DefaultSelectionListener());
            selectionMenu.setDismissCallback(this);
        }
        if (nearbyMenu != null) {
            // The nearby menu reports directly to the outer listener, so its choices skip the
            // merge and reach it without the other menus' parameters.
            nearbyMenu.setSelectionListener(this.selectionListener);
            nearbyMenu.setDismissCallback(this);
        }

        if (cityMenu != null) {
            cityMenu.setSelectionListener(new DefaultSelectionListener());
            cityMenu.setDismissCallback(this);
        }
        //=====药品菜单
        if (drugSortMenu != null) {
            drugSortMenu.setSelectionListener(new DefaultSelectionListener());
            drugSortMenu.setDismissCallback(this);
        }
        if (drugSelectionMenu != null) {
            drugSelectionMenu.setSelectionListener(new DefaultSelectionListener());
            drugSelectionMenu.setDismissCallback(this);
        }
    }

    public class DefaultSelectionListener implements OnSelectionListener {

        @Override
        public void onSelectionChanged(String type, HashMap<String, String> params) {
            if (departmentParams == null) {
                departmentParams = new HashMap<>();
            }
            if (doctorParams == null) {
                doctorParams = new HashMap<>();
            }
            // Choosing a department clears the doctor or hospital filter and restores the combined
            // menu's default selection before the new department parameters are stored.
            if (type.equals("type_First") || type
                    .equals("type_Point")) {
                doctorParams.clear();
                if (selectionMenu != null) {
                    selectionMenu.restoreSelection();
                }
                departmentParams.clear();
                departmentParams.putAll(params);
                //设置科室文本信息
                String departmentText = departmentParams.get("type_name");
                if (TextUtils.isEmpty(departmentText)) {
                    // With no "type_name" in the parameters, the button shows "全部科室".
                    departmentText = "全部科室";//默认科室为全部科室
                }
                departmentBox.setText(departmentText);
            } else if (type.equals("type_Doctors") || type
                    .equals("type_Hospital")) {
                doctorParams.clear();
                doctorParams.putAll(params);
            } else if (type.equals("city_menu_type_normal") || type
                    .equals("city_menu_type_FAMOUS")) {
                cityParams.clear();
                cityParams.putAll(params);
            }
            //组合所有参数
            selectionParams.clear();
            selectionParams.putAll(departmentParams);
            selectionParams.putAll(doctorParams);
            //=====没有选择城市时使用当前城市
            if (cityMenu != null) {
                // The first selection without a city choice fills cityParams from currentCity.
                // Because cityParams is then not empty, later calls take the else branch and set
                // the button text from it.
                if (cityParams.size() == 0) {
                    if (currentCity != null) {
                        cityParams.put("city_id", String.
                                valueOf(currentCity.getCityId()));
                        cityParams.put("city_name", currentCity.getCityName());
                    }
                } else {
                    String cityText = cityParams.get("city_name");
                    if (TextUtils.isEmpty(cityText)) {
                        // An empty city name shows a single space on the button.
                        cityText = " ";
                    }
                    cityBox.setText(cityText);
                }
                // City keys are merged only when a city menu exists.
                selectionParams.putAll(cityParams);
            }
            //======保存药品菜单的参数
            saveDrugParams(type, params);
            if (selectionListener != null) {
                selectionListener.onSelectionChanged(type, selectionParams);
            }
        }
    }


    /**
     * The listener receives each tapped button with its Type, and may be null.
     */
    public void setOnMenuClickListener(OnMenuClickListener menuClickListener) {
        this.menuClickListener = menuClickListener;
    }

    public interface OnMenuClickListener {

        enum Type {
            defaultType,//默认类型
            department,//科室
            selection,//筛选
            nearby,//附近
            city,//城市
            findDrugSort,//搜索药品的---药品排序
            findDrugSelection,//搜索药品的---筛选
        }

        public void onMenuClick(View target, Type type);
    }

    /**
     * 多选联动菜单消失时的回调
     * 此回调在这里用来重置选择框状态
     */
    @Override
    public void onDismissed() {
        // Every box is unchecked whichever menu closed; boxes are null-checked one by one.
        if (departmentBox != null) {
            departmentBox.setChecked(false);
        }

        if (combinedSelectionBox != null) {
            combinedSelectionBox.setChecked(false);
        }

        if (nearbyBox != null) {
            nearbyBox.setChecked(false);
        }

        if (cityBox != null) {
            cityBox.setChecked(false);
        }

        if (drugSortBox != null) {
            drugSortBox.setChecked(false);
        }
        if (drugSelectionBox != null) {
            drugSelectionBox.setChecked(false);
        }
    }

    public void setSelectionFilter(String... types) {
        // Null or empty input and a missing combined menu are ignored.
        if (selectionMenu != null && types != null && types.length > 0) {
            selectionMenu.setExcludedKeys(types);
        }
    }

    /**
     * 设置默认选项的文字
     * 主要用于设置科室菜单按钮的名称，可能默认有全部，也可以自定义
     *
     * @param text
     */
    public void setPointDefaultText(String text) {
        // Needs a department menu, which exists only after setMenu was given type_First or
        // type_Point.
        departmentMenu.setDefaultText(text);
        departmentBox.setText(text);
    }

    public void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
    }

    public void setDepartmentData(List<DepartmentBean.DataEntity> departments) {
        // Has the same precondition as setPointDefaultText.
        departmentMenu.setDepartments(departments);
    }

    /**
     * 设置附近的菜单是否是用于获取医院数据的
     *
     * @param nearbyHospital
     */
    public void setNearbyHospital(boolean nearbyHospital) {
        this.nearbyHospital = nearbyHospital;
        // The nearby menu exists only after setMenu was given nearby_menu_type_normal, so the flag
        // is still kept here for the text button.
        if (nearbyMenu != null) {
            nearbyMenu.setNearbyHospital(nearbyHospital);
        }

        if (nearbyText != null) {
            nearbyText.setText(nearbyHospital ? R.string.menu_nearby_hospital :
                    R.string.menu_nearby_doctor);
        }
    }

    /**
     * 根据菜单的数据重置UI，或者恢复复合选项默认状态
     */
    public void resetSubMenus() {
        if (selectionMenu != null) {
            // Calls the same restore that a department change triggers, but without notifying any
            // listener.
            selectionMenu.restoreSelection();
        }
        if (departmentMenu != null) {
            departmentMenu.collectSelection();
        }
    }

    /********
     *
     * 药品菜单，不是嵌套的菜单，而是单独的菜单
     *
     *******/
    private CheckBox drugSortBox;
    private CheckBox drugSelectionBox;
    private View drugSortLayout;//药品排序
    private View drugSelectionLayout;//药品筛选

    private DrugSortMenu drugSortMenu;
    private DrugSelectionMenu drugSelectionMenu;


    //存储搜索药品的参数
    private HashMap<String, String> drugSortParams = new HashMap<>();
    private HashMap<String, String> drugSelectionParams = new HashMap<>();

    //保存搜索药品的参数
    private void saveDrugParams(String type, HashMap<String, String> params) {
        // Only the two drug types replace the stored drug parameters. Other types put the last
        // stored ones back into selectionParams, so drug choices survive selections in other
        // menus.
        if (type.equals("find_drug_sort_menu_type_normal")) {
            drugSortParams.clear();
            drugSortParams.putAll(params);
        } else if (type.equals("find_drug_selection_menu_type_normal")) {
            drugSelectionParams.clear();
            drugSelectionParams.putAll(params);
        }
        //合并药品排序和筛选的参数
        selectionParams.putAll(drugSortParams);
        selectionParams.putAll(drugSelectionParams);
    }


    private void setDrugMenu(List<String> types) {

        // Each drug button's layout is hidden unless its type string was passed to setMenu.
        if (types.contains("find_drug_sort_menu_type_normal")) {
            drugSortMenu = new DrugSortMenu(context, this);
        } else {
            drugSortLayout.setVisibility(GONE);
        }

        if (types.contains("find_drug_selection_menu_type_normal")) {
            drugSelectionMenu = new DrugSelectionMenu(context, this);
        } else {
            drugSelectionLayout.setVisibility(GONE);
        }
    }

    //附近按钮的点击监听，设置后代替默认的页面跳转
    private OnNearbyClickListener nearbyClickListener;

    public void setOnNearbyClickListener(
            OnNearbyClickListener mNearbyClickListener) {
        // Once set, a tap on the nearby text goes only to this listener, with no screen change or
        // finish.
        this.nearbyClickListener = mNearbyClickListener;
    }

    public static interface OnNearbyClickListener {
        void onClick(boolean nearbyHospital);
    }

    /**
     * 联合菜单选择监听
     *
     */
    public interface OnSelectionListener {
        /**
         * 选择变化
         *
         * @param type   当前改变的菜单类型
         * @param params 所有菜单的选择内容组合
         */
        public void onSelectionChanged(String type, HashMap<String, String> params);
    }
}
