/*
 * Delegates to InstallUtil, so both give the same package-check answer.
 */
package com.jk360.android.core.util;

import android.content.Context;

/**
 * WeChat pay is offered only where WeChat is installed.
 */
public class WeChatUtils {

    public static boolean isWeChatInstalled(Context context) {
        return InstallUtil.isWeChatInstalled(context);
    }
}
