/*
 * Shows the products of one promotion activity as a paged list, with a sort bar (default, sales,
 * price) and a toggle between one product per row and two large-image products per row. onAttach
 * reads fragment arguments and computes widths, onViewCreated takes the activity id from the host
 * activity's intent, and onCreateView wires the sort bar. A sort tap updates sortType and
 * sortOrder, repaints the bar and resets to the first page; loadData then sends them with
 * currentPage and activityId. parseResponse groups products into rows through groupProducts,
 * bindItem fills one or two cells per row, and a style switch regroups the loaded products without
 * a new request.
 */
package com.brabevel.mall;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.activity.SearchResultActivity;
import com.brabevel.doctor.utils.DensityUtils;
import com.brabevel.doctor.utils.ScreenUtils;
import com.brabevel.doctor.utils.StringUtils;
import com.brabevel.mall.base.ActivityRouter;
import com.brabevel.mall.base.ApiHelper;
import com.brabevel.mall.base.BaseListWithCartFragment;
import com.brabevel.mall.bean.product.promotion.PresentSearchModel;
import com.brabevel.mall.bean.product.promotion.PresentSerachResult;
import com.brabevel.mall.bean.product.promotion.SearchOptionInfo;
import com.brabevel.mall.bean.search.SearchProduct;
import com.brabevel.mall.util.PageTracker;
import com.brabevel.mall.widget.span.ActionSpan;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 促销搜索页面
 */
public class PromotionFragment extends BaseListWithCartFragment<SearchProduct[]> {

    /**
     * Assigned in onCreateView and not read elsewhere in this class.
     */
    protected LinearLayout gradeLayout;
    /**
     * Made visible on every refreshTitleStyles call; nothing in this class hides it again.
     */
    private View gradeLayoutParent;

    //排序栏（默认，销量，价格）
    private TextView titleDefault, titleSales, titlePrice;
    /**
     * Only one of these shows at a time: titleList while viewStyle is 0, titleBig otherwise, so
     * the visible icon is the button that switches to the other style.
     */
    private ImageView titleList, titleBig;
    /**
     * Hidden in onCreateView, yet still recolored in refreshTitleStyles and given a click
     * listener.
     */
    private TextView filterText;

    /**
     * Set from the "KEY_WORDS" argument in onAttach; stays null when the fragment has no
     * arguments.
     */
    private String keyWords;  //搜索词
    /**
     * Set from the "CATEGORY" argument in onAttach, defaulting to 0.
     */
    private int category;

    /**
     * Used to give each sort bar item a quarter of the screen width.
     */
    private int screenWidth;

    /**
     * Created lazily on the first large-image bind and then shared by every product image in that
     * style, fixing each image's height to itemWidth.
     */
    private RelativeLayout.LayoutParams imageLayoutParams = null;
    /**
     * Half of the screen width minus 40.5dp; for example a 1080px screen where dpToPx returns 122
     * gives (1080 - 122) / 2 = 479px.
     */
    private int itemWidth;


    /**
     * 排序类型：0：默认 2：价格排序 3:筛选 4:销量排序
     */
    protected int sortType = 0;
    /**
     * Kept at 0 or 1: sent as isDesc, flipped with 1 - sortOrder on repeated price taps, and picks
     * the price arrow (0 down, otherwise up).
     */
    protected int sortOrder = 1;
    /**
     * Also decides row grouping in groupProducts (two products per row in style 1) and which cells
     * bindItem looks up.
     */
    protected int viewStyle = 0; // 0: 列表，1：大图

