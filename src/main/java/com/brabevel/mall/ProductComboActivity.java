/*
 * A dialog for choosing how to buy a product: the plain product or one of its combo packages, with
 * a quantity counter and buy, add, reserve or prescription actions. createIntent stores the
 * calling ProductActivity in a static field and packs JSON strings and flags as extras. onCreate
 * parses them, puts a standard-package entry built from the product info in front of the combos,
 * and calls refreshComboList to build one tappable label per entry. selectCombo updates the image,
 * price, quantity limit and the buttons for the chosen entry. onClick routes taps by the button's
 * current label to order, cart or parentActivity calls.
 */
package com.brabevel.mall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabevel.common.login.util.CommonUtils;
import com.brabevel.common.network.image.ImageLoader2;
import com.brabevel.doctor.JKApplication;
import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.base.DialogBaseActivity;
import com.brabevel.doctor.ui.widget.WordWrapView;
import com.brabevel.mall.base.ActivityRouter;
import com.brabevel.mall.base.ApiHelper;
import com.brabevel.mall.bean.cart.LocalShoppingCartItem;
import com.brabevel.mall.bean.product.ProductItemInfo;
import com.brabevel.mall.bean.product.combo.ComboInfo;
import com.brabevel.mall.bean.product.combo.ComboModel;
import com.brabevel.mall.util.MiscUtil;
import com.brabevel.mall.util.PageTracker;

import java.util.List;

public class ProductComboActivity extends DialogBaseActivity implements TextView.OnEditorActionListener {
    private TextView comboName, comboPrice, buyCountLabel, addButton, instantBuyButton, comboNoneText,selectedView;
    private EditText countInput;
    private Button minusButton, plusButton;
    private ImageView comboImage;
    private WordWrapView comboList;
    private Context context;
    private String venderId;
    private boolean viewDataIdentify;
    /**
     * Holds the entry last passed to selectCombo. buyNow, reserveNow, addToCart and
     * addToShoppingList read its item id, limit, stock and sale type.
     */
    private ComboInfo selectedCombo;
    /**
     * The counter keeps quantity between 1 and maxCount. selectCombo recomputes maxCount on every
     * selection from that entry's limit and stock.
     */
    private int quantity, maxCount;
    private List<ComboInfo> comboInfos;
    /**
     * In refreshComboList, 1 hides the instant-buy button and 2 hides the add button. Any other
     * value keeps both.
     */
    private int buttonType;
    private View displayView,optBar,buyCountBar;
    /**
     * When true, the standard entry gets show type 3, and refreshComboList swaps the purchase bar
     * for the customer-service display view.
     */
    private boolean isDisplay = false;

    private static final String KEY_IS_PD = "is pd";
    private static final String KEY_VENDER_ID = "vender id";
    private static final String KEY_COMBO_RESULT = "combo result";
    private static final String KEY_PRODUCT_INFO = "product info";

    private static final String KEY_BUTTON_TYPE = "button type";
    private static final String KEY_IS_DISPLAY = "is display";

    // sale type given to the standard package entry added in front of the combos
    private static final int STANDARD_SALE_TYPE = -92;

    /**
     * Pd mode changes the quantity label and the no-sale text. It also leaves a single action: add
     * to list, or clinic prescribing when the app is in prescription mode.
     */
    private boolean isPdMode;

    /**
     * Set by createIntent and cleared in onDestroy. The click handlers and the cart methods all
     * call into it.
     */
    public static ProductActivity parentActivity;

