/*
 * Builds a horizontal search bar from the search_lan layout: a text field, a search button and a
 * clear icon. The constructor reads a raw "hint" attribute, inflates the children, then registers
 * this class as the field's TextWatcher and a touch listener, in that order because each step
 * needs the one before it. Typing shows or hides the clear icon, and a tap near the field's right
 * edge empties it. Callers attach their own search-click and editor-action listeners and read the
 * text back through getSearchData.
 */
package com.brabevel.doctor.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabevel.doctor.R;

public class SearchWidget extends LinearLayout implements TextWatcher {

	public static final String HINT_NAME = "hint";
	private EditText searchContentText = null;
	private Button searchButton = null;
	private ImageView clearButton = null;
	private AttributeSet attrs = null;
	private String hint = "";
	private Context context = null;

	/**
	 * With a null context nothing is inflated or bound, so every other method requires a non-null
	 * context.
	 */
	public SearchWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (context != null) {
			this.context = context;
			this.attrs = attrs;
			Init();
		}
	}

	private void Init() {
		InitAttrs();
		InitControls();
		InitLayout();
		BindingEvents();
	}

	private void InitLayout() {
		this.setOrientation(LinearLayout.HORIZONTAL);
	}

	private void InitAttrs() {
		// Matches on the attribute name only, without checking its namespace, and stops at the
		// first "hint"; with no match the hint stays the empty string.
		for (int i = 0; i < attrs.getAttributeCount(); i++) {
			if (attrs.getAttributeName(i).equals(HINT_NAME)) {
				hint = attrs.getAttributeValue(i);
				break;
			}
		}
	}

	private void InitControls() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.search_lan, this);
		searchContentText = (EditText) findViewById(R.id.search_edit);
		searchButton = (Button) findViewById(R.id.search_btn);
		clearButton = (ImageView) findViewById(R.id.clear_button);
		searchContentText.setHint(hint);
	}

	private void BindingEvents() {
		searchContentText.addTextChangedListener(this);
		searchContentText.setOnTouchListener(onTouchListener);
	}
	
	public void setSearchOnClickListener(OnClickListener onclickListener){
		searchButton.setOnClickListener(onclickListener);
	}
	
	public void setSearchOnEditorActionListener(TextView.OnEditorActionListener onEditorActionListener) {
		searchContentText.setOnEditorActionListener(onEditorActionListener);
	}
	
	public String getSearchData(){
		// Returns the raw text, untrimmed, so an empty field gives an empty string.
		return searchContentText.getText().toString();
	}
	
	private OnTouchListener onTouchListener = new OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Only the finger-up event is inspected; returning false in every other case lets the
			// EditText handle focus, cursor and selection normally.
			switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
				int x = (int) event.getX();
				String data = searchContentText.getText().toString();
				// a tap within the rightmost 88px of the text field clears it
				boolean isClear = (x > (v.getWidth() - 88));
				// On an empty field a right-edge tap falls through, and the event is consumed only
				// when a clear actually happens.
				if (!TextUtils.isEmpty(data)
						&& isClear) {
					Clear(event);
					return true;
				}
				break;
			}
			return false;
		}
	};

	/**
	 * The tap is still forwarded so the field gains focus as usual, but with TYPE_NULL set it does
	 * not count as a text editor, so the soft keyboard is not raised. The original input type is
	 * restored before clearing, and clearing fires afterTextChanged, which hides the icon.
	 */
	private void Clear(MotionEvent event) {
		int inputType = searchContentText.getInputType();
		searchContentText.setInputType(InputType.TYPE_NULL);
		searchContentText.onTouchEvent(event);
		searchContentText.setInputType(inputType);
		searchContentText.setText("");
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Runs after every edit, setText included, so the icon tracks the content; before the
		// first edit its state comes from the layout.
		if (TextUtils.isEmpty(s)) {
			clearButton.setVisibility(View.GONE);
		} else
			clearButton.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Setting text through the EditText also notifies afterTextChanged, so the clear icon follows.
	 */
	public void setText(String searchkey){
		searchContentText.setText(searchkey);
		searchContentText.post(new Runnable() {
			
			@Override
			public void run() {
			}
		});
	}
	
	public void setHint(String hintString) {
		this.hint = hintString;
		searchContentText.setHint(hintString);
		searchContentText.post(new Runnable() {
			
			@Override
			public void run() {
			}
		});
	}
	
}
