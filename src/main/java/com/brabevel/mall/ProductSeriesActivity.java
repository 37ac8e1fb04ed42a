/*
 * Shows a product's variants in a dialog, lets the user pick one and a quantity, then adds it to
 * the cart or list, buys or reserves it at once, or asks for a restock reminder. createIntent puts
 * a parcelable product bean and a JSON series string in the intent, and stores the launching
 * screen in a static field; onCreate reads both and calls refreshUi. refreshUi builds one grid of
 * variant chips when the main attribute has no comma, or one grid per attribute otherwise. Chip
 * clicks go to selectSource or selectAttr, which call refreshSku once a single DataSource is
 * fixed; refreshSku sets price, quantity bounds and the action buttons that onClick handles.
 */
package com.brabevel.mall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.internal.StringMap;
import com.brabevel.common.login.LoginActivity;
import com.brabevel.common.login.util.CommonUtils;
import com.brabevel.common.network.image.ImageLoader2;
import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.base.DialogBaseActivity;
import com.brabevel.doctor.utils.AppUtil;
import com.brabevel.doctor.utils.DensityUtils;
import com.brabevel.doctor.utils.ScreenUtils;
import com.brabevel.doctor.utils.StringUtils;
import com.brabevel.mall.base.ActivityRouter;
import com.brabevel.mall.base.ApiHelper;
import com.brabevel.mall.base.JsonWrapper;
import com.brabevel.mall.bean.cart.LocalShoppingCartItem;
import com.brabevel.mall.bean.product.ProductBaseBean;
import com.brabevel.mall.bean.series.DataSource;
import com.brabevel.mall.bean.series.SeriesData;
import com.brabevel.mall.bean.series.SeriesModel;
import com.brabevel.mall.util.MiscUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 产品系列详细信息界面
 */
public class ProductSeriesActivity extends DialogBaseActivity implements TextView.OnEditorActionListener {

    /**
     * Extra key for the product bean; createIntent and onCreate must use the same key.
     */
    private static final String PRODUCT_BEAN_KEY = "producte bean";

    /**
     * Extra key for the raw series JSON string that onCreate parses into a SeriesModel.
     */
    private static final String SERIES_RESULT_KEY = "series result";

    /**
     * Launching product screen, set in createIntent and cleared in onDestroy; addToShoppingCart
     * and addToList call into it, so both need it to be non-null.
     */
    public static ProductActivity productActivity;

    private LayoutInflater inflater;

    private RelativeLayout containerLayout;

    private ImageView productImage;

    private TextView nameView;

    private TextView priceView;

    private TextView addButton;

    private TextView instantBuyView;

    private TextView choiceAttrView;

    private TextView countTitleView;

    private EditText countInput;

    private Button minusButton;

    private Button plusButton;

    /**
     * Copied from the bean's isPd flag; it switches the count title, the button labels and whether
     * onClick reserves or buys.
     */
    private boolean isPreorder = false;

    /**
     * Attribute names split from mainAttr, set only in the multi-attribute branch; selectedAttrs
     * and selectedViews are parallel arrays of the same length, with null meaning that attribute
     * is still unchosen.
     */
    private String[] attrNames;

    private String[] selectedAttrs;

    private TextView[] selectedViews;

    /**
     * Chip views per attribute row, added in attribute order; refreshUi stops adding rows at the
     * first empty attribute, so later names in attrNames can have no group.
     */
    private List<List<TextView>> attrViewGroups;

    private LinearLayout seriesListContainer;

    private LinearLayout choiceLayout;

    private LinearLayout seriesPopupList;

    private ProductBaseBean productBean;

    private SeriesData seriesData;

    private TextView selectedSourceView;

    /**
     * Variant that refreshSku and the four purchase methods read; it stays null until a
     * single-attribute chip is clicked or every attribute has a value.
     */
    private DataSource selectedSource;

    /**
     * Full variant list used by selectAttr and getStockFor; only the multi-attribute branch of
     * refreshUi assigns it, and single mode keeps the empty list.
     */
    private List<DataSource> dataSources = new ArrayList<DataSource>();

    private Context context;

    private String venderId;

    /**
     * Comma-separated attribute names from the series data; whether it contains a comma picks the
     * layout mode in refreshUi.
     */
    private String mainAttr;

