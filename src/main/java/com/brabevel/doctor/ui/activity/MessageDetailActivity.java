/*
 * Shows the content and time of one message, read from the intent extras EXTRA_CONTENT and
 * EXTRA_TIME.
 */
package com.brabevel.doctor.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.base.BaseActivity;

public class MessageDetailActivity extends BaseActivity {

	public static String EXTRA_CONTENT = "message content";
	public static String EXTRA_TIME = "message time";
	private TextView contentView, timeView;

	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gz_message_detail);
		setTitle("");
		// Called directly after setContentView, since it looks up views from that layout.
		onViewsReady();
	}

	@Override
	protected void onViewsReady() {
		contentView = (TextView) findViewById(R.id.message_content);
		timeView = (TextView) findViewById(R.id.message_time);

		Intent intent = getIntent();
		// Without an intent both views keep the text from the layout.
		if (intent != null) {
			String content = intent.getStringExtra(EXTRA_CONTENT);
			String time = intent.getStringExtra(EXTRA_TIME);

			contentView.setText(content);
			timeView.setText(time);
		}
	}

}
