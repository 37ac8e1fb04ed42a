/*
 * A scrollable category sheet: a banner image followed by one row per heading, each row a grid of
 * child categories. addRows rebuilds the container from parallel lists of headings and groups. The
 * type it stores decides where a grid tap goes: 1 opens the medicine list for the tapped name, and
 * any other value opens search results with a category number parsed from the item's content. The
 * banner is one ImageView shared by all rows. Each row's bind sets the banner's visibility, image
 * and click, and the click routes through LinkRouter with the trigger type and value held at tap
 * time.
 */
package com.brabevel.mall.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brabevel.common.network.image.ImageLoader2;
import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.activity.MedicineOnListActivity;
import com.brabevel.doctor.ui.activity.SearchResultActivity;
import com.brabevel.doctor.utils.ScreenUtils;
import com.brabevel.doctor.utils.StringUtils;
import com.brabevel.mall.base.BaseListAdapter;
import com.brabevel.mall.bean.product.TabulationChild;
import com.brabevel.mall.home.LinkRouter;

import java.util.List;

public class TagContains extends ScrollView {

    /**
     * The ScrollView with this id inside the inflated layout, separate from this view itself;
     * scrollToTop scrolls it.
     */
    private ScrollView scrollView;
    private LinearLayout container;
    private Context context;
    private ImageView headerImage;
    /**
     * 1 sends grid taps to the medicine list; any other value, including the default 0, sends them
     * to search results.
     */
    private int tagType = 0;
    private Integer triggerType = 3;

    private String triggerValue;

    /**
     * Created on the constructing thread, so posted work runs on that thread's looper.
     */
    private Handler handler = new Handler();

    public TagContains(Context context) {
        this(context, null);
    }

    public TagContains(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.mall_tag_contains, this);

        scrollView = (ScrollView) findViewById(R.id.scrollView);

        container = (LinearLayout) findViewById(R.id.contains);