    /**
     * Upper bound for quantity, set by refreshSku from the limit and the variant's stock; plus and
     * syncQuantity clamp to it.
     */
    private int maxCount;

    private int quantity;

    /**
     * Per-order limit from the bean; a value of 0 or less means only stock bounds the quantity.
     */
    private int limitCount;

    /**
     * One-shot flag so onWindowFocusChanged resizes the container at most once per creation.
     */
    private boolean layoutPending = true;

    /**
     * 产品系列详细信息界面Intent
     */
    public static Intent createIntent(ProductActivity activity, ProductBaseBean productBaseBean,
            String seriesResult) {
        // Stores the caller statically before the intent is built, because the purchase methods
        // later call it directly rather than returning a result.
        productActivity = activity;
        Intent intent = new Intent(activity, ProductSeriesActivity.class);
        intent.putExtra(PRODUCT_BEAN_KEY, productBaseBean);
        intent.putExtra(SERIES_RESULT_KEY, seriesResult);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Set again on each creation so the height check in onWindowFocusChanged can run once
        // more.
        layoutPending = true;
        inflater = LayoutInflater.from(this);

        productImage = (ImageView) findViewById(R.id.series_image);
        nameView = (TextView) findViewById(R.id.series_name);
        priceView = (TextView) findViewById(R.id.series_price);
        addButton = (TextView) findViewById(R.id.series_add);
        instantBuyView = (TextView) findViewById(R.id.series_instant_buy);
        choiceAttrView = (TextView) findViewById(R.id.series_choice_attr);
        countInput = (EditText) findViewById(R.id.counter_num);
        countTitleView = (TextView) findViewById(R.id.product_series_count_title);
        minusButton = (Button) findViewById(R.id.counter_mis);
        plusButton = (Button) findViewById(R.id.counter_add);
        seriesListContainer = (LinearLayout) findViewById(R.id.product_series_list);
        choiceLayout = (LinearLayout) findViewById(R.id.series_choice);
        seriesPopupList = (LinearLayout) findViewById(R.id.series_list);
        containerLayout = (RelativeLayout) findViewById(R.id.product_container);
        findViewById(R.id.series_close).setOnClickListener(this);
        // The inherited close button is hidden; the series_close view, handled in onClick, closes
        // the dialog instead.
        closeButton.setVisibility(View.GONE);

        // Any failure while reading extras or building the UI is caught here. For example, a null
        // SeriesModel leaves seriesData null, getMainAttr then throws, and the dialog stays
        // unfilled.
        try {
            Intent intent = getIntent();
            productBean = intent.getParcelableExtra(PRODUCT_BEAN_KEY);
            if (productBean != null) {
                isPreorder = productBean.isPd;
                limitCount = productBean.limitCount;
                venderId = productBean.venderId;
            }

            String trainString = intent.getStringExtra(SERIES_RESULT_KEY);
            SeriesModel seriesModel = ApiHelper.parseJson(trainString, SeriesModel.class);
            if (seriesModel != null) {
                seriesData = seriesModel.getData();
            }
            mainAttr = seriesData.getMainAttr();
            // Gives initial focus to the image rather than the count field.
            productImage.requestFocus();
            refreshUi();
        } catch (Exception e) {
        }
    }

