// Stand-in for the NetEase NIM UI kit's PickImageHelper (com.netease.nim.uikit.common.media.picker): the kit's
// camera / album picker. The camera is a plain stand-in: nothing is picked and no result comes back.
package com.netease.nim.uikit.common.media.picker;

import android.content.Context;

public final class PickImageHelper {

    private PickImageHelper() {
    }

    public static class PickImageOption {
        public int titleResId;
        public boolean multiSelect;
        public boolean crop;
        public int cropOutputImageWidth;
        public int cropOutputImageHeight;
    }

    public static void pickImage(Context context, int requestCode, PickImageOption option) {
        // nothing is picked
    }
}
