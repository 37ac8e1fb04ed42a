/*
 * Search screen that shows, for one keyword, up to two product cards and lists of matching
 * articles and questions. search() hides all four result sections, shows the progress bar and
 * sends two requests, both with request code 1. onRequestSucceeded routes each reply by its tag:
 * replies tagged itemListTag go to renderProducts and replies tagged keywordTag go to
 * renderArticlesAndQuestions. Each renderer shows only its own section, and only when it has data.
 * The keyword field holds the last searched word for the "more" links, and keyword history is
 * saved only when the product "more" link is tapped.
 */
package com.brabevel.mall.hcv;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabevel.common.network.image.ImageLoader2;
import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.activity.SearchResultActivity;
import com.brabevel.doctor.ui.activity.WebViewActivity;
import com.brabevel.doctor.ui.base.BaseActivity;
import com.brabevel.doctor.ui.widget.Progressly;
import com.brabevel.doctor.utils.StringUtils;
import com.brabevel.mall.base.ActivityRouter;
import com.brabevel.mall.base.ApiHelper;
import com.brabevel.mall.bean.cms.CmsElement;
import com.brabevel.mall.bean.search.SearchOptionsInfo;
import com.brabevel.mall.bean.search.SearchProduct;
import com.brabevel.mall.bean.search.SearchProductData;
import com.brabevel.mall.bean.search.SearchProductModel;
import com.brabevel.mall.bean.search.SearchResult;
import com.brabevel.mall.provider.KeywordHistoryManager;
import com.brabevel.mall.util.DirectionDrawable;
import com.brabevel.mall.util.JsonUtils;
import com.brabevel.mall.util.MiscUtil;
import com.brabevel.mall.util.PageTracker;
import com.brabevel.mall.widget.cms.CmsHcvBgwd;
import com.brabevel.mall.widget.span.ActionSpan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 搜索
 */
public class HcvSearchActivity extends BaseActivity {


    private EditText searchInput;
    /**
     * Word of the most recent search. The product "more" handler reads it when tapped, so it
     * always uses the latest search, not the one active when the handler was bound.
     */
    private String keyword;
    /**
     * Request tag for the product search. onRequestSucceeded compares reply tags against it, so it
     * must stay distinct from keywordTag.
     */
    private String itemListTag = ApiHelper.getMethodUrl("search.itemList");
    /**
     * Tag for the article and question request. It goes to sendRequest in the same position as
     * itemListTag and is matched again in onRequestSucceeded.
     */
    private String keywordTag = "";

    private Context context;
    /**
     * Result sections. search() hides each of them, and only the matching renderer shows one
     * again.
     */
    private View productContent;
    private View articleContent;
    private View questionContent;
    private View liveContent;
    private Progressly progressBar;
    /**
     * Keyword history store. It is written only from the product "more" link, not on every search.
     */
    private KeywordHistoryManager searchProvider;

    @Override
    protected boolean useHeadBar() {
        return false;
    }

