// Stand-in for the NetEase NIM UI kit's NimUIKitImpl (com.netease.nim.uikit.impl): the kit's customizations.
package com.netease.nim.uikit.impl;

import com.netease.nim.uikit.business.recent.RecentCustomization;

public final class NimUIKitImpl {

    private static final RecentCustomization RECENT_CUSTOMIZATION = new RecentCustomization();

    private NimUIKitImpl() {
    }

    public static RecentCustomization getRecentCustomization() {
        return RECENT_CUSTOMIZATION;
    }
}
