/*
 * Hosts a doctor list fragment declared in the layout, together with a search bar, a department
 * filter and a title action that opens the inquiry records. Tapping the search bar opens
 * DoctorSearchActivity. The fragment gets this activity as its search view so it can write
 * keywords back through setKeyWorkToView. The clear button empties the bar and posts a search
 * event with an empty keyword. Departments are requested on create and picked out in
 * onRequestSucceeded by request tag; only then is the popup selector built, and its choice goes to
 * the fragment's selectDepartment.
 */
package com.brabevel.cobra;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jk360.android.core.event.CoreEvent;
import com.jk360.android.core.router.Router;
import com.jk360.android.core.util.ScreenUtils;
import com.jk360.android.core.view.TitleBar;
import com.jk360.android.core.view.smartpopupwindow.SmartPopupWindow;
import com.brabevel.common.login.LoginActivity;
import com.brabevel.common.v.ISearchView;
import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.activity.DoctorSearchActivity;
import com.brabevel.doctor.ui.activity.InquiryListActivity;
import com.brabevel.doctor.ui.base.BaseActivity;
import com.brabevel.doctor.utils.AppUtil;
import com.brabevel.mall.base.ApiHelper;
import com.brabevel.mall.bean.doctor.DepartmentListEntity;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 医生列表
 *
 */

public class DoctorListActivity extends BaseActivity implements ISearchView {
    /**
     * Taken from the intent's "id" extra (0 when missing) and exposed through the getter and
     * setter below.
     */
    private int departmentId;
    /**
     * Starts empty but is replaced by the "type" extra whenever an intent exists; getStringExtra
     * returns null if that extra is absent.
     */
    private String type = "";

    private DepartmentListEntity departments;
    /**
     * Recreated on each tap of the department bar and kept here so the selection callback
     * dismisses the window that is currently open.
     */
    private SmartPopupWindow popupWindow;

    private ImageView clearButton;

    /**
     * The method URL doubles as the request tag; onRequestSucceeded compares against it to pick
     * out the department response.
     */
    private String departmentListRequestId = ApiHelper.getMethodUrl("department.list2");
    private TextView searchBar;

    @Override
    protected boolean isImmersiveMode() {
        return false;
    }

    @Override
    protected boolean showTitleBar() {
        return true;
    }

    @Override
    protected boolean useHeadBar() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null != getIntent()) {
            departmentId = getIntent().getIntExtra("id", 0);
            type = getIntent().getStringExtra("type");
        }
        mTitleBarManager.setTitle("专家列表").showLine();
        mTitleBarManager.setAction(new TitleBar.TextAction(getString(R.string.my_inquiry_record_str)/*问诊记录*/) {
            @Override
            public void performAction(View view) {
                // Inquiry records require login; without it the login screen opens instead.
                if(!AppUtil.isLogin()){
                    startActivity(new Intent(DoctorListActivity.this, LoginActivity.class));
                    return;
                }
                Router.newIntent(DoctorListActivity.this).to(InquiryListActivity.class).launch();
            }
        });
        setContentView(R.layout.cobra_activity_doctor_list);
        clearButton = findViewById(R.id.clear);
        searchBar = findViewById(R.id.doctor_search_bar);
        searchBar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is visible only while the bar holds text.
                clearButton.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            }
        });
        searchBar.setOnClickListener(view -> Router.newIntent(DoctorListActivity.this).to(DoctorSearchActivity.class).launch());
        // The fragment comes from the layout, so it exists only after setContentView above.
        // setSearchView lets it push keywords into the bar.
        DoctorListFragment fragment = (DoctorListFragment) getSupportFragmentManager().findFragmentById(com.netease.nim.R.id.fragment);
        fragment.setSearchView(this);
        clearButton.setOnClickListener(view -> {
            // Empties the bar and posts SEARCH_DOCTOR with an empty string as message.obj, so
            // subscribers receive an empty keyword.
            setKeyWorkToView("");
            Message message = Message.obtain();
            message.obj = "";
            CoreEvent event = CoreEvent.SEARCH_DOCTOR;
            event.setMessage(message);
            EventBus.getDefault().post(event);
        });
        loadDepartments();
    }

    private void setupDepartmentSelector() {
        DoctorListFragment fragment = (DoctorListFragment) getSupportFragmentManager().findFragmentById(com.netease.nim.R.id.fragment);
        final View departmentList = findViewById(R.id.department_list);

        final TextView filterTip = (TextView) findViewById(R.id.filter_tip);

        // On selection the fragment filters by the chosen id, the tip shows the selector text and
        // the popup closes. popupWindow is always set by the tap handler below before the selector
        // can be seen.
        DepartmentSelectorView selector = new DepartmentSelectorView(this, selection -> {
            fragment.selectDepartment(selection.id);
            filterTip.setText(selection.selectorText);
            popupWindow.dismiss();
        });

        selector.setDate(departments);

        departmentList.setOnClickListener(view -> {
            popupWindow = SmartPopupWindow.Builder.build(DoctorListActivity.this, selector).createPopupWindow();
            // Half the screen height and the full screen width, anchored to the department bar.
            popupWindow.setHeight(ScreenUtils.getScreenHeight() / 2);
            popupWindow.setWidth(ScreenUtils.getScreenWidth());
            popupWindow.showAtAnchorView(departmentList, 2, 0);
        });
    }

    private void loadDepartments() {
        Map<String, String> params = ApiHelper.getParams("department.list2");
        sendRequest(0, departmentListRequestId, params);
    }

    @Override
    protected void onRequestSucceeded(String result, String requestTag) {
        super.onRequestSucceeded(result, requestTag);
        // Only the department response is handled here; other tags go to the base class alone.
        if (departmentListRequestId.equals(requestTag)) {
            departments = ApiHelper.parseJson(result, DepartmentListEntity.class);
            // The click handler is attached only here, after the data arrives, so tapping the
            // department bar earlier does nothing.
            setupDepartmentSelector();
        }
    }
    public int getDepartmentId() {
        return departmentId;
    }

    public String getType() {
        return type;
    }

    public void setDepartmentId(int departmentId) {
        this.departmentId = departmentId;
    }

    @Override
    public void setKeyWorkToView(final String s) {
        // Called by the fragment through ISearchView and by the clear button; setting the text
        // also fires the watcher that toggles the clear button.
        searchBar.setText(s);
    }
}
