/*
 * Shows a drug's instruction text. onCreate reads the drug id and product number from the intent's
 * DrugBean, wires the views and requests the instructions. onRequestSucceeded rebuilds the
 * scrolling container as a header followed by one labelled row per non-empty field, and
 * addInstructionItem records each row in instructionKeys. That list feeds the catalog ListView,
 * whose item clicks scroll to the stored row view, while the catalog button toggles the catalog
 * and any touch on the text hides it. Failed or non-200 responses put the Progressly widget into
 * its retry state, and onRefresh repeats the same request.
 */
package com.brabevel.doctor.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brabevel.doctor.R;
import com.brabevel.doctor.adapter.InstructionsCatalogAdapter;
import com.brabevel.doctor.bean.DrugBean;
import com.brabevel.doctor.bean.InstructionsBean;
import com.brabevel.doctor.bean.InstructionsKeyBean;
import com.brabevel.doctor.ui.base.BaseActivity;
import com.brabevel.doctor.ui.widget.Progressly;
import com.brabevel.doctor.utils.AppUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DrugInstructionsActivity extends BaseActivity implements Progressly.OnRefreshClickListener{

    private ScrollView scrollView;
    private ListView catalogList;
    private Progressly progressly;
    private LinearLayout container;
    private View topView;
    /**
     * Bound from a DrugBean built out of response fields; its view, topView, is inflated once and
     * re-added to container on every successful load.
     */
    private DrugInfoView header;
    /**
     * drugId is sent in the request and stays 0 if the intent carried no DrugBean; productNo is
     * only copied onto the header's bean, because the response fields used for that bean don't
     * supply it.
     */
    private int drugId;
    private int productNo;
    /**
     * Catalog entries in display order, each holding the row view to scroll to; cleared and
     * refilled on every successful load and then handed to a new catalog adapter.
     */
    private List<InstructionsKeyBean> instructionKeys = new ArrayList<>();
    private View catalogClose;
    private Button catalogButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gz_drug_main_instructions);
        setTitle("说明书");
        
        try {
            // A missing extra leaves both ids at 0, and any exception here is caught and ignored,
            // so the page still opens and requests drug id 0.
            DrugBean drug = (DrugBean) getIntent().getSerializableExtra("drug_bean");
            if (drug != null) {
                drugId = drug.getId();
                productNo = drug.getProduct_no();
            }
        }catch (Exception e){

        }

        // ------scrollview----
        scrollView = (ScrollView) findViewById(R.id.sv_drug_instructions);

        // ------catalog----
        catalogList = (ListView) findViewById(R.id.lv_drug_catalog);

        // ------progressly----
        progressly = (Progressly) findViewById(R.id.progressly);
        progressly.setOnRefreshClickListener(this);

        // ------instruction----
        container = (LinearLayout) findViewById(R.id.ll_instructions_wrap);

        // ------instruction top----
        topView = LayoutInflater.from(this).inflate(R.layout.gz_drug_mian_instructions_top, null);
        // topView is inflated without a parent so that onRequestSucceeded can add it to container
        // later.
        header = new DrugInfoView(topView);

        catalogList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only views whose tag under R.string.key_tag is an InstructionsKeyBean react; the
                // bean's view is the row added by addInstructionItem, and its x/y position becomes
                // the scroll target.
                Object tag = view.getTag(R.string.key_tag);
                if (tag != null && tag instanceof InstructionsKeyBean) {
                    InstructionsKeyBean bean = (InstructionsKeyBean) tag;
                    View v = bean.view;
                    scrollView.smoothScrollTo((int) v.getX(), (int) v.getY());
                }
            }
        });

        catalogClose = findViewById(R.id.btn_catalog_close);
        catalogButton = (Button) findViewById(R.id.btn_catalog);
        catalogButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Jumping to the first entry before the catalog opens makes it always start at the
                // top; the child-count check skips this while the list shows no rows.
                if (catalogList.getChildCount() > 0) {
                    catalogList.setSelection(0);
                }
                toggleCatalog();
            }
        });

        // Touching the instructions hides the catalog
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the initial press hides the catalog and restores the button label that
                // toggleCatalog clears while the list is open.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    catalogList.setVisibility(View.GONE);
                    catalogClose.setVisibility(View.INVISIBLE);
                    catalogButton.setText("目录");
                }
                // Returning false leaves the event unconsumed, so the ScrollView still scrolls as
                // usual.
                return false;
            }
        });

        loadInstructions();
    }

    private void toggleCatalog(){
        // The list's visibility is the only open/closed state: GONE counts as closed, anything
        // else as open; the close view goes INVISIBLE rather than GONE, so it keeps its layout
        // space.
        if (catalogList.getVisibility() == View.GONE) {
            catalogList.setVisibility(View.VISIBLE);
            catalogClose.setVisibility(View.VISIBLE);
            catalogButton.setText("");
        } else {
            catalogList.setVisibility(View.GONE);
            catalogClose.setVisibility(View.INVISIBLE);
            catalogButton.setText("目录");
        }
    }
    
    @Override
    protected void onRequestError(String msg, String requestTag) {
        super.onRequestError(msg, requestTag);
        // Only the retry state is shown; rows from an earlier successful load stay in container.
        progressly.showError(true, getResources().getString(R.string.gz_load_again));
    }

    @Override
    protected void onRequestSucceeded(String response, String requestTag) {
        super.onRequestSucceeded(response, requestTag);
        InstructionsBean bean = InstructionsBean.fromJson(response);
        // A null parse result and a non-200 code both go to the else branch, which shows a toast
        // and the retry state.
        if (bean != null && bean.getCode() == 200) {
            // Progress is dismissed before the data check, so a 200 response without data ends
            // with only a toast.
            progressly.setProgress(false);
            InstructionsBean.DataEntity data = bean.getData();
            if (data == null) {
                showToast("加载失败，请稍候再试");
            } else {
                DrugBean bean2 = new DrugBean();
                bean2.setName(data.getName());
                bean2.setBrand_name(data.getBrand_name());
                bean2.setGeneric_name(data.getGeneric_name());
                bean2.setIndications(data.getIndications());
                bean2.setId(data.getId());
                bean2.setIs_imported(data.getIs_imported());
                bean2.setIs_basic(data.getIs_basic());
                bean2.setIs_medicare(data.getIs_medicare());
                bean2.setIs_prescription(data.getIs_prescription());
                bean2.setDrug_company_name(data.getDrug_company_name());
                bean2.setIs_western(data.getIs_western());
                // The product number comes from the intent's DrugBean, not from the response.
                bean2.setProduct_no(productNo);
                header.bindDrug(bean2);

                // Clearing the keys here and removing all views below keeps a reload from
                // duplicating rows and catalog entries.
                instructionKeys.clear();

                // ------add instructions from response----
                container.removeAllViews();
                // topView must have no parent when added; removeAllViews above detaches it from
                // the previous load, otherwise addView would throw IllegalStateException.
                container.addView(topView);

                String generic_name = data.getGeneric_name();
                String pinyin = data.getPinyin();
                String english_name = data.getEnglish_name();
                String name = data.getName();
                String brand_name = data.getBrand_name();
                String ingredient = data.getIngredient();
                String shape = data.getShape();
                String indications = data.getIndications();
                String specifications = data.getSpecifications();
                String usage_dosage = data.getUsage_dosage();
                String adverse_reactions = data.getAdverse_reactions();
                String taboo = data.getTaboo();
                String matters_attention = data.getMatters_attention();
                String drug_interaction = data.getDrug_interaction();
                String pharmacology_toxicology = data.getPharmacology_toxicology();
                String pharmacokinetics = data.getPharmacokinetics();
                String pregnant_use = data.getPregnant_use();
                String pediatric_use = data.getPediatric_use();
                String elderly_use = data.getElderly_use();
                String drug_overdose = data.getDrug_overdose();
                String store = data.getStore();
                String package_ = data.getPackageX();
                String validity = data.getValidity();
                String implementation_standards = data.getImplementation_standards();
                String approval_number = data.getApproval_number();
                String drug_company_name = data.getDrug_company_name();
                String reminder = data.getReminder();
                int is_western = data.getIs_western();

                // The order of these calls sets both the on-screen order and the catalog order;
                // addInstructionItem skips null or empty values, so a missing field gets neither a
                // row nor a catalog entry.
                addInstructionItem("通用名称:", generic_name);
                addInstructionItem("汉语拼音:", pinyin);
                addInstructionItem("英文名称:", english_name);
                addInstructionItem("商品名称:", name);
                addInstructionItem("品牌名:", brand_name);
                addInstructionItem("成份:", ingredient);
                addInstructionItem("性状:", shape);
                addInstructionItem("功能主治:", indications);
                String type = is_western == 1 ? " 西药 " : "";
                // For example, specifications "0.25g" with is_western 1 gives "0.25g, 西药 " and
                // with is_western 0 gives "0.25g,"; empty specifications with is_western 0 give
                // "", so no row is added.
                addInstructionItem("规格——\n中西药品:", !TextUtils.isEmpty(specifications) ? specifications + "," + type : type);
                addInstructionItem("用法用量:", usage_dosage);
                addInstructionItem("不良反应:", adverse_reactions);
                addInstructionItem("禁忌:", taboo);
                addInstructionItem("注意事项:", matters_attention);
                addInstructionItem("药物相互作用:", drug_interaction);
                addInstructionItem("药理毒理:", pharmacology_toxicology);
                addInstructionItem("药代动力学:", pharmacokinetics);
                addInstructionItem("妊娠期妇女及哺乳期妇女用药:", pregnant_use);
                addInstructionItem("儿童用药:", pediatric_use);
                addInstructionItem("老年患者用药:", elderly_use);
                addInstructionItem("药物过量:", drug_overdose);
                addInstructionItem("贮藏:", store);
                addInstructionItem("包装:", package_);
                addInstructionItem("有效期:", validity);
                addInstructionItem("执行标准:", implementation_standards);
                addInstructionItem("批准文号:", approval_number);
                addInstructionItem("企业名称:", drug_company_name);
                addInstructionItem("温馨提示:", reminder);

                // ------catalog----
                InstructionsCatalogAdapter catalogAdapter = new InstructionsCatalogAdapter(this, instructionKeys);
                // A fresh adapter over instructionKeys is set after all rows have been added, so
                // the catalog matches the rows now on screen.
                catalogList.setAdapter(catalogAdapter);
            }
        } else {
            showToast("加载失败，请稍候再试");
            progressly.showError(true, getResources().getString(R.string.gz_load_again));
        }
    }

    // Adds a label/content row and registers it in the catalog; empty content is skipped
    private void addInstructionItem(String name, String content) {
        if (!TextUtils.isEmpty(content)) {
            View view = LayoutInflater.from(this).inflate(R.layout.gz_drug_main_instructions_item, null);
            TextView nameTv = (TextView) view.findViewById(R.id.tv_drug_ins_name);
            TextView contentTv = (TextView) view.findViewById(R.id.tv_drug_ins_content);
            nameTv.setText(name);
            contentTv.setText(content);
            container.addView(view);
            // Removing the colons gives the catalog label, e.g. "禁忌:" becomes "禁忌"; the embedded
            // newline in the specification label is kept.
            String key = name.replaceAll(":", "");
            instructionKeys.add(new InstructionsKeyBean(key, view));
        }
    }

    @Override
    public void onRefresh() {
        // Switches the widget back to loading before repeating the request, whose result arrives
        // in onRequestSucceeded or onRequestError.
        progressly.showLoading();
        loadInstructions();
    }


    private void loadInstructions(){
        HashMap<String, String> params = new HashMap<>();
        // The drug id goes out as a string, so a missing DrugBean sends "0".
        params.put("token", AppUtil.buildSign());
        params.put("drug_id", String.valueOf(drugId));
        sendRequest(0, "http://api.example/AppApi/api1_5/Drug/getDrugInstructions", params);
    }
}