    /**
     * Binds the input box, the buttons and the page touch handling. If the launching intent
     * carries a "key" extra, it then puts that text in the box and searches at once.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hcv_search_activity);

        context = HcvSearchActivity.this;

        productContent = findViewById(R.id.product_content);
        articleContent = findViewById(R.id.article_content);
        questionContent = findViewById(R.id.question_content);
        liveContent = findViewById(R.id.live_content);
        progressBar = (Progressly) findViewById(R.id.progressly);

        searchProvider = new KeywordHistoryManager(this);

        searchInput = (EditText) findViewById(R.id.type_keyword_search_edittext);
        searchInput.setHint("");
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(searchInput.getWindowToken());
                finish();
            }
        });

        // Clearing only empties the box. Result sections already shown stay visible until the next
        // search hides them.
        Button clearBtn = (Button) findViewById(com.netease.nim.R.id.clear_btn);
        clearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchInput.setText("");
                searchInput.setSelection(0);
            }
        });

        // 输入结束按键盘按钮，直接进行搜索操作
        searchInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the release of Enter searches, so one press runs one search. Returning true
                // consumes that event; all other events return false and reach the EditText as
                // usual.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER) {
                    search(searchInput.getText().toString());
                    return true;
                }
                return false;
            }

        });

        Button btn = (Button) findViewById(R.id.type_keyword_search_btn);
        btn.setText("");
        // 点击搜索按钮，进行搜索
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search(searchInput.getText().toString());
            }
        });

        // A touch anywhere on the page hides the keyboard. Returning false leaves the touch to be
        // handled normally.
        findViewById(R.id.search_page).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                hideKeyboard(searchInput.getWindowToken());
                return false;
            }
        });


        if (getIntent() != null) {
            String key = null;
            // Any exception while reading the extra is ignored and leaves key null, so no search
            // runs.
            try {
                key = getIntent().getStringExtra("key");
            } catch (Exception e) {
                //ignore
            }
            if (key != null) {
                searchInput.setText(key);
                search(key);
            }
        }

        // All four sections are hidden here. A section appears only when a renderer has data for
        // it.
        productContent.setVisibility(View.GONE);
        articleContent.setVisibility(View.GONE);
        questionContent.setVisibility(View.GONE);
        liveContent.setVisibility(View.GONE);
    }

    /**
     * Each call resets the screen before any reply arrives, so sections left from the previous
     * keyword disappear even if the new search returns nothing for them.
     */
    private void search(String word) {

        PageTracker.trackEvent(HcvSearchActivity.this, "event_searchnow");

        hideKeyboard(searchInput.getWindowToken());

        productContent.setVisibility(View.GONE);
        articleContent.setVisibility(View.GONE);
        questionContent.setVisibility(View.GONE);
        liveContent.setVisibility(View.GONE);

        // Whichever reply arrives first hides the progress bar, so it can vanish while the other
        // request is still pending.
        progressBar.setVisibility(View.VISIBLE);

        keyword = word;
        {
            Map<String, String> params = ApiHelper.getParams("search.itemList");
            SearchOptionsInfo options = new SearchOptionsInfo();
            // An empty word still searches. The product request then has no keyword set, while the
            // keyword request sends the empty string.
            if (!StringUtils.isEmpty(word)) {
                options.setKeyWord(word);
            }
            // Page 1 with size 2 matches the two product cards that renderProducts fills.
            options.setPageNo("1");
            options.setPageSize("2");
            // The options go as one JSON string under searchOptionsInfo, not as separate
            // parameters.
            params.put("searchOptionsInfo", ApiHelper.toJson(options));
            sendRequest(1, itemListTag, params);
        }
        {
            // This request starts from a new empty map instead of ApiHelper.getParams, so it
            // carries only the keyWord entry.
            Map<String, String> params = new HashMap<>();
            params.put("keyWord", word);
            sendRequest(1, keywordTag, params);
        }
    }

    /**
     * Routes each reply by its tag; a tag that matches neither search goes to the base class. Both
     * search branches hide the progress bar, even when the renderer then finds nothing to show.
     */
    @Override
    protected void onRequestSucceeded(String result, String tag) {
        if (tag.equals(itemListTag)) {
            progressBar.setVisibility(View.GONE);
            renderProducts(result);
        } else if (tag.equals(keywordTag)) {
            progressBar.setVisibility(View.GONE);
            renderArticlesAndQuestions(result);
        } else {
            super.onRequestSucceeded(result, tag);
        }
    }