    /**
     * 0 when the intent has no "ACTIVITY_ID"; loadData sends the raw value, so a missing id goes
     * out as "0".
     */
    private int activityId;


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        try {
            // Missing extras fall back to a zero id and a null description.
            // Any exception here also skips super.onViewCreated.
            activityId = getActivity().getIntent().getIntExtra("ACTIVITY_ID", 0);
            String desc = getActivity().getIntent().getStringExtra("ACTIVITY_DESC");
            // The description banner is shown only for a non-blank text after trimming; otherwise
            // mj_ll keeps its layout visibility.
            if (desc != null && desc.trim().length() > 0) {
                ((TextView) view.findViewById(R.id.mj_con)).setText(desc);
                view.findViewById(R.id.mj_ll).setVisibility(View.VISIBLE);
            }
            super.onViewCreated(view, savedInstanceState);
        } catch (Exception e) {
        }
    }

    /**
     * Boxes a positive id and maps 0 or any negative id to null, so a missing intent extra yields
     * null.
     */
    public Integer getActivityId() {
        if (activityId > 0) {
            return activityId;
        } else {
            return null;
        }
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        screenWidth = ScreenUtils.getScreenWidth(getActivity());
        Bundle arg = getArguments();
        // Without arguments keyWords stays null and category keeps its previous value.
        if (arg != null) {
            keyWords = arg.getString("KEY_WORDS");
            category = arg.getInt("CATEGORY", 0);
        }
        // 大图模式下每行两个商品的图片宽度
        itemWidth = (ScreenUtils.getScreenWidth(activity) - ScreenUtils.dpToPx(activity, 40.5F)) / 2;
    }

    //region ListView init
    @Override
    protected int getLayoutResId() {
        return R.layout.mall_search_fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container,
                savedInstanceState);
        //titleBar   default sales price filter
        titleDefault = (TextView) view.findViewById(R.id.title_default);
        titleSales = (TextView) view.findViewById(R.id.title_sales);//销量排序
        titlePrice = (TextView) view.findViewById(R.id.title_price);
        titleList = (ImageView) view.findViewById(R.id.title_list);
        titleBig = (ImageView) view.findViewById(R.id.title_big);
        filterText = (TextView) view.findViewById(R.id.filter_tv);//筛选

        gradeLayout = (LinearLayout) view.findViewById(R.id.grade_layout);
        gradeLayoutParent = view.findViewById(R.id.grade_layout_parent);


        // One LayoutParams object is shared by all five views, each screenWidth / 4 wide (270px on
        // a 1080px screen); with the filter gone and only one style icon visible, four items fill
        // the row.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth / 4, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleDefault.setLayoutParams(layoutParams);
        titleSales.setLayoutParams(layoutParams);
        titleList.setLayoutParams(layoutParams);
        titlePrice.setLayoutParams(layoutParams);
        titleBig.setLayoutParams(layoutParams);
        filterText.setVisibility(View.GONE);


        titleDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the already active default sort does nothing, so no reload happens.
                if (sortType == 0) {
                    return;
                }
                sortType = 0;
                refreshTitleStyles();
                resetToFirstPage();
            }
        });
        titleSales.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sortType == 4) {
                    return;
                }
                sortType = 4;
                // Entering sales sort always restarts at sortOrder 0, whatever the price sort had
                // set.
                sortOrder = 0;//默认降序排列
                refreshTitleStyles();
                resetToFirstPage();
                PageTracker.trackEvent(getActivity(), "event_searchsortsales");

            }
        });
        titlePrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A repeated price tap flips the order 1 -> 0 -> 1; the first tap from another
                // sort starts at 1.
                if (sortType == 2) {
                    sortOrder = 1 - sortOrder;
                } else {
                    sortType = 2;
                    sortOrder = 1;
                }

                refreshTitleStyles();
                resetToFirstPage();
                PageTracker.trackEvent(getActivity(), "event_searchsortprice");

            }
        });
        titleList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches to the two-per-row layout; rebuildRows regroups the products already
                // loaded instead of requesting them again.
                viewStyle = 1;
                int left = DensityUtils.dpToPx(6, getActivity());
                // The cast requires the list's layout params to be FrameLayout params, otherwise
                // it throws ClassCastException.
                FrameLayout.LayoutParams newPad = (FrameLayout.LayoutParams) pullToRefreshListView.getLayoutParams();  //取控件当前的布局参数
                newPad.setMargins(left, 0, left, 0);
                pullToRefreshListView.setLayoutParams(newPad);

                refreshTitleStyles();
                rebuildRows();
            }
        });
        titleBig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches back to one product per row with the same 6dp side margins as the other
                // toggle.
                viewStyle = 0;
                int left = DensityUtils.dpToPx(6, getActivity());
                FrameLayout.LayoutParams newPad = (FrameLayout.LayoutParams) pullToRefreshListView.getLayoutParams();  //取控件当前的布局参数
                newPad.setMargins(left, 0, left, 0);
                pullToRefreshListView.setLayoutParams(newPad);
                refreshTitleStyles();
                rebuildRows();
                PageTracker.trackEvent(getActivity(), "event_searchstylebig");

            }
        });

        filterText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the filter as active without reloading; the popup opens only when the host
                // is a SearchResultActivity.
                sortType = 3;
                if (getActivity() instanceof SearchResultActivity) {
                    ((SearchResultActivity) getActivity()).showFilterPopup();
                }

                refreshTitleStyles();

            }
        });

        // Paints the initial state (default sort, list style) before the view is returned.
        refreshTitleStyles();
        return view;
    }


    /**
     * Flattens the current rows into one product list, dropping null cells such as the empty right
     * slot of an odd last row, then regroups them for the current viewStyle. For example rows
     * [a,b],[c,null] become [a],[b],[c] in list style. A null row aborts the rebuild and leaves
     * the items unchanged.
     */
    private void rebuildRows() {
        List<SearchProduct> rs = new ArrayList<>();
        for (SearchProduct[] row : getItems()) {
            if (row != null) {
                for (SearchProduct p : row) {
                    if (p != null)
                        rs.add(p);
                }
            } else {
                return;
            }
        }

        List<SearchProduct[]> datarows = new ArrayList<>();
        groupProducts(rs, datarows);
        replaceItems(datarows);

    }


    @Override
    public void loadData() {


        // Builds the request for the current page from activityId, sortOrder and sortType;
        // keyWords and category are not part of it.
        String url = ApiHelper.getMethodUrl("promotion.searchPromotionProduct");

        Map<String, String> params = ApiHelper.getParams("promotion.searchPromotionProduct");
        params.put("method", "promotion.searchPromotionProduct");

        // All option fields are strings, so currentPage 1 and activityId 0 go out as pageNo "1"
        // and activityId "0".
        SearchOptionInfo info = new SearchOptionInfo();
        info.pageNo = String.valueOf(currentPage);
        info.activityId = String.valueOf(activityId);
        info.isDesc = String.valueOf(sortOrder);
        info.sort = String.valueOf(sortType);
        params.put("searchOptionsInfo", ApiHelper.toJson(info));

        sendRequest(1, url, params);
    }

    @Override
    public int getItemLayoutId() {
        // Has to agree with how rows were grouped, since bindItem expects search_left and
        // search_right cells in style 1.
        if (viewStyle == 1) {
            return R.layout.mall_search_item_big_image;
        } else {
            return R.layout.mall_search_item_list;
        }
    }

    /**
     * update sort bar styles
     */
    private void refreshTitleStyles() {
        // Colors the active sort red and the others light; sortType 3 lights the filter label.
        int colorLight = getResources().getColor(R.color.mall_color_light);
        int colorRed = getResources().getColor(R.color.mall_color_red);

        titleDefault.setTextColor(sortType == 0 ? colorRed : colorLight);
        //销量
        titleSales.setTextColor(sortType == 4 ? colorRed : colorLight);
        //价格
        titlePrice.setTextColor(sortType == 2 ? colorRed : colorLight);
        //筛选
        filterText.setTextColor(sortType == 3 ? colorRed : colorLight);

        int dArrow = R.mipmap.mall_arrow_down;
        int uArrow = R.mipmap.mall_arrow_up;
        int dArrowRed = R.mipmap.mall_arrow_down_red;
        int uArrowRed = R.mipmap.mall_arrow_up_red;
        int arrow = dArrowRed;
        TextView tvPriceSort = titlePrice;

        // The price arrow is red only while price sort is active, but its direction follows
        // sortOrder in every mode; after a sales tap (sortOrder 0) it shows the grey down arrow.
        if (sortType == 2) {
            if (sortOrder == 0) {
                arrow = dArrowRed;
            } else {
                arrow = uArrowRed;
            }
        } else {
            if (sortOrder == 0) {
                arrow = dArrow;
            } else {
                arrow = uArrow;
            }
        }
        setTitleArrow(tvPriceSort, arrow);
        titleList.setVisibility(viewStyle == 0 ? View.VISIBLE : View.GONE);
        titleBig.setVisibility(viewStyle != 0 ? View.VISIBLE : View.GONE);
        // Shown unconditionally whenever the bar is repainted.
        gradeLayoutParent.setVisibility(View.VISIBLE);
    }

    private void setTitleArrow(TextView tv, int id) {
        Drawable arrow = getResources().getDrawable(id);
        // setCompoundDrawables draws using the drawable's bounds, so they are set to its minimum
        // size first.
        arrow.setBounds(0, 0, arrow.getMinimumWidth(), arrow.getMinimumHeight());
        tv.setCompoundDrawables(null, null, arrow, null);
    }
    //endregion


    private void setTitleText(boolean global, String text, TextView tv) {
        if (!global) {
            tv.setText(text);
            return;
        }
        final String drawableString = " 海外购 ";
        text = drawableString + text;


        SpannableString spannableString = new SpannableString(text);
        List<String> keyWordsList = new ArrayList<String>() {{
            add(drawableString);
        }};
        for (String keyWords : keyWordsList) {
            // The text starts with the label, so start is 0 and the span covers exactly the
            // label's length.
            int start = text.indexOf(keyWords);
            int end = start + keyWords.length();
            spannableString.setSpan(new ActionSpan(getResources().getColor(R.color.mall_color_haitao), getResources().getColor(com.netease.nim.R.color.white), 5) {

                @Override
                public void onClick(View widget) {

                }
            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }

        tv.setText(spannableString);

    }

    /**
     * Binds one row: in style 1 the row has two cells (left and right), otherwise convertView
     * itself is the single cell.
     */
    @Override
    public void bindItem(final SearchProduct[] products, View convertView) {
        View[] views = null;
        if (viewStyle == 1) {
            views = new View[]{
                    convertView.findViewById(R.id.search_left),
                    convertView.findViewById(R.id.search_right)};
        } else {
            views = new View[]{
                    convertView
            };
        }

        // Stops at the shorter of products and views, so a row longer than the layout's cell count
        // is cut off.
        for (int n = 0; n < products.length && n < views.length; ++n) {
            View view = views[n];
            SearchProduct prod = products[n];
            if (prod == null) {
                // INVISIBLE keeps the cell's space, so a lone product in an odd last row stays at
                // half width.
                view.setVisibility(View.INVISIBLE);
                continue;
            }
            //
            ImageView image = (ImageView) view.findViewById(R.id.product_image);
            com.brabevel.common.network.image.ImageLoader2.loadImageWithCallbacks(getContext(), prod.getImg(), image, R.mipmap.icon_bg_loading_rect, R.mipmap.icon_bg_loading_rect);

            if (viewStyle == 1) {
                // The width is fixed after onAttach, so one shared params object serves every
                // image.
                if (imageLayoutParams == null) {
                    imageLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, itemWidth);
                }
                image.setLayoutParams(imageLayoutParams);
            }

            boolean global = prod.getGlobalBuy() == 1;
            TextView title = (TextView) view.findViewById(R.id.product_title);
            setTitleText(global, prod.getName(), title);

            TextView price = (TextView) view.findViewById(R.id.product_price);
            price.setText(prod.getPrice());

            // A prescription value of 16 marks the product as a prescription item, which is passed
            // on to addToCart.
            boolean isRecipe = (prod.getPrescription() == 16);

            TextView freeshipping = (TextView) view.findViewById(R.id.phone_freeshipping);
            // Views checked for null here exist in only some item layouts; product_jian,
            // product_zeng, product_back, sell_no_count, full_lay and add_cart are used unchecked,
            // so both layouts need them.
            if (freeshipping != null) {
                freeshipping.setVisibility(prod.getFreePost() == 0 ? View.GONE : View.VISIBLE);
            }
            TextView productSaleSum = (TextView) view.findViewById(R.id.product_sale_sum);
            if (productSaleSum != null) {
                productSaleSum.setText("总销量 " + prod.getSalesCount());
            }


            TextView productSaleInfo = (TextView) view.findViewById(R.id.product_sale_info);
            if (productSaleInfo != null) {
                // A seller count of 0 or 1 shows the vendor name only; 3 shows the name followed
                // by "等3家在售".
                if (prod.getSellerCount() <= 1) {
                    productSaleInfo.setText(prod.getVenderName());
                } else {
                    productSaleInfo.setText(prod.getVenderName() + "等" + prod.getSellerCount() + "家在售");
                }

            }

            TextView chajia = (TextView) view.findViewById(R.id.product_chajia);
            View phoneOnly = view.findViewById(R.id.phone_only);
            if (phoneOnly != null) {
                phoneOnly.setVisibility(StringUtils.isEmpty(prod.getPriceSpare()) ? View.GONE : View.VISIBLE);
            }

            if (chajia != null) {
                // The price-difference label is hidden for an empty value or for "0", "0.0" and
                // "0.00"; any other value, such as "5", shows the slogan instead.
                String spare = "0";
                if (!StringUtils.isEmpty(prod.getPriceSpare()) && !prod.getPriceSpare().equals("")) {
                    spare = prod.getPriceSpare();
                    if (spare.equals("0") || spare.equals("0.0") || spare.equals("0.00")) {
                        chajia.setVisibility(View.GONE);
                    } else {
                        chajia.setText(prod.getPriceSpareSlogan());
                        chajia.setVisibility(View.VISIBLE);
                    }
                } else {
                    chajia.setVisibility(View.GONE);
                }

            }

            //region 活动
            final int productId = prod.getId();
            TextView tvFavourable = (TextView) view.findViewById(R.id.product_favourable);
            if (tvFavourable != null) {
                tvFavourable.setText(prod.getSubTitle());
            }
            view.findViewById(R.id.product_jian).setVisibility(prod.getPromotionCut() > 0 ? View.VISIBLE : View.GONE);
            view.findViewById(R.id.product_zeng).setVisibility(prod.getPromotionSend() > 0 ? View.VISIBLE : View.GONE);
            view.findViewById(R.id.product_back).setVisibility(prod.getRebatePercent() > 0 ? View.VISIBLE : View.GONE);
            // Out-of-stock products (stock 0 or below) show the sold-out mark and have full_lay
            // dimmed to half opacity.
            view.findViewById(R.id.sell_no_count).setVisibility(
                    prod.getStock() > 0 ? View.GONE
                            : View.VISIBLE);
            view.findViewById(R.id.full_lay).setAlpha(
                    prod.getStock() > 0 ? 1f
                            : 0.5f);
            //endregion


            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ActivityRouter.openProduct(getActivity(), productId, prod.getImg());

                }
            });
            final View btnAddCart = view.findViewById(R.id.add_cart);
            // The cart button appears only when cartFlag is 1; its listener passes the product
            // image view along to addToCart.
            if (prod.getCartFlag() == 1) {
                btnAddCart.setVisibility(View.VISIBLE);
                final boolean isRecipe_ = isRecipe;
                btnAddCart.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        addToCart(isRecipe_, productId, prod.getLimit(), prod.getVenderId(), prod.getImg(), image);
                    }
                });
            } else {
                btnAddCart.setVisibility(View.GONE);
            }

            // Recycled cells may have been made INVISIBLE for a null product earlier, so each
            // bound cell is made visible again.
            view.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public List<SearchProduct[]> parseResponse(String response) {
        // Returns null, not an empty list, when parsing fails, the call is unsuccessful, data or
        // promotionResponse is missing, or the product list is null or empty.
        List<SearchProduct[]> datarows = new ArrayList<>();
        PresentSearchModel model = ApiHelper.parseJson(response, PresentSearchModel.class);
        if (model != null && model.issuccessful() && model.data != null) {
            PresentSerachResult promotionResponse = model.data.promotionResponse;
            if (promotionResponse != null) {
                List<SearchProduct> items = promotionResponse.productList;
                if (items != null && !items.isEmpty()) {
                    groupProducts(items, datarows);
                    return datarows;
                }
            }
        }

        return null;
    }

    /**
     * Appends rows to datarows for the current viewStyle. In style 1 it pairs products: 5 items
     * give (5 + 1) / 2 = 3 rows, [0,1], [2,3] and [4,null]. Otherwise each product gets its own
     * one-element row; an empty list adds nothing.
     */
    public void groupProducts(List<SearchProduct> items, List<SearchProduct[]> datarows) {
        if (viewStyle == 1) { // 大图
            for (int n = 0; n < (items.size() + 1) / 2; ++n) {
                SearchProduct[] row = new SearchProduct[2];
                row[0] = items.get(n * 2);
                if (n * 2 + 1 < items.size())
                    row[1] = items.get(n * 2 + 1);
                datarows.add(row);
            }
        } else {
            for (SearchProduct item : items) {
                datarows.add(new SearchProduct[]{item});
            }
        }
    }


}
