/*
 * Shows search auto-complete suggestions. Each row has the suggested word, an approximate result
 * count and a strip of clickable tag chips built from the entry's ext list. Tapping a chip joins
 * the word and that chip's full text with a space, saves the result through KeywordHistoryManager,
 * and starts SearchResultActivity with it as extras. The constructor casts the context to Activity
 * for the history manager, so the adapter must be created from an Activity.
 */
package com.brabevel.doctor.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabevel.doctor.R;
import com.brabevel.doctor.bean.AutoCompletedBean;
import com.brabevel.doctor.ui.activity.SearchResultActivity;
import com.brabevel.mall.provider.KeywordHistoryManager;

import java.util.List;

public class AutoCompleteAdapter extends BaseAdapter {
    private List<AutoCompletedBean.DataEntity.AutoComplateResultEntity.WordsEntity> words;
    private LayoutInflater inflater;
    private Context context;
    private KeywordHistoryManager provider;
    public AutoCompleteAdapter(Context context, List<AutoCompletedBean.DataEntity.AutoComplateResultEntity.WordsEntity> words) {
        this.words = words;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        // Throws ClassCastException when the context passed in is not an Activity.
        provider = new KeywordHistoryManager((Activity) context);
    }

    @Override
    public int getCount() {
        return words.size();
    }

    @Override
    public Object getItem(int position) {
        return words.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AutoCompleteHolder holder = null;
        if (convertView == null) {
            holder = new AutoCompleteHolder();
            convertView = inflater.inflate(R.layout.gz_auto_complete_item_layout, null);
            holder.wordsView = (TextView) convertView.findViewById(R.id.words_tv);
            holder.countView = (TextView) convertView.findViewById(R.id.count_tv);
            holder.tagParent = (LinearLayout) convertView.findViewById(R.id.tag_parent);
            convertView.setTag(holder);
        } else {
            holder = (AutoCompleteHolder) convertView.getTag();
        }
        holder.wordsView.setText(this.words.get(position).getWord());
        // The count is wrapped in two fixed literals, so a count of 120 is shown as "约120条".
        holder.countView.setText("约" + this.words.get(position).getCount() + "条");
        // The count label is hidden when the count is zero.
        holder.countView.setVisibility(this.words.get(position).getCount() == 0 ? View.GONE : View.VISIBLE);
        // The tag strip is visible only when ext is non-null and non-empty. The same test guards
        // the rebuild below, so rows without tags skip it.
        holder.tagParent.setVisibility((this.words.get(position).getExt() == null||this.words.get(position).getExt().size()<=0)?View.GONE:View.VISIBLE);
        if(this.words.get(position).getExt()!=null&&this.words.get(position).getExt().size()>0){
            // A recycled row still holds the chips of the word it showed before, so they are
            // removed before the new ones are added.
            holder.tagParent.removeAllViews();
            for(int i=0;i<this.words.get(position).getExt().size();i++){
                View view=createTagView();
                final int index = i;
                TextView txView = (TextView) view.findViewById(R.id.tx);
                // Chip labels longer than four characters are cut to their first four and "..." is
                // appended, so "abcdef" becomes "abcd...", while "abcd" is shown unchanged.
                txView.setText(this.words.get(position).getExt().get(i).length()>4?this.words.get(position).getExt().get(i).substring(0,4)+"...":this.words.get(position).getExt().get(i));
                txView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The keyword is rebuilt at click time from the captured position and
                        // index, not from the shortened label. For word "x" and ext "abcdef" it
                        // becomes "x abcdef".
                        String keyword = words.get(position).getWord()+" "+words.get(position).getExt().get(index);
                        provider.saveKeyword(keyword);
                        Intent intent = new Intent(context, SearchResultActivity.class);
                        // Passes search type 2, and the combined keyword both as the title and as
                        // the query extra.
                        intent.putExtra("SEARCH_TYPE", 2);
                        intent.putExtra("KEY_WORDS_TITLE", keyword);
                        intent.putExtra("KEY_WORDS", keyword);
                        intent.putExtra("FROM_SERACH", "from_search");
                        intent.putExtra("KEY_WORDS", keyword);
                        context.startActivity(intent);
                    }
                });
                holder.tagParent.addView(view);
            }
        }
        return convertView;
    }

    /**
     * Inflates a new chip with no parent. It is called once per ext entry on every bind, because
     * the strip is rebuilt each time.
     */
    private View createTagView(){
        return LayoutInflater.from(context).inflate(R.layout.item_search_auto_tag,null);
    }

    private class AutoCompleteHolder {
        private TextView wordsView;
        private TextView countView;
        private LinearLayout tagParent;
    }
}
