/*
 * Searches drugs by a typed name and shows the results in two tabs, each backed by its own
 * fragment in fragment_content. The search button, the Enter key and a refresh click on the
 * progress view all go through resetFragments. It swaps both fragments for new hidden ones that
 * carry the keywords, and shows the progress view. onEvent counts the SearchResultEvents it
 * receives from EventBus. After two of them it shows the tabs, or shows the no-result text if
 * neither had resultCode 1. Tab changes call switchFragment. showHeader and hideHeader slide the
 * header and the content together.
 */
package com.brabevel.doctor.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.base.BaseActivity;
import com.brabevel.doctor.ui.fragment.SameEffectDrugFragment;
import com.brabevel.doctor.ui.fragment.SideEffectsFragment;
import com.brabevel.doctor.ui.widget.Progressly;
import com.brabevel.doctor.utils.StringUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class SearchSideEffectsActivity extends BaseActivity implements Progressly.OnRefreshClickListener {

    /**
     * EXTRA_ENTER_TYPE picks the starting tab: 0 for rb_left, any other value for rb_right.
     */
    public static final String EXTRA_KEY_WORDS = "KEY_WORDS";
    public static final String EXTRA_ENTER_TYPE = "ENTER_TYPE";
    private InputMethodManager inputMethodManager;
    private Button clearButton, searchButton;
    private RadioGroup radioGroup;
    private EditText editText;
    private TextView searchTipsText, noResultText;
    private FrameLayout headView;

    private Progressly progressly;
    private FrameLayout fragmentContent;
    /**
     * Read in onPrepareContent; it chooses the tab both at start and each time a search completes
     * in onEvent.
     */
    private int enterType;
    /**
     * Events of the current search that had resultCode 1; reset to 0 by resetFragments and after
     * the second event.
     */
    private int resultCount;
    /**
     * All events of the current search; onEvent treats the search as finished when this reaches 2.
     */
    private int eventCount;
    private String keyWords;
    private SideEffectsFragment sideEffectsFragment;
    private SameEffectDrugFragment sameEffectDrugFragment;
    private Context context;

    /**
     * Any message hides the tips. Both empty-input paths send message 0 two seconds after the tips
     * are shown.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            dismissTips();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Guarded so the same object is not registered twice; onDestroy unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setContentView(R.layout.search_side_effects);
        setTitle("查询");
        configureTips(0, null, 0, 0, "请输入要搜索的药品名", R.style.tips_pop_anim);
        context = this;
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onPrepareContent() {
        super.onPrepareContent();
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        headView = (FrameLayout) findViewById(R.id.head_view);
        progressly = (Progressly) findViewById(R.id.progress);
        progressly.setOnRefreshClickListener(this);
        editText = (EditText) findViewById(R.id.edit_text);
        editText.setHint("请输入药品名称");
        clearButton = (Button) findViewById(R.id.clear_btn);
        searchButton = (Button) findViewById(R.id.search_btn);
        radioGroup = (RadioGroup) findViewById(R.id.radio_group);
        fragmentContent = (FrameLayout) findViewById(R.id.fragment_content);
        noResultText = (TextView) findViewById(R.id.no_result_tv);
        searchTipsText = (TextView) findViewById(R.id.search_tips_tv);

        // The activity itself is the listener for both buttons, and onClick tells them apart by
        // view id.
        clearButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);

        editText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The text is taken untrimmed. Empty input shows the tips and consumes the key.
                // Otherwise the fragments are reset and false is returned, so the event is not
                // consumed.
                if (event.getAction() == KeyEvent.ACTION_UP
                        && keyCode == KeyEvent.KEYCODE_ENTER) {
                    keyWords = editText.getText().toString();
                    if (StringUtils.isEmpty(keyWords)) {
                        showTipsDropDown(headBar);
                        // After 2000 ms the runnable sends message 0, which the handler turns into
                        // dismissTips.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                handler.sendEmptyMessage(0);
                            }
                        }, 2000);
                    } else {
                        resetFragments();
                        return false;
                    }
                    return true;
                }
                return false;
            }
        });
        // clearCheck in resetFragments calls this with checkedId -1, which matches neither branch,
        // so no fragment is switched.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_left) {
                    switchFragment(0);
                } else if (checkedId == R.id.rb_right) {
                    switchFragment(1);
                }
            }
        });
        try {
            // Checking a button here fires the listener above, so the starting tab's fragment is
            // created at once with whatever text the box holds then.
            enterType = getIntent().getIntExtra(EXTRA_ENTER_TYPE, 0);
            if (enterType == 0) {
                ((RadioButton) findViewById(R.id.rb_left)).setChecked(true);
            } else {
                ((RadioButton) findViewById(R.id.rb_right)).setChecked(true);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Works in two commits: hideFragments first, then a transaction that shows or creates the
     * chosen fragment. Only a newly created fragment gets the box's current text. An existing one
     * is shown as is, so it keeps the keywords it was built with.
     */
    private void switchFragment(int position) {
        keyWords = editText.getText().toString();
        hideFragments();
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_KEY_WORDS, keyWords);
        if (position == 0) {
            if (sideEffectsFragment == null) {
                sideEffectsFragment = new SideEffectsFragment();
                sideEffectsFragment.setArguments(bundle);
                transaction.add(R.id.fragment_content, sideEffectsFragment);
            } else {
                transaction.show(sideEffectsFragment);
            }
        } else if (position == 1) {
            if (sameEffectDrugFragment == null) {
                sameEffectDrugFragment = new SameEffectDrugFragment();
                sameEffectDrugFragment.setArguments(bundle);
                transaction.add(R.id.fragment_content, sameEffectDrugFragment);
            } else {
                transaction.show(sameEffectDrugFragment);
            }
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Hides whichever fragments exist, in its own commit that runs before the show in
     * switchFragment.
     */
    private void hideFragments() {
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        if (sideEffectsFragment != null) {
            transaction.hide(sideEffectsFragment);
        }
        if (sameEffectDrugFragment != null) {
            transaction.hide(sameEffectDrugFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        switch (view.getId()) {
            case R.id.clear_btn:
                editText.setText("");
                break;
            case R.id.search_btn:
                // Same checks as the Enter key: empty text shows the tips for two seconds, and any
                // other text starts a new search.
                keyWords = editText.getText().toString();
                if (StringUtils.isEmpty(keyWords)) {
                    showTipsDropDown(headBar);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            handler.sendEmptyMessage(0);
                        }
                    }, 2000);
                } else {
                    resetFragments();
                }
                break;
        }
    }

    @Override
    public void onRefreshClick() {
        resetFragments();
    }

    /**
     * onEvent counts an event with resultCode 1 as a search that found something.
     */
    public static class SearchResultEvent {
        private int source;
        private int resultCode;

        public int getSource() {
            return source;
        }

        public void setSource(int source) {
            this.source = source;
        }

        public int getResultCode() {
            return resultCode;
        }

        public void setResultCode(int resultCode) {
            this.resultCode = resultCode;
        }
    }

    /**
     * Example: codes 1 then 0 give eventCount 2 and resultCount 1, so the tabs are shown. Codes 0
     * then 0 leave resultCount 0, so the content and tabs are hidden and the no-result text is
     * shown. In both cases the counters return to 0.
     */
    public void onEvent(SearchResultEvent result) {
        if (result != null) {
            if (result.resultCode == 1) {
                resultCount++;
            }
            eventCount++;
            if (eventCount == 2) {
                //all requests finished
                progressly.setVisibility(View.GONE);
                // The tab group was cleared in resetFragments, so checking rb_left fires the
                // listener and shows sideEffectsFragment.
                radioGroup.setVisibility(View.VISIBLE);
                ((RadioButton) findViewById(R.id.rb_left)).setChecked(true);
                // For a non-zero entry type the check moves on to rb_right, which calls
                // switchFragment a second time with position 1.
                if (enterType == 0) {
                    ((RadioButton) findViewById(R.id.rb_left)).setChecked(true);
                } else {
                    ((RadioButton) findViewById(R.id.rb_right)).setChecked(true);
                }
                if (resultCount < 1) {
                    fragmentContent.setVisibility(View.GONE);
                    radioGroup.setVisibility(View.GONE);
                    noResultText.setVisibility(View.VISIBLE);
                }
                eventCount = 0;
                resultCount = 0;
            }
        }
    }

    /**
     * Callers must set keyWords first. Removes both fragments and adds fresh hidden ones with
     * those keywords. The tabs stay hidden and unchecked, and the progress view stays up until
     * onEvent has seen both results of this search; what an earlier search counted is dropped.
     */
    private void resetFragments() {
        eventCount = 0;
        resultCount = 0;
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        radioGroup.setVisibility(View.GONE);
        // Clearing the check ensures the setChecked calls in onEvent change state and fire the
        // listener, even if the same tab was checked before this search.
        radioGroup.clearCheck();
        fragmentContent.setVisibility(View.VISIBLE);
        noResultText.setVisibility(View.GONE);
        progressly.setVisibility(View.VISIBLE);
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        if (sideEffectsFragment != null) {
            transaction.remove(sideEffectsFragment);
        }
        if (sameEffectDrugFragment != null) {
            transaction.remove(sameEffectDrugFragment);
        }
        // The old fragments are removed and the new ones are added in the same transaction, so the
        // two fields never point at removed fragments once it runs.
        sideEffectsFragment = null;
        sameEffectDrugFragment = null;
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_KEY_WORDS, keyWords);

        sideEffectsFragment = new SideEffectsFragment();
        sideEffectsFragment.setArguments(bundle);
        // Added hidden. A fragment becomes visible only when onEvent checks a tab and
        // switchFragment shows it.
        transaction.add(R.id.fragment_content, sideEffectsFragment).hide(sideEffectsFragment);

        sameEffectDrugFragment = new SameEffectDrugFragment();
        sameEffectDrugFragment.setArguments(bundle);
        transaction.add(R.id.fragment_content, sameEffectDrugFragment).hide(sameEffectDrugFragment);

        transaction.commitAllowingStateLoss();
        // At once, so that an answer to the earlier search handled after this reaches a removed fragment.
        getSupportFragmentManager().executePendingTransactions();
    }

    /**
     * Only one of these runs at a time: each header method cancels the other's running set before
     * it starts its own.
     */
    private AnimatorSet showAnimator;
    private AnimatorSet hideAnimator;

    /**
     * Animates the header and the content from their current offset back to 0 over 300 ms. For
     * example, a header stopped halfway at -50 slides from -50 to 0. A call while a show is
     * running is ignored.
     */
    public void showHeader() {
        if (hideAnimator != null && hideAnimator.isRunning()) {
            hideAnimator.cancel();
        }
        if (showAnimator == null || !showAnimator.isRunning()) {
            showAnimator = new AnimatorSet();
            ObjectAnimator oa = ObjectAnimator.ofFloat(headView, "translationY", new float[]{headView.getTranslationY(), 0.0F});
            ObjectAnimator oa1 = ObjectAnimator.ofFloat(fragmentContent, "translationY", new float[]{fragmentContent.getTranslationY(), 0.0F});
            ArrayList<Animator> animatorList = new ArrayList<>();
            animatorList.add(oa);
            animatorList.add(oa1);

            showAnimator.setDuration(300L);
            showAnimator.playTogether(animatorList);
            showAnimator.start();
        }
    }

    /**
     * Moves both views up by the header's height over 200 ms, so the content stays directly below
     * the header. For example, a height of 120 moves both to -120. A call while a hide is running
     * is ignored.
     */
    public void hideHeader() {
        if (showAnimator != null && showAnimator.isRunning()) {
            showAnimator.cancel();
        }
        if (hideAnimator == null || !hideAnimator.isRunning()) {
            hideAnimator = new AnimatorSet();
            ObjectAnimator oa = ObjectAnimator.ofFloat(headView, "translationY", new float[]{headView.getTranslationY(), -headView.getHeight()});
            ObjectAnimator oa1 = ObjectAnimator.ofFloat(fragmentContent, "translationY", new float[]{fragmentContent.getTranslationY(), -headView.getHeight()});
            ArrayList<Animator> animatorList = new ArrayList<>();
            animatorList.add(oa);
            animatorList.add(oa1);

            hideAnimator.setDuration(200L);
            hideAnimator.playTogether(animatorList);
            hideAnimator.start();
        }
    }

}
