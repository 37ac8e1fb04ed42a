/*
 * Runs a combined search screen. A keyword reaches search() from the Enter key, the search button
 * or the launching intent's "key" extra. search() hides every result section, shows the progress
 * view and sends two tagged requests, one for products and one for articles and questions.
 * onRequestSucceeded tells the responses apart by tag and hands each to renderProducts or
 * renderArticlesAndQuestions, which fill their views and show their section only when the response
 * holds data. The searchKeyword field, set by search(), is read later by the "more" links and the
 * keyword history.
 */
package com.brabevel.mall.zl;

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
import com.brabevel.mall.hcv.LiveActivity;
import com.brabevel.mall.provider.KeywordHistoryManager;
import com.brabevel.mall.util.JsonUtils;
import com.brabevel.mall.util.MiscUtil;
import com.brabevel.mall.util.PageTracker;
import com.brabevel.mall.widget.cms.CmsZlBgwd;
import com.brabevel.mall.widget.span.ActionSpan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ZlSearchActivity extends BaseActivity {

    private View productContent, articleContent, questionContent, liveContent;
    /**
     * Holds the activity itself so anonymous listeners and layout inflation inside them can reach
     * it.
     */
    private Context context;
    /**
     * Request tag for the product query; onRequestSucceeded compares each response's flag with it
     * before it checks keywordRequestTag, so a flag equal to both always goes to the product
     * branch.
     */
    private String productRequestTag = ApiHelper.getMethodUrl("search.itemList");
    private String keywordRequestTag = "";
    /**
     * Keyword of the latest search. The product "more" button reads it when tapped, and the
     * article and question "more" URLs read it when a response is rendered, so both follow the
     * most recent search.
     */
    private String searchKeyword;
    private Progressly progressView;
    private KeywordHistoryManager keywordHistory;
    private EditText searchEdit;

    /**
     * The layout carries its own back button and search bar, so the base title bar is turned off.
     */
    @Override
    protected boolean showTitleBar() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zl_search_activity);
        context = this;

        productContent = findViewById(R.id.product_content);
        articleContent = findViewById(R.id.article_content);
        questionContent = findViewById(R.id.question_content);
        liveContent = findViewById(R.id.live_content);

        progressView = (Progressly) findViewById(R.id.progressly);

        keywordHistory = new KeywordHistoryManager(this);

        searchEdit = (EditText) findViewById(R.id.type_keyword_search_edittext);

        searchEdit.setHint("");

        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closes the soft keyboard through the edit box's window token before the activity
                // finishes.
                hideKeyboard(searchEdit.getWindowToken());
                finish();
            }
        });

        Button clearBtn = (Button) findViewById(com.netease.nim.R.id.clear_btn);
        clearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchEdit.setText("");
                // Puts the caret back at the start of the now empty field.
                searchEdit.setSelection(0);
            }
        });

        searchEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean flag = false;

                // Matching only ACTION_UP makes one Enter press start one search rather than one
                // each for key down and key up. Returning true consumes that event, while other
                // keys return false so typing still reaches the edit box.
                if ((event.getAction() == KeyEvent.ACTION_UP) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    search(searchEdit.getText().toString());
                    flag = true;
                }
                return flag;
            }
        });

        Button searchBtn = (Button) findViewById(R.id.type_keyword_search_btn);
        searchBtn.setText("");
        searchBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                search(searchEdit.getText().toString());
            }
        });

        findViewById(R.id.search_page).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning false leaves the touch to normal handling, so taps and scrolling still
                // work while the keyboard is dismissed.
                hideKeyboard(searchEdit.getWindowToken());
                return false;
            }
        });

        if (getIntent() != null) {
            String key = null;
            // Any exception while reading the extra leaves key null, so no initial search starts.
            try {
                key = getIntent().getStringExtra("key");
            } catch (Exception ex) {
            }


            // A key passed in by the caller is shown in the box and searched at once, as if the
            // user had typed it.
            if (key != null) {
                searchEdit.setText(key);
                search(key);
            }
        }

        // Every result section starts hidden; only the render methods make one visible, and only
        // when their response carries data.
        productContent.setVisibility(View.GONE);
        articleContent.setVisibility(View.GONE);
        questionContent.setVisibility(View.GONE);
        liveContent.setVisibility(View.GONE);
    }

    /**
     * Resets the screen for a new query and sends both requests with the same keyword. Results
     * come back through onRequestSucceeded, routed by the two tags.
     */
    private void search(String keyword) {
        PageTracker.trackEvent(this, "event_searchnow");

        hideKeyboard(searchEdit.getWindowToken());

        // Hiding all sections first stops results from an earlier keyword from staying on screen
        // while the new responses are pending.
        productContent.setVisibility(View.GONE);
        articleContent.setVisibility(View.GONE);
        questionContent.setVisibility(View.GONE);
        liveContent.setVisibility(View.GONE);

        progressView.setVisibility(View.VISIBLE);

        searchKeyword = keyword;

        {
            Map<String, String> params = ApiHelper.getParams("search.itemList");

            SearchOptionsInfo searchInfo = new SearchOptionsInfo();
            // A null or empty keyword leaves the options without a keyword, so the product query
            // runs with no keyword set.
            if (!StringUtils.isEmpty(keyword)) {
                searchInfo.setKeyWord(keyword);
            }
            searchInfo.setPageNo("1");
            // Asks for page 1 with two items, matching the two product slots p1 and p2 that
            // renderProducts fills.
            searchInfo.setPageSize("2");
            params.put("searchOptionsInfo", ApiHelper.toJson(searchInfo));

            sendRequest(1, productRequestTag, params);
        }

        {
            Map<String, String> params = new HashMap<>();
            // The keyword is sent unchanged here, even when it is null or empty.
            params.put("keyWord", keyword);

            sendRequest(1, keywordRequestTag, params);
        }
    }

    /**
     * Routes a response by the tag it was sent under; any other tag falls through to the base
     * class.
     */
    @Override
    protected void onRequestSucceeded(String response, String urlFlag) {
        if (urlFlag.equals(productRequestTag)) {
            // Each success hides the progress view, so it disappears on the first response to
            // arrive even if the other request is still pending.
            progressView.setVisibility(View.GONE);

            renderProducts(response);
        } else if (urlFlag.equals(keywordRequestTag)) {
            progressView.setVisibility(View.GONE);

            renderArticlesAndQuestions(response);
        } else {
            super.onRequestSucceeded(response, urlFlag);
        }
    }

    @Override
    protected void onRequestError(String msg, String urlFlag) {
        super.onRequestError(msg, urlFlag);
    }

    /**
     * Walks model, data, search result and product list, returning at the first missing level. In
     * that case productContent stays hidden, as search() left it.
     */
    private void renderProducts(String response) {
        SearchProductModel searchProductModel = ApiHelper.parseJson(response, SearchProductModel.class);
        if (searchProductModel == null) {
            return;
        }

        SearchProductData searchProductData = searchProductModel.getData();
        if (searchProductData == null) {
            return;
        }

        SearchResult searchResult = searchProductData.getSearchResult();
        if (searchResult == null) {
            return;
        }

        List<SearchProduct> searchProducts = searchResult.getProductList();
        if (searchProducts == null || searchProducts.isEmpty()) {
            return;
        }

        List<View> plist = new ArrayList<>();
        plist.add(findViewById(R.id.p1));
        plist.add(findViewById(R.id.p2));

        // All slots are hidden first, so a slot filled by an earlier, longer result stays hidden
        // when fewer products come back.
        for (View v : plist) {
            v.setVisibility(View.GONE);
        }

        // Stops at the shorter of the two lists: five products fill p1 and p2 only, while one
        // product fills p1 and leaves p2 hidden.
        for (int i = 0; i < searchProducts.size() && i < plist.size(); i++) {
            final SearchProduct searchProduct = searchProducts.get(i);
            // A null entry ends the whole method, so the section is not shown and p_more keeps
            // whatever listener it had before.
            if (searchProduct == null) {
                return;
            }
            View pview = plist.get(i);
            pview.setVisibility(View.GONE);

            ImageView image = (ImageView) pview.findViewById(R.id.product_image);
            ImageLoader2.loadImageWithCallbacks(this, searchProduct.getImg(), image, R.mipmap.icon_bg_loading_rect, R.mipmap.icon_bg_loading_rect);

            // A global-buy value of exactly 1 selects the spanned name in setHighlightedText; any
            // other value shows the plain name.
            boolean isHaitao = (searchProduct.getGlobalBuy() == 1);

            TextView productName = (TextView) pview.findViewById(R.id.product_title);
            setHighlightedText(isHaitao, searchProduct.getName(), productName);
            ((TextView) pview.findViewById(R.id.product_price)).setText(searchProduct.getPrice());

            boolean isPrescription = (searchProduct.getPrescription() == 16);
            // The show type decides which count is shown below: advisory products show their
            // advisory count, all others their sales count.
            boolean isAdvisory = (searchProduct.getShowType() == 3);

            TextView v1 = (TextView) pview.findViewById(R.id.phone_freeshipping);
            if (v1 != null) {
                v1.setVisibility((searchProduct.getFreePost() == 0) ? View.GONE : View.VISIBLE);
            }

            TextView v2 = (TextView) pview.findViewById(R.id.product_sale_sum);
            if (v2 != null) {
                if (isAdvisory) {
                    v2.setText("" + searchProduct.getAdvisoryCount());
                } else {
                    v2.setText((isPrescription ? "" : "") + searchProduct.getSalesCount());
                }
            }

            TextView v3 = (TextView) pview.findViewById(R.id.product_sale_info);
            if (v3 != null) {
                // A seller count of 0 or 1 shows only the vendor name; higher counts also append
                // the number of sellers.
                if (searchProduct.getSellerCount() <= 1) {
                    v3.setText(searchProduct.getVenderName());
                } else {
                    v3.setText(searchProduct.getVenderName() + "" + searchProduct.getSellerCount() + "");
                }
            }

            TextView priceSpareView = (TextView) pview.findViewById(R.id.product_chajia);
            String priceSpare = searchProduct.getPriceSpare();
            View v4 = pview.findViewById(R.id.phone_only);
            if (v4 != null) {
                // Null, empty and whitespace-only values such as "  " all count as blank, and a
                // blank value hides both the phone-only marker and the price-difference view.
                v4.setVisibility((priceSpare == null || priceSpare.trim().length() == 0) ? View.GONE : View.VISIBLE);
            }

            if (priceSpareView != null) {
                searchProduct.getPriceSpareSlogan();
                if (priceSpare == null || priceSpare.trim().length() == 0) {
                    priceSpareView.setVisibility(View.GONE);
                } else {
                    priceSpareView.setText("");
                    priceSpareView.setVisibility(View.VISIBLE);
                }
            }

            TextView subtitleView = (TextView) pview.findViewById(R.id.product_favourable);
            if (subtitleView != null) {
                subtitleView.setText(searchProduct.getSubTitle());
            }

            View v7 = pview.findViewById(R.id.product_jian);
            // Each promotion badge shows only for a positive value, so zero or negative hides it.
            v7.setVisibility((searchProduct.getPromotionCut() > 0) ? View.VISIBLE : View.GONE);
            View v8 = pview.findViewById(R.id.product_zeng);
            v8.setVisibility((searchProduct.getPromotionSend() > 0) ? View.VISIBLE : View.GONE);
            View v9 = pview.findViewById(R.id.product_back);
            v9.setVisibility((searchProduct.getRebatePercent() > 0) ? View.VISIBLE : View.GONE);
            View v10 = pview.findViewById(R.id.sell_no_count);
            // Stock of 0 or below shows the sold-out marker and dims the whole item to half
            // opacity; any positive stock keeps it opaque.
            v10.setVisibility((searchProduct.getStock() > 0) ? View.GONE : View.VISIBLE);
            View v11 = pview.findViewById(R.id.full_lay);
            v11.setAlpha((searchProduct.getStock() > 0) ? 1.0f : 0.5f);

            // searchProduct is final per iteration, so each slot opens its own product with that
            // product's id and image.
            pview.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ActivityRouter.openProduct(ZlSearchActivity.this, searchProduct.getId(), searchProduct.getImg());
                }

            });

            View v6 = pview.findViewById(R.id.add_cart);
            v6.setVisibility(View.GONE);

            pview.setVisibility(View.VISIBLE);
        }

        // The listener is set again on every render. It reads searchKeyword at tap time and
        // records the keyword in history only when the user taps through to the full results, not
        // on every search.
        findViewById(R.id.p_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ZlSearchActivity.this, SearchResultActivity.class);
                intent.putExtra("KEY_WORDS", searchKeyword);
                intent.putExtra("FROM_SERACH", "from_search");
                startActivity(intent);

                keywordHistory.saveKeyword(searchKeyword);
            }
        });

        productContent.setVisibility(View.VISIBLE);
    }

    /**
     * Non-global-buy products get plain text. Global-buy products get a SpannableString in which
     * each string in the list is found with indexOf and covered by an ActionSpan built from the
     * haitao colour, white and 5. Its onClick does nothing.
     */
    private void setHighlightedText(boolean isHaitao, String productName, TextView v) {
        if (!isHaitao) {
            v.setText(productName);
        } else {
            final String pname = "" + productName;
            SpannableString spanText = new SpannableString(pname);

            final List<String> list = new ArrayList<String>() {
                {
                    this.add("");
                }
            };

            for (String tag : list) {
                int start = pname.indexOf(tag);
                int end = start + tag.length();

                ActionSpan span = new ActionSpan(
                        getResources().getColor(R.color.mall_color_haitao),
                        getResources().getColor(com.netease.nim.R.color.white),
                        5) {

                    @Override
                    public void onClick(View widget) {

                    }
                };

                // Exclusive-exclusive flags keep the span from growing over text inserted at
                // either edge.
                spanText.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            v.setText(spanText);
        }
    }

    /**
     * Fills the article and question sections from a single JSON response. Each section is built
     * and shown only if its list is present and non-empty; otherwise it stays hidden from
     * search().
     */
    private void renderArticlesAndQuestions(String response) {
        JSONObject resObj = JsonUtils.parseObject(response);
        // Nothing is rendered unless the response's "result" flag is true.
        if (!JsonUtils.getBoolean(resObj, "result")) return;

        List<JSONObject> articles = JsonUtils.getObjectList(resObj, "articleList");
        if (articles != null && !articles.isEmpty()) {
            LinearLayout articleListView = (LinearLayout) findViewById(R.id.article_list);
            // Clearing the list first stops items from earlier searches from piling up.
            articleListView.removeAllViews();
            for (int i = 0; i < articles.size(); i++) {
                JSONObject article = articles.get(i);

                // A separator goes before every item except the first, so three articles give
                // three items and two lines.
                if (i > 0) {
                    View line = LayoutInflater.from(context).inflate(R.layout.mall_line_v, articleListView, false);
                    articleListView.addView(line);
                }

                View view = LayoutInflater.from(context).inflate(R.layout.hcv_live_article_item, articleListView, false);

                ImageView imageView = (ImageView) view.findViewById(com.faceunity.R.id.image);

                String imagePath = JsonUtils.getString(article, "imagePath");
                ImageLoader2.loadImageWithCallbacks(context, imagePath, imageView, 0, R.mipmap.icon_bg_loading_banner);

                TextView titleView = (TextView) view.findViewById(com.faceunity.R.id.title);
                titleView.setText(JsonUtils.getString(article, "title"));

                TextView dateView = (TextView) view.findViewById(com.faceunity.R.id.time);
                long pt = JsonUtils.getLong(article, "publishTime");

                // publishTime is read as a long and formatted by MiscUtil.formatDay.
                dateView.setText(MiscUtil.formatDay(pt));

                // The id is captured as final so each item's listener opens its own article URL
                // built by LiveActivity.articleUrl.
                final int articleId = JsonUtils.getInt(article, "id");

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String url = LiveActivity.articleUrl(articleId);
                        Intent intent = WebViewActivity.createUrlIntent(context, url);
                        // Starts the web view only when createUrlIntent returns an intent.
                        if (intent != null) {
                            startActivity(intent);
                        }

                    }
                });

                articleListView.addView(view);
            }

            // the keyword is encoded twice before it is put into the query
            final String articleMoreUrl = "http://article.shop.example/search/search?keyWord=" + MiscUtil.urlEncode(MiscUtil.urlEncode(searchKeyword));
            if (com.brabevel.mall.util.StringUtils.isEmpty(articleMoreUrl)) {
                findViewById(R.id.a_more).setVisibility(View.GONE);
            } else {
                // The click opens the full article search for the current keyword in a web view.
                findViewById(R.id.a_more).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(WebViewActivity.createUrlIntentWithTitle(context, articleMoreUrl, ""));
                    }
                });
            }

            articleContent.setVisibility(View.VISIBLE);
        }

        List<JSONObject> qaInfos = JsonUtils.getObjectList(resObj, "qaInfoList");
        if (qaInfos != null && !qaInfos.isEmpty()) {
            LinearLayout questionListView = (LinearLayout) findViewById(R.id.question_list);
            questionListView.removeAllViews();
            for (int i = 0; i < qaInfos.size(); i++) {
                JSONObject qa = qaInfos.get(i);

                if (i > 0) {
                    View line = LayoutInflater.from(context).inflate(R.layout.mall_line_v, questionListView, false);
                    questionListView.addView(line);
                }

                // Maps the question fields onto a CmsElement so CmsZlBgwd.createItemView can draw
                // the item. The position i is passed through with it.
                CmsElement cmsElement = new CmsElement();
                cmsElement.setCmsImageUrl(JsonUtils.getString(qa, "questionerImg"));
                cmsElement.setOtherName(JsonUtils.getString(qa, "questionerNiceName"));
                cmsElement.setTitle(JsonUtils.getString(qa, "title"));
                cmsElement.setComment(JsonUtils.getString(qa, "content"));
                cmsElement.setTabName(JsonUtils.getString(qa, "questionShowTime"));
                cmsElement.setAnswerNum(JsonUtils.getInt(qa, "answerNum"));
                cmsElement.setTriggerType(JsonUtils.getString(qa, "3"));

                // The relative qaUrl is made absolute once and captured for the click listener.
                // The same absolute URL is also stored as the element's trigger value.
                final String url = LiveActivity.toAbsoluteUrl(JsonUtils.getString(qa, "qaUrl"));

                cmsElement.setTriggerValue(LiveActivity.toAbsoluteUrl(JsonUtils.getString(qa, "qaUrl")));

                View cmsView = CmsZlBgwd.createItemView(context, cmsElement, i);
                cmsView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(WebViewActivity.createUrlIntentWithTitle(context, url, ""));
                    }
                });
                questionListView.addView(cmsView);
            }

            // Built the same way as the article "more" link, but for the question search.
            final String qaMoreUrl = "http://qa.shop.example/search/search?keyWord=" + MiscUtil.urlEncode(MiscUtil.urlEncode(searchKeyword));
            if (com.brabevel.mall.util.StringUtils.isEmpty(qaMoreUrl)) {
                findViewById(R.id.q_more).setVisibility(View.GONE);
            } else {
                findViewById(R.id.q_more).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(WebViewActivity.createUrlIntentWithTitle(context, qaMoreUrl, ""));
                    }
                });
            }

            // Shown only after at least one question item has been added.
            questionContent.setVisibility(View.VISIBLE);
        }
    }
}
