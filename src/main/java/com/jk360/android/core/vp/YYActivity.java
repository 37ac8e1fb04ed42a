/*
 * The layout and init calls run from CommonActivity's initViews hook, which also supplies
 * savedInstanceState. getP builds the presenter lazily through the attach helper shared with
 * YYFragment. Its cast is unchecked, so a newP that returns the wrong type fails only where the
 * presenter is used as a P.
 */
package com.jk360.android.core.vp;

import android.content.Context;
import android.os.Bundle;

import com.jk360.android.core.base.CommonActivity;

/**
 * Activity base of the presenter screens: sets the layout of getLayoutId(), then initView() and
 * initData(). The presenter is made by newP() on first use and attached to this activity, which
 * must be its view; it is detached when the activity is destroyed.
 */
public abstract class YYActivity<P extends XPresent> extends CommonActivity implements IView<P> {

    protected Context context;
    private P p;

    @Override
    protected void initViews() {
        // context is set before the layout and the init hooks so that they can use it.
        context = this;
        setContentView(getLayoutId());
        initView();
        initData(savedInstanceState);
    }

    public abstract int getLayoutId();

    protected abstract void initView();

    public abstract void initData(Bundle savedInstanceState);

    /**
     * Makes the presenter; it must be a P.
     */
    public abstract Object newP();

    public P getP() {
        if (p == null) {
            // A null from newP is stored as null, so the next getP calls newP again.
            p = attach(newP(), this);
        }
        return p;
    }

    /**
     * Takes what newP() made as the presenter P and attaches the view to it; YYFragment's too.
     */
    @SuppressWarnings("unchecked")
    static <P extends XPresent> P attach(Object presenter, IView<P> view) {
        P p = (P) presenter;
        if (p != null) {
            p.attachV(view);
        }
        return p;
    }

    @Override
    public CommonActivity getCurrentContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (p != null) {
            // The presenter object is kept after the detach, and its getV returns null from then
            // on.
            p.detachV();
        }
    }
}
