/*
 * Builds an icon view and a ViewFlipper side by side in its constructor. setHeadlines clears the
 * flipper, loads the icon and adds one single-line text per headline. Flipping starts only with
 * two or more headlines, so a single headline stays still. A tap on a text routes through
 * LinkRouter with the headline's trigger type parsed to an int.
 */
package com.brabevel.mall.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.brabevel.common.network.image.ImageLoader2;
import com.brabevel.mall.bean.cms.CmsElement;
import com.brabevel.mall.bean.home.Headlines;
import com.brabevel.mall.home.LinkRouter;
import com.brabevel.mall.util.MiscUtil;

import java.util.List;

/**
 * The health headlines bar: the headline icon, then one headline at a time, the next one every
 * three seconds. Tapping a headline opens its link.
 */
public class HeadLineView extends LinearLayout {

    private static final int FLIP_INTERVAL_MILLIS = 3000;

    private final ImageView iconView;
    private final ViewFlipper flipper;

    public HeadLineView(Context context) {
        this(context, null);
    }

    public HeadLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        iconView = new ImageView(context);
        addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        flipper = new ViewFlipper(context);
        flipper.setFlipInterval(FLIP_INTERVAL_MILLIS);
        // Width 0 with weight 1 lets the flipper take all the width the icon leaves.
        addView(flipper, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setHeadlines(Headlines headlines) {
        // Stopping and clearing first makes each call replace the earlier headlines instead of
        // adding to them; null headlines leave the bar empty.
        flipper.stopFlipping();
        flipper.removeAllViews();
        if (headlines == null) {
            return;
        }
        // An empty icon address skips loading, so the icon view keeps whatever image it showed
        // before.
        if (!TextUtils.isEmpty(headlines.getHeadLineIcon())) {
            ImageLoader2.loadImage(getContext(), headlines.getHeadLineIcon(), iconView);
        }
        List<CmsElement> items = headlines.getHeadLineItems();
        if (items == null) {
            return;
        }
        for (final CmsElement item : items) {
            TextView textView = new TextView(getContext());
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setText(item.getHeadLineItemTitle());
            // Each listener captures its own final item, so a tap always routes to the headline
            // shown in that text.
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    LinkRouter.route(getContext(), MiscUtil.parseIntSafe(item.getTriggerType()),
                            item.getTriggerValue(), item.getHeadLineItemTitle());
                }
            });
            flipper.addView(textView);
        }
        // With one headline there is nothing to flip to, and with none the flipper stays empty and
        // stopped.
        if (items.size() > 1) {
            flipper.startFlipping();
        }
    }
}
