/*
 * Builds a SpannableStringBuilder in which the first occurrence of a substring is drawn in a color
 * resolved from a resource id. highlight() does all the work, and getSpannable() returns its
 * result afterwards.
 */
package com.brabevel.mall.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

public class HighlightBuilder {

    private Context context;
    private String text;
    private String highlight;
    /**
     * Holds the color resource id until highlight() overwrites it with the resolved color value.
     */
    private int color;
    private int start = 0;
    private int end = 0;
    private SpannableStringBuilder spannable;



    public HighlightBuilder(Context context,String text,String highlight,int color){
        this.context = context;
        this.text = text;
        this.highlight = highlight;
        this.color = color;
    }

    public HighlightBuilder highlight(){
        // A null return on empty input, or when there is no match, means callers must check the
        // result before chaining getSpannable().
        if(TextUtils.isEmpty(text) || TextUtils.isEmpty(highlight))return null;
        if(this.text.contains(highlight)){
            // Only the first match is colored; for example, text "abcabc" with "bc" gives start 1
            // and end 3.
            this.start = text.indexOf(highlight);
            this.end = start + highlight.length();
            this.spannable = new SpannableStringBuilder(text);
            this.color = context.getResources().getColor(color);
            ForegroundColorSpan span = new ForegroundColorSpan(color);
            // EXCLUSIVE_EXCLUSIVE keeps text inserted at either boundary outside the span.
            spannable.setSpan(span,start,end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return this;
        }

        return null;
    }

    public SpannableStringBuilder getSpannable(){
        // Null until highlight() has succeeded.
        return this.spannable != null ?this.spannable : null;
    }
}