    /**
     * comboResult and productInfo are JSON strings that onCreate parses into ComboModel and
     * ProductItemInfo. The viewDataIdentify extra uses a literal key that onCreate reads with the
     * same spelling.
     */
    public static Intent createIntent(ProductActivity parentAc, boolean isPd, String venderId, String comboResult, int buttonType,String productInfo,boolean viewDataIdentify, boolean isDisplay) {
        parentActivity = parentAc;
        Intent intent = new Intent(parentAc, ProductComboActivity.class);
        intent.putExtra(KEY_IS_PD, isPd);
        intent.putExtra(KEY_VENDER_ID, venderId);
        intent.putExtra(KEY_COMBO_RESULT, comboResult);
        intent.putExtra(KEY_PRODUCT_INFO, productInfo);
        intent.putExtra(KEY_BUTTON_TYPE, buttonType);
        intent.putExtra("ViewDataIndentify", viewDataIdentify);
        intent.putExtra(KEY_IS_DISPLAY, isDisplay);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        comboImage = (ImageView) findViewById(R.id.combo_image);
        comboName = (TextView) findViewById(R.id.combo_name);
        comboPrice = (TextView) findViewById(R.id.combo_price);
        buyCountLabel = (TextView) findViewById(R.id.buy_count);
        addButton = (TextView) findViewById(R.id.combo_add);
        instantBuyButton = (TextView) findViewById(R.id.series_instant_buy);
        comboNoneText = (TextView) findViewById(R.id.combo_none);
        countInput = (EditText) findViewById(R.id.counter_num);
        minusButton = (Button) findViewById(R.id.counter_mis);
        plusButton = (Button) findViewById(R.id.counter_add);
        comboList = (WordWrapView) findViewById(R.id.combo_list); // 套装
        optBar = findViewById(R.id.opt_bar);
        displayView = findViewById(R.id.display_cs);
        buyCountBar = findViewById(R.id.buy_count_bar);
        // The close control, the counter buttons and the action buttons all route to this
        // activity's onClick. The base class close button is hidden, and combo_close finishes the
        // dialog instead.
        minusButton.setOnClickListener(this);
        plusButton.setOnClickListener(this);
        findViewById(R.id.combo_close).setOnClickListener(this);
        closeButton.setVisibility(View.GONE);
        countInput.setOnEditorActionListener(this);
        // Any exception while reading extras or building the entries is caught and ignored. The
        // dialog then stops at the failing step, possibly without any labels.
        try {
            Intent intent = getIntent();
            isPdMode = intent.getBooleanExtra(KEY_IS_PD, false);
            venderId = intent.getStringExtra(KEY_VENDER_ID);
            viewDataIdentify = intent.getBooleanExtra("ViewDataIndentify", false);
            ComboModel comboModel = ApiHelper.parseJson(intent.getStringExtra(KEY_COMBO_RESULT), ComboModel.class);
            comboInfos = (comboModel == null ? null : comboModel.getData()).getComboInfo();
            ProductItemInfo productItemInfo = ApiHelper.parseJson(intent.getStringExtra(KEY_PRODUCT_INFO), ProductItemInfo.class);
            buttonType = intent.getIntExtra(KEY_BUTTON_TYPE, 0);
            isDisplay = intent.getBooleanExtra(KEY_IS_DISPLAY,false);

            // The standard entry copies status, price, limit, stock and image from the product
            // info, so selectCombo treats it like any combo. The cart and order methods check its
            // sale type to send item type 1; every other entry becomes type 3.
            ComboInfo standard = new ComboInfo();
            standard.setProductName("标准装");
            standard.setStatus(productItemInfo.getStatus());
            standard.setOriginalPrice(productItemInfo.getOriginalprice());
            standard.setLimitCount(productItemInfo.getLimitcount());
            standard.setStockCount(productItemInfo.getStockCount());
            standard.setMainimg5(productItemInfo.getMainimg3());
            standard.setSaleType(STANDARD_SALE_TYPE);
            standard.setShowType(isDisplay?3:1);
            // A non-numeric area item id leaves the entry's item id unset instead of aborting the
            // setup.
            try {
                standard.setItemId(Integer.parseInt(productItemInfo.getAreaitemid()));
            } catch (Exception ignored) {

            }
            // Inserting at index 0 makes the standard package the first label, which
            // refreshComboList selects as the list is built.
            comboInfos.add(0, standard);

            refreshComboList();
        } catch (Exception e) {
        }

    }

