/*
 * Static checks for whether a list, scroll view or web view is scrolled to its top; a null view
 * counts as at top.
 */
package com.brabevel.doctor.utils;

import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

public class ScrollUtils {
    // check AbsListView scroll is on the top
    public static boolean isListAtTop(AbsListView listView) {
        // An empty list counts as at top; otherwise the first item must be showing with its top
        // edge not above the list.
        return listView == null || listView.getChildCount() <= 0
                || (listView.getFirstVisiblePosition() == 0 && listView.getChildAt(0).getTop() >= 0);
    }

    // check ScrollView scroll is at the top
    public static boolean isScrollViewAtTop(ScrollView scrollView) {
        return scrollView == null || scrollView.getScrollY() <= 0;
    }

   public static boolean isWebViewAtTop(WebView webView) {
        return webView == null || webView.getScrollY() <= 0;
    }
}
