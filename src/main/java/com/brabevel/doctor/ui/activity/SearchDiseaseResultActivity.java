/*
 * Shows the results of a disease search in a single SearchDiseaseFragment placed in fl_content,
 * with a search bar above it for new queries. The launch keywords come from the intent, go into
 * the fragment's arguments and also fill the search box. The static search helper wires the search
 * button, the clear button, the Enter key and a text watcher on any view that holds those widgets.
 * Each submit path goes through performSearch, which trims the text, shows a toast when it is
 * empty and otherwise hands it to a SearchCallback. onCreate's callback passes the query on to the
 * fragment.
 */
package com.brabevel.doctor.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.base.BaseActivity;
import com.brabevel.doctor.ui.fragment.SearchDiseaseFragment;
import com.brabevel.doctor.utils.StringUtils;
import com.brabevel.doctor.utils.ToastUtil;

public class SearchDiseaseResultActivity extends BaseActivity{

    /**
     * The keywords travel under "KEY_WORDS", the same key onCreate reads back and copies into the
     * fragment's arguments.
     */
    public static Intent newIntent(Context packageContext, String keyWords) {
        Intent intent = new Intent(packageContext,
                SearchDiseaseResultActivity.class);
        intent.putExtra("KEY_WORDS", keyWords);
        return intent;
    }

    /**
     * Set in both branches of onCreate: the new fragment on a fresh start, or whatever the
     * fragment manager restored into fl_content after recreation, which can be null.
     */
    private SearchDiseaseFragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gz_search_disease_result);
        // Any exception in the setup below is caught and ignored, so setup stops at the failing
        // step and the activity stays open.
        try {
            String key_words = getIntent().getStringExtra("KEY_WORDS");

            // Only on a fresh start, because after recreation the fragment manager restores the
            // fragment itself and adding it again would stack a second copy in fl_content.
            if (savedInstanceState == null) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                Bundle bundle = new Bundle();
                bundle.putString("KEY_WORDS", key_words);
                bundle.putBoolean("key_is_disease_result",true);
                fragment = new SearchDiseaseFragment();
                fragment.setArguments(bundle);
                transaction.add(R.id.fl_content, fragment);
                // commitAllowingStateLoss does not throw if the activity's state has already been
                // saved.
                transaction.commitAllowingStateLoss();
            } else {
                fragment = (SearchDiseaseFragment) getSupportFragmentManager().findFragmentById(R.id.fl_content);
            }

            ((EditText) findViewById(R.id.edit_text)).setText(key_words);
            // The box is filled just before this call, so the watcher added inside search never
            // sees the launch text and the clear button keeps the layout's initial visibility. The
            // decor view lets search find the bar widgets anywhere in this window.
            search(getWindow().getDecorView(), new SearchCallback() {
                @Override
                public void search(String query) {
                    super.search(query);
                    // A restored lookup that found nothing, or a fragment that is detached or not
                    // yet added, receives no query.
                    if (fragment != null && fragment.isAdded() && !fragment.isDetached()) {
                        fragment.search(query);
                    }
                }
            });
        } catch (Exception e) {
        }

    }

    /**
     * The default does nothing; callers override search to receive a trimmed, non-empty query.
     */
    public static class SearchCallback {
        public void search(String query) {
        }
    }

    /**
     * convertView must contain edit_text, search_btn and clear_btn, or setting a listener on the
     * null result of findViewById throws.
     */
    public static void search(View convertView, final SearchCallback callback) {
        final Context context = convertView.getContext();
        final EditText editText = (EditText) convertView.findViewById(R.id.edit_text);
        convertView.findViewById(R.id.search_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                performSearch(editText, callback);
            }
        });

        final Button clearBtn = (Button) convertView.findViewById(R.id.clear_btn);
        clearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setText("");
                editText.setSelection(0);
            }
        });
        final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        editText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up of Enter is handled and consumed. Returning false for every
                // other event leaves normal typing and the Enter key-down to the EditText.
                if (event.getAction() == KeyEvent.ACTION_UP
                        && keyCode == KeyEvent.KEYCODE_ENTER) {
                    //点击搜索，隐藏键盘
                    imm.hideSoftInputFromWindow(editText.getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    performSearch(editText, callback);
                    return true;
                }
                return false;
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The check runs on the trimmed text, so spaces at either end do not affect
                // whether the clear button shows.
                if (StringUtils.isNotEmpty(editText.getText().toString().trim())) {
                    clearBtn.setVisibility(View.VISIBLE);
                } else {
                    clearBtn.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Both the search button and the Enter key use this path. For example, "  flu " is trimmed to
     * "flu" and passed to the callback, while "   " becomes "", so the toast is shown and the
     * callback is not called.
     */
    private static void performSearch(EditText editText, SearchCallback callback) {
        Context context = editText.getContext();
        String keyWord = editText.getText().toString();
        if (keyWord != null) {
            keyWord = keyWord.trim();
        }
        if (keyWord == null || keyWord.length() <= 0) {
            ToastUtil.showToast(context, R.string.search_keyword_null);
            return;
        }
        callback.search(keyWord);
    }
}