    private void refreshComboList() {
        comboList.removeAllViews();
        buyCountLabel.setText(isPdMode ? "预定数量" : "购买数量");
        // Each label's listener captures its own entry and view, so a tap selects exactly that
        // entry. Index 0 is selected during the loop, so a selection exists before any tap.
        for (int i = 0; i < comboInfos.size(); i++) {
            final ComboInfo comboInfo = comboInfos.get(i);
            final TextView itemView = (TextView) View.inflate(this, R.layout.mall_product_combo_popup_item, null);
            itemView.setText(comboInfo.getProductName());
            if (i == 0) {
                selectCombo(comboInfo, itemView);
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectCombo(comboInfo, itemView);
                }
            });
            comboList.addView(itemView);
        }

        // Hides at most one of the two action buttons.
        if (buttonType == 1) {
            instantBuyButton.setVisibility(View.GONE);
        }
        if (buttonType == 2) {
            addButton.setVisibility(View.GONE);
        }

        // Tapping the display view hands over to the parent activity's customer service.
        displayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                parentActivity.openCustomerService();
            }
        });

        // This block runs after selectCombo has set the bars for index 0, so it decides the first
        // render. It matches that call because the standard entry's show type was derived from the
        // same isDisplay flag. Later taps use each entry's own show type.
        if (isDisplay){
            optBar.setVisibility(View.GONE);
            displayView.setVisibility(View.VISIBLE);
            buyCountBar.setVisibility(View.INVISIBLE);
        }else{
            optBar.setVisibility(View.VISIBLE);
            displayView.setVisibility(View.GONE);
            buyCountBar.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Updates every view that depends on the chosen entry and resets the quantity to 1. It also
     * wires or unwires the two action buttons, which onClick later dispatches by their label text.
     */
    private void selectCombo(ComboInfo comboInfo, TextView itemView) {
        ImageLoader2.loadImageWithCallbacks(this,comboInfo.getMainimg5(), comboImage,com.brabevel.sdk.R.mipmap.icon_bg_loading, com.brabevel.sdk.R.mipmap.icon_bg_loading);
        comboPrice.setText(CommonUtils.formatYuanTwoDecimals(comboInfo.getOriginalPrice()));
        comboName.setText(comboInfo.getProductName());
        quantity = 1;
        countInput.setText(quantity + "");
        // A positive limit caps the count at the smaller of limit and stock; otherwise stock alone
        // applies. For example, limit 5 with stock 3 gives 3, and limit 0 with stock 7 gives 7.
        maxCount = comboInfo.getLimitCount() > 0 ? Math.min(comboInfo.getLimitCount(), comboInfo.getStockCount()) : comboInfo.getStockCount();

        // Keeps a single selected label: the previous one is deselected before the new one is
        // marked.
        if (selectedView != null) {
            selectedView.setSelected(false);
        }

        if (itemView != null) {
            itemView.setSelected(true);
            selectedView = itemView;
        }

        selectedCombo = comboInfo;

        // Entries with no stock get the grey background and the not-enabled text color.
        if(comboInfo.getStockCount() < 1) {
            itemView.setBackgroundResource(R.drawable.mall_common_selector_grey);
            itemView.setTextColor(getResources().getColor(R.color.btn_text_notenable));
        } else {
            itemView.setBackgroundResource(R.drawable.mall_common_selector);
        }

        refreshQuantityView();
        // Checked in order. A status other than 8 shows the not-on-sale text, then zero stock
        // shows the sold-out text, and both clear the button listeners so taps do nothing.
        // Otherwise pd mode and normal mode set the button labels and listeners.
        if (comboInfo.getStatus() != 8) {
            comboNoneText.setText(isPdMode ? "暂不接受预定" : "暂不销售");
            comboNoneText.setVisibility(View.VISIBLE);
            addButton.setOnClickListener(null);
            instantBuyButton.setOnClickListener(null);
        } else if (comboInfo.getStockCount() < 1) {
            comboNoneText.setText("抢光了");
            comboNoneText.setVisibility(View.VISIBLE);
            addButton.setOnClickListener(null);
            instantBuyButton.setOnClickListener(null);
        } else if (isPdMode) {
            // In pd mode only one button stays. Prescription mode keeps the instant button,
            // labelled for clinic prescribing; otherwise the add button stays, labelled for adding
            // to the list.
            if (JKApplication.getInstance().isPrescription()) {
                comboNoneText.setVisibility(View.GONE);
                addButton.setOnClickListener(null);
                addButton.setVisibility(View.GONE);

                instantBuyButton.setText("门诊开药");
                instantBuyButton.setOnClickListener(this);
            } else {
                comboNoneText.setVisibility(View.GONE);
                instantBuyButton.setOnClickListener(null);
                instantBuyButton.setVisibility(View.GONE);

                addButton.setText("加入清单");
                addButton.setOnClickListener(this);
            }
        } else {
            comboNoneText.setVisibility(View.GONE);

            instantBuyButton.setText("立即购买");
            instantBuyButton.setOnClickListener(this);

            addButton.setText("加入购物车");
            addButton.setOnClickListener(this);
        }

	// Show type 3 replaces the purchase bar with the display view. The counter bar becomes
	// INVISIBLE rather than GONE, so it keeps its space.
	if (comboInfo.getShowType() == 3){
	    optBar.setVisibility(View.GONE);
	    displayView.setVisibility(View.VISIBLE);
	    buyCountBar.setVisibility(View.INVISIBLE);
	}else{
	    optBar.setVisibility(View.VISIBLE);
	    displayView.setVisibility(View.GONE);
            buyCountBar.setVisibility(View.VISIBLE);    
	}

    }

    /**
     * Both action cases compare the tapped button's text with the labels set in selectCombo, so a
     * label change there needs the same change here. Every action case then finishes the dialog.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.combo_close:
                finish();
                break;
            // The typed value is read back first, so a manual edit counts before stepping. Plus
            // stops at maxCount and minus stops at 1.
            case R.id.counter_add:
                syncQuantityFromInput();
                if (quantity < maxCount) {
                    quantity++;
                    refreshQuantityView();
                }
                break;
            case R.id.counter_mis:
                syncQuantityFromInput();
                if (quantity > 1) {
                    quantity--;
                    refreshQuantityView();
                }
                break;
            case R.id.combo_add:
                String order1Name = ((TextView) v).getText().toString();
                if (order1Name.equals("加入清单")) {
                    addToShoppingList();
                } else if (order1Name.equals("加入购物车")) {
                    PageTracker.trackEvent(ProductComboActivity.this,"event_productseriesaddcart");
                    addToCart();
                }
                finish();
                break;
            case R.id.series_instant_buy:
                String order2Name = ((TextView) v).getText().toString();
                if (order2Name.equals("立即预定")) {
                    reserveNow();
                } else if (order2Name.equals("立即购买")) {
                    PageTracker.trackEvent(ProductComboActivity.this,"event_productseriesinstant");
                    buyNow();
                } else if (order2Name.equals("门诊开药")) {
                    openPrescription();
                }
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.product_combo_popup;
    }
    
    private void openPrescription() {
        parentActivity.requestDoctorInquiry();
    }

    /**
     * Builds one checkout item from the selected entry and the current quantity, then opens the
     * order screen directly with viewDataIdentify.
     */
    private void buyNow() {
        LocalShoppingCartItem checkoutItem = new LocalShoppingCartItem();
        checkoutItem.setItemNum(quantity);
        checkoutItem.setItemId(selectedCombo.getItemId());
        checkoutItem.setLimitCount(selectedCombo.getLimitCount());
        checkoutItem.setVenderId(venderId);
        checkoutItem.setItemType(selectedCombo.getSaleType() == STANDARD_SALE_TYPE ? 1 : 3);
	checkoutItem.setStockCount(selectedCombo.getStockCount());
        ActivityRouter.openOrder(context,checkoutItem, viewDataIdentify);
    }

    /**
     * Always uses item type 2, whatever the entry's sale type, and opens the vender-specific order
     * screen with the vender id taken from the item.
     */
    private void reserveNow() {
        LocalShoppingCartItem checkoutItem = new LocalShoppingCartItem();
        checkoutItem.setItemNum(quantity);
        checkoutItem.setItemId(selectedCombo.getItemId());
        checkoutItem.setLimitCount(selectedCombo.getLimitCount());
        checkoutItem.setVenderId(venderId);
        checkoutItem.setItemType(2);
	checkoutItem.setStockCount(selectedCombo.getStockCount());

        ActivityRouter.openOrderForVender(context,checkoutItem, checkoutItem.getVenderId(), false);
    }

    /**
     * The parent's cart animation flag is cleared before the item is added and the bottom bar is
     * shown. Any exception from these parent calls, including a null parentActivity, is ignored.
     */
    private void addToCart() {
        LocalShoppingCartItem item = new LocalShoppingCartItem();
        item.setItemNum(quantity);
        item.setItemId(selectedCombo.getItemId());
        item.setLimitCount(selectedCombo.getLimitCount());
        item.setVenderId(venderId);
        item.setItemType(selectedCombo.getSaleType() == STANDARD_SALE_TYPE ? 1 : 3);
        try {
            parentActivity.cartAnimFlag = false;
            parentActivity.addToCart(item);
            parentActivity.setBottomBarVisible(true);
        } catch (Exception e) {
        }
    }

    /**
     * Builds the same item as addToCart but sends it to the parent's prescription list, and no
     * exception is caught here.
     */
    private void addToShoppingList() {
        LocalShoppingCartItem item = new LocalShoppingCartItem();
        item.setItemNum(quantity);
        item.setItemId(selectedCombo.getItemId());
        item.setLimitCount(selectedCombo.getLimitCount());
        item.setVenderId(venderId);
        item.setItemType(selectedCombo.getSaleType() == STANDARD_SALE_TYPE ? 1 : 3);
        parentActivity.addPrescriptionToCart(item);
        parentActivity.setBottomBarVisible(true);
    }

    /**
     * An unparseable entry leaves cin at 0. Values from 1 to maxCount are taken, anything above
     * maxCount becomes maxCount, 0 becomes 1, and negatives keep the previous quantity; the field
     * is then rewritten. With maxCount 5, 9 gives 5, abc gives 1, and -2 keeps the old value.
     */
    private void syncQuantityFromInput() {
        int cin = 0;
        try {
            cin = Integer.parseInt(countInput.getText().toString().trim());
        } catch (Exception e) {
        }
        if (1 <= cin && cin <= maxCount) {
            quantity = Integer.parseInt(countInput.getText().toString().trim());
        } else {
            if (cin > maxCount) {
                quantity = maxCount;
            } else if (cin == 0) {
                quantity = 1;
            }
        }
        refreshQuantityView();
    }

    /**
     * Minus turns to the line color at 1, and plus at or above maxCount; both are dark otherwise.
     */
    private void refreshQuantityView() {
        countInput.setText(String.valueOf(quantity));
        minusButton.setTextColor(getResources().getColor(quantity == 1 ? R.color.mall_color_line : R.color.mall_color_dark));
        plusButton.setTextColor(getResources().getColor(quantity < maxCount ? R.color.mall_color_dark : R.color.mall_color_line));
    }

    /**
     * Only the Done action commits the typed quantity and drops focus. Returning false for any
     * other action leaves it to the default handling.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean flag = true;
        MiscUtil.setEditTextFocus(countInput, true);
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            syncQuantityFromInput();
            MiscUtil.setEditTextFocus(countInput, false);
        } else {
            flag = false;
        }
        return flag;
    }

    /**
     * Clears the static reference so this class no longer holds the parent activity after the
     * dialog is destroyed.
     */
    @Override
    protected void onDestroy() {
        parentActivity = null;
        super.onDestroy();
    }
}
