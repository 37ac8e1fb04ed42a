/*
 * Static cache of GIF drawables keyed by emoticon index, which switchFace reads when it is given
 * no explicit array; clear recycles every stored drawable and then empties the cache.
 */
package com.tencent.im;

import android.util.SparseArray;

import pl.droidsonroids.gif.GifDrawable;

public class FaceUtil {
    //保存Gif图片
    private static SparseArray<GifDrawable> faces = new SparseArray<>();

    public static void clear() {
        clear(faces);
    }

    public static void setGifDrawable(int n, GifDrawable gifDrawable) {
        faces.append(n, gifDrawable);
    }

    public static GifDrawable getGifDrawable(int n) {
        return faces.get(n);
    }

    /**
     * Calls recycle() on every stored value, then empties the array.
     */
    public static void clear(SparseArray<GifDrawable> array) {
        int len = array.size();
        for (int i = 0; i < len; i++) {
            array.valueAt(i).recycle();
        }
        array.clear();
    }
}
