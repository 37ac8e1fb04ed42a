/*
 * Runs a product search screen: a text box with a server auto-complete popup, a grid of recent
 * keywords, a grid of hot searches and a horizontal row of recommended products. onCreate reads
 * the SEARCH_SIDEEFFECT extra before building views, because the history storage, the hint text
 * and whether hot searches are requested all depend on it. Replies to the three requests come back
 * through onRequestSucceeded, which tells them apart by comparing the request tag with the three
 * API urls. Every way of starting a search (enter key, button, history cell, hot-search cell,
 * completion row) ends in doSearch, which stores the keyword and opens SearchResultActivity. The
 * mustNotShowAutoComplete flag is set by doSearch and cleared in onResume, so text written into
 * the box by a search does not start new completion requests.
 */
package com.brabevel.mall;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.brabevel.common.login.util.CommonUtils;
import com.brabevel.common.network.image.ImageLoader2;
import com.brabevel.doctor.R;
import com.brabevel.doctor.adapter.AutoCompleteAdapter;
import com.brabevel.doctor.bean.AutoCompletedBean;
import com.brabevel.doctor.ui.activity.SearchResultActivity;
import com.brabevel.doctor.ui.activity.WebViewActivity;
import com.brabevel.doctor.ui.base.BaseActivity;
import com.brabevel.doctor.utils.JSONHelper;
import com.brabevel.doctor.utils.PreferenceUtils;
import com.brabevel.doctor.utils.StringUtils;
import com.brabevel.doctor.utils.ScreenUtils;
import com.brabevel.mall.base.ApiHelper;
import com.brabevel.mall.bean.home.RecommendTagProduct;
import com.brabevel.mall.bean.product.ProductBean;
import com.brabevel.mall.provider.KeywordHistoryManager;
import com.brabevel.mall.search.FlowLayout;
import com.brabevel.mall.search.HotSearchParser;
import com.brabevel.mall.search.HotSearchVO;
import com.brabevel.mall.search.KeywordVO;
import com.brabevel.mall.search.ReturnTemple;
import com.brabevel.mall.util.PageTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchActivity extends BaseActivity implements OnItemClickListener {

	private InputMethodManager mInputMethodManager;
	private Button mClearBT;
	private EditText mEdittext;

	private Context mContext;
	private GridView mHistoryGVKeywords;
	private View mHistoryBody;

	private TextView mTxtNoSearchPrompt;
	private View mClearRecordTV;

	private KeywordHistoryManager historyManger;
	private FlowLayout historyFL;
	
	/**
	 * Display width in pixels, read once in onCreate; addKeywordTags divides it to size its tag
	 * views.
	 */
	private int screenWidth = 0;
	/**
	 * Side-effect mode flag from the launching intent. When true, history is kept in the
	 * SEARCH_EFFECT_RECORD preference instead of KeywordHistoryManager, and hot search is never
	 * requested.
	 */
	private boolean isEffect;
	private String effectRecordStr;
	/**
	 * Param of the last hot-search item clicked, in "name=value" form; doSearch parses the part
	 * after '=' as a category when flowerFlag is set, so it must be assigned before that call.
	 */
	private String searchPara;

	/**
	 * Backing list of mHistoryAdapter, one map per keyword under "key_word". It is emptied and
	 * refilled in place rather than replaced, because the adapter keeps a reference to this exact
	 * list.
	 */
	private ArrayList<HashMap<String, String>> mHistoryKeyWordList = new ArrayList<HashMap<String, String>>();
	private SimpleAdapter mHistoryAdapter;

	private HotSearchAdapter hotSearchAdapter;
	private ArrayList<HotSearchVO> hotSearchList;
	private GridView hotSearchGrid;
	private View hotSearchBody;

	/**
	 * These URLs are both the request targets and the tags that onRequestSucceeded compares
	 * against to route each reply.
	 */
	private String sendApi = ApiHelper.getMethodUrl("search.hotSearch");
	private String sendProductApi = ApiHelper
			.getMethodUrl("recommend.recommendByUser");

	/**
	 * Created lazily by the first completion reply that has something to show, then reused for
	 * later replies.
	 */
	private PopupWindow autoVenderPopup;
	private View autoVenderFirst, autoVenderSecond;
	private View searchTitleView;

	private String autoVenderApi = ApiHelper
			.getMethodUrl("search.autoComplete");
	private ListView autoListView;
	/**
	 * Backing list for autoCompleteAdapter; showAutoComplete replaces its contents in place so the
	 * adapter keeps seeing the same list.
	 */
	private List<AutoCompletedBean.DataEntity.AutoComplateResultEntity.WordsEntity> autoCompleteList = new ArrayList<AutoCompletedBean.DataEntity.AutoComplateResultEntity.WordsEntity>();
	private AutoCompleteAdapter autoCompleteAdapter;
	private boolean mustNotShowAutoComplete;// 此次搜索后不允许出现补全

	@Override
	public boolean usePageTracker() {
		return true;
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		setContentView(R.layout.mall_search_activity);

		mContext = this;
		// Width is taken from the default display metrics, in raw pixels, not dp.
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metric = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metric);
		screenWidth = metric.widthPixels; // 屏幕宽度（像素）

		// The extra read is wrapped so that any failure reading the intent falls back to normal
		// (non side-effect) mode.
		try {
			isEffect = getIntent().getBooleanExtra("SEARCH_SIDEEFFECT", false);
		} catch (Exception e) {
			isEffect = false;
		}

		mInputMethodManager = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		// isEffect must already be set here, since initSearchBar picks the hint and
		// initHotSearchViews decides whether to request hot searches from it.
		initSearchBar();
		initHistoryViews();
		initHotSearchViews();
		initRecommendViews();

		if (!isEffect) {
			hotSearchBody.setVisibility(View.GONE);
		}

		// A touch anywhere on the page hides the keyboard; returning false lets the touch still
		// reach the views underneath.
		View justTouchView = findViewById(R.id.search_page);
		justTouchView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				mInputMethodManager.hideSoftInputFromWindow(
						mEdittext.getWindowToken(), 0);
				return false;
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reset on every return to this screen so typing brings up completions again; history is
		// reloaded because doSearch saved a new keyword before leaving.
		mustNotShowAutoComplete = false;
		refreshHistory();
		if (null != autoVenderPopup && autoVenderPopup.isShowing()) {
		}
	}

	@Override
	protected boolean useHeadBar() {
		return false;
	}

	private void initSearchBar() {
		findViewById(R.id.back_btn).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mInputMethodManager.hideSoftInputFromWindow(
						mEdittext.getWindowToken(), 0);
				finish();
			}
		});

		mEdittext = (EditText) findViewById(R.id.type_keyword_search_edittext);
		// Clearing the text fires the TextWatcher below, which then hides this button and
		// dismisses the completion popup.
		mClearBT = (Button) findViewById(com.netease.nim.R.id.clear_btn);
		mClearBT.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mEdittext.setText("");
				mEdittext.setSelection(0);
			}
		});

		if (isEffect) {
			mEdittext.setHint("搜药品名、通用名查看副作用");
		} else {
			mEdittext.setHint("搜药品、疾病症状");
		}

		// Handles only ACTION_UP of the enter key and consumes it. An empty box passes searchType
		// 4, so doSearch may fall back to the hot-search topSearch entry; any text passes -1.
		mEdittext.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_UP
						&& keyCode == KeyEvent.KEYCODE_ENTER) {
					mInputMethodManager.hideSoftInputFromWindow(
							getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);

					String keywords = mEdittext.getText().toString();
					// Example: box empty gives type 4, box "cold" gives type -1.
					doSearch(keywords, true, false,
							TextUtils.isEmpty(keywords) ? 4 : -1, false);

					return true;
				}
				return false;
			}
		});

		Button searchBT = (Button) findViewById(R.id.type_keyword_search_btn);
		searchBT.setText("搜索");
		searchBT.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String keyword = mEdittext.getText().toString();
				PageTracker.trackEventWithId(SearchActivity.this,
						"event_searchnow", keyword);
				mInputMethodManager.hideSoftInputFromWindow(
						getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
				doSearch(keyword, true, false,
						TextUtils.isEmpty(keyword) ? 4 : -1, false);
			}
		});

		// Only afterTextChanged does work. Non-empty trimmed text sends one completion request per
		// change and shows the clear button; empty text hides the button and dismisses the popup.
		// Nothing happens while mustNotShowAutoComplete is true.
		mEdittext.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

				if (!mustNotShowAutoComplete) {
					String keyword = mEdittext.getText().toString().trim();
					if (StringUtils.isNotEmpty(keyword)) {
						requestAutoComplete(keyword);
						mClearBT.setVisibility(View.VISIBLE);
					} else {
						mClearBT.setVisibility(View.GONE);
						if (null != autoVenderPopup
								&& autoVenderPopup.isShowing()) {
							autoVenderPopup.dismiss();
						}
					}
				}
			}
		});
	}

	/**
	 * Sets up the recent-keyword grid. The adapter is built once and bound to mHistoryKeyWordList,
	 * mapping the "key_word" value onto the tag text view; the whole section starts hidden until
	 * refreshHistory finds keywords.
	 */
	private void 
	initHistoryViews() {

		historyManger = new KeywordHistoryManager(this);

		mHistoryBody = findViewById(R.id.history_search_body);
		mHistoryBody.setVisibility(View.GONE);
		mClearRecordTV = findViewById(R.id.clear_record_tv);
		mClearRecordTV.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Goes through the managed dialog mechanism, which calls onCreateDialog with this
				// view id.
				showDialog(R.id.clear_record_tv);
			}
		});
		historyFL = (FlowLayout) findViewById(R.id.flowlayoutSearchKey);

		mHistoryGVKeywords = (GridView) findViewById(R.id.gridview_my_search);
		if (mHistoryAdapter == null)
			mHistoryAdapter = new SimpleAdapter(this, mHistoryKeyWordList,
					R.layout.mall_search_history_item,
					new String[] { "key_word" },
					new int[] { R.id.personal_tailor_tag_tv });

		mHistoryGVKeywords.setAdapter(mHistoryAdapter);

		mTxtNoSearchPrompt = (TextView) findViewById(R.id.txtNoSearchPrompt);

	}

	/**
	 * Builds dialogs by id. The clear-record id gives a confirm dialog whose positive button wipes
	 * the store for the current mode and hides the history views; the clear-button id empties the
	 * box and dismisses the popup before returning the base dialog.
	 */
	@Override
	public Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case com.netease.nim.R.id.clear_btn:
			mEdittext.setText("");
			if (null != autoVenderPopup && autoVenderPopup.isShowing()) {
				autoVenderPopup.dismiss();
			}
			dialog = super.onCreateDialog(id);
			break;
		case R.id.clear_record_tv:
			AlertDialog.Builder ab = new AlertDialog.Builder(this);
			ab.setMessage("确定要清空搜索记录吗？");
			// 设置个“取消”按钮
			ab.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int which) {

				}
			});
			// 设置确定按钮
			ab.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int which) {
					if (isEffect) {
						PreferenceUtils.putString(mContext, "SEARCH_EFFECT_RECORD", "");
					} else {
						historyManger.clearKeywords();
					}
					// Removing a list from itself empties it while keeping the same object the
					// adapter holds.
					mHistoryKeyWordList.removeAll(mHistoryKeyWordList);

					mHistoryAdapter.notifyDataSetChanged();

					mTxtNoSearchPrompt.setVisibility(View.VISIBLE);
					mClearRecordTV.setVisibility(View.GONE);
					mHistoryBody.setVisibility(View.GONE);

				}
			});
			dialog = ab.create();
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}

	/**
	 * 保存搜索关键字并跳转到搜索结果页
	 * 
	 * @param keywordsa
	 *            关键字
	 * @param updateEditText
	 *            输入框为空时是否把关键字填入输入框
	 * @param flowerFlag
	 *            是否按热门搜索的类型和参数组织搜索条件
	 * @param searchType
	 *            搜索类型
	 * @param fromHistroy
	 *            此次搜索后是否不允许出现补全
	 */
	private void doSearch(String keywordsa, boolean updateEditText,	boolean flowerFlag, int searchType, boolean fromHistroy) {
		// Rules: the keyword is trimmed; an empty keyword is accepted only once a type-4 hot
		// search exists as topSearch; over 50 characters is rejected with a toast.
		String keywords = keywordsa;
		// Set before any setText below, so the TextWatcher fired by filling the box sees the flag
		// and skips the completion request when the search came from a completion row.
		mustNotShowAutoComplete = fromHistroy;
		if (keywords != null) {
			keywords = keywords.trim();
		}
		
		if ((keywords == null || keywords.length() == 0) && null == topSearch) {
			showToastRes(R.string.search_keyword_null);
			return;
		}

		if (keywords.length() > 50) {
			showToastRes(R.string.search_keyword_more);
			return;
		}
		if (isEffect) {
			// Effect-mode history is one comma-joined preference string, newest first. The current
			// keyword comes first, and any existing entry equal to it is dropped so it appears
			// once. The existing list is walked from its first item to its last. Example: list [b,
			// a], search "c" gives "c,b,a,".
			StringBuffer effectRecord = new StringBuffer();
			effectRecord.append(keywords + ",");
			if (mHistoryKeyWordList.size() > 0) {
				for (int i = 0; i < mHistoryKeyWordList.size(); i++) {
					if (!keywords.equals(mHistoryKeyWordList.get(i).get(
							"key_word"))) {
						effectRecord.append(mHistoryKeyWordList.get(i).get(
								"key_word")
								+ ",");
					}
				}
			}

			PreferenceUtils.putString(
					mContext,
					"SEARCH_EFFECT_RECORD",
					effectRecord.toString());
		} else {
			// In normal mode an empty type-4 search takes its keyword from topSearch.param when it
			// splits into exactly two parts. Example: param "q=cold" gives keyword "cold"; a param
			// without '=' keeps the original keyword.
			if (searchType == 4 && null != topSearch
					&& !TextUtils.isEmpty(topSearch.param)) {
				String[] arr = topSearch.param.split("=");
				if (arr.length == 2) {
					keywords = arr[1];
				}
			}
			// Saved only in normal mode; side-effect history was written to the preference in the
			// branch above.
			historyManger.saveKeyword(keywords);
		}

		// The box is filled only if it is empty, so text the user typed is never overwritten; the
		// cursor is then moved to the end.
		if (updateEditText) {
			String keyword = mEdittext.getText().toString().trim();
			if (keyword.length() == 0) {
				mEdittext.setText(keywords);
			}
			Selection.setSelection(mEdittext.getText(), mEdittext.getText()
					.length());
		}

		Intent i = new Intent(this, SearchResultActivity.class);
		int categoy = 0;

		// Hot-search clicks only. Category is the number after '=' in searchPara; any failure
		// (null, no '=', not a number) gives 0. Example: "cid=12" gives 12. Type 1 sends the
		// category, type 2 the keyword, type 3 both plus the raw param.
		if (flowerFlag) {
			try {
				categoy = Integer.parseInt(searchPara.split("=")[1]);
			} catch (Exception e) {
				categoy = 0;
			}

			if (searchType == 1) {
				i.putExtra("CATEGORY", categoy);
			} else if (searchType == 2) {
				i.putExtra("KEY_WORDS", keywords);
			} else if (searchType == 3) {
				i.putExtra("KEY_WORDS", keywords);
				i.putExtra("CATEGORY", categoy);
				i.putExtra("SEARCH_PARA", searchPara);
			}
		} else {
			i.putExtra("KEY_WORDS", keywords);
		}

		// These extras are added after the branch, so KEY_WORDS always ends up holding the
		// processed keyword, whichever branch ran.
		i.putExtra("SEARCH_TYPE", searchType);
		i.putExtra("KEY_WORDS_TITLE", keywords);
		i.putExtra("KEY_WORDS", keywords);
		i.putExtra("FROM_SERACH", "from_search");
		if (null != autoVenderPopup && autoVenderPopup.isShowing()) {
		}
		// The mode is passed on so the result page is opened in the same side-effect mode.
		if (isEffect) {
			i.putExtra("SEARCH_SIDEEFFECT", true);
		}
		startActivity(i);
	}

	
	/**
	 * Reloads history for the current mode and updates visibility. In side-effect mode the
	 * preference is split on commas; String.split drops trailing empty strings, so "c,b,a," gives
	 * [c, b, a].
	 */
	private void refreshHistory() {

		List<HashMap<String, String>> mHistoryKeyWordList = new ArrayList<HashMap<String, String>>();

		List<String> keyWordList = new ArrayList<String>();
		if (isEffect) {
			effectRecordStr = PreferenceUtils.getStringOrNull(mContext,
					"SEARCH_EFFECT_RECORD");
			if (StringUtils.isNotEmpty(effectRecordStr)) {
				String[] effectKeyWords = effectRecordStr.split(",");
				if (effectKeyWords.length > 0) {
					for (int i = 0; i < effectKeyWords.length; i++) {
						keyWordList.add(effectKeyWords[i]);
					}
				}
			}
		} else {
			keyWordList = historyManger.getRecentKeywords();
		}

		// No keywords hides the grid and clear link and shows the empty prompt; otherwise the
		// reverse, then the grid is filled.
		if (keyWordList.size() == 0) {
			mClearRecordTV.setVisibility(View.GONE);
			mHistoryGVKeywords.setVisibility(View.GONE);
			mTxtNoSearchPrompt.setVisibility(View.VISIBLE);
			mClearRecordTV.setVisibility(View.GONE);
		} else {

			mClearRecordTV.setVisibility(View.VISIBLE);
			mHistoryGVKeywords.setVisibility(View.VISIBLE);
			mTxtNoSearchPrompt.setVisibility(View.GONE);
			mClearRecordTV.setVisibility(View.VISIBLE);

			fillHistory(keyWordList, "event_searchhistory");
		}

		// The outer history section follows the same rule, shown only when there is at least one
		// keyword.
		if (null == keyWordList || keyWordList.size() == 0) {
			mHistoryBody.setVisibility(View.GONE);
		} else {
			mHistoryBody.setVisibility(View.VISIBLE);
		}
	}

	/***************************** 历史 搜索 *************************************/
	/**
	 * 把关键词填到历史控件上面
	 * 
	 * @param keywords
	 *            关键词列表
	 */
	private void fillHistory(List<String> keywords, final String pageCode) {

		// Shows at most nine keywords: the loop stops at index 9, so twelve stored keywords
		// display only the first nine.
		mHistoryKeyWordList.removeAll(mHistoryKeyWordList);

		for (int i = 0; i < keywords.size() && i != 9; i++) {
			HashMap<String, String> keyWord = new HashMap<String, String>();
			keyWord.put("key_word", "" + keywords.get(i));
			mHistoryKeyWordList.add(keyWord);
		}
		mHistoryAdapter.notifyDataSetChanged();
		// Item clicks on the grid go to this activity's onItemClick, which reads the same list by
		// position.
		mHistoryGVKeywords.setOnItemClickListener(this);
	}

	/**
	 * Fills historyFL with one tappable text tag per keyword. Width is a quarter of the screen
	 * less 50dp; example: 1080 px at density 3 gives (1080 - 150) / 4 = 232 px. The tracked
	 * position is 1-based.
	 */
	private void addKeywordTags(List<KeywordVO> tags, final String pageCode) {
		historyFL.removeAllViews();

		FlowLayout.LayoutParams lp = new FlowLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, dp2px(30));
		lp.setMargins(0, 0, dp2px(10), dp2px(10));
		for (int i = 0; i < tags.size(); i++) {
			final int position = i + 1;
			final KeywordVO vo = tags.get(i);
			TextView tagView = new TextView(this);
			tagView.setTextSize(14);
			tagView.setBackgroundResource(R.drawable.bg_label);
			tagView.setText(vo.keyword);
			tagView.setTextColor(getResources().getColor(R.color.mall_color_dark));
			tagView.setTag(vo.keyword);
			tagView.setWidth((screenWidth - dp2px(50)) / 4);
			tagView.setSingleLine(true);
			tagView.setEllipsize(TruncateAt.END);
			tagView.setPadding(dp2px(5), 0, dp2px(5), 0);
			tagView.setGravity(Gravity.CENTER);
			tagView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (v != null) {
						String keyword = (String) v.getTag();
						if (keyword != null && keyword.trim().length() > 0) {
							mInputMethodManager.hideSoftInputFromWindow(
									mEdittext.getWindowToken(), 0);
							PageTracker.trackEventWithId(SearchActivity.this,
									pageCode, String.valueOf(position));

							// Tag searches leave the box untouched and use type -1.
							doSearch(keyword, false, false, -1, false);
						}
					}

				}
			});
			historyFL.addView(tagView, lp);
		}
	}

	private int dp2px(float dpValue) {
		return CommonUtils.dpToPx(this, dpValue);
	}

	/***************************** 热门 搜索 *************************************/
	private void initHotSearchViews() {
		// Sets up the hot-search grid, hidden until a non-empty reply arrives. The click handler
		// stores the item's param in searchPara before calling doSearch, because doSearch reads it
		// when flowerFlag is true.
		hotSearchBody = findViewById(R.id.hot_search_body);
		hotSearchBody.setVisibility(View.GONE);
		hotSearchList = new ArrayList<HotSearchVO>();
		hotSearchGrid = (GridView) findViewById(R.id.gridview_hot_search);
		hotSearchAdapter = new HotSearchAdapter(this, hotSearchList);
		hotSearchAdapter
				.setListener(new HotSearchAdapter.OnHotSearchClickListener() {

					@Override
					public void onHotSearchClick(HotSearchVO hotSearch) {
						SearchActivity.this.searchPara = hotSearch.param;
						doSearch(hotSearch.key, false, true, hotSearch.type,
								false);
					}
				});
		hotSearchGrid.setAdapter(hotSearchAdapter);
		// Hot search is requested only outside side-effect mode.
		if (!isEffect) {
			requestHotSearch();
		}
	}

	// 进入搜索界面时请求热门搜索
	private void requestHotSearch() {
		Map<String, String> params = ApiHelper.getParams("search.hotSearch");
		params.put("method", "search.hotSearch");
		params.put("key", "hotsearchkey");
		// Tagged with sendApi so onRequestSucceeded routes the reply to onHotSearchLoaded.
		sendRequest(0, sendApi, params);
	}

	@SuppressWarnings("unchecked")
	private void onHotSearchLoaded(ReturnTemple temple) {
		if (temple != null) {
			List<HotSearchVO> searchList = (List<HotSearchVO>) temple.data;
			if (searchList != null && searchList.size() > 0) {
				hotSearchList.clear();
				hotSearchList.addAll(searchList);
				// 特殊处理type=4
				filterHotSearchItems();
				hotSearchBody.setVisibility(View.VISIBLE);
				hotSearchAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Set only by filterHotSearchItems; stays null until a hot-search reply with a type-4 item
	 * arrives, and until then an empty search is refused.
	 */
	private HotSearchVO topSearch;

	// 把类型为4的内容放到搜索框里面
	private void filterHotSearchItems() {
		ArrayList<HotSearchVO> result = new ArrayList<HotSearchVO>();
		for (HotSearchVO vo : hotSearchList) {
			if (vo.type == 4) {
				topSearch = vo;
				mEdittext.setHint(vo.key);
			} else {
				result.add(vo);
			}
		}
		hotSearchList.clear();
		hotSearchList.addAll(result);
	}

	/***************************** response handle *************************************/
	@Override
	protected void onRequestError(String msg,
			String url) {
		super.onRequestError(msg, url);
	}

	/**
	 * Routes each reply by its request tag: hot search, recommended products, or auto-complete.
	 */
	@Override
	protected void onRequestSucceeded(String response, String requestTag) {
		super.onRequestSucceeded(response, requestTag);

		if (requestTag.equals(sendApi)) {
			HotSearchParser parser = new HotSearchParser();
			parser.parse(response);
			onHotSearchLoaded(parser);
		} else if (requestTag.equals(sendProductApi)) {
			RecommendTagProduct tag = ApiHelper.parseJson(response,RecommendTagProduct.class);
			List<ProductBean> products = tag == null ? null : tag.getItemList();
			// An empty or missing product list leaves the section as it was; otherwise its
			// contents are replaced.
			if (products != null && products.size() != 0) {
				recommendLayout.setVisibility(View.VISIBLE);
				recommendProducts.clear();
				recommendProducts.addAll(products);
				recommendAdapter.notifyDataSetChanged();
			}
		} else if (requestTag.equals(autoVenderApi)) {

			if (StringUtils.isNotEmpty(response)) {
				AutoCompletedBean auto = JSONHelper.getObject(response,
						AutoCompletedBean.class);

				if (null != auto && auto.issuccessful()) {
					List<AutoCompletedBean.DataEntity.AutoComplateResultEntity.MerchantBean> merchants = auto
							.getData().getAutoComplateResult().getMerchantBeans();
					// Null merchant, word and ext-word lists are replaced with empty ones so the
					// size checks below and the merge can run without null checks.
					if (null == merchants) {
						merchants = new ArrayList<AutoCompletedBean.DataEntity.AutoComplateResultEntity.MerchantBean>();
					}
					if (null == auto.getData().getAutoComplateResult().getWords()) {
						auto.getData().getAutoComplateResult().setWords(new ArrayList<AutoCompletedBean.DataEntity.AutoComplateResultEntity.WordsEntity>());
					}
					if (null == auto.getData().getAutoComplateResult().getExtWords()) {
						auto.getData().getAutoComplateResult().setExtWords(new ArrayList<AutoCompletedBean.DataEntity.AutoComplateResultEntity.ExtWords>());
					}

					// The popup is updated only when at least one of the three lists has entries;
					// an all-empty reply leaves the current popup as it is.
					if (merchants.size() > 0
							|| auto.getData().getAutoComplateResult().getWords().size() > 0
							|| auto.getData().getAutoComplateResult().getExtWords().size() > 0) {
						showAutoComplete(merchants,
								mergeExtWords(auto.getData().getAutoComplateResult().getWords(),
										auto.getData().getAutoComplateResult().getExtWords()));
					}
				}
			}
		}
	}

	/**
	 * Appends each ext word, converted to a WordsEntity with its word and ext copied, after the
	 * regular words in their order. The passed list is modified and returned; a null list comes
	 * back as a new empty list with no ext words, and any exception returns the list as it stands.
	 */
	private List<AutoCompletedBean.DataEntity.AutoComplateResultEntity.WordsEntity> mergeExtWords(
			List<AutoCompletedBean.DataEntity.AutoComplateResultEntity.WordsEntity> wordsList,
			List<AutoCompletedBean.DataEntity.AutoComplateResultEntity.ExtWords> extWords) {
		try {
			if (null == wordsList) {
				wordsList = new ArrayList<AutoCompletedBean.DataEntity.AutoComplateResultEntity.WordsEntity>();
			} else {
				if (null != extWords && extWords.size() > 0) {
					List<AutoCompletedBean.DataEntity.AutoComplateResultEntity.WordsEntity> mergeList = new ArrayList<AutoCompletedBean.DataEntity.AutoComplateResultEntity.WordsEntity>();
					for (AutoCompletedBean.DataEntity.AutoComplateResultEntity.ExtWords item : extWords) {
						AutoCompletedBean.DataEntity.AutoComplateResultEntity.WordsEntity word = new AutoCompletedBean.DataEntity.AutoComplateResultEntity.WordsEntity();
						word.setExt(item.getExt());
						word.setWord(item.getWord());
						mergeList.add(word);
					}
					wordsList.addAll(mergeList);
				}
			}
		} catch (Exception e) {

		}
		return wordsList;
	}

	/***************************** 热门搜索成员方法 end *************************************/

	/***************************** 推荐商品成员方法 *************************************/
	private View recommendLayout;
	private List<ProductBean> recommendProducts;
	private ProductRecommendAdapter recommendAdapter;

	/**
	 * Builds the horizontal recommended-product row, hidden until a non-empty reply, and requests
	 * it in both modes.
	 */
	private void initRecommendViews() {
		recommendLayout = findViewById(R.id.llSearchRecommendProduct);
		recommendLayout.setVisibility(View.GONE);
		recommendProducts = new ArrayList<ProductBean>();
		RecyclerView productRecyclerView = (RecyclerView) findViewById(
				R.id.gvSearchRecommendProduct);
		LinearLayoutManager manager = new LinearLayoutManager(this);
		manager.setOrientation(LinearLayoutManager.HORIZONTAL);
		productRecyclerView.setLayoutManager(manager);
		recommendAdapter = new ProductRecommendAdapter(this, recommendProducts);
		productRecyclerView.setAdapter(recommendAdapter);

		requestRecommend();
	}

	private void requestRecommend() {
		Map<String, String> params = ApiHelper
				.getParams("recommend.recommendByUser");
		// The recommendation request is keyed by the device id returned by ScreenUtils.getUuid.
		params.put("uuid", ScreenUtils.getUuid(this));
		sendRequest(0, sendProductApi, params);
	}

	/**
	 * Adds products to the existing list without clearing it, and only when the list is non-empty.
	 */
	private void onRecommendLoaded(List<ProductBean> products) {
		if (products != null && products.size() != 0) {
			recommendLayout.setVisibility(View.VISIBLE);
			recommendProducts.addAll(products);
			recommendAdapter.notifyDataSetChanged();
		}
	}

	/************************************ 搜索补全 ************************************/
	// 根据Key发起搜索补全请求
	private void requestAutoComplete(String keyword) {
		Map<String, String> params = ApiHelper
				.getParams("search.autoComplete");
		params.put("method", "search.autoComplete");
		// The keyword is encoded with StringUtils.encode before it is sent.
		params.put("word", StringUtils.encode(keyword));
		sendRequest(1, autoVenderApi, params);
	}

	// 展示搜索补全 列表
	private void showAutoComplete(
			List<AutoCompletedBean.DataEntity.AutoComplateResultEntity.MerchantBean> merchants,
			List<AutoCompletedBean.DataEntity.AutoComplateResultEntity.WordsEntity> words) {

		// The popup, its list view, adapter and the two merchant views are built on the first call
		// only. A completion row click searches that word with fromHistroy true, so filling the
		// box does not ask for completions again.
		if (null == autoVenderPopup) {
			LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			View contentView = inflater.inflate(
					R.layout.mall_search_pop_listview, null);
			autoVenderPopup = new PopupWindow(contentView,
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			autoVenderPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
			autoVenderPopup
					.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

			autoListView = (ListView) contentView
					.findViewById(R.id.auto_listview);
			autoCompleteAdapter = new AutoCompleteAdapter(this,
					autoCompleteList);
			autoListView.setAdapter(autoCompleteAdapter);
			autoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view,
						int pos, long l) {
					String word = autoCompleteList.get(pos).getWord();
					doSearch(word, true, false, -1, true);

				}
			});

			autoVenderFirst = contentView.findViewById(R.id.vender_first);
			autoVenderSecond = contentView.findViewById(R.id.vender_second);
		}

		if (null == searchTitleView) {
			searchTitleView = findViewById(R.id.search_title);
		}

		if (autoCompleteList.size() > 0) {
			autoCompleteList.removeAll(autoCompleteList);
		}
		// The adapter is notified after the list is refilled so the rows match the new words.
		autoCompleteList.addAll(words);
		autoCompleteAdapter.notifyDataSetChanged();

		// Only the first two merchants are shown; a missing one hides its view. Example: one
		// merchant shows the first view and hides the second.
		bindMerchantView(autoVenderFirst,
				merchants != null && merchants.size() > 0 ? merchants.get(0)
						: null);
		bindMerchantView(autoVenderSecond,
				merchants != null && merchants.size() > 1 ? merchants.get(1)
						: null);

		// Dismissed when there are neither merchants nor words, otherwise shown under the title
		// bar if not already showing; exceptions from showing or dismissing are ignored.
		try {
			if (merchants.size() == 0 && autoCompleteList.size() == 0) {
				if (autoVenderPopup.isShowing()) {
					autoVenderPopup.dismiss();
				}
			} else {
				if (!autoVenderPopup.isShowing()) {
					autoVenderPopup.showAsDropDown(searchTitleView, 0, 0);
				}
			}
		} catch (Exception e) {
		}
	}

	// 设置商户信息到商户打开页面
	private void bindMerchantView(View merchantView,
			final AutoCompletedBean.DataEntity.AutoComplateResultEntity.MerchantBean merchants) {
		// A null merchant hides the view. Otherwise the logo, name and a click handler are bound,
		// and the click opens the merchant's index page in WebViewActivity after a tracking event.
		if (null == merchants) {
			merchantView.setVisibility(View.GONE);
		} else {
			ImageView logo = (ImageView) merchantView
					.findViewById(R.id.search_seller_logo);
			ImageLoader2.loadImageWithCallbacks(mContext,
					merchants.getMerchantLogo(), logo, 0, 0);

			TextView name = (TextView) merchantView
					.findViewById(R.id.search_seller_name);
			name.setText(merchants.getMerchantName());

			merchantView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					PageTracker.trackEvent(mContext, "event_productshop");
					startActivity(WebViewActivity.createIntentShowTitle(
							mContext, merchants.getMerchantIndex(), false));
				}
			});

			merchantView.setVisibility(View.VISIBLE);
		}
	}

	/************************************ 搜索补全 end ***********************************/
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The popup is dismissed here so it does not stay attached once the activity is destroyed.
		if (null != autoVenderPopup && autoVenderPopup.isShowing()) {
			autoVenderPopup.dismiss();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// The first back press while the popup is showing only closes the popup and is consumed;
		// any other key, or back with no popup, goes to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && autoVenderPopup != null && autoVenderPopup.isShowing()) {
			autoVenderPopup.dismiss();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	/*********************************** 历史搜索点击 **************************/
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// Searches the tapped history keyword, filling the box if it is empty, then hides the
		// keyboard; any exception, such as a position outside the list, is swallowed.
		try {
			PageTracker.trackEventWithId(SearchActivity.this,
					"event_searchhistory",
					mHistoryKeyWordList.get(position).get("key_word"));
			doSearch(mHistoryKeyWordList.get(position).get("key_word"), true,
					false, -1, false);
			hideKeyboard(mEdittext.getWindowToken());
		} catch (Exception e) {
		}
	}

	/*********************************** 历史搜索点击 **************************/
}
