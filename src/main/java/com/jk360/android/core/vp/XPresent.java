/*
 * getV returns null before attachV and after detachV. hasV tells these states apart.
 */
package com.jk360.android.core.vp;

/**
 * Base presenter: holds its view from attachV until detachV.
 */
public class XPresent<V extends IView> {

    private V v;

    public void attachV(V view) {
        this.v = view;
    }

    public void detachV() {
        this.v = null;
    }

    public V getV() {
        return v;
    }

    public boolean hasV() {
        return v != null;
    }
}
