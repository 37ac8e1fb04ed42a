// Stand-in for the NetEase NIM UI kit's UI (com.netease.nim.uikit.common.activity): the kit's base activity; the host
// app can replace its tool bar with its own.
package com.netease.nim.uikit.common.activity;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;

public class UI extends AppCompatActivity {

    public interface ReplaceToolBar {
        void replace(Activity activity, LinearLayout toolBarContainer, String rightTxt);

        void setTitle(Activity activity, CharSequence title);
    }

    private static ReplaceToolBar replaceToolBar;

    public static void setReplaceToolBar(ReplaceToolBar replace) {
        replaceToolBar = replace;
    }

    protected static ReplaceToolBar getReplaceToolBar() {
        return replaceToolBar;
    }
}
