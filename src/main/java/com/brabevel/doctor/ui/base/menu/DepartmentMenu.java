package com.brabevel.doctor.ui.base.menu;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.brabevel.doctor.R;
import com.brabevel.doctor.bean.DepartmentBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 科室菜单：一列科室，选中一项后把科室的 id 和名字（type_id、type_name）交给选择监听，然后关闭。
 * 子类给出菜单类型和列表的 adapter。
 */
public abstract class DepartmentMenu extends PopupMenu implements AdapterView.OnItemClickListener {

    protected SelectionMenuGroup.OnSelectionListener selectionListener;
    protected List<DepartmentBean.DataEntity> departments;
    protected BaseAdapter adapter;
    /** The entry chosen last; null is the "all" entry. */
    protected DepartmentBean.DataEntity checkedDepartment;
    private String defaultText;

    public DepartmentMenu(Context context, View anchor) {
        super(context, anchor);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.gz_menu_department;
    }

    @Override
    protected void setupContentView(Context context, View contentView) {
        super.setupContentView(context, contentView);
        // Runs inside the base constructor, so the list is created here and not by an initializer.
        departments = new ArrayList<DepartmentBean.DataEntity>();
        adapter = createAdapter(context, departments);
        ListView listView = (ListView) contentView.findViewById(R.id.department_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    /** The menu type that the selection listener receives ("type_First" or "type_Point"). */
    protected abstract String getType();

    protected abstract BaseAdapter createAdapter(Context context, List<DepartmentBean.DataEntity> departments);

    /** Marks the row at position as the chosen one. */
    protected abstract void check(int position);

    public void setDepartments(List<DepartmentBean.DataEntity> departments) {
        this.departments.clear();
        this.departments.addAll(departments);
        checkedDepartment = null;
        check(0);
        adapter.notifyDataSetChanged();
    }

    public void setDefaultText(String defaultText) {
        this.defaultText = defaultText;
    }

    public void setSelectionListener(SelectionMenuGroup.OnSelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    /** The chosen department as request params; the "all" entry gives an empty id and the default text. */
    public HashMap<String, String> collectSelection() {
        HashMap<String, String> params = new HashMap<String, String>();
        boolean all = checkedDepartment == null || checkedDepartment.isAllButton();
        params.put("type_id", all ? "" : checkedDepartment.getId());
        params.put("type_name", all ? defaultText : checkedDepartment.getTag_name());
        return params;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        checkedDepartment = (DepartmentBean.DataEntity) adapter.getItem(position);
        check(position);
        adapter.notifyDataSetChanged();
        if (selectionListener != null) {
            selectionListener.onSelectionChanged(getType(), collectSelection());
        }
        dismiss();
    }
}
