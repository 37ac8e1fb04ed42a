/*
 * Lets the user type a doctor search keyword or pick one from saved history, then hands the
 * keyword to other screens through EventBus and closes. History lives in one preference string of
 * keywords, each followed by a space. search appends to it, getSearchHistory parses it newest
 * first without repeats, and showHistory loads the result into the list that the grid's adapter
 * wraps. The clear dialog removes the preference and resets the views to the empty state.
 */
package com.brabevel.doctor.ui.activity;

import android.app.AlertDialog;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.jk360.android.core.base.CommonActivity;
import com.jk360.android.core.event.CoreEvent;
import com.jk360.android.core.util.PreferenceStore;
import com.jk360.android.core.util.UiUtils;
import com.jk360.android.core.view.VH;
import com.brabevel.doctor.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class DoctorSearchActivity extends CommonActivity {

    private VH viewHelper;
    private GridView historyGrid;
    private SimpleAdapter historyAdapter;
    /**
     * Backing rows for the grid adapter, one map per keyword under KEY_WORD. The list is cleared
     * and refilled in place so the adapter keeps the same list.
     */
    private ArrayList<HashMap<String, String>> historyItems = new ArrayList<>();
    private static final String KEY_WORD = "key_word";

    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_search);
        viewHelper = new VH(this, getRootView());
        viewHelper.setOnClickListener(R.id.back_btn, v -> finish());
        initSearchHistory();
        EditText searchContent = (EditText) viewHelper.getView(R.id.type_keyword_search_et);
        // The keyboard's search action runs search; any other action returns false and is left to
        // default handling.
        searchContent.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(v);
                return true;
            }
            return false;
        });
    }


    private void initSearchHistory() {
        historyGrid = (GridView) findViewById(R.id.search_history);
        if (historyAdapter == null) {
            historyAdapter = new SimpleAdapter(this,
                    historyItems, R.layout.mall_search_history_item,
                    new String[]{KEY_WORD}, new int[]{R.id.personal_tailor_tag_tv});
        }

        historyGrid.setAdapter(historyAdapter);
        updateHistoryViews();
        // A keyword read under common_extra_key is pre-filled into the search field.
        String key = getStringValue("common_extra_key");
        if (!TextUtils.isEmpty(key)) {
            viewHelper.setText(R.id.type_keyword_search_et, key);
        }

    }

    @Override
    protected boolean showTitleBar() {
        return false;
    }

    /**
     * Shows either the history grid with its clear link or the no-history prompt, depending on
     * whether any keyword is stored.
     */
    private void updateHistoryViews() {

        List<String> history = getSearchHistory();
        boolean hasHistory = history.size() != 0;
        viewHelper.setVisible(R.id.clear_record_tv, hasHistory);
        viewHelper.setVisible(R.id.txtNoSearchPrompt, !hasHistory);
        viewHelper.setVisible(R.id.search_history, hasHistory);
        if (hasHistory) {
            showHistory(history);
            viewHelper.getView(R.id.clear_record_tv).setOnClickListener(v -> createClearHistoryDialog().show());
        }

    }

    /**
     * 历史记录缓存key.
     */
    protected String historyKey() {
        // A subclass overriding this keeps its history under a different preference key.
        return "search_history";
    }

    private List<String> getSearchHistory() {

        Set<String> set = new LinkedHashSet<>();

        String history = PreferenceStore.getDefault().getString(historyKey());
        // Each saved keyword ends with a space, so a stored value without one holds no keywords.
        // Walking the split backwards puts the newest first, and the LinkedHashSet keeps only the
        // first, newest copy of a repeat. For example, a stored value of a b a gives a, then b.
        if (history.contains(" ")) {
            String[] labels = history.split(" ");
            for (int i = labels.length - 1; i >= 0; i--) {
                String item = labels[i];
                if (!TextUtils.isEmpty(item)) {
                    set.add(item);
                }
            }
        }

        return new ArrayList<>(set);
    }


    private void showHistory(List<String> history) {
        historyItems.clear();

        int historySize = history.size();
        for (int i = 0; i < historySize; i++) {
            HashMap<String, String> map = new HashMap<>();
            map.put(KEY_WORD, "" + history.get(i));
            historyItems.add(map);
        }
        // 新增数据的话来提醒适配器更新
        historyAdapter.notifyDataSetChanged();
        // 历史记录点击
        historyGrid.setOnItemClickListener((parent, view, position, id) -> {
            String word = historyItems.get(position).get(KEY_WORD);
            viewHelper.setText(R.id.type_keyword_search_et, word);
            // Fills the field with the tapped keyword, then triggers the search button as if it
            // had been tapped.
            findViewById(R.id.type_keyword_search_btn).performClick();
        });
    }

    public void search(View v) {
        String key = viewHelper.getText(R.id.type_keyword_search_et);
        if (!TextUtils.isEmpty(key)) {
            // Spaces are stripped because a space separates entries in the stored history. Each
            // search is appended even if already saved; duplicates are dropped only when reading.
            String removeSpace = key.replaceAll(" ", "");
            String keywords = PreferenceStore.getDefault().getString(historyKey()) + removeSpace + " ";
            PreferenceStore.getDefault().putString(historyKey(), keywords);

            Message message = Message.obtain();
            message.obj = removeSpace;
            // The keyword travels as the message's obj on the SEARCH_DOCTOR event, and the screen
            // then finishes.
            CoreEvent event =CoreEvent.SEARCH_DOCTOR;
            event.setMessage(message);
            EventBus.getDefault().post(event);
            finish();
        } else {
            UiUtils.showLongToast(this, getString(R.string.search_keyword_null));
        }
    }


    private AlertDialog createClearHistoryDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确定要清空搜索记录吗？");
        builder.setNegativeButton("取消", (dialogInterface, i) -> {
        });
        builder.setPositiveButton("确定", (dialogInterface, i) -> {
            // 清除记录，并且清空adapter的所有数据
            PreferenceStore.getDefault().remove(historyKey());
            historyItems.clear();
            historyAdapter.notifyDataSetChanged();
            // Matches the empty state that updateHistoryViews shows when no keyword is stored.
            viewHelper.setVisible(R.id.txtNoSearchPrompt, true);
            viewHelper.setVisible(R.id.clear_record_tv, false);
            viewHelper.setVisible(R.id.search_history, false);
        });
        return builder.create();

    }
}