    /**
     * Stops at the first missing level (the model, its data, the search result, or a null or empty
     * product list), which leaves the product section hidden as search() left it. Otherwise it
     * fills the cards in list order and shows the section.
     */
    private void renderProducts(String result) {
        SearchProductModel model = ApiHelper.parseJson(result, SearchProductModel.class);
        if (model == null) {
            return;
        }
        SearchProductData data = model.getData();
        if (data == null) {
            return;
        }
        SearchResult re = data.getSearchResult();
        if (re == null) {
            return;
        }
        List<SearchProduct> ps = re.getProductList();
        if (ps == null || ps.isEmpty()) {
            return;
        }

        // There are only two card slots, so the loop stops at whichever is smaller: the product
        // count or 2. For example, three products fill p1 and p2, while one product fills p1 and
        // leaves p2 hidden.
        List<View> cards = new ArrayList<>();
        cards.add(findViewById(R.id.p1));
        cards.add(findViewById(R.id.p2));
        {
            // Both cards are hidden first, so a card filled by an earlier search does not stay
            // visible when this reply has fewer products.
            for (View view : cards) {
                view.setVisibility(View.GONE);
            }

            for (int i = 0; i < ps.size() && i < cards.size(); i++) {
                final SearchProduct product = ps.get(i);
                if (product == null) {
                    return;
                }
                View pView = cards.get(i);
                pView.setVisibility(View.GONE);

                ImageView productImage = (ImageView) pView.findViewById(R.id.product_image);
                ImageLoader2.loadImageWithCallbacks(this, product.getImg(), productImage, R.mipmap.icon_bg_loading_rect, R.mipmap.icon_bg_loading_rect);

                // A globalBuy value of 1 sends the title through the highlighted path in
                // setHighlightedTitle.
                boolean isGlobal = product.getGlobalBuy() == 1;
                TextView productTitle = (TextView) pView.findViewById(R.id.product_title);
                setHighlightedTitle(isGlobal, product.getName(), productTitle);
                ((TextView) pView.findViewById(R.id.product_price)).setText(product.getPrice());
                boolean isPrescription = product.getPrescription() == 16;
                boolean isMedical = product.getShowType() == 3;
                TextView phoneShipping = (TextView) pView.findViewById(R.id.phone_freeshipping);
                // Lookups with a null check allow a card layout that lacks that view. The badge
                // views further down are used without a check and must exist.
                if (phoneShipping != null)
                    phoneShipping.setVisibility(product.getFreePost() == 0 ? View.GONE : View.VISIBLE);
                TextView productSaleSum = (TextView) pView.findViewById(R.id.product_sale_sum);
                if (productSaleSum != null) {
                    // When showType is 3, the number shown is the advisory count instead of the
                    // sales count.
                    if (isMedical) {
                        productSaleSum.setText(product.getAdvisoryCount() + "");
                    } else {
                        productSaleSum.setText((isPrescription ? "" : "") + product.getSalesCount());
                    }
                }
                TextView productSaleInfo = (TextView) pView.findViewById(R.id.product_sale_info);
                if (productSaleInfo != null) {
                    // With one seller or fewer, only the vender name is shown. With more sellers
                    // the count is appended to the name, so a count of 3 adds "3" after the name.
                    if (product.getSellerCount() <= 1) {
                        productSaleInfo.setText(product.getVenderName());
                    } else {
                        productSaleInfo.setText(product.getVenderName() + "" + product.getSellerCount() + "");
                    }
                    if (product.selfMerchantFlag == 1) {
                        MiscUtil.setCompoundDrawable(productSaleInfo, R.drawable.ziy_solid, DirectionDrawable.LEFT);
                    } else {
                        MiscUtil.setCompoundDrawable(productSaleInfo, R.drawable.ziy_solid, DirectionDrawable.EMPTY);
                    }
                }
                TextView productChajia = (TextView) pView.findViewById(R.id.product_chajia);
                String sparePrice = product.getPriceSpare();
                View phone_only = pView.findViewById(R.id.phone_only);
                // A null, empty or whitespace-only spare price hides both the phone_only marker
                // and the chajia label. Any other value shows both.
                if (phone_only != null)
                    phone_only.setVisibility(sparePrice == null || sparePrice.trim().length() == 0 ? View.GONE : View.VISIBLE);
                if (productChajia != null) {
                    product.getPriceSpareSlogan();
                    if (sparePrice == null || sparePrice.trim().length() == 0) {
                        productChajia.setVisibility(View.GONE);
                    } else {
                        productChajia.setText("");
                        productChajia.setVisibility(View.VISIBLE);
                    }
                }
                TextView productFavourable = (TextView) pView.findViewById(R.id.product_favourable);
                if (productFavourable != null) {
                    productFavourable.setText(product.getSubTitle());
                }

                // Each badge shows only for a value above zero; zero or a negative value hides it.
                pView.findViewById(R.id.product_jian).setVisibility(product.getPromotionCut() > 0 ? View.VISIBLE : View.GONE);
                pView.findViewById(R.id.product_zeng).setVisibility(product.getPromotionSend() > 0 ? View.VISIBLE : View.GONE);
                pView.findViewById(R.id.product_back).setVisibility(product.getRebatePercent() > 0 ? View.VISIBLE : View.GONE);
                // Stock of zero or less shows the sold-out marker and sets the card content to
                // half opacity. Positive stock sets full opacity again, which matters when a card
                // is reused for another search.
                pView.findViewById(R.id.sell_no_count).setVisibility(product.getStock() > 0 ? View.GONE : View.VISIBLE);
                pView.findViewById(R.id.full_lay).setAlpha(product.getStock() > 0 ? 1.0f : 0.5f);
                // product is a final local for each pass of the loop, so each card's click opens
                // its own product.
                pView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityRouter.openProduct(HcvSearchActivity.this, product.getId(), product.getImg());
                    }
                });
                // The add-to-cart control is hidden on every card this screen fills.
                pView.findViewById(R.id.add_cart).setVisibility(View.GONE);
                pView.setVisibility(View.VISIBLE);
            }

            // The "more" link is bound again on each product reply. It opens the full result
            // screen with the current keyword and then saves that keyword to history.
            findViewById(R.id.p_more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(HcvSearchActivity.this, SearchResultActivity.class);
                    intent.putExtra("KEY_WORDS", keyword);

                    //增加 标志 来搜索
                    intent.putExtra("FROM_SERACH", "from_search");

                    HcvSearchActivity.this.startActivity(intent);
                    // History is saved only from this link, after the result screen has been
                    // started; a plain search records nothing.
                    searchProvider.saveKeyword(keyword);

                }
            });

            productContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * For global-buy products, builds a SpannableString from the name and places an ActionSpan
     * over each highlight string, which is located with indexOf. Other products get the plain
     * name.
     */
    private void setHighlightedTitle(boolean isGlobal, String productName, TextView productTitle) {
        if (isGlobal) {
            String name = "" + productName;
            SpannableString str = new SpannableString(name);
            List<String> highLights = new ArrayList<String>() {
                {
                    add("");
                }
            };
            for (String tip : highLights) {
                int start = name.indexOf(tip);
                int end = start + tip.length();
                // Colours are looked up once per highlight. The span's click handler is empty, so
                // the span only changes how the text looks.
                final int bgColor = getResources().getColor(R.color.mall_color_haitao);
                final int textColor = getResources().getColor(com.netease.nim.R.color.white);
                final int radius = 5;
                ActionSpan span = new ActionSpan(bgColor, textColor, radius) {
                    @Override
                    public void onClick(View widget) {

                    }
                };
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from spreading over text inserted later
                // at either edge.
                str.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            productTitle.setText(str);
        } else {
            productTitle.setText(productName);
        }
    }

    /**
     * Returns without changing anything unless the reply's boolean "result" is true. It then
     * renders articleList and qaInfoList separately, so either section can appear without the
     * other.
     */
    private void renderArticlesAndQuestions(String result) {
        JSONObject jsonObject = JsonUtils.parseObject(result);
        if (!JsonUtils.getBoolean(jsonObject, "result")) {
            return;
        }
        List<JSONObject> articleList = JsonUtils.getObjectList(jsonObject, "articleList");
        if (articleList != null && !articleList.isEmpty()) {
            LinearLayout articles = (LinearLayout) findViewById(R.id.article_list);
            // Old rows are removed first, so a repeated search does not add rows after earlier
            // results.
            articles.removeAllViews();
            for (int i = 0; i < articleList.size(); i++) {
                JSONObject json = articleList.get(i);
                // A divider comes before every item except the first, so n items get n−1 dividers;
                // for example, 3 articles make 5 child views.
                if (i > 0) {
                    // 在前面加 横线分隔
                    articles.addView(LayoutInflater.from(context).inflate(R.layout.mall_line_v, articles, false));
                }
                View item = LayoutInflater.from(context).inflate(R.layout.hcv_live_article_item, articles, false);
                ImageView itemIcon = (ImageView) item.findViewById(com.faceunity.R.id.image);
                String imagePath = JsonUtils.getString(json, "imagePath");
                ImageLoader2.loadImageWithCallbacks(context, imagePath, itemIcon, 0, R.mipmap.icon_bg_loading_banner);
                ((TextView) item.findViewById(com.faceunity.R.id.title)).setText(JsonUtils.getString(json, "title"));
                ((TextView) item.findViewById(com.faceunity.R.id.time)).setText(MiscUtil.formatDay(JsonUtils.getLong(json, "publishTime")));
                // The id is kept in a final local, so each row's click opens its own article URL.
                // If createUrlIntent returns null, the click does nothing.
                final int articleId = JsonUtils.getInt(json, "id");
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = WebViewActivity.createUrlIntent(context, LiveActivity.articleUrl(articleId));
                        if (intent != null) {
                            HcvSearchActivity.this.startActivity(intent);
                        }
                    }
                });
                articles.addView(item);
            }
            // The keyword goes through MiscUtil.urlEncode twice before it is added to the query.
            // The link is built from the keyword field when the reply is rendered, not when it is
            // tapped.
            final String link = "http://articles.example/search/search?keyWord=" + MiscUtil.urlEncode(MiscUtil.urlEncode(keyword));
            if (com.brabevel.mall.util.StringUtils.isEmpty(link)) {
                findViewById(R.id.a_more).setVisibility(View.GONE);
            } else {
                findViewById(R.id.a_more).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(WebViewActivity.createUrlIntentWithTitle(context, link, ""));
                    }
                });
            }
            articleContent.setVisibility(View.VISIBLE);
        }

        List<JSONObject> qaInfoList = JsonUtils.getObjectList(jsonObject, "qaInfoList");
        if (qaInfoList != null && !qaInfoList.isEmpty()) {
            LinearLayout questions = (LinearLayout) findViewById(R.id.question_list);
            questions.removeAllViews();
            for (int i = 0; i < qaInfoList.size(); i++) {
                JSONObject json = qaInfoList.get(i);
                if (i > 0) {
                    questions.addView(LayoutInflater.from(context).inflate(R.layout.mall_line_v, questions, false));
                }
                // Each question entry is mapped onto a CmsElement so that
                // CmsHcvBgwd.createItemView can build the row; the row position i is passed as
                // well.
                CmsElement element = new CmsElement();
                element.setCmsImageUrl(JsonUtils.getString(json, "userImagePath"));
                element.setOtherName(JsonUtils.getString(json, "userRealName"));
                element.setTitle(JsonUtils.getString(json, "questionTitle"));
                element.setComment(JsonUtils.getString(json, "answerContent"));
                element.setTabName(JsonUtils.getString(json, "questionCreateTimeStr"));
                element.setTriggerType(JsonUtils.getString(json, "3"));
                // LiveActivity.toAbsoluteUrl resolves the question URL twice: once for this click
                // handler and once for the element's trigger value.
                final String questionUrl = LiveActivity.toAbsoluteUrl(JsonUtils.getString(json, "questionUrl"));

                element.setTriggerValue(LiveActivity.toAbsoluteUrl(JsonUtils.getString(json, "questionUrl")));
                View item = CmsHcvBgwd.createItemView(context, element, i);

                // setOnClickListener keeps only one listener, so this one replaces any listener
                // createItemView may have set on the row.
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(WebViewActivity.createUrlIntentWithTitle(context, questionUrl, ""));
                    }
                });
                questions.addView(item);
            }
            final String link = "http://answers.example/search/search?keyWord=" + MiscUtil.urlEncode(MiscUtil.urlEncode(keyword));
            if (com.brabevel.mall.util.StringUtils.isEmpty(link)) {
                findViewById(R.id.q_more).setVisibility(View.GONE);
            } else {
                findViewById(R.id.q_more).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(WebViewActivity.createUrlIntentWithTitle(context, link, ""));
                    }
                });
            }
            // The question section appears only when qaInfoList has at least one entry; otherwise
            // it stays hidden from search().
            questionContent.setVisibility(View.VISIBLE);
        }

    }
}