        headerImage = new ImageView(context);
        headerImage.setScaleType(ImageView.ScaleType.FIT_XY);
        // Width is two thirds of the screen, and height is that width divided by 2.65. A 1080 px
        // screen gives 720 by 271 after the int cast. The margins are 5 px on each side.
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(context) * 2 / 3, (int) (ScreenUtils.getScreenWidth(context) * 2 / 3 / 2.65));
        params.setMargins(5, 5, 5, 5);
        headerImage.setLayoutParams(params);

        this.context = context;
    }

    /**
     * null becomes 0. The value is read when the banner is tapped, so it can be set before or
     * after addRows.
     */
    public void setTriggerType(Integer type) {
        this.triggerType = (type == null)? 0 : type;
    }

    public void setTrigeerValue(String v) {
        this.triggerValue= v;
    }

    /**
     * Clears the container, then adds the banner and one row per heading. children must have at
     * least as many entries as headerTexts, matched by index, and every row gets the same banner
     * URL. The type is stored after the rows are built; that is enough because taps read it later.
     */
    public void addRows(String headerImage, List<String> headerTexts, List<TabulationChild.DataSe> children, int type) {
        container.removeAllViews();

        container.addView(this.headerImage);
        for (int i = 0; i < headerTexts.size(); i++) {
            TagRow tagRow = new TagRow(context);
            tagRow.bindRow(headerImage, headerTexts.get(i), children.get(i).getChildCategory());
            container.addView(tagRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                    .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        tagType = type;
    }

    /**
     * Same as the four-argument form with type 0, so grid taps open search results.
     */
    public void addRows(String headerImage, List<String> headerTexts, List<TabulationChild.DataSe> children) {
        addRows(headerImage, headerTexts, children, 0);
    }

    /**
     * Draws one child category: its icon, with the same loading drawable for both drawable
     * arguments, and its name. No holder is kept, so the views are looked up on every bind.
     */
    class ChildCategoryAdapter extends BaseListAdapter<TabulationChild.ChildCategory> {

        /**
         * Construct a BaseListAdapter with the items and context.
         *
         * @param items   The items.
         * @param context The context.
         */
        public ChildCategoryAdapter(List<TabulationChild.ChildCategory> items, Context context) {
            super(items, context);
        }

        @Override
        public View createItemView(int position, View convertView, ViewGroup parent, LayoutInflater inflater) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getHostContext()).inflate(R.layout.mall_tabulation_child_tag,
                        null);
            }

            TabulationChild.ChildCategory item = getItem(position);

            ImageLoader2.loadImageWithCallbacks(TagContains.this.context, item.getIcon(), (ImageView) convertView.findViewById
                    (R.id.image), R.mipmap.icon_bg_loading_btn, R.mipmap.icon_bg_loading_btn);

            TextView textView = (TextView) convertView.findViewById(R.id.tag_text);
            textView.setText(item.getName());

            return convertView;
        }
    }

    /**
     * One heading with a grid of child categories; the grid's taps read tagType from the outer
     * view when they happen.
     */
    class TagRow extends LinearLayout {

        private View rowView;
        private TextView headText;
        private GridView gridView;
        private Context context;

        private ChildCategoryAdapter childAdapter;
        private List<TabulationChild.ChildCategory> datas;

        public TagRow(final Context context) {
            super(context);

            this.context = context;

            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflating with this view as root attaches the layout, so rowView is this TagRow
            // itself.
            rowView = inflater.inflate(R.layout.mall_tabulation_child_row, this);

            headText = (TextView) rowView.findViewById(R.id.head_text);

            gridView = (GridView) rowView.findViewById(R.id.row_grid);
            gridView.setBackgroundColor(getResources().getColor(R.color.white));

            gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // The bounds check ignores taps that come before bindRow has supplied data or
                    // that fall outside the list.
                    if (datas != null && position >= 0 && position < datas.size()) {
                        if (tagType == 1) {
                            context.startActivity(MedicineOnListActivity.createIntent(context, 0, datas.get(position).getName()));
                        } else {
                            Intent intent = new Intent(context, SearchResultActivity.class);
                            intent.putExtra("ViewDataIndentify", true);
                            String category = datas.get(position).getContent();
                            // Content is expected as "key=number". For example, "cate=12" gives
                            // 12. Anything without exactly one '=' gives 0, and a non-numeric
                            // value after it also gives 0.
                            String[] contents = category.split("=");
                            int cate = 0;
                            if (contents.length == 2) {
                                try {
                                    cate = Integer.parseInt(contents[1]);
                                } catch (NumberFormatException e) {
                                    cate = 0;
                                }
                            }
                            intent.putExtra("CATEGORY", cate);
                            intent.putExtra("KEY_WORDS", datas.get(position).getName());
                            context.startActivity(intent);
                        }
                    }

                }
            });
        }

        /**
         * Does nothing when datas is null, which leaves the heading and grid empty. Otherwise it
         * also resets the shared banner: hidden when the URL is empty, loaded otherwise, with its
         * click listener replaced. The last row bound therefore sets the banner's final state.
         */
        public void bindRow(String headerImage, String headerText, List<TabulationChild.ChildCategory> datas) {
            if (datas != null) {
                this.datas = datas;
                TagContains.this.headerImage.setVisibility(StringUtils.isEmpty(headerImage) ? GONE : VISIBLE);
                ImageLoader2.loadImageWithCallbacks(context, headerImage, TagContains
                        .this.headerImage, R.mipmap.icon_bg_loading_banner, R.mipmap.icon_bg_loading_banner);

                TagContains.this.headerImage.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LinkRouter.route(context, triggerType, triggerValue, "");
                    }
                });

                headText.setText(headerText);

                // Each bind makes a new adapter over the given list.
                childAdapter = new ChildCategoryAdapter(datas, context);
                gridView.setAdapter(childAdapter);
                // Replaces the grid's layout params with full width and wrap-content height.
                gridView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                        .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    /**
     * Posts the scroll to the handler, so it runs on a later turn of the looper rather than during
     * the call, and then moves the inner scroll view to its top.
     */
    private void scrollToTop() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_UP);
            }
        });
    }

}
