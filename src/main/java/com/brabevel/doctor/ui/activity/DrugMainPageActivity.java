/*
 * Hosts the drug detail page. createIntent either sends the caller to the mall product screen or
 * builds an intent for this activity. onCreate copies that intent's drug id, product id and name
 * into a DrugMainPageFragment's arguments and adds a collect view to the head bar. The fragment
 * reports a buy label through DrugNameListener, which becomes a head-bar action that opens the
 * product for productId. Activity results and view clicks are passed on to the fragment while it
 * is attached.
 */
package com.brabevel.doctor.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.brabevel.doctor.R;
import com.brabevel.doctor.bean.DrugBean;
import com.brabevel.doctor.ui.base.BaseActivity;
import com.brabevel.doctor.ui.fragment.DrugMainPageFragment;
import com.brabevel.doctor.ui.widget.CollectView;
import com.brabevel.doctor.utils.datacollect.DataCollector;
import com.brabevel.mall.ProductActivity;
import com.brabevel.mall.base.ActivityRouter;

public class DrugMainPageActivity extends BaseActivity{

    private DrugMainPageFragment fragment;
    private String drugName;
    private DrugBean drug;
    private int productId = 0;
    private int drugId = 0;

    // With a product id the mall product page is opened instead of the drug page
    public static final Intent createIntent(Context context, int drugId, int productId, String drugName) {
        Intent intent;
        if (productId > 0) {
            intent = new Intent(context, ProductActivity.class);
            intent.putExtra("PRODUCT_ID", productId);
        } else {
            intent = new Intent(context, DrugMainPageActivity.class);
            intent.putExtra("drug_id", drugId);
            intent.putExtra("product_id", productId);
            intent.putExtra("drug_name", drugName);
        }
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gz_drug_main_wrap);
        setTitle("药品详情");
        try {
            // Missing extras default to 0 and null; an exception anywhere in this block is caught
            // and ignored, which leaves the page without its fragment or collect view.
            drugId    = getIntent().getIntExtra("drug_id", 0);
            productId = getIntent().getIntExtra("product_id", 0);
            drugName  = getIntent().getStringExtra("drug_name");
            
            fragment = new DrugMainPageFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("drug_id", drugId);
            bundle.putInt("product_id", productId);
            bundle.putString("drug_name", drugName);
            fragment.setArguments(bundle);
            fragment.setDrugNameListener(new DrugMainPageFragment.DrugNameListener() {
                @Override
                public void onBuyTextChanged(String drugName) {
                    // Each call replaces the head-bar right text and its click handler; the
                    // handler reads the productId field at click time and logs an event after
                    // opening the product.
                    DrugMainPageActivity.this.getHeadBar().setRightText(drugName, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ActivityRouter.openProduct(DrugMainPageActivity.this, productId, "");
                            DataCollector.onEvent(DrugMainPageActivity.this, "immediately_buy");
                        }
                    });
                }
            });
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.ll_drug_main_wrap, fragment, "DrugMainPageFragment");
            // commitAllowingStateLoss lets the transaction run even after the state has been
            // saved, instead of throwing.
            transaction.commitAllowingStateLoss();
            getHeadBar().addRightView(new CollectView(this, drugId, 30, 0));
        }catch (Exception e){

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 23 triggers release(), and only while the fragment
        // exists and isn't detached.
        if(resultCode == RESULT_OK && requestCode == 23 && fragment != null && !fragment.isDetached()){
            fragment.release();
        }
    }

    public void onViewClick(View view){
        // Clicks are dropped when there is no fragment or it is detached.
        if(fragment != null && !fragment.isDetached()){
            fragment.onViewClick(view);
        }
    }
}
