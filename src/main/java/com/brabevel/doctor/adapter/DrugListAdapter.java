/*
 * Shows drug rows with an image, a title, a line of either indications or side effects, related
 * and collection counts, and price and promotion badges for entries with a positive product
 * number. getView binds through a holder in the default tag, stores the bean under
 * R.string.key_tag and also sets a click listener on the row. onItemClick offers the same
 * navigation through the keyed tag, so both routes open DrugMainPageActivity with the drug's id,
 * product number and name. DrugNameFormatter builds the row title from the name fields.
 */
package com.brabevel.doctor.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brabevel.common.network.image.ImageLoader2;
import com.brabevel.doctor.R;
import com.brabevel.doctor.bean.DrugBean;
import com.brabevel.doctor.ui.activity.DrugMainPageActivity;

import java.util.List;

/**
 * 药品列表adapter,显示药品名,适应症,价格
 */
public class DrugListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    private final LayoutInflater inflater;
    /**
     * When true, every row shows its bottom line, uses the list selector background, and drops the
     * icon's left margin and the suit line's right margin.
     */
    private boolean compact;
    // 显示副作用还是适应症,如果为true,则显示副作用,false显示适应症
    private boolean showSideEffects;
    private Context context;
    private List<DrugBean> drugs;

    public DrugListAdapter(Context context, boolean compact, List<DrugBean> drugs, boolean showSideEffects) {
        this.inflater = LayoutInflater.from(context);
        this.drugs = drugs;
        this.compact = compact;
        this.context = context;
        this.showSideEffects = showSideEffects;
    }

    @Override
    public int getCount() {
        return drugs.size();
    }

    @Override
    public Object getItem(int position) {
        return drugs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        DrugViewHolder holder;
        // A recycled view that has no tag is also re-inflated, because a holder-less view, such as
        // the blank View returned for a null entry, cannot be cast to DrugViewHolder.
        if (convertView == null || convertView.getTag() == null) {
            convertView = inflater.inflate(R.layout.gz_find_drug_item, parent, false);

            holder = new DrugViewHolder();

            holder.icon = (ImageView) convertView.findViewById(R.id.iv_drug_icon);
            holder.price = (TextView) convertView.findViewById(R.id.tv_drug_price);
            holder.name = (TextView) convertView.findViewById(R.id.tv_drug_name);

            holder.suit = (TextView) convertView.findViewById(R.id.tv_drug_suit);

            holder.instead = (TextView) convertView.findViewById(R.id.tv_drug_instead);

            holder.bottomLine = convertView.findViewById(R.id.line_bottom);

            holder.contentView = convertView.findViewById(R.id.content_view);
            holder.centerLayout = convertView.findViewById(R.id.rl_center);

            holder.rebateView = convertView.findViewById(R.id.tv_drug_fanxian);
            holder.cutView = convertView.findViewById(R.id.tv_drug_jian);
            holder.cheaperView = convertView.findViewById(R.id.tv_drug_shouji);
            holder.sendView = convertView.findViewById(R.id.tv_drug_zeng);
            holder.pricePrefix = convertView.findViewById(R.id.tv_drug_price_prefix);

            convertView.setTag(holder);
        } else {
            holder = (DrugViewHolder) convertView.getTag();
        }

        final DrugBean drug = drugs.get(position);

        // A null entry yields an empty plain View with no holder, which the check above then
        // refuses to reuse.
        if (drug == null) {
            return new View(context);
        }

        List<DrugBean.SideEffectBean> mSideEffects = drugs.get(position).getSide_effects_data();

        String name = drug.getName();
        String pinyin = drug.getPinyin();
        String brandName = drug.getBrand_name();
        String genericName = drug.getGeneric_name();
        String imagePath = drug.getDrug_image();
        int isImported = drug.getIs_imported();
        int isWestern = drug.getIs_western();
        int isMedicare = drug.getIs_medicare();
        int isPrescription = drug.getIs_prescription();
        int isBasic = drug.getIs_basic();
        int productNo = drug.getProduct_no();
        String suitGroup = drug.getIndications();
        String company = drug.getDrug_company_name();
        int relatedDrugCount = drug.getRelated_drug_count();

        // Null indications are replaced so the concatenation below never produces the word null.
        if (TextUtils.isEmpty(suitGroup)) {
            suitGroup = "";
        }
        String title = DrugNameFormatter.buildTitle(name, brandName, genericName);

        StringBuffer buffer = new StringBuffer();
        // Joins every side effect name into one string in list order; a null or empty list leaves
        // the buffer empty.
        if (mSideEffects != null && mSideEffects.size() > 0) {
            for (int i = 0; i < mSideEffects.size(); i++) {
                if (i == mSideEffects.size() - 1) {
                    buffer.append(mSideEffects.get(i).getSide_effects_name() + "");
                } else {
                    buffer.append(mSideEffects.get(i).getSide_effects_name() + "");
                }
            }
        }

        // Only the prefix is painted common_gray; the text after it keeps the view's default
        // color.
        String prefix = showSideEffects ? "" : "";
        String str = showSideEffects ? buffer.toString() : suitGroup;
        SpannableString ss = new SpannableString(prefix + str);
        ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.common_gray)), 0, prefix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.suit.setText(ss);

        // Text shorter than six characters after trimming hides the line; for example, a trimmed
        // length of 3 gives 3 < 6, so it is GONE. The product number branch below can override
        // this choice.
        if (holder.suit.getText().toString().trim().length() < 6) {
            holder.suit.setVisibility(View.GONE);
        } else {
            holder.suit.setVisibility(View.VISIBLE);
        }
        holder.name.setText(title);

        ImageLoader2.loadImageWithCallbacks(context, imagePath, holder.icon, R.mipmap.icon_bg_loading_rect, R.mipmap.icon_bg_loading_rect);

        // 紧凑模式下显示底部分隔线并去掉左右边距
        if (compact) {
            holder.bottomLine.setVisibility(View.VISIBLE);
            holder.contentView.setBackgroundResource(R.drawable.gz_lv_item_selector);
            holder.centerLayout.setBackgroundColor(0);
            holder.centerLayout.setClickable(false);
            // These casts require the icon and the suit line to be direct children of a
            // RelativeLayout in gz_find_drug_item; otherwise they throw ClassCastException.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.icon.getLayoutParams();
            params.leftMargin = 0;
            holder.icon.requestLayout();
            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) holder.suit.getLayoutParams();
            params1.rightMargin = 0;
            holder.suit.requestLayout();
        }

        // The focus value is used as the collection count.
        int collectionCount = drug.getFocus();

        // In side effects mode a fixed prompt replaces the counts, and the line's visibility is
        // not touched.
        if (showSideEffects) {
            holder.instead.setText("点击查看全部副作用 ");
        } else {
            // 药品
            holder.instead.setText("");

            // 关联药品数量
            if (relatedDrugCount > 0) {
                holder.instead.append("");
                holder.instead.append(String.valueOf(relatedDrugCount));
                holder.instead.append("     ");
            }

            // 收藏数量
            if (collectionCount > 0) {
                holder.instead.append(collectionCount + "");
            }
            // The count line hides only when both counts are zero or below; for example, related 0
            // and collection 5 keeps it visible.
            if (relatedDrugCount > 0 || collectionCount > 0) {
                holder.instead.setVisibility(View.VISIBLE);
            } else {
                holder.instead.setVisibility(View.GONE);
            }
        }

        convertView.setTag(R.string.key_tag, drug);
        // 跳转至药品详情页
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                context.startActivity(DrugMainPageActivity.createIntent(context, drug.getId(), drug.getProduct_no(), drug.getName()));
            }
        });

        // A positive product number marks a priced entry: the price and its prefix show, the
        // badges follow their flags, and the suit line is hidden whatever the length check
        // decided.
        if (productNo > 0) {

            int isJian = drug.getPromotionCut();
            int isZeng = drug.getPromotionSend();
            String rebatePercentString = drug.getRebatePercent();
            int isCheaper = drug.getMobile_cheaper();

            holder.cutView.setVisibility(isJian == 1 ? View.VISIBLE : View.GONE);
            holder.sendView.setVisibility(isZeng == 1 ? View.VISIBLE : View.GONE);

            // The parse fails for decimal text such as 1.5, leaving rebateInteget at 0, so the
            // string test below has to catch that case.
            int rebateInteget = 0;
            boolean showFanxian = false;
            try {
                rebateInteget = Integer.parseInt(rebatePercentString);
            } catch (NumberFormatException e) {
            }

            // Rebate shows when the integer is positive, or when the text is non-empty and is not
            // 0, 0.0 or 0.00. For example, 1.5 fails the parse but passes the text test, so it
            // shows; 0.00 hides.
            if (rebateInteget > 0 ||
                    ((!TextUtils.isEmpty(rebatePercentString) &&
                            !rebatePercentString.equals("0") &&
                            !rebatePercentString.equals("0.0") &&
                            !rebatePercentString.equals("0.00")))) {
                showFanxian = true;
            }

            // 返现
            holder.rebateView.setVisibility(showFanxian ? View.VISIBLE : View.GONE);

            // 售价
            String salePrice = drug.getSale_price();
            // A null or empty sale price is normalized and any other is trimmed, so the price text
            // never carries stray whitespace.
            if (!TextUtils.isEmpty(salePrice)) {
                salePrice = salePrice.trim();
            } else {
                salePrice = "";
            }

            if (salePrice.startsWith("")) {
            } else {
                salePrice = "" + salePrice;
            }
            holder.pricePrefix.setVisibility(View.VISIBLE);
            holder.price.setText(salePrice);
            holder.price.setVisibility(View.VISIBLE);
            holder.suit.setVisibility(View.GONE);

            //手机更便宜
            holder.cheaperView.setVisibility(isCheaper == 1 ? View.VISIBLE : View.GONE);
        } else {
            // An entry without a product number hides every price and promotion view and clears
            // the price, then forces the suit line visible, even if the length check above hid it.
            holder.pricePrefix.setVisibility(View.GONE);
            holder.cheaperView.setVisibility(View.GONE);
            holder.cutView.setVisibility(View.GONE);
            holder.sendView.setVisibility(View.GONE);
            holder.rebateView.setVisibility(View.GONE);
            holder.price.setText("");
            holder.price.setVisibility(View.GONE);
            holder.suit.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object tag = view.getTag(R.string.key_tag);
        // Views that carry no DrugBean under the key are ignored.
        if (tag == null || !(tag instanceof DrugBean)) {
            return;
        }
        DrugBean drugBean = (DrugBean) tag;
        Intent intent = DrugMainPageActivity.createIntent(context, drugBean.getId(), drugBean.getProduct_no(), drugBean.getName());
        context.startActivity(intent);
    }

    public static final class DrugNameFormatter {
        /**
         * Joins the display name, or the brand name when the display name is empty, with two
         * spaces and the generic name; for example, X, B and G give "X  G", and empty, B and G
         * give "B  G". A null piece appears as the text null through string concatenation.
         */
        public static String buildTitle(String displayName, String brandName, String genericName) {

            String title;
            if (TextUtils.isEmpty(displayName)) {
                title = brandName + "  " + genericName;
            } else {
                title = displayName + "  " + genericName;
            }

            // Falls back to the generic name alone only when both the built title and the brand
            // name are empty.
            if (TextUtils.isEmpty(title) && TextUtils.isEmpty(brandName)) {
                title = genericName;
            }

            return title;
        }
    }

    /**
     * Caches the row's views so rebinding a recycled row skips the findViewById lookups.
     */
    private static class DrugViewHolder {
        private ImageView icon;
        private TextView price;
        private TextView name;

        private TextView suit;
        private TextView instead;
        private View bottomLine;
        private View contentView;
        private View centerLayout;

        private View cutView;
        private View sendView;
        private View rebateView;
        private View cheaperView;
        private View pricePrefix;
    }
}