    /**
     * 刷新Ui
     */
    private void refreshUi() {
        // The whole UI is filled only when the bean arrived; without it the views keep their
        // layout defaults.
        if (productBean != null) {
            ImageLoader2
                    .loadImageWithCallbacks(this, productBean.mainImage, productImage,
                            com.brabevel.sdk.R.mipmap.icon_bg_loading, com.brabevel.sdk.R.mipmap.icon_bg_loading);
            priceView.setText(productBean.price);
            nameView.setText(productBean.name);
            // Single-attribute mode: one flat grid of variant chips under the attribute's title.
            if (!mainAttr.contains(",")) {
                TextView seriesTitle = (TextView) findViewById(R.id.series_title);
                seriesTitle.setText(seriesData.getMainAttr());
                List<DataSource> dataSources = seriesData.getDataSource();
                Gson gson = new Gson();
                // mainAttrVal is a JSON object that maps each attribute name to a comma-separated
                // string of its values; here only the entry for mainAttr is read.
                StringMap hashMap = gson.fromJson(seriesData.getMainAttrVal(), StringMap.class);
                String attr = hashMap.get(mainAttr).toString();
                // One entry per listed value, in the listed order, so chips follow the value order
                // rather than the order of the variant list.
                List<DataSource> sourceList = matchDataSources(attr, dataSources);
                final int imageCount = sourceList.size();
                if (imageCount == 0) {
                    return;
                }
                // Chips per row: 4 by default, 2 if any label is longer than 4 characters, 1 once
                // one is longer than 8, which also ends the scan. For labels "S", "Medium" and
                // "XL", the lengths 1, 6 and 2 give 2 per row.
                int perline;
                perline = 4;
                for (final DataSource source : sourceList) {
                    int attributeLength = source.getAttribute().trim().length();
                    if (attributeLength > 8) {
                        perline = 1;
                        break;
                    } else if (attributeLength > 4) {
                        perline = 2;
                    }
                }
                List<List<DataSource>> lineList = new ArrayList<List<DataSource>>();
                // Ceiling division; for example, 5 chips at 2 per row give (5-1)/2+1 = 3 rows
                // holding 2, 2 and 1.
                final int lineNumbers = (imageCount - 1) / perline + 1;
                for (int i = 0; i < lineNumbers; i++) {
                    List<DataSource> thisLineSource = new ArrayList<DataSource>();
                    for (int j = 0; j < perline; j++) {
                        if (i * perline + j < sourceList.size()) {
                            thisLineSource.add(sourceList.get(i * perline + j));
                        }
                    }
                    lineList.add(thisLineSource);
                }
                // Old rows are removed first, so a rebuild does not stack duplicate chips.
                seriesPopupList.removeAllViews();
                for (final List<DataSource> list : lineList) {
                    LinearLayout lineLayout = (LinearLayout) inflater
                            .inflate(R.layout.mall_product_series_popup_item_parent, seriesListContainer, false);
                    for (final DataSource dataSource : list) {
                        final TextView itemView = (TextView) inflater
                                .inflate(R.layout.mall_product_series_popup_item, lineLayout, false);
                        itemView.setText(dataSource.getAttribute().trim());
                        // Out-of-stock variants are only greyed and stay clickable; choosing one
                        // makes refreshSku offer the restock reminder.
                        if (dataSource.getStock() < 1) {
                            itemView.setBackgroundResource(R.drawable.mall_common_selector_grey);
                        }
                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                selectSource(dataSource, itemView);
                            }
                        });
                        lineLayout.addView(itemView);
                    }
                    // Pads a short last row with invisible placeholders, so every row holds the
                    // same number of slots.
                    if (list.size() < perline) {
                        for (int i = 0; i < perline - list.size(); i++) {
                            TextView emptyView = (TextView) inflater
                                    .inflate(R.layout.mall_product_series_popup_item, lineLayout, false);
                            emptyView.setText("");
                            emptyView.setVisibility(View.INVISIBLE);
                            lineLayout.addView(emptyView);
                        }
                    }
                    seriesPopupList.addView(lineLayout);
                }
            } else {
                // Multi-attribute mode: one titled grid per attribute name, and the user must
                // choose a value in each.
                dataSources = seriesData.getDataSource();
                attrNames = mainAttr.split(",");
                // Both arrays are sized to the full name count, even when the loop below stops
                // early.
                selectedAttrs = new String[attrNames.length];
                selectedViews = new TextView[attrNames.length];
                seriesListContainer.removeAllViews();
                Gson gson = new Gson();
                StringMap hashMap = gson.fromJson(seriesData.getMainAttrVal(), StringMap.class);
                attrViewGroups = new ArrayList<List<TextView>>();
                for (int i = 0; i < attrNames.length; i++) {
                    List<TextView> attrViewGroup = new ArrayList<TextView>();
                    final String attrName = attrNames[i];
                    // An empty name, a missing value string or no values stops the loop, so that
                    // attribute and every later one get no grid.
                    if (StringUtils.isEmpty(attrName)) {
                        break;
                    }

                    final String attrValueString = (String) hashMap.get(attrName);
                    if (StringUtils.isEmpty(attrValueString)) {
                        break;
                    }

                    // A value string made only of commas splits to zero items, which the check
                    // below catches.
                    final String[] attrValues = attrValueString.split(",");
                    int length = attrValues.length;
                    if (length == 0) {
                        break;
                    }
                    LinearLayout attrLayout = (LinearLayout) inflater
                            .inflate(R.layout.mall_product_series_popup_series, seriesListContainer, false);
                    TextView seriesTitle = (TextView) attrLayout.findViewById(R.id.series_title);
                    seriesTitle.setText(attrName);
                    // Same row-width rule as single mode, applied to this attribute's values.
                    int perline = 4;
                    for (String attr : attrValues) {
                        int attributeLength = attr.trim().length();
                        if (attributeLength > 8) {
                            perline = 1;
                            break;
                        } else if (attributeLength > 4) {
                            perline = 2;
                        }
                    }

                    List<List<String>> lineList = new ArrayList<List<String>>();
                    final int lineNumbers = (length - 1) / perline + 1;
                    for (int m = 0; m < lineNumbers; m++) {
                        List<String> thisLineSource = new ArrayList<String>();
                        for (int j = 0; j < perline; j++) {
                            if (m * perline + j < attrValues.length) {
                                thisLineSource.add(attrValues[m * perline + j]);
                            }
                        }
                        lineList.add(thisLineSource);
                    }
                    LinearLayout itemsLayout = (LinearLayout) attrLayout.findViewById(R.id.series_list);
                    itemsLayout.removeAllViews();
                    for (List<String> values : lineList) {
                        LinearLayout lineLayout = (LinearLayout) inflater
                                .inflate(R.layout.mall_product_series_popup_item_parent, itemsLayout, false);
                        for (final String value : values) {
                            final TextView itemView = (TextView) inflater
                                    .inflate(R.layout.mall_product_series_popup_item, lineLayout, false);
                            itemView.setText(value.trim());
                            // The tag keeps the untrimmed value, which updateAttrBackgrounds joins
                            // into combination keys; only the visible text is trimmed.
                            itemView.setTag(value);
                            // The attribute's position is captured for the click handler, so
                            // updateAttrBackgrounds can skip the clicked row.
                            final int index = i;
                            itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    selectAttr(attrName, value, itemView, index);
                                }
                            });
                            lineLayout.addView(itemView);
                            attrViewGroup.add(itemView);
                        }
                        if (values.size() < perline) {
                            for (int x = 0; x < perline - values.size(); x++) {
                                TextView emptyView = (TextView) inflater
                                        .inflate(R.layout.mall_product_series_popup_item, lineLayout, false);
                                emptyView.setText("");
                                emptyView.setVisibility(View.INVISIBLE);
                                lineLayout.addView(emptyView);
                            }
                        }
                        itemsLayout.addView(lineLayout);
                    }
                    seriesListContainer.addView(attrLayout);
                    attrViewGroups.add(attrViewGroup);
                }
            }
            // Initial state: count 1, a grey button asking for mainAttr (the full comma list in
            // multi mode), instant buy hidden; no click listener is attached to the add button
            // until refreshSku runs.
            countTitleView.setText((isPreorder ? "预定" : "购买") + "数量");
            countInput.setText("1");
            addButton.setBackgroundColor(getResources().getColor(R.color.mall_color_grey));
            addButton.setText("请选择" + mainAttr);
            instantBuyView.setVisibility(View.GONE);
        }
    }

    /**
     * 按主属性的各个值找出对应的系列数据，找不到的用只含属性值的数据补上
     */
    private List<DataSource> matchDataSources(String mainAttrValue, List<DataSource> dataSources) {
        // For each comma-separated value, takes the first variant whose attribute equals it
        // exactly (no trimming); otherwise it adds a new DataSource holding only that attribute.
        // For example, "Red,Blue" with only a Red variant gives [Red variant, new Blue entry]. An
        // empty value string yields an empty list, and refreshUi then returns early.
        List<DataSource> sourceList = new ArrayList<DataSource>();
        if (StringUtils.isNotEmpty(mainAttrValue)) {
            String[] values = mainAttrValue.split(",");
            if (values != null && values.length > 0) {
                for (int i = 0; i < values.length; i++) {
                    boolean found = false;
                    for (DataSource source : dataSources) {
                        if (values[i].equals(source.getAttribute())) {
                            found = true;
                            sourceList.add(source);
                            break;
                        }
                    }
                    if (!found) {
                        DataSource source = new DataSource();
                        source.setAttribute(values[i]);
                        sourceList.add(source);
                    }
                }
            }
        }
        return sourceList;
    }

    /**
     * 选中单一属性下的某个系列
     */
    private void selectSource(final DataSource source, TextView view) {
        // Moves the single highlight to the clicked chip and then rebuilds the SKU state; clicking
        // the same chip again resets the quantity to 1.
        if (selectedSourceView != null) {
            selectedSourceView.setSelected(false);
        }
        if (view != null) {
            view.setSelected(true);
            selectedSourceView = view;
        }
        selectedSource = source;
        refreshSku();
    }

    /**
     * 选择某个属性值后更新已选属性和按钮状态；所有属性都选定后查找对应的系列数据，找不到则提示系统异常
     */
    private void selectAttr(String attrName, String attrValue, TextView view, int index) {
        // One pass over every attribute stores the clicked value in its slot and builds two comma
        // lists in attribute order: names still unchosen and values chosen. Clicking a value that
        // is already chosen returns before anything changes.
        StringBuffer unSelectedName = new StringBuffer();
        StringBuffer selectedAttrName = new StringBuffer();
        for (int i = 0; i < attrNames.length; i++) {
            // Matching is by name, so a name listed twice in mainAttr updates both slots.
            if (attrNames[i].equals(attrName)) {
                if (selectedAttrs[i] != null && selectedAttrs[i].equals(attrValue)) {
                    return;
                }
                selectedAttrs[i] = attrValue;
                if (selectedViews[i] != null) {
                    selectedViews[i].setSelected(false);
                }
                selectedViews[i] = view;
                selectedViews[i].setSelected(true);

            }
            if (selectedAttrs[i] == null) {
                if (unSelectedName.length() > 0) {
                    unSelectedName.append(",");
                }
                unSelectedName.append(attrNames[i]);
            } else {
                if (selectedAttrName.length() > 0) {
                    selectedAttrName.append(",");
                }
                selectedAttrName.append(selectedAttrs[i]);
            }
        }

        if (selectedAttrName.length() > 0) {
            choiceAttrView.setText(selectedAttrName);
            choiceLayout.setVisibility(View.VISIBLE);
        }

        // Greys the other attributes' chips whose combination with the current choices has no
        // stock.
        updateAttrBackgrounds(index, attrName);
        // Once all attributes have values, the variant is found by set comparison; chosen "Red,L"
        // matches a variant attribute "L,Red".
        if (unSelectedName.length() <= 0) {
            String attr = selectedAttrName.toString();
            selectedSource = null;
            for (DataSource source : dataSources) {
                if (attrsMatch(source.getAttribute(), attr)) {
                    selectedSource = source;
                    break;
                }
            }
            // No variant has this combination, so both actions are disabled and the button shows
            // an error label.
            if (selectedSource == null) {
                addButton.setText("系统异常");
                addButton.setBackgroundColor(getResources().getColor(R.color.mall_color_grey));
                addButton.setOnClickListener(null);
                instantBuyView.setOnClickListener(null);
                instantBuyView.setVisibility(View.GONE);
                return;
            }
            refreshSku();
        } else {
            // Lists the missing attribute names in the button text and removes both actions until
            // the choice is complete.
            String name = unSelectedName.toString();
            addButton.setText("请选择" + name);
            addButton.setBackgroundColor(getResources().getColor(R.color.mall_color_grey));
            addButton.setOnClickListener(null);
            instantBuyView.setOnClickListener(null);
            instantBuyView.setVisibility(View.GONE);
        }
    }

    /**
     * 更新属性背景
     */
    private void updateAttrBackgrounds(int index, String attrName) {
        // For each attribute row other than the clicked one, when every other attribute has a
        // value, each chip is colored by the stock of that combination plus its own value. With
        // Color and Size, choosing Red (index 0) checks each size chip, such as S, with the key
        // "Red,S".
        if (attrViewGroups != null) {
            for (int i = 0; i < attrViewGroups.size(); i++) {
                if (i != index) {
                    String attr = joinAttrsExcept(i);
                    // Null means some other attribute is still unchosen, and an empty string comes
                    // from a single attribute; either way the row keeps its colors.
                    if (attr == null || attr.trim().length() == 0) {
                        continue;
                    }
                    List<TextView> groupViews = attrViewGroups.get(i);
                    if (groupViews != null) {
                        for (TextView view : groupViews) {
                            Object tag = view.getTag();
                            if (tag != null) {
                                // The key's order does not matter, because getStockFor compares
                                // through the order-insensitive attrsMatch.
                                int stock = getStockFor(attr + "," + tag.toString());
                                if (stock < 1) {
                                    view.setBackgroundResource(R.drawable.mall_common_selector_grey);
                                } else {
                                    view.setBackgroundResource(R.drawable.mall_common_selector);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 获取属性组合对应的库存
     */
    private int getStockFor(String attr) {
        // Returns the stock of the first variant whose attribute set matches, or 0 when no variant
        // has that combination, so missing combinations are greyed like sold-out ones.
        for (DataSource source : dataSources) {
            if (attrsMatch(source.getAttribute(), attr)) {
                return source.getStock();
            }
        }
        return 0;
    }

    /**
     * 其他属性组成的字符串
     */
    private String joinAttrsExcept(int index) {
        // Joins the chosen values of every attribute except index, in attribute order, and returns
        // null as soon as one of them is unchosen. Chosen [Red, null, Slim] with index 1 gives
        // "Red,Slim".
        StringBuffer buffer = new StringBuffer();
        for (int y = 0; y < attrNames.length; y++) {
            if (y != index) {
                if (selectedAttrs[y] == null) {
                    return null;
                }
                if (buffer.length() > 0) {
                    buffer.append(",");
                }
                buffer.append(selectedAttrs[y]);
            }
        }
        return buffer.toString();
    }

    /**
     * 刷新系列属性信息
     */
    private void refreshSku() {
        // Needs a non-null selectedSource and bean. The price comes from the variant's original
        // price; maxCount is min(limit, stock) when the limit is positive, so limit 3 and stock 10
        // give 3, while limit 0 and stock 10 give 10.
        priceView.setText(CommonUtils.formatYuanTwoDecimals(selectedSource.getOriginalprice()));
        choiceAttrView.setText(selectedSource.getAttribute());
        choiceLayout.setVisibility(View.VISIBLE);
        if (limitCount > 0) {
            maxCount = Math.min(limitCount, selectedSource.getStock());
        } else {
            maxCount = selectedSource.getStock();
        }
        // Each new variant starts at quantity 1, with minus dimmed and plus dimmed when 1 already
        // reaches maxCount.
        quantity = 1;
        countInput.setText(String.valueOf(quantity));
        minusButton.setTextColor(getResources().getColor(quantity == 1 ? R.color.mall_color_line : R.color.mall_color_dark));
        plusButton.setTextColor(getResources().getColor(quantity < maxCount ? R.color.mall_color_dark : R.color.mall_color_line));
        minusButton.setOnClickListener(this);
        plusButton.setOnClickListener(this);
        countInput.setOnEditorActionListener(this);
        // The labels set below are exactly what onClick compares to choose an action, so they must
        // stay identical to the strings there.
        if (selectedSource.getStock() < 1) {
            // 库存小于1
            addButton.setText("到货通知");
            addButton.setBackgroundColor(getResources().getColor(R.color.text_buy_instant));
            addButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    requestStockReminder();
                }
            });
            instantBuyView.setOnClickListener(null);
            instantBuyView.setVisibility(View.GONE);
        } else {
            // 预定商品
            if (isPreorder) {
                // When addorbuy is set, the main button acts at once instead of adding to the list
                // or cart.
                addButton.setText(productBean.addorbuy ? "立即预定" : "加入清单");
                addButton.setBackgroundColor(getResources().getColor(R.color.mall_color_red));
                addButton.setOnClickListener(this);
                instantBuyView.setText("立即预定");
                instantBuyView.setOnClickListener(this);
            } else {
                addButton.setBackgroundColor(getResources().getColor(R.color.mall_color_red));
                addButton.setText(productBean.addorbuy ? "立即购买" : "加入购物车");
                addButton.setOnClickListener(this);
                instantBuyView.setText("立即购买");
                instantBuyView.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Action buttons first read the typed count through syncQuantity, then pick an action by
        // their current label, and close the dialog afterwards even if no label matched.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.series_close:
                finish();
                break;
            case R.id.counter_add:
                // Plus stops at maxCount and minus stops at 1; otherwise the views are not
                // redrawn.
                syncQuantity();
                if (quantity < maxCount) {
                    quantity++;
                    refreshQuantityViews();
                }
                break;
            case R.id.counter_mis:
                syncQuantity();
                if (quantity > 1) {
                    quantity--;
                    refreshQuantityViews();
                }
                break;
            case R.id.series_add:
                syncQuantity();
                String name = ((TextView) v).getText().toString();
                if (name.equals("加入清单")) {
                    addToList();
                } else if (name.equals("加入购物车")) {
                    addToShoppingCart();
                } else if (name.equals("立即预定")) {
                    reserveNow();
                } else if (name.equals("立即购买")) {
                    checkoutNow();
                }
                finish();
                break;
            case R.id.series_instant_buy:
                syncQuantity();
                String buttonText = ((TextView) v).getText().toString();
                if (buttonText.equals("立即预定")) {
                    reserveNow();
                } else if (buttonText.equals("立即购买")) {
                    checkoutNow();
                }
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 立即购买
     */
    private void checkoutNow() {
        // Builds an item for the chosen variant and routes straight to checkout; the variant's pno
        // must parse as a decimal int or parseInt throws.
        LocalShoppingCartItem item = new LocalShoppingCartItem();
        item.setItemNum(quantity);
        item.setItemId(Integer.parseInt(selectedSource.getPno()));
        item.setLimitCount(limitCount);
        item.setVenderId(venderId);
        item.setItemType(1);
        item.setStockCount(selectedSource.getStock());
        // Passes the bean's hasGlobalProduct flag through to the checkout route.
        ActivityRouter.buyNow(context, item, productBean.hasGlobalProduct);
    }

    /**
     * 立即预定
     */
    private void reserveNow() {
        // Same item as checkoutNow, including stock count, but routed to reservation with the
        // item's vendor id.
        LocalShoppingCartItem item = new LocalShoppingCartItem();
        item.setItemNum(quantity);
        item.setItemId(Integer.parseInt(selectedSource.getPno()));
        item.setLimitCount(limitCount);
        item.setVenderId(venderId);
        item.setItemType(1);
        item.setStockCount(selectedSource.getStock());
        ActivityRouter.reserveNow(this, item, item.getVenderId(), false);
    }

    /**
     * 加入购物车
     */
    private void addToShoppingCart() {
        // Unlike the immediate routes, the cart item carries no stock count; it is handed to the
        // launching screen, whose cart animation flag is cleared first.
        LocalShoppingCartItem item = new LocalShoppingCartItem();
        item.setItemNum(quantity);
        item.setItemId(Integer.parseInt(selectedSource.getPno()));
        item.setLimitCount(limitCount);
        item.setVenderId(venderId);
        item.setItemType(1);
        productActivity.cartAnimFlag = false;
        productActivity.addToCart(item);
        productActivity.setBottomBarVisible(true);
    }

    /**
     * 加入清单
     */
    private void addToList() {
        LocalShoppingCartItem item = new LocalShoppingCartItem();
        item.setItemNum(quantity);
        item.setItemId(Integer.parseInt(selectedSource.getPno()));
        item.setLimitCount(limitCount);
        item.setVenderId(venderId);
        item.setItemType(1);

        // Hands the item to the launching screen's list, then shows its bottom bar.
        productActivity.addPrescriptionToCart(item);
        productActivity.setBottomBarVisible(true);
    }

    /**
     * 判断两组以逗号分隔的属性值是否包含相同的值（与顺序无关）
     */
    private boolean attrsMatch(String dataSouceAttrs, String selectedAttrs) {
        // Splits both strings on commas and requires equal counts and every source value to appear
        // among the chosen ones, comparing exact strings with no trimming. "Red,L" against "L,Red"
        // is true; "Red" against "Red,L" fails on count.
        if (dataSouceAttrs == null || selectedAttrs == null) {
            return false;
        }

        boolean result = true;

        String[] sourceArray = dataSouceAttrs.split(",");
        String[] selectedArray = selectedAttrs.split(",");
        if (sourceArray.length != selectedArray.length) {
            return false;
        }
        for (String sourceAttr : sourceArray) {
            boolean findSame = false;
            for (String selectedAttr : selectedArray) {
                if (sourceAttr.equals(selectedAttr)) {
                    findSame = true;
                    break;
                }
            }
            if (!findSame) {
                return false;
            }
        }

        return result;
    }

    /**
     * 同步输入框中的数量
     */
    private void syncQuantity() {
        // Text that does not parse counts as 0. Values from 1 to maxCount are used as typed,
        // larger ones are clamped, 0 becomes 1, and a negative value leaves quantity unchanged;
        // then the field is rewritten. With maxCount 5: "9" gives 5, "abc" gives 1, "3" stays 3.
        int originQuantity = 0;
        try {
            originQuantity = Integer.parseInt(countInput.getText().toString().trim());
        } catch (Exception e) {

        }
        if (1 <= originQuantity && originQuantity <= maxCount) {
            quantity = Integer.parseInt(countInput.getText().toString().trim());
        } else if (originQuantity > maxCount) {
            quantity = maxCount;
        } else if (originQuantity == 0) {
            quantity = 1;
        }
        refreshQuantityViews();
    }

    /**
     * 刷新数量显示
     */
    private void refreshQuantityViews() {
        // Redraws the count and dims minus at 1 and plus at maxCount, matching the limits enforced
        // in onClick.
        countInput.setText(String.valueOf(quantity));
        minusButton
                .setTextColor(getResources().getColor(quantity == 1 ? R.color.mall_color_line : R.color.mall_color_dark));
        plusButton.setTextColor(getResources().getColor(
                quantity < maxCount ? R.color.mall_color_dark : R.color.mall_color_line));
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.product_series_popup;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the Done action is consumed: it applies the typed count and drops focus; other
        // actions return false so the default handling still runs.
        boolean handlerResult = true;
        MiscUtil.setEditTextFocus(countInput, true);
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            syncQuantity();
            MiscUtil.setEditTextFocus(countInput, false);
        } else {
            handlerResult = false;
        }
        return handlerResult;
    }

    @Override
    protected void onDestroy() {
        // Clears the static reference so the product screen is not held after this dialog closes.
        productActivity = null;
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs when the window gains focus, when the list has a measured height. If the list is
        // taller than half the screen, the container is set to screen height minus 65dp, once; on
        // a 1920 px screen at density 3 this gives 1920 - 195 = 1725 px.
        if (hasFocus && layoutPending && seriesListContainer.getHeight() > (ScreenUtils.getScreenHeight(this) / 2)) {
            int appLayoutHeight = ScreenUtils.getScreenHeight(this);
            int appTitleHeight = DensityUtils.dpToPx(65.0f, this);
            LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, appLayoutHeight - appTitleHeight);
            containerLayout.setLayoutParams(parms);
            productImage.requestFocus();
            layoutPending = false;
        }
    }

    /**
     * Request code that lets onActivityResult tell the login result apart from others.
     */
    private static final int REQUEST_LOGIN = 9821;

    /**
     * Logged-in users send the restock reminder for the variant's pno as skuId; others are sent to
     * login first, and onActivityResult retries after a successful login.
     */
    private void requestStockReminder() {
        if (AppUtil.isLogin()) {
            Map<String, String> params = ApiHelper.getParams("product.inStockRemindMe");
            params.put("skuId", selectedSource.getPno());
            sendRequest(0, ApiHelper.getApiUrl(null), params);
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivityForResult(intent, REQUEST_LOGIN);
        }
    }

    @Override
    protected void onRequestSuccess(String result, String methodName) {
        // The stock-reminder request is the one this class sends. On success it shows a popup with
        // the server's description or a default text; otherwise it shows a toast with the
        // description or a generic error.
        JsonWrapper wrapper = new JsonWrapper(result).getData();
        if (wrapper.isSuccess()) {
            showPopupMessage("提交成功", wrapper.getResultDescription("近期到货，会通过消息盒子通知您。"));
        } else {
            showToast(wrapper.getResultDescription("系统异常"));
        }
        super.onRequestSuccess(result, methodName);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful login repeats the reminder request; any other result goes to the base
        // class.
        if (requestCode == REQUEST_LOGIN && resultCode == RESULT_OK) {
            requestStockReminder();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
