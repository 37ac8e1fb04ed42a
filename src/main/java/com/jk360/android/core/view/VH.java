/*
 * A RecyclerView holder that finds child views by id and caches them, so each id is searched once
 * per holder. Every setter goes through getView and casts the result to the view type it needs, so
 * the id must name a view of that type. The span setters wrap the text in a SpannableString before
 * passing it to setText. Colour resources are resolved through the Context given at construction.
 */
package com.jk360.android.core.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jk360.android.core.http.callback.DataCallback;

/**
 * Holds the views of one layout (a list row, a dialog, a screen) and fills them by id. The setters
 * return this holder so calls can be chained.
 */
public class VH extends RecyclerView.ViewHolder {

    /**
     * Colour of the value part in setTextSetSpanByColor when the caller names none.
     */
    private static final int DEFAULT_VALUE_COLOR = 0xFF333333;

    /**
     * Used only to resolve colour resource ids into colours.
     */
    private final Context context;
    /**
     * Cache of id to view. setInflated replaces a stub's entry with the view it inflated into.
     */
    private final SparseArray<View> views = new SparseArray<>();

    public VH(Context context, View itemView) {
        super(itemView);
        this.context = context;
    }

    /**
     * Unchecked cast: a view of the wrong type fails with ClassCastException at the caller's
     * assignment. A missing id is cached as null, and the next lookup searches again.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }

    public String getText(int id) {
        TextView view = getView(id);
        return view.getText().toString();
    }

    public VH setText(int id, CharSequence text) {
        TextView view = getView(id);
        view.setText(text);
        return this;
    }

    /**
     * Shows the text in an edit box the user cannot change.
     */
    public VH setTextAndDisableEdit(int id, CharSequence text) {
        // Disabling is never undone here; the EditText focus flags also stay off, so the keyboard
        // cannot open on it later.
        TextView view = getView(id);
        view.setText(text);
        view.setEnabled(false);
        if (view instanceof EditText) {
            view.setFocusable(false);
            view.setFocusableInTouchMode(false);
        }
        return this;
    }

    public VH setTextColor(int id, int color) {
        TextView view = getView(id);
        view.setTextColor(color);
        return this;
    }

    public VH setTextColorRes(int id, int colorRes) {
        // colorRes is a resource id, resolved to a colour first.
        return setTextColor(id, ContextCompat.getColor(context, colorRes));
    }

    /**
     * "Label：value" with the value (what follows the first '：' or ':') in the default value
     * colour.
     */
    public VH setTextSetSpanByColor(int id, String text) {
        return setTextSpan(id, text, DEFAULT_VALUE_COLOR);
    }

    /**
     * "Label：value" with the value in the colour resource colorRes.
     */
    public VH setTextSetSpanByColor(int id, String text, int colorRes) {
        return setTextSpan(id, text, ContextCompat.getColor(context, colorRes));
    }

    /**
     * The full-width '：' wins over ':' wherever each occurs. For "Age：30", '：' is at index 3, so
     * indices 4 to 6 ("30") are coloured. Nothing is coloured when there is no separator or it is
     * the last character. Null text shows an empty string.
     */
    private VH setTextSpan(int id, String text, int color) {
        if (text == null) {
            return setText(id, "");
        }
        int separator = text.indexOf('：');
        if (separator < 0) {
            separator = text.indexOf(':');
        }
        SpannableString span = new SpannableString(text);
        if (separator >= 0 && separator + 1 < text.length()) {
            span.setSpan(new ForegroundColorSpan(color), separator + 1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return setText(id, span);
    }

    /**
     * The text from index on in textSize pixels; a negative index counts from the end, so -2 sizes
     * the last two characters.
     */
    public VH setTextSetSpanByTextSize(int id, int textSize, String text, int index) {
        if (text == null) {
            return setText(id, "");
        }
        // A negative index counts back from the end, and the result is clamped to 0..length. For
        // example, "12.50" with -2 gives start 3, which sizes "50", and -10 gives 0, which sizes
        // the whole text. textSize is in pixels, as AbsoluteSizeSpan(int) takes.
        int start = index >= 0 ? index : text.length() + index;
        start = Math.max(0, Math.min(start, text.length()));
        SpannableString span = new SpannableString(text);
        span.setSpan(new AbsoluteSizeSpan(textSize), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return setText(id, span);
    }

    /**
     * Each call adds another watcher and none are removed, so binding a reused row again stacks
     * watchers.
     */
    public VH setTextChangedListener(int id, TextWatcher watcher) {
        TextView view = getView(id);
        view.addTextChangedListener(watcher);
        return this;
    }

    public VH setBackgroundColor(int id, int color) {
        getView(id).setBackgroundColor(color);
        return this;
    }

    public VH setEnabled(int id, boolean enabled) {
        getView(id).setEnabled(enabled);
        return this;
    }

    public VH setVisible(int id, boolean visible) {
        getView(id).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /** Like setVisible, but a hidden view keeps its space. */
    public VH setInvisible(int id, boolean visible) {
        // Uses INVISIBLE instead of GONE, so the hidden view still takes part in layout.
        getView(id).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    public VH setBackgroundRes(int id, int backgroundRes) {
        getView(id).setBackgroundResource(backgroundRes);
        return this;
    }

    public VH setTag(int id, Object tag) {
        getView(id).setTag(tag);
        return this;
    }

    public VH setImageResource(int id, int resId) {
        ImageView view = getView(id);
        view.setImageResource(resId);
        return this;
    }

    /**
     * Hands the image view to the callback, which loads the picture into it.
     */
    public VH setImageURL(int id, DataCallback callback) {
        // No URL is handled here. The callback receives the ImageView through onSuccess and does
        // the loading, and a null callback leaves the image as it is.
        ImageView view = getView(id);
        if (callback != null) {
            callback.onSuccess(view);
        }
        return this;
    }

    public VH setRating(int id, float rating) {
        RatingBar view = getView(id);
        view.setRating(rating);
        return this;
    }

    public VH setOnClickListener(int id, View.OnClickListener listener) {
        getView(id).setOnClickListener(listener);
        return this;
    }

    /**
     * Same as setOnClickListener.
     */
    public VH setClientListener(int id, View.OnClickListener listener) {
        return setOnClickListener(id, listener);
    }

    /**
     * Inflates the ViewStub of that id (once) and returns the view it became.
     */
    public View setInflated(int id) {
        // A ViewStub can only be inflated once, so the cache entry is replaced with the inflated
        // view. A second call then finds it is no longer a stub and returns it directly.
        View view = getView(id);
        if (view instanceof ViewStub) {
            View inflated = ((ViewStub) view).inflate();
            views.put(id, inflated);
            return inflated;
        }
        return view;
    }
}
