/*
 * Runs onceLoad a single time, when the isPrepared and isVisible flags from the YYFragment base
 * and its own needLoad flag are all true. resetLoad arms the next run.
 */
package com.jk360.android.core.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.jk360.android.core.vp.XPresent;
import com.jk360.android.core.vp.YYFragment;

public abstract class LazyLoadFragment<P extends XPresent> extends YYFragment<P> {
    private boolean needLoad = true;

    public void onceLoad() {
    }

    @Override
    protected void onVisible() {
        if (this.isPrepared && this.isVisible && this.needLoad) {
            onceLoad();
            // The flag is cleared only after onceLoad returns, so an exception thrown there leaves
            // the load pending.
            this.needLoad = false;
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Rechecks the load conditions once the view exists.
        onVisible();
    }

    protected void resetLoad() {
        this.needLoad = true;
    }
}
