/*
 * Shows one hospital department: a list header with its name, hospital, a description link and
 * disease labels, above a pull-to-refresh list of its doctors. Callers pass the department id and
 * name as extras, built by createIntent. initViews wires the header and adapter, then asks the
 * list to refresh, which leads to loadDoctorList. onRequestSucceeded rebinds the header through
 * bindDetail and appends doctors to doctorList, which the adapter shares. The name and description
 * taken from the response feed the detail screen, and the id feeds the disease-list screen and the
 * favourite view.
 */
package com.brabevel.doctor.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brabevel.doctor.R;
import com.brabevel.doctor.adapter.NearbyDoctorAdapter;
import com.brabevel.doctor.bean.KeshiBean;
import com.brabevel.doctor.bean.NearbyDoctorBean;
import com.brabevel.doctor.ui.base.BasePullToListViewWithProgressActivity;
import com.brabevel.doctor.ui.widget.CollectView;
import com.brabevel.doctor.ui.widget.WordWrapView;
import com.brabevel.doctor.utils.AppUtil;
import com.brabevel.doctor.utils.JSONHelper;
import com.brabevel.doctor.utils.StringUtils;
import com.brabevel.doctor.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KeshiActivity extends BasePullToListViewWithProgressActivity
        implements AdapterView.OnItemClickListener {

    /**
     * initViews reads these keys back. KESHI_NAME is also reused as the name key when starting
     * KeshiDrugActivity.
     */
    public static final String KESHI_ID = "keshi_id";
    public static final String KESHI_NAME = "keshi_name";

    private Context context;

    private TextView nameView;
    private TextView hospitalView;
    private TextView detailView;
    private WordWrapView diseaseContainer;
    private TextView moreView;

    private LinearLayout drugLayout;
    private LinearLayout doctorLayout;

    private NearbyDoctorAdapter adapter;
    /**
     * The adapter is given this same list. It is cleared on refresh, on retry and when page 1
     * arrives, and appended to by each successful page.
     */
    private List<NearbyDoctorBean.DataEntity> doctorList = new ArrayList<>();

    /**
     * Set only in bindDetail from the server response. It stays null until then, so the detail
     * link does nothing before the first load.
     */
    private String description;
    private String keshiName;
    /**
     * Stays 0 when the extra is absent. The favourite view and the disease-list link both require
     * a value above 0.
     */
    private int keshiId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        initViews();
    }

    /**
     * Puts the id and name under the keys that initViews reads, so callers should build the intent
     * here.
     */
    public static Intent createIntent(Context context, int keshiId, String keshiName) {
        Intent intent = new Intent(context, KeshiActivity.class);
        intent.putExtra(KESHI_ID, keshiId);
        intent.putExtra(KESHI_NAME, keshiName);
        return intent;
    }

    @Override
    protected void initViews() {

        // The header is inflated without a parent and added as a list header view, so it scrolls
        // together with the doctor rows.
        View headView = LayoutInflater.from(context).inflate(R.layout.keshi_head_view, null);
        diseaseContainer = (WordWrapView) headView.findViewById(R.id.ww_drug_byproduct);
        nameView = (TextView) headView.findViewById(R.id.keshi_name_tv);
        hospitalView = (TextView) headView.findViewById(R.id.hospital_tv);
        detailView = (TextView) headView.findViewById(R.id.get_detail_tv);
        moreView = (TextView) headView.findViewById(R.id.get_more_tv);

        drugLayout = (LinearLayout) headView.findViewById(R.id.drug_ly);
        doctorLayout = (LinearLayout) headView.findViewById(R.id.doctor_ly);

        // Any exception while reading the extras is swallowed, which leaves keshiId at 0 and
        // keshiName null.
        try {
            keshiId = getIntent().getIntExtra(KESHI_ID, 0);
            keshiName = getIntent().getStringExtra(KESHI_NAME);
        } catch (Exception e) {
        }
        pullToRefreshListView.getRefreshableView().addHeaderView(headView);
        progressView.setVisibility(View.VISIBLE);

        //set the adapter to the doctor list
        adapter = new NearbyDoctorAdapter(context, doctorList, true);
        pullToRefreshListView.setAdapter(adapter);
        // The first load is started by putting the list into its refreshing state 500 ms after
        // setup, not by calling loadDoctorList directly.
        pullToRefreshListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                pullToRefreshListView.setRefreshing();
            }
        }, 500L);

        pullToRefreshListView.setOnItemClickListener(this);

        // A generic department title is used when no name was passed in.
        if (StringUtils.isNotEmpty(keshiName)) {
            setTitle(keshiName);
        } else {
            setTitle("科室");
        }

        moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the full disease list only when a real id exists. It forwards both the id
                // and the name.
                if (keshiId > 0) {
                    Intent intent = new Intent(context, KeshiDrugActivity.class);
                    intent.putExtra(KeshiDrugActivity.KESHI_ID, keshiId);
                    intent.putExtra(KESHI_NAME, keshiName);
                    startActivity(intent);
                }
            }
        });
        detailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until a response has supplied a non-empty description.
                if (!StringUtils.isEmpty(description)) {
                    Intent intent = new Intent(context, KeshiDetailActivity.class);
                    intent.putExtra(KeshiDetailActivity.DETAIL_KEY, description);
                    intent.putExtra(KeshiDetailActivity.NAME_KEY, keshiName);
                    startActivity(intent);
                }
            }
        });
        if (keshiId > 0) {
            getHeadBar().addRightView(new CollectView(context, keshiId, 22, 0));
        }
        if (!StringUtils.isEmpty(keshiName)) {
            nameView.setText(keshiName);
        }
    }

    /**
     * When detail is present, the server's name and description overwrite the values from the
     * intent. The detail link is only ever made visible here, never hidden. The disease section
     * shows only for a non-empty list, and null entries are skipped. The container is emptied
     * first, so later pages replace the labels instead of duplicating them.
     */
    private void bindDetail(List<KeshiBean.MainData.DiseaseBean> diseaseBeans, KeshiBean.MainData.KeshiDetail keshiDetail) {

        if (keshiDetail != null) {
            keshiName = keshiDetail.getType_name();
            description = keshiDetail.getDescription();
            nameView.setText(keshiName);
            if (keshiDetail.getHospital_data() != null) {
                hospitalView.setVisibility(View.VISIBLE);
                hospitalView.setText(keshiDetail.getHospital_data().getName());
            } else {
                hospitalView.setVisibility(View.GONE);
            }
            if (!StringUtils.isEmpty(description)) {
                detailView.setVisibility(View.VISIBLE);
            }
        }

        if (diseaseBeans != null && diseaseBeans.size() > 0) {

            drugLayout.setVisibility(View.VISIBLE);
            diseaseContainer.removeAllViews();
            for (KeshiBean.MainData.DiseaseBean diseaseBean : diseaseBeans) {
                if (diseaseBean != null) {
                    diseaseContainer.addView(createDiseaseLabel(this, diseaseBean));
                }
            }
        } else {
            drugLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onRequestSucceeded(String response, String actionUrl) {
        super.onRequestSucceeded(response, actionUrl);

        KeshiBean keshi = JSONHelper.getObject(response, KeshiBean.class);
        super.onRequestSucceeded(response, actionUrl);
        // Success needs both a parsed bean and code 200. Anything else falls to the final else.
        if (keshi != null && keshi.getCode() == 200) {

            if (keshi.getData() != null) {

                bindDetail(keshi.getData().getDisease_data(), keshi.getData().getKeShi_data());
                // A page-1 response replaces the rows, so the shared list and the adapter are both
                // cleared before new doctors are added.
                if (currentPage == 1) {
                    doctorList.clear();
                    adapter.clear();
                }
                // The doctor section is only switched on by a page with doctors. An empty page
                // leaves its visibility unchanged.
                if (!keshi.getData().getDoctor_data().isEmpty()) {
                    doctorList.addAll(keshi.getData().getDoctor_data());
                    doctorLayout.setVisibility(View.VISIBLE);
                }
                adapter.loadNextPage();
                adapter.notifyDataSetChanged();
            } else {
                // A missing data object on a later page means the end was reached and a toast is
                // shown. On page 1 it shows the retry view with a no-data message instead.
                if (currentPage != 1) {
                    showToast("当前已是最后一页");
                } else {
                    progressView.showRetry(true, "暂无数据");
                }
            }
        } else {
            // A bad code or an unparsable body gives a retry view on page 1 and only a toast on
            // later pages, so rows already loaded stay visible.
            if (currentPage == 1) {
                progressView.showRetry(true,
                        context.getResources().getString(R.string.gz_load_again));
            } else {
                showToastRes(R.string.gz_load_error);
            }
        }
    }

    @Override
    protected void onRequestError(String err_msg, String actionUrl) {
        super.onRequestError(err_msg, actionUrl);
        // Transport errors are split by page the same way as failed responses.
        if (currentPage == 1) {
            progressView.showRetry(true, context.getResources().getString(R.string.gz_load_again));
        } else {
            ToastUtil.showToast(context, "获取数据失败，" + err_msg.toString());
        }
    }

    @Override
    protected synchronized void onRefreshStart() {
        super.onRefreshStart();
        // Rows are cleared before the request is sent, so a refresh never mixes old and new
        // doctors.
        doctorList.clear();
        loadDoctorList();
    }

    @Override
    protected boolean isRetryEnabled() {
        return true;
    }

    @Override
    protected synchronized void onLoadMoreStart() {
        super.onLoadMoreStart();
        loadDoctorList();
    }

    @Override
    public void onRefreshClick() {
        doctorList.clear();
        loadDoctorList();
    }

    /**
     * Sends the current page, the department id and a signed token. For example, currentPage 2 and
     * keshiId 15 send page="2" and hospital_type_id="15".
     */
    private void loadDoctorList() {

        Map<String, String> params = new HashMap<>();
        params.put("page", "" + currentPage);
        params.put("hospital_type_id", "" + keshiId);
        params.put("token", AppUtil.buildSign());
        String url = "http://api.example/AppApi/api1_5/Hospital/hospitalKeShiDetail";
        sendRequest(0, url, params);
    }

    @Override
    protected boolean isPullFromEndEnabled() {
        return false;
    }

    @Override
    protected boolean isPullDownEnabled() {
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Doctor rows carry their entity as a tag under R.string.key_tag. Views without that tag,
        // such as the header, ignore the click.
        Object tag = view.getTag(R.string.key_tag);
        if (tag != null) {
            NearbyDoctorBean.DataEntity entity = (NearbyDoctorBean.DataEntity) tag;
            DoctorDetailActivity.start(context, entity.getDoctor_global_id());
        }
    }

    /**
     * A blank or null name is replaced by a single space. Unlike the KeshiDrugActivity version,
     * the click listener is attached whatever the disease id, which is passed on as a string by
     * concatenation.
     */
    public static Button createDiseaseLabel(final Context context, final KeshiBean.MainData.DiseaseBean diseaseBean) {

        final String originName = diseaseBean.getName();
        String name = TextUtils.isEmpty(originName) ? " " : originName;
        Button btn = (Button) LayoutInflater.from(context).inflate(R.layout.gz_find_drug_label, null);
        btn.setText(name);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(DiseaseMainPageActivity.getStartIntent(context, diseaseBean.getDisease_id() + "", diseaseBean.getName()));
            }
        });
        return btn;
    }
}
