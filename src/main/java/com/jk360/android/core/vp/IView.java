package com.jk360.android.core.vp;

import com.jk360.android.core.base.CommonActivity;

/**
 * The view side of a presenter: the screen the presenter P works on.
 */
public interface IView<P> {

    /**
     * The activity the view lives in; presenters build requests and dialogs on it.
     */
    CommonActivity getCurrentContext();
}
