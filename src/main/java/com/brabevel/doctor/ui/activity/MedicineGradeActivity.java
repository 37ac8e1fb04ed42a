/*
 * Shows a ranked list of drugs, loaded once on creation by a single request with no paging.
 * loadRanking sends a request signed with a token only. onRequestSucceeded reads the "data" field,
 * appends the parsed entries to medicines (the same list MedicineGradeAdapter holds) and
 * refreshes; when nothing comes back it hides the list and shows a message. Tapping a row opens
 * that drug's main page, and retry clears the list before reloading so entries are not doubled.
 */
package com.brabevel.doctor.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brabevel.doctor.R;
import com.brabevel.doctor.bean.BaseBean;
import com.brabevel.doctor.bean.MyMedicineBean;
import com.brabevel.doctor.ui.base.ShadowBaseActivity;
import com.brabevel.doctor.utils.AppUtil;
import com.brabevel.doctor.utils.JSONHelper;
import com.brabevel.doctor.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 排行
 *
 */
public class MedicineGradeActivity extends ShadowBaseActivity{

    /**
     * Created at construction so it already exists when onListInit hands the same instance to the
     * adapter.
     */
    private List<MyMedicineBean> medicines = new ArrayList<MyMedicineBean>();
    private MedicineGradeAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.subjectName.setText("关注排行");
        // The activity itself handles row taps through onItemClick.
        this.listView.setOnItemClickListener(this);
        loadRanking();
    }

    private void loadRanking(){
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", AppUtil.buildSign());
        this.sendRequest(0, "http://api.health.example/AppApi/api1_5/Drug/getTopDrugList", params);
    }

    @Override
    protected void onListInit() {
        // The adapter keeps this exact list reference, so entries added in onRequestSucceeded show
        // up after notifyDataSetChanged.
        adapter = new MedicineGradeAdapter(this, medicines);
        this.listView.setAdapter(adapter);
    }

    @Override
    protected void onRequestSucceeded(String content, String url) {
        super.onRequestSucceeded(content, url);
        BaseBean baseBean = JSONHelper.getObject(content, BaseBean.class);
        if(baseBean.getCode() == 200){
            // The "data" field is taken out as a string and then parsed separately into a list of
            // MyMedicineBean.
            String dataStr = (String) JSONHelper.getField(content, "data",0);
            if(StringUtils.isNotEmpty(dataStr)){
                List<MyMedicineBean> beans = JSONHelper.getList(dataStr, MyMedicineBean.class);
                // Entries are appended, not replaced, so a reload relies on onRetryClick clearing
                // the list first.
                medicines.addAll(beans);

                if(medicines!=null&&!medicines.isEmpty()){
                    adapter.notifyDataSetChanged();
                    return;
                }
            }
            // Reached when "data" is missing or empty, or when it parses to no entries.
            listView.setVisibility(View.GONE);
            progressView.showError(true, "暂无排行");
        }
    }

    @Override
    protected void onRequestError(String content, String url) {
        super.onRequestError(content, url);
        listView.setVisibility(View.GONE);
        progressView.showError(true, "加载失败，点此重试");
    }

    @Override
    public void onRetryClick() {
        // The list is cleared without notifying the adapter; the screen refreshes only when the
        // reply arrives.
        medicines.clear();
        loadRanking();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id){
        // One is subtracted to skip a leading row of the list view; for example, a tap at position
        // 1 opens medicines.get(0).
        MyMedicineBean bean = this.medicines.get(position-1);
        this.startActivity(DrugMainPageActivity.createIntent(MedicineGradeActivity.this, bean.drug_id, bean.product_no, bean.drug_name));
    }

    class MedicineGradeAdapter extends BaseAdapter {
        private List<MyMedicineBean> medicines = new ArrayList<MyMedicineBean>();
        private Context context;
        public MedicineGradeAdapter(Context context, List<MyMedicineBean> medicines) {
            this.medicines = medicines;
            this.context = context;
        }

        @Override
        public int getCount() {
            return medicines.size();
        }

        @Override
        public Object getItem(int i) {
            return medicines.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Uses the position as the row id.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if(view == null){
                view = View.inflate(this.context, R.layout.subject_sick_item, null);
            }

            MedicineGradeViewHolder holder = getViewHolder(view);

            if(!medicines.isEmpty()){
                holder.nameText.setText(medicines.get(i).drug_name);
                // Ranks are 1-based: the row at index 0 shows "1", and the row at index 9 shows
                // "10".
                holder.rankText.setText(""+(i+1));
                holder.rankText.setVisibility(View.VISIBLE);
            }

            return view;
        }

        public MedicineGradeViewHolder getViewHolder(View view) {
            MedicineGradeViewHolder temp = (MedicineGradeViewHolder) view.getTag();
            if (temp == null) {
                temp = new MedicineGradeViewHolder(view);
                view.setTag(temp);
            }
            return temp;
        }

        class MedicineGradeViewHolder {
            /** 药品名称 */
            TextView nameText;
            TextView rankText;

            public MedicineGradeViewHolder(View convertView) {
                nameText = (TextView) convertView.findViewById(R.id.sick_name);
                rankText = (TextView) convertView.findViewById(R.id.grade_id);
            }

        }
    }

}
