/*
 * Visibility arrives two ways: through setUserVisibleHint calls and through show and hide via
 * onHiddenChanged. onHiddenChanged is routed into setUserVisibleHint, so both ways reach the same
 * flags and hooks. The presenter is built on first getP through YYActivity's attach helper and
 * detached in onDestroy.
 */
package com.jk360.android.core.vp;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;

import com.jk360.android.core.base.CommonActivity;
import com.jk360.android.core.base.CommonFragment;

/**
 * Fragment base of the presenter screens: inflates getLayoutId(). isPrepared turns true once the
 * view is made and isVisible follows what the user sees, with onVisible and onInvisible told of
 * each change. The presenter is made by newP() on first use and attached to this fragment.
 */
public abstract class YYFragment<P extends XPresent> extends CommonFragment implements IView<P> {

    protected boolean isPrepared;
    protected boolean isVisible;
    private P p;

    public abstract int getLayoutId();

    /**
     * Makes the presenter; it must be a P.
     */
    public abstract Object newP();

    @Override
    protected View onCreateView(LayoutInflater layoutInflater, Bundle bundle) {
        // The layout is inflated with no parent, so the root's layout params from XML are not
        // applied.
        return layoutInflater.inflate(getLayoutId(), null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isPrepared = true;
        // The flag is set from the current state without calling onVisible; the hooks fire only on
        // later changes.
        isVisible = getUserVisibleHint() && !isHidden();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can come before the view exists, so onVisible may run while
        // isPrepared is still false. An override should check isPrepared before it touches views.
        if (isVisibleToUser) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Being hidden counts as not visible, and being shown counts as visible.
        setUserVisibleHint(!hidden);
    }

    protected void onVisible() {
    }

    protected void onInvisible() {
    }

    public P getP() {
        if (p == null) {
            p = YYActivity.attach(newP(), this);
        }
        return p;
    }

    @Override
    public CommonActivity getCurrentContext() {
        // Returns the mBaseActivity inherited from CommonFragment.
        return mBaseActivity;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (p != null) {
            p.detachV();
        }
    }
}
