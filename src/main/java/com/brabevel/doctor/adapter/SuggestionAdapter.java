/*
 * Lists feedback entries with their time and content, plus a reply block that is shown only when
 * the entry has a reply. getView inflates or reuses a row and gets its holder from getViewHolder,
 * which creates the holder on first use and stores it in the view's tag. TimeFormatUtil formats
 * both the entry time and the reply time.
 */
package com.brabevel.doctor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brabevel.doctor.R;
import com.brabevel.doctor.bean.SuggestionBean;
import com.brabevel.doctor.utils.StringUtils;
import com.brabevel.doctor.utils.TimeFormatUtil;

import java.util.List;

public class SuggestionAdapter extends BaseAdapter {

	protected List<SuggestionBean> suggestions;

	protected Context context;

	public SuggestionAdapter(List<SuggestionBean> suggestions, Context context) {
		this.suggestions = suggestions;
		this.context = context;
	}

	@Override
	public int getCount() {
		return suggestions.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position boxed as a Long, not the SuggestionBean at that position.
		return getItemId(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		SuggestionBean suggestion = suggestions.get(position);
		if (v == null) {
			// Inflated with a null parent, so the inflater does not apply the layout params of the
			// row's XML root.
			v = View.inflate(context, R.layout.gz_suggestion_item, null);
		}
		SuggestionViewHolder svh = getViewHolder(v);
		svh.addTimeView.setText(TimeFormatUtil.formatNoPattern(suggestion.add_time));
		svh.contentView.setText(suggestion.content);
		// The reply text is not cleared on rows without a reply, so hiding the block is what keeps
		// a recycled row's old reply out of sight.
		if (StringUtils.isNotEmpty(suggestion.reply)) {
			svh.replyLayout.setVisibility(View.VISIBLE);
			svh.replyTimeView.setText(TimeFormatUtil.formatNoPattern(suggestion.reply_time));
			svh.replyView.setText(suggestion.reply);
		} else {
			svh.replyLayout.setVisibility(View.GONE);
		}
		return v;
	}
	
	public SuggestionViewHolder getViewHolder(View view){
		// A freshly inflated view has no tag, so the first call builds the holder and later calls
		// on the same view reuse it.
		SuggestionViewHolder viewHolder = (SuggestionViewHolder) view.getTag();
		if (viewHolder == null) {
			viewHolder = new SuggestionViewHolder(view);
			view.setTag(viewHolder);
		}
		return viewHolder;
	}
	
	class SuggestionViewHolder{
		TextView addTimeView;
		TextView contentView;
		TextView replyTimeView;
		TextView replyView;
		RelativeLayout replyLayout;
		
		public SuggestionViewHolder(View view) {
			addTimeView = (TextView) view.findViewById(R.id.ask_date);
			contentView = (TextView) view.findViewById(R.id.ask_content);
			replyTimeView = (TextView) view.findViewById(R.id.reply_date);
			replyView = (TextView) view.findViewById(R.id.tv_content);
			replyLayout = (RelativeLayout) view.findViewById(R.id.reply_layout);
		}
	}

}
